/*
 * Connects HistoryActivity's fields and click handling to its inflated layout. The constructor
 * looks up each required view by id and casts it into the activity's field. For the back, edit,
 * share and delete views it also installs a debounced listener that forwards to the activity's
 * single onViewClicked, which tells them apart by id. Those four views are kept in fields of their
 * own so that unbind, called once after construction, can detach their listeners and drop every
 * reference the constructor set.
 */
package com.tw.obnevia.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.tw.obnevia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as spent, so a second unbind throws.
   */
  public HistoryActivity target;

  public View viewLlBack;

  public View viewLlEdit;

  public View viewTvShare;

  public View viewTvDelete;

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout has no view with this id, so a layout missing
    // ll_back breaks at bind time rather than at first click.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onViewClicked'");
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    viewLlEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list, the flipper and the edit label get no listener, so no view fields are kept for
    // them and unbind only nulls the activity's references.
    target.rlvHistory = Utils.findRequiredViewAsType(source, R.id.rlv_history, "field 'rlvHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomFliper = Utils.findRequiredViewAsType(source, R.id.bottom_fliper, "field 'bottomFliper'", ViewFlipper.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.llEdit = null;
    target.rlvHistory = null;
    target.tvShare = null;
    target.tvDelete = null;
    target.bottomFliper = null;
    target.tvEdit = null;

    // Each listener holds the activity through target, so detaching it stops the views from
    // keeping the activity reachable after unbind.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlEdit.setOnClickListener(null);
    viewLlEdit = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
  }
}
