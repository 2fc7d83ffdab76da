/*
 * Binds a FeedbackActivity's back row and OK button to its fields and sends clicks on both to the
 * activity's single onViewClicked handler, which tells them apart by the view passed in. The
 * constructor does every lookup and listener setup once. unbind then clears the activity's two
 * fields and detaches both listeners, and it throws if it is called a second time.
 */
package com.tw.obnevia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.tw.obnevia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind, where null marks the bindings as cleared
     * so that a repeat call throws.
     */
    public FeedbackActivity target;
    /**
     * The raw View is kept only so that unbind can remove its click listener.
     */
    public View viewLlBack;
    public View viewBtnOk;

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity feedbackActivity, View view) {
        this.target = feedbackActivity;
        // findRequiredView throws if the layout has no ll_back, and the description string is what
        // that error names.
        View backView = Utils.findRequiredView(view, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        feedbackActivity.llBack = Utils.castView(backView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        this.viewLlBack = backView;
        // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap
        // reaches onViewClicked once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                feedbackActivity.onViewClicked(clicked);
            }
        });
        View okView = Utils.findRequiredView(view, R.id.btn_ok, "field 'button' and method 'onViewClicked'");
        feedbackActivity.button = Utils.castView(okView, R.id.btn_ok, "field 'button'", Button.class);
        this.viewBtnOk = okView;
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                feedbackActivity.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity feedbackActivity = this.target;
        if (feedbackActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are nulled and the listeners detached, which is
        // what the null check above tests on a second call.
        this.target = null;
        feedbackActivity.llBack = null;
        feedbackActivity.button = null;
        this.viewLlBack.setOnClickListener(null);
        this.viewLlBack = null;
        this.viewBtnOk.setOnClickListener(null);
        this.viewBtnOk = null;
    }
}
