/*
 * Connects IdentifyResultActivity's fields and clicks to its inflated layout. The constructor
 * finds each required view by id and casts it into the activity's field. The back, save, copy,
 * check, translate and share views also get a debounced listener forwarding to the activity's one
 * onViewClicked, which dispatches on the view id. Those six views are held in their own fields so
 * that unbind, called once after binding, can detach the listeners and then null every reference
 * the constructor set.
 */
package com.tw.obnevia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.tw.obnevia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IdentifyResultActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the binding is spent and a second unbind throws.
   */
  public IdentifyResultActivity target;

  public View viewLlBack;

  public View viewLlSave;

  public View viewTvCopy;

  public View viewTvCheck;

  public View viewTvTranslate;

  public View viewTvShare;

  /**
   * Must run on the UI thread; source is the inflated root view, and each lookup below throws with
   * its description if that id is absent from the layout.
   */
  @UiThread
  public IdentifyResultActivity_ViewBinding(final IdentifyResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // Every clickable view gets its own listener instance, but all of them call the same
    // onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'llSave' and method 'onViewClicked'");
    target.llSave = Utils.castView(view, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    viewLlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The editor, scroll view and preview image get no listener; the activity fills etContent with
    // recognized text and toggles ivImage for proofreading.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.svView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'svView'", ScrollView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_translate, "field 'tvTranslate' and method 'onViewClicked'");
    target.tvTranslate = Utils.castView(view, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    viewTvTranslate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyResultActivity target = this.target;
    // Failing here keeps a second unbind from touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.llSave = null;
    target.etContent = null;
    target.svView = null;
    target.ivImage = null;
    target.tvCopy = null;
    target.tvCheck = null;
    target.tvTranslate = null;
    target.tvShare = null;

    // Each listener captures target, so it is removed before the field is dropped to stop the
    // views from keeping the activity reachable.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlSave.setOnClickListener(null);
    viewLlSave = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewTvTranslate.setOnClickListener(null);
    viewTvTranslate = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
