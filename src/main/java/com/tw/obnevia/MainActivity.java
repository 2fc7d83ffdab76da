/*
 * Home screen with four buttons. The camera button saves a full-size photo to the app's external
 * files folder and, on success, opens IdentifyResultActivity with its path. The gallery button
 * asks for the picture-reading permission if it is not held, then shows a folder dialog and a
 * picture dialog, and the chosen picture goes to GalleryIdentifyActivity. cameraPhotoPath carries
 * the photo's path from takePhoto to onActivityResult. A granted permission answer enters
 * showAlbums the same way a passing permission check does.
 */
package com.tw.obnevia;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.tw.commonlib.base.BaseActivity;
import com.tw.obnevia.ui.GalleryIdentifyActivity;
import com.tw.obnevia.ui.HistoryActivity;
import com.tw.obnevia.ui.IdentifyResultActivity;
import com.tw.obnevia.ui.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlbumAdapter;
import unnamed.FilePathUtils;

/**
 * The home screen after the splash: camera, gallery, history and settings.
 */
public class MainActivity extends BaseActivity {
  public static final int REQUEST_CAMERA = 1;

  public static final int REQUEST_IMAGES = 2;

  /**
   * Chosen once, when the class loads: READ_MEDIA_IMAGES from API 33 (TIRAMISU) on, and
   * READ_EXTERNAL_STORAGE below that.
   */
  public static final String IMAGES_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
      ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

  /**
   * Set by takePhoto before the camera starts and read in onActivityResult, because the capture
   * result does not say where the camera wrote the picture.
   */
  public String cameraPhotoPath;

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  /**
   * Runs from BaseActivity.onCreate after setContentView, so the four views exist by then; one
   * listener serves all four, and onViewClicked tells them apart by id.
   */
  @Override
  public void initViews() {
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onViewClicked(view);
      }
    };
    for (int id : new int[]{R.id.tv_camera, R.id.tv_gallery, R.id.tv_history, R.id.tv_settings})
      findViewById(id).setOnClickListener(listener);
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_camera:
        takePhoto();
        break;
      case R.id.tv_gallery:
        // With the permission held, the albums open at once; otherwise the system asks, and
        // onRequestPermissionsResult opens them if the user grants it.
        if (ContextCompat.checkSelfPermission(this, IMAGES_PERMISSION) == PackageManager.PERMISSION_GRANTED)
          showAlbums();
        else
          ActivityCompat.requestPermissions(this, new String[]{IMAGES_PERMISSION}, REQUEST_IMAGES);
        break;
      case R.id.tv_history:
        HistoryActivity.start(this);
        break;
      case R.id.tv_settings:
        SettingsActivity.start(this);
        break;
    }
  }

  /**
   * The picture is named by the time, as GalleryIdentifyActivity names its crops, so History finds
   * it beside its text and titles it from the text.
   */
  public void takePhoto() {
    // The name is the current time as year-month-day hour:minute:second plus ".jpg", with kk
    // giving hours 1 to 24, so two photos taken in the same second get the same name.
    File file = new File(getExternalFilesDir(""), DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()) + ".jpg");
    cameraPhotoPath = file.getAbsolutePath();
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera app writes through a FileProvider content URI. getUriForFile needs a provider
    // declared with this authority, and the write-grant flag lets the camera app write to that
    // URI.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    try {
      startActivityForResult(intent, REQUEST_CAMERA);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, R.string.application_not_found, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled capture or any other request code starts nothing; on success the photo is
    // already at cameraPhotoPath.
    if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
      Intent intent = new Intent(this, IdentifyResultActivity.class);
      intent.putExtra("keyOfResultType", 0);
      intent.putExtra("keyOfCameraPhotoPath", cameraPhotoPath);
      startActivity(intent);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // grantResults can be empty when the request is interrupted, so its length is checked before
    // the first entry is read; a denial does nothing.
    if (requestCode == REQUEST_IMAGES && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
      showAlbums();
  }

  /**
   * Groups the device's pictures by folder and lists the folders with their count and cover, the
   * newest picture.
   */
  public void showAlbums() {
    // The column order fixes the cursor indexes below: 0 is the file path, 1 the folder id, 2 the
    // folder name.
    String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    Map<String, ArrayList<String>> pictures = new LinkedHashMap<>();
    Map<String, String> names = new LinkedHashMap<>();
    // Rows come newest first, so each folder's first path is its newest picture, and the
    // LinkedHashMaps keep folders in the order of their newest picture. try-with-resources closes
    // the cursor, and a null cursor lists nothing.
    try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
        MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
      while (cursor != null && cursor.moveToNext()) {
        String bucket = cursor.getString(1);
        // The first row seen for a folder creates its list and records the folder's name, once.
        if (!pictures.containsKey(bucket)) {
          pictures.put(bucket, new ArrayList<String>());
          names.put(bucket, cursor.getString(2));
        }
        pictures.get(bucket).add(cursor.getString(0));
      }
    }
    // Built for AlbumAdapter; _id is the row's position, which the click handler uses as the index
    // into albumPictures.
    MatrixCursor albums = new MatrixCursor(new String[]{"_id", "bucket_display_name", "count", "uri"});
    // values() and keySet() of one LinkedHashMap iterate in the same order, so row n of albums and
    // entry n here are the same folder. For example, folder A with 3 pictures, then folder B with
    // 1, give rows 0 and 1 and lists of sizes 3 and 1.
    final List<ArrayList<String>> albumPictures = new ArrayList<>(pictures.values());
    int id = 0;
    for (String bucket : pictures.keySet()) {
      ArrayList<String> paths = pictures.get(bucket);
      // Every list holds at least one path, so get(0), the newest picture, is the cover.
      albums.addRow(new Object[]{id++, names.get(bucket), paths.size(), Uri.fromFile(new File(paths.get(0))).toString()});
    }
    new AlertDialog.Builder(this).setTitle(R.string.albums).setAdapter(new AlbumAdapter(this, albums, false),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            showPictures(albumPictures.get(which));
          }
        }).show();
  }

  /** Offers an album's pictures by name; the chosen one goes to the crop screen. */
  public void showPictures(final ArrayList<String> paths) {
    // Labels are file names only; the click index maps back to the full path in paths.
    String[] names = new String[paths.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = FilePathUtils.getFileName(paths.get(i));
    new AlertDialog.Builder(this).setTitle(R.string.pictures).setItems(names, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // GalleryIdentifyActivity.start takes a list, so the single chosen path is wrapped in one.
        ArrayList<String> list = new ArrayList<>();
        list.add(paths.get(which));
        GalleryIdentifyActivity.start(MainActivity.this, list);
      }
    }).show();
  }
}
