/*
 * Robolectric tests for recognising text in pictures. Pictures come from the camera, a gallery
 * album, several pages or a saved record, and the tests also cover the result screen's actions.
 * Support.prepare starts OcrServer, the pictures are JPEGs drawn by Support.picture, and each test
 * waits until recognised text reaches the editor. The result helper builds IdentifyResultActivity
 * straight from an intent with the extras the app reads, so the result screen is tested without
 * going through MainActivity. Native graphics gives real bitmap decoding and sizes, which the crop
 * rotation check relies on.
 */
package com.tw.obnevia;

import static com.tw.obnevia.Support.click;
import static com.tw.obnevia.Support.next;
import static com.tw.obnevia.Support.picture;
import static com.tw.obnevia.Support.pick;
import static com.tw.obnevia.Support.press;
import static com.tw.obnevia.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tw.obnevia.ui.GalleryIdentifyActivity;
import com.tw.obnevia.ui.IdentifyResultActivity;
import com.tw.obnevia.ui.TranslateResultActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentifyTest {
  MainActivity main;
  File dir;

  @Before
  public void setUp() throws Exception {
    Support.prepare();
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    dir = main.getExternalFilesDir("");
  }

  /**
   * The tests use type 0 with a single camera path under key, type 1 with a list of picture paths,
   * and type 2 with saved text under key. Extras that a type does not use are passed as null.
   */
  IdentifyResultActivity result(int type, String key, String value, ArrayList<String> paths) {
    Intent intent = new Intent(main, IdentifyResultActivity.class).putExtra("keyOfResultType", type)
        .putExtra(key, value).putStringArrayListExtra("keyOfGallaryPhotoPath", paths);
    // Only type 2 gets a history picture path, fixed to note.jpg. Saving and sharing then use
    // note.txt beside it.
    if (type == 2)
      intent.putExtra("keyOfHistoryPhotoPath", new File(dir, "note.jpg").getPath());
    return Robolectric.buildActivity(IdentifyResultActivity.class, intent).setup().get();
  }

  static String text(IdentifyResultActivity result) {
    return result.etContent.getText().toString();
  }

  @Test
  public void cameraPictureIsRecognised() throws Exception {
    // Tapping camera fires ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT URI. The test plays the
    // camera by writing a drawn JPEG through that URI.
    click(main, R.id.tv_camera);
    Intent camera = shadowOf(main).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    File photo = picture(new File(dir, "camera.jpg"), "Hello receipt 42", "Second line here");
    try (OutputStream out = main.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
      out.write(Files.readAllBytes(photo.toPath()));
    }
    // The capture file is named by its capture time, as date, space, time with colons, then .jpg.
    assertTrue(main.cameraPhotoPath.matches(".*/\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.jpg"));

    // A cancelled capture starts nothing. Only RESULT_OK opens the result screen.
    shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);
    assertNull(shadowOf(main).getNextStartedActivity());
    shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
    IdentifyResultActivity result = next(main, IdentifyResultActivity.class);
    waitFor(() -> !text(result).isEmpty());
    // The editor shows each recognised line followed by a newline. plainText joins the same lines
    // with no separator: "Hello receipt 42" followed directly by "Second line here".
    assertEquals("Hello receipt 42\nSecond line here\n", text(result));
    assertEquals("Hello receipt 42Second line here", result.plainText.toString());
  }

  @Test
  public void galleryPictureIsCroppedAndRecognised() throws Exception {
    File photo = picture(new File(dir, "Camera/shot.jpg"), "Gallery words 7");
    // Media.rows is static, so it is cleared before this test's one row is added: the picture
    // path, the value "1" and the album name.
    Support.Media.rows.clear();
    Support.Media.rows.add(new String[]{photo.getPath(), "1", "Camera"});
    // Registers Media under the MediaStore authority, so the app's media queries read these rows.
    Robolectric.setupContentProvider(Support.Media.class, MediaStore.AUTHORITY);
    click(main, R.id.tv_gallery);
    // Without READ_MEDIA_IMAGES the first tap shows no album dialog. After the grant, the second
    // tap shows it.
    assertNull(Support.latestDialog());
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    click(main, R.id.tv_gallery);

    ListView albums = Support.latestDialog().getListView();
    View row = albums.getAdapter().getView(0, null, albums);
    assertEquals("Camera", ((TextView) row.findViewById(R.id.album_name)).getText().toString());
    assertEquals("1", ((TextView) row.findViewById(R.id.album_media_count)).getText().toString());
    // Choosing the album leads to a list of its pictures, which is picked by file name once the
    // looper has run.
    albums.performItemClick(row, 0, 0);
    Support.idle();
    pick("shot.jpg");

    GalleryIdentifyActivity gallery = next(main, GalleryIdentifyActivity.class);
    assertEquals(View.VISIBLE, gallery.cropViewContainer.getVisibility());
    // The drawn picture is 640 by 120, since one line gives 60 + 60. Each quarter turn swaps the
    // sides, so odd turns give width 120, even turns give 640, and four turns end where they
    // began.
    for (int turn = 1; turn <= 4; turn++) {
      click(gallery.rotateButton);
      assertEquals(turn % 2 == 1 ? 120 : 640, gallery.cropView.bitmap.getWidth());
    }
    click(gallery.confirmButton);
    waitFor(gallery::isFinishing);
    IdentifyResultActivity result = next(gallery, IdentifyResultActivity.class);
    waitFor(() -> !text(result).isEmpty());
    assertEquals("Gallery words 7\n", text(result));
    // The cropped picture is saved under a capture-time name and not as shot.jpg.
    assertTrue(new File(result.imagePath).getName().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.jpg"));
  }

  @Test
  public void galleryCancelAsksBeforeLeaving() throws Exception {
    ArrayList<String> list = new ArrayList<>(Arrays.asList(picture(new File(dir, "a.jpg"), "Cancel me").getPath()));
    GalleryIdentifyActivity.start(main, list);
    GalleryIdentifyActivity gallery = next(main, GalleryIdentifyActivity.class);
    // Cancel only asks: the activity finishes after the positive button, not on the click itself.
    click(gallery.cancelButton);
    assertFalse(gallery.isFinishing());
    press(AlertDialog.BUTTON_POSITIVE);
    assertTrue(gallery.isFinishing());
  }

  @Test
  public void severalPagesAreRecognisedInOrder() throws Exception {
    ArrayList<String> paths = new ArrayList<>(Arrays.asList(picture(new File(dir, "p1.jpg"), "First page").getPath(),
        picture(new File(dir, "p2.jpg"), "Second page").getPath()));
    IdentifyResultActivity result = result(1, null, null, paths);
    waitFor(() -> !text(result).isEmpty());
    // Pages appear in the order of the paths, each page's text framed by a numbered header and a
    // dashed numbered closing line, with blank lines between.
    assertEquals("第1张:\n\nFirst page\n\n-------------------第1张结尾-------------------\n\n"
        + "第2张:\n\nSecond page\n\n-------------------第2张结尾-------------------\n\n", text(result));
    click(result.tvCheck);
    // With several pictures the check action only shows a toast, and the picture view stays
    // hidden.
    assertEquals("多图无法校验", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, result.ivImage.getVisibility());
    click(result.llSave);
    waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
    // All pages are saved as one text file, named after the first picture.
    assertEquals(text(result), new String(Files.readAllBytes(new File(dir, "p1.txt").toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void ocrErrorEndsWithToast() throws Exception {
    File broken = new File(dir, "broken.jpg");
    // The bytes are not an image, so the server reply ends in an error toast and the loading
    // dialog is dismissed.
    Files.write(broken.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
    IdentifyResultActivity single = result(0, "keyOfCameraPhotoPath", broken.getPath(), null);
    waitFor(() -> "image format error".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(single.loadingDialog.isShowing());

    ArrayList<String> paths = new ArrayList<>(Arrays.asList(picture(new File(dir, "ok.jpg"), "Fine page").getPath(),
        new File(dir, "missing.jpg").getPath()));
    IdentifyResultActivity pages = result(1, null, null, paths);
    waitFor(() -> "param image not exist".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("", text(pages));
  }

  @Test
  public void resultActions() throws Exception {
    picture(new File(dir, "note.jpg"), "Saved words");
    IdentifyResultActivity result = result(2, "keyOfHistoryPhotoContent", "Saved words\n", null);
    // Save, copy and share use the editor's current text, not the text passed in the intent.
    result.etContent.setText("Saved words\nedited\n");

    click(result.llSave);
    waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
    // Type 2 saves to the text file beside its history picture, here note.txt.
    assertEquals("Saved words\nedited\n", new String(Files.readAllBytes(new File(dir, "note.txt").toPath()), StandardCharsets.UTF_8));

    click(result.tvCopy);
    ClipboardManager clipboard = (ClipboardManager) result.getSystemService(ClipboardManager.class);
    assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    assertEquals("Saved words\nedited\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    click(result.tvCheck);
    assertEquals(View.VISIBLE, result.ivImage.getVisibility());
    // The check action toggles the picture view between shown and gone.
    click(result.tvCheck);
    assertEquals(View.GONE, result.ivImage.getVisibility());

    click(result.tvTranslate);
    Intent translate = shadowOf(result).getNextStartedActivity();
    assertEquals(TranslateResultActivity.class.getName(), translate.getComponent().getClassName());

    click(result.tvShare);
    // The share dialog offers two options. The several-results option only points to History with
    // a toast.
    pick("Share several results");
    assertEquals("To share several results, select them in History", ShadowToast.getTextOfLatestToast());
    click(result.tvShare);
    pick("Share as a text file");
    // The text-file share starts after the looper has run, so the test waits for it. The sent
    // stream is note.txt under the file provider.
    waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
    Intent send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("content://com.tw.obnevia.fileprovider/files/note.txt", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

    new File(dir, "note.txt").delete();
    // A folder in place of note.txt makes the write fail, which must end in the error toast.
    new File(dir, "note.txt").mkdir();
    click(result.llSave);
    waitFor(() -> "Could not save the text".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void emptyEditorDoesNothing() throws Exception {
    IdentifyResultActivity result = result(2, "keyOfHistoryPhotoContent", "", null);
    // With an empty editor, none of these actions shows a toast, starts an activity, opens a
    // dialog or writes a file.
    for (View action : new View[]{result.llSave, result.tvCopy, result.tvCheck, result.tvTranslate, result.tvShare})
      click(action);
    Support.idle();
    assertNull(ShadowToast.getLatestToast());
    assertNull(shadowOf(result).getNextStartedActivity());
    assertNull(Support.latestDialog());
    assertFalse(new File(dir, "note.txt").exists());
    click(result.llBack);
    assertTrue(result.isFinishing());
  }
}
