/*
 * Connects GalleryIdentifyActivity's layout to its bound fields. The crop view, overlay and
 * container are only looked up and cast. The rotate, confirm and cancel buttons also get
 * debouncing click listeners, all of which call onViewClicked, and that method branches on the
 * view id. unbind nulls all six activity fields, removes the three listeners and throws on a
 * second call. It uses target == null to tell a first call from a repeat.
 */
package com.tw.obnevia.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.baidu.ocr.ui.camera.OCRFrameLayout;
import com.baidu.ocr.ui.crop.CropView;
import com.baidu.ocr.ui.crop.FrameOverlayView;
import com.tw.obnevia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryIdentifyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind depends on that.
     */
    public GalleryIdentifyActivity target;
    /**
     * The three View fields exist only so that unbind can detach the click listeners.
     */
    public View viewCancelButton;
    public View viewConfirmButton;
    public View viewRotateButton;

    @UiThread
    public GalleryIdentifyActivity_ViewBinding(final GalleryIdentifyActivity galleryIdentifyActivity, View view) {
        this.target = galleryIdentifyActivity;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. These three views get no listener, so no View reference is kept for them.
        galleryIdentifyActivity.cropView = Utils.findRequiredViewAsType(view, R.id.crop_view, "field 'cropView'", CropView.class);
        galleryIdentifyActivity.overlayView = Utils.findRequiredViewAsType(view, R.id.overlay_view, "field 'overlayView'", FrameOverlayView.class);
        galleryIdentifyActivity.cropViewContainer = Utils.findRequiredViewAsType(view, R.id.crop_view_container, "field 'cropViewContainer'", OCRFrameLayout.class);
        // Clickable views are found first as plain Views so that the same instance can be both
        // cast into the field and stored for unbind.
        View rotateView = Utils.findRequiredView(view, R.id.rotate_button, "field 'rotateButton' and method 'onViewClicked'");
        galleryIdentifyActivity.rotateButton = Utils.castView(rotateView, R.id.rotate_button, "field 'rotateButton'", ImageView.class);
        this.viewRotateButton = rotateView;
        // All three listeners forward to the same onViewClicked; the debouncing base class drops
        // rapid repeat clicks.
        rotateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                galleryIdentifyActivity.onViewClicked(clicked);
            }
        });
        View confirmView = Utils.findRequiredView(view, R.id.confirm_button, "field 'confirmButton' and method 'onViewClicked'");
        galleryIdentifyActivity.confirmButton = Utils.castView(confirmView, R.id.confirm_button, "field 'confirmButton'", ImageView.class);
        this.viewConfirmButton = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                galleryIdentifyActivity.onViewClicked(clicked);
            }
        });
        View cancelView = Utils.findRequiredView(view, R.id.cancel_button, "field 'cancelButton' and method 'onViewClicked'");
        galleryIdentifyActivity.cancelButton = Utils.castView(cancelView, R.id.cancel_button, "field 'cancelButton'", ImageView.class);
        this.viewCancelButton = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                galleryIdentifyActivity.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryIdentifyActivity galleryIdentifyActivity = this.target;
        if (galleryIdentifyActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a later unbind hits the exception above instead of touching views that
        // are already released.
        this.target = null;
        galleryIdentifyActivity.cropView = null;
        galleryIdentifyActivity.overlayView = null;
        galleryIdentifyActivity.cropViewContainer = null;
        galleryIdentifyActivity.rotateButton = null;
        galleryIdentifyActivity.confirmButton = null;
        galleryIdentifyActivity.cancelButton = null;
        // Removing the listeners drops their references to the activity that the anonymous classes
        // captured.
        this.viewRotateButton.setOnClickListener(null);
        this.viewRotateButton = null;
        this.viewConfirmButton.setOnClickListener(null);
        this.viewConfirmButton = null;
        this.viewCancelButton.setOnClickListener(null);
        this.viewCancelButton = null;
    }
}
