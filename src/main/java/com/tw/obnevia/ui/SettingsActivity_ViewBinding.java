/*
 * Binds a SettingsActivity's views from an inflated root view. Each required view is looked up by
 * id, cast to the activity field's declared type and stored in that field. Clicks on six of the
 * views are routed through debouncing listeners to the activity's single onViewClicked handler.
 * The binding keeps its own reference to each view it gave a listener, so unbind can detach the
 * listeners and clear the activity's fields. It is built on the UI thread after the layout exists,
 * and unbind may run only once: a second call throws IllegalStateException.
 */
package com.tw.obnevia.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.tw.obnevia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set back to null by unbind, and that null is what marks
   * the binding as cleared.
   */
  public SettingsActivity target;
  
  /**
   * The *View fields hold the views this binding set click listeners on. ll_cache and tv_contact
   * have no field on the activity, so these fields are the only way to reach them when unbinding.
   */
  public View aboutView;
  
  public View cacheView;
  
  public View contactView;
  
  public View llBackView;
  
  public View feedbackView;
  
  public View rightView;
  
  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;
    // findRequiredView throws if ll_back is missing from the layout, and puts the description
    // string in that error message so the failing field or method is named.
    View view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    this.llBackView = view;
    // The debouncing listener drops taps that arrive before the previous click has been released,
    // so a quick double tap runs onViewClicked only once. All six listeners forward the clicked
    // view, and the activity tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // These four views only get a field and no listener, so the lookup and the cast are done in
    // one call.
    target.bannerFlipper = Utils.findRequiredViewAsType(source, R.id.banner_flipper, "field 'bannerFlipper'", ViewFlipper.class);
    target.llSettings = Utils.findRequiredViewAsType(source, R.id.ll_settings, "field 'llSettings'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    this.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    this.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    this.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    // ll_cache and tv_contact are clickable but have no activity field, so only the binding keeps
    // the view.
    view = Utils.findRequiredView(source, R.id.ll_cache, "method 'onViewClicked'");
    this.cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
    this.contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local first so its fields can still be cleared after target has
    // been nulled.
    SettingsActivity settingsActivity = target;
    if (settingsActivity != null) {
      target = null;
      settingsActivity.llBack = null;
      settingsActivity.bannerFlipper = null;
      settingsActivity.llSettings = null;
      settingsActivity.llTop = null;
      settingsActivity.tvCache = null;
      settingsActivity.tvFeedback = null;
      settingsActivity.tvRight = null;
      settingsActivity.tvAbout = null;
      settingsActivity.flTop = null;
      // Removing the listeners stops the views from holding the anonymous listeners, which capture
      // target, after unbind.
      this.llBackView.setOnClickListener(null);
      this.llBackView = null;
      this.feedbackView.setOnClickListener(null);
      this.feedbackView = null;
      this.rightView.setOnClickListener(null);
      this.rightView = null;
      this.aboutView.setOnClickListener(null);
      this.aboutView = null;
      this.cacheView.setOnClickListener(null);
      this.cacheView = null;
      this.contactView.setOnClickListener(null);
      this.contactView = null;
      return;
    } 
    // Reached only when target is already null, meaning unbind ran before.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
