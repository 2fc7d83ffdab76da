/*
 * Robolectric tests for the History screen. setUp saves two results, each a text file with a
 * matching picture, in the app's external files folder: one under a timestamp name at the top
 * level, one in a subfolder. Each test opens History from MainActivity, then waits for both rows
 * to load. The tests check the row titles, opening a record, selecting, sharing and deleting in
 * edit mode, and renaming and deleting from a row's More menu. The open, titles and row helpers
 * are shared by the tests, and so is the folder held in dir.
 */
package com.tw.obnevia;

import static com.tw.obnevia.Support.click;
import static com.tw.obnevia.Support.pick;
import static com.tw.obnevia.Support.press;
import static com.tw.obnevia.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tw.obnevia.models.Identify.IdentifyItem;
import com.tw.obnevia.ui.HistoryActivity;
import com.tw.obnevia.ui.IdentifyResultActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IdentifyHistoryAdapter;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
  /**
   * Both fields are rebuilt by setUp for every test, so each test starts with its own activity and
   * the same two saved records.
   */
  MainActivity main;
  File dir;

  @Before
  public void setUp() throws Exception {
    // This must run before MainActivity is built. It starts OcrServer and TranslateServer, and it
    // clears the file roots that FileProvider caches statically, so share URIs point into this
    // test's folder.
    Support.prepare();
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Saved results live at the root of this folder. The share assertions show the provider
    // exposing it as "files", so sub/notes.txt comes out as files/sub/notes.txt.
    dir = main.getExternalFilesDir("");
    // With a timestamp name, the title comes from the text: the first 12 characters, "Hello
    // receip", plus "...". The name "sub/notes" is listed by its file name alone, "notes".
    save("2024-01-05 14:03:09", "Hello receipt 42\nSecond line\n");
    save("sub/notes", "short\n");
  }

  /**
   * Writes name.txt as UTF-8 and draws a one-line picture at name.jpg beside it. A record is the
   * pair of files that share a name.
   */
  void save(String name, String text) throws Exception {
    File txt = new File(dir, name + ".txt");
    // This is needed for names with a slash: "sub/notes" writes into a folder that does not exist
    // yet.
    txt.getParentFile().mkdirs();
    Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
    Support.picture(new File(dir, name + ".jpg"), "x");
  }

  HistoryActivity open() {
    click(main, R.id.tv_history);
    HistoryActivity history = Support.next(main, HistoryActivity.class);
    // The activity loads the list with a loading dialog showing. The count of 2 matches the two
    // records from setUp, and the dialog check makes sure loading has finished.
    waitFor(() -> history.historyAdapter.getItemCount() == 2 && !history.loadingDialog.isShowing());
    return history;
  }

  static List<String> titles(HistoryActivity history) {
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < history.historyAdapter.getItemCount(); i++)
      titles.add(history.historyAdapter.items.get(i).title);
    // Sorting the copy keeps the assertions independent of the order the activity lists records
    // in.
    titles.sort(null);
    return titles;
  }

  static IdentifyHistoryAdapter.HistoryViewHolder row(HistoryActivity history, String title) {
    for (int i = 0; i < history.historyAdapter.getItemCount(); i++)
      if (history.historyAdapter.items.get(i).title.equals(title)) {
        RecyclerView list = history.rlvHistory;
        // RecyclerView creates view holders only during layout. Measuring and laying it out at 320
        // by 470 makes the holder for the position exist, because findViewHolderForAdapterPosition
        // gives null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return (IdentifyHistoryAdapter.HistoryViewHolder) list.findViewHolderForAdapterPosition(i);
      }
    // Reached only when no item has exactly this title.
    throw new AssertionError("no row " + title);
  }

  @Test
  public void listsSavedResultsAndOpensOne() {
    HistoryActivity history = open();
    assertEquals(List.of("Hello receip...", "notes"), titles(history));
    IdentifyHistoryAdapter.HistoryViewHolder row = row(history, "Hello receip...");
    // Outside edit mode a row keeps its edit bar invisible.
    assertEquals(View.INVISIBLE, row.editBar.getVisibility());
    click(row.itemRoot);
    IdentifyResultActivity result = Support.next(history, IdentifyResultActivity.class);
    // The result screen gets the whole saved text, trailing newline included, not the shortened
    // title.
    assertEquals("Hello receipt 42\nSecond line\n", result.etContent.getText().toString());
  }

  @Test
  public void editModeSharesAndDeletesTheSelection() {
    HistoryActivity history = open();
    // llEdit toggles edit mode. Its label turns to "Cancel" and the bottom bar appears, but share
    // and delete stay disabled while nothing is selected.
    click(history.llEdit);
    assertEquals("Cancel", history.tvEdit.getText().toString());
    assertEquals(View.VISIBLE, history.bottomFliper.getVisibility());
    assertFalse(history.tvShare.isEnabled() || history.tvDelete.isEnabled());

    // In edit mode a tap on a row selects it instead of opening it. One selection enables both
    // actions.
    click(row(history, "notes").itemRoot);
    assertTrue(history.tvShare.isEnabled() && history.tvDelete.isEnabled());
    click(history.tvShare);
    // Sharing goes through a chooser, so the started intent carries the real send intent as
    // EXTRA_INTENT. With one record selected it is ACTION_SEND, holding a content URI to the
    // record's text file.
    Intent send = shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("content://com.tw.obnevia.fileprovider/files/sub/notes.txt", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

    // A second selection turns the share into ACTION_SEND_MULTIPLE with one stream per selected
    // record.
    click(row(history, "Hello receip...").itemRoot);
    click(history.tvShare);
    send = shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
    assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

    // Leaving edit mode clears the selection. Entering again and tapping notes leaves only that
    // record selected for the delete.
    click(history.llEdit);
    assertEquals(0, history.historyAdapter.getSelectedItems().size());
    click(history.llEdit);
    click(row(history, "notes").itemRoot);
    click(history.tvDelete);
    waitFor(() -> history.historyAdapter.getItemCount() == 1);
    // Deleting removes both files of the selected record. The other record's text file stays.
    assertFalse(new File(dir, "sub/notes.txt").exists() || new File(dir, "sub/notes.jpg").exists());
    assertTrue(new File(dir, "2024-01-05 14:03:09.txt").exists());
  }

  /** Renames the row titled title to name through its More menu. */
  static void rename(HistoryActivity history, String title, String name) {
    click(row(history, title).moreButton);
    // In the Rename dialog, the first child of the custom view is the EditText for the new name,
    // and the positive button confirms.
    pick("Rename");
    ((EditText) ((ViewGroup) Support.latestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
    press(AlertDialog.BUTTON_POSITIVE);
  }

  @Test
  public void moreMenuDeletesAndRenames() {
    HistoryActivity history = open();
    // The row count stays 2 after this rename, so the wait detects the reload by the adapter
    // holding a new item object at position 0.
    IdentifyItem first = history.historyAdapter.items.get(0);
    // The new name is the one the other record already uses. After the reload both titles are
    // unchanged.
    rename(history, "notes", "2024-01-05 14:03:09");
    waitFor(() -> !history.loadingDialog.isShowing() && history.historyAdapter.items.get(0) != first);
    assertEquals(List.of("Hello receip...", "notes"), titles(history));

    click(row(history, "notes").moreButton);
    pick("Delete");
    // Delete from the More menu asks for confirmation first, and nothing is removed until the
    // positive button is pressed.
    assertEquals("Delete this record?", ((TextView) Support.latestDialog().findViewById(android.R.id.message)).getText().toString());
    press(AlertDialog.BUTTON_POSITIVE);
    waitFor(() -> history.historyAdapter.getItemCount() == 1);
    assertFalse(new File(dir, "sub/notes.txt").exists() || new File(dir, "sub/notes.jpg").exists());

    // Renaming moves both files to the new name. Since "Receipt" is not a timestamp name, the row
    // title becomes the name itself and no longer comes from the text.
    rename(history, "Hello receip...", "Receipt");
    waitFor(() -> titles(history).equals(List.of("Receipt")));
    assertTrue(new File(dir, "Receipt.txt").exists() && new File(dir, "Receipt.jpg").exists());
    assertFalse(new File(dir, "2024-01-05 14:03:09.jpg").exists());
  }

  @Test
  public void timeNamedFilesAreUntitled() {
    // A timestamp name is a date and time separated by a space. An hour of 00 is accepted, but a
    // month of 13 is rejected, so the values are checked, not just the digit layout.
    assertTrue(HistoryActivity.isTimestampName("2024-01-05 14:03:09"));
    assertTrue(HistoryActivity.isTimestampName("2024-01-05 00:03:09"));
    assertFalse(HistoryActivity.isTimestampName("notes"));
    assertFalse(HistoryActivity.isTimestampName("2024-13-05 14:03:09"));
  }
}
