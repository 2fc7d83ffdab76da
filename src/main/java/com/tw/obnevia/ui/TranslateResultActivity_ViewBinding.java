/*
 * Binder for TranslateResultActivity. The constructor looks up seven views in source, stores them
 * in the activity's fields and gives five of them one shared click listener that calls
 * onViewClicked; unbind reverses this. It must be built after the layout is set, because a missing
 * id throws, and unbind may run only once.
 */
package com.tw.obnevia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.tw.obnevia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds TranslateResultActivity's views and routes its five clickable views to onViewClicked;
 * unbind() clears them.
 */
public class TranslateResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public TranslateResultActivity target;

  /**
   * The five clickable views are kept here as well, so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  public View viewLlBack;

  public View viewTvLanguage;

  public View viewTvTranslate;

  public View viewIvChiCopy;

  public View viewIvForCopy;

  @UiThread
  public TranslateResultActivity_ViewBinding(final TranslateResultActivity target, View source) {
    this.target = target;
    // DebouncingOnClickListener runs doClick, then drops further clicks until the next main-loop
    // pass, so a quick double tap reaches onViewClicked once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // absent from source; castView throws when the view has another type.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tvLanguage' and method 'onViewClicked'");
    target.tvLanguage = Utils.castView(view, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    viewTvLanguage = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_translate, "field 'tvTranslate' and method 'onViewClicked'");
    target.tvTranslate = Utils.castView(view, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    viewTvTranslate = view;
    view.setOnClickListener(listener);
    // The edit fields are bound by type only and get no click listener.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_chi_copy, "field 'ivChiCopy' and method 'onViewClicked'");
    target.ivChiCopy = Utils.castView(view, R.id.iv_chi_copy, "field 'ivChiCopy'", ImageView.class);
    viewIvChiCopy = view;
    view.setOnClickListener(listener);
    target.etFcontent = Utils.findRequiredViewAsType(source, R.id.et_fcontent, "field 'etFcontent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_for_copy, "field 'ivForCopy' and method 'onViewClicked'");
    target.ivForCopy = Utils.castView(view, R.id.iv_for_copy, "field 'ivForCopy'", ImageView.class);
    viewIvForCopy = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslateResultActivity target = this.target;
    // A second unbind fails at once instead of acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvLanguage = null;
    target.tvTranslate = null;
    target.etContent = null;
    target.ivChiCopy = null;
    target.etFcontent = null;
    target.ivForCopy = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvLanguage.setOnClickListener(null);
    viewTvLanguage = null;
    viewTvTranslate.setOnClickListener(null);
    viewTvTranslate = null;
    viewIvChiCopy.setOnClickListener(null);
    viewIvChiCopy = null;
    viewIvForCopy.setOnClickListener(null);
    viewIvForCopy = null;
  }
}
