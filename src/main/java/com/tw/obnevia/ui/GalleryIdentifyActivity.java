/*
 * Lets the user crop, rotate or abandon one gallery image before it goes on to the result screen.
 * start launches the screen with a list of file paths, and initData loads the first path into the
 * crop view. On confirm, a loading dialog is shown and saveCroppedImage writes the framed region
 * as a JPEG on a TaskRunner task. After a successful write the task dismisses the dialog and sends
 * message 1, and the handler passes the saved paths to IdentifyResultActivity and finishes. Cancel
 * asks before finishing, and rotate passes 90 to the crop view.
 */
package com.tw.obnevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.OCRFrameLayout;
import com.baidu.ocr.ui.crop.CropView;
import com.baidu.ocr.ui.crop.FrameOverlayView;
import com.tw.commonlib.base.BaseActivity;
import com.tw.obnevia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.TaskRunner;

public class GalleryIdentifyActivity extends BaseActivity {
    /**
     * Paths received under "keyOfIdentifyEditFiles" from start; only index 0 is read.
     */
    public ArrayList<String> editFiles = null;
    /**
     * Created and given this activity as owner in onViewClicked before saveCroppedImage runs;
     * dismissProgressDialog reads it from the save task.
     */
    public Dialog progressDialog;
    /**
     * The background save appends here and the handler hands the whole list to the result screen
     * after message 1.
     */
    public ArrayList<String> savedFilePaths = new ArrayList<>();

    @BindView(R.id.cancel_button)
    public ImageView cancelButton;

    @BindView(R.id.confirm_button)
    public ImageView confirmButton;

    @BindView(R.id.crop_view)
    public CropView cropView;

    @BindView(R.id.crop_view_container)
    public OCRFrameLayout cropViewContainer;

    @BindView(R.id.overlay_view)
    public FrameOverlayView overlayView;

    @BindView(R.id.rotate_button)
    public ImageView rotateButton;
    // Message 1: the cropped image has been saved, open the result screen
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what != 1) {
                return true;
            }
            Intent intent = new Intent(GalleryIdentifyActivity.this.activity, IdentifyResultActivity.class);
            intent.putStringArrayListExtra("keyOfGallaryPhotoPath", GalleryIdentifyActivity.this.savedFilePaths);
            intent.putExtra("keyOfResultType", 1);
            GalleryIdentifyActivity.this.startActivity(intent);
            // Finishing takes the crop screen off the back stack, so going back from the result
            // screen does not return here.
            GalleryIdentifyActivity.this.finish();
            return true;
        }
    });

    /**
     * Dismisses only while the owner activity is neither finishing nor destroyed and the dialog is
     * showing. Dialog.dismiss may be called from any thread, so the save task can call this
     * directly.
     */
    public final void dismissProgressDialog() {
        Activity ownerActivity = this.progressDialog.getOwnerActivity();
        if (ownerActivity == null || ownerActivity.isDestroyed() || ownerActivity.isFinishing()) {
            return;
        }
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            return;
        }
        this.progressDialog.dismiss();
    }

    /**
     * The frame rectangle of the overlay view is passed to the crop view to get the bitmap.
     * Writing and recycling happen off the main thread, and the screen change is handed back
     * through the handler.
     */
    public final void saveCroppedImage() {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = GalleryIdentifyActivity.this.cropView.a(GalleryIdentifyActivity.this.overlayView.getFrameRect());
                // With "kk" the hour runs from 01 to 24. Two saves in the same second get the same
                // name, and the later FileOutputStream truncates the earlier file.
                String timestamp = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString();
                // getExternalFilesDir("") is the app's external files root, the same directory
                // that HistoryActivity lists.
                File file = new File(GalleryIdentifyActivity.this.activity.getExternalFilesDir(""), timestamp + ".jpg");
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Quality 100 is the top of JPEG's 0–100 scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.close();
                    // The path is recorded only once the picture is written.
                    GalleryIdentifyActivity.this.savedFilePaths.add(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed write opens nothing; the crop stays on screen to confirm again.
                    bitmap.recycle();
                    GalleryIdentifyActivity.this.dismissProgressDialog();
                    return;
                }
                // The bitmap is not needed once it is written, so it is recycled before the screen
                // change is queued.
                bitmap.recycle();
                GalleryIdentifyActivity.this.dismissProgressDialog();
                // Removing a pending message 1 before sending keeps at most one open request in
                // the queue.
                GalleryIdentifyActivity.this.handler.removeMessages(1);
                GalleryIdentifyActivity.this.handler.sendEmptyMessage(1);
            }
        });
    }

    public final void showCropContainer() {
        this.cropViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The cast needs the caller to pass an ArrayList; any other List implementation throws
     * ClassCastException here.
     */
    public static void start(Activity activity, List<String> list) {
        Intent intent = new Intent(activity, GalleryIdentifyActivity.class);
        intent.putStringArrayListExtra("keyOfIdentifyEditFiles", (ArrayList) list);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery_phote;
    }

    @Override
    public void initData() {
        this.editFiles = getIntent().getStringArrayListExtra("keyOfIdentifyEditFiles");
        // get(0) throws if the extra is missing (null) or the list is empty.
        this.cropView.setFilePath(this.editFiles.get(0));
        showCropContainer();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // It must be requested before super.onCreate sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.cancel_button, R.id.confirm_button, R.id.rotate_button})
    public void onViewClicked(View view) {
        // One handler serves all three buttons, branching on the clicked view's id; an unknown id
        // does nothing.
        int id = view.getId();
        if (id == R.id.cancel_button) {
            // Cancel opens a cancelable dialog. OK finishes without cropping, and the negative
            // button only closes the dialog, so the crop stays.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.continue_without_crop).setCancelable(true).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    GalleryIdentifyActivity.this.activity.finish();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            if (id != R.id.confirm_button) {
                if (id != R.id.rotate_button) {
                    return;
                }
                this.cropView.a(90);
                return;
            }
            // setOwnerActivity lets this check, and the one in dismissProgressDialog, see whether
            // this activity is still alive.
            this.progressDialog = BaseActivity.createLoadingDialog(this.activity, getResources().getString(R.string.save_ing), false);
            this.progressDialog.setOwnerActivity(this);
            Activity ownerActivity = this.progressDialog.getOwnerActivity();
            if (ownerActivity == null || ownerActivity.isDestroyed() || ownerActivity.isFinishing()) {
                // A finishing or destroyed activity shows no dialog and starts no save.
                return;
            }
            this.progressDialog.show();
            saveCroppedImage();
        }
    }

    @Override
    public void setupWindow(Bundle bundle) {
        // Together with FEATURE_NO_TITLE requested in onCreate, this gives the crop view the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
