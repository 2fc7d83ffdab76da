/*
 * Shows saved recognition results as a list and lets the user delete, rename or share them.
 * loadHistory walks the app's external files directory on a TaskRunner task. Each .txt file
 * becomes an IdentifyItem paired with the .jpg of the same base name, then message 1 is sent and
 * the handler fills the adapter on the main thread. Single deletes, renames and bulk deletes all
 * run on a task and then send message 0, which reloads everything from disk. The edit toggle shows
 * a bottom bar, and its share and delete buttons are enabled only while the adapter reports a
 * selection.
 */
package com.tw.obnevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.BasePopupView;
import com.tw.commonlib.base.BaseActivity;
import com.tw.obnevia.R;
import com.tw.obnevia.models.Identify.IdentifyItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.FileNameUtils;
import unnamed.IdentifyHistoryAdapter;
import unnamed.OnConfirmCallback;
import unnamed.OnInputConfirmCallback;
import unnamed.OnSelectListener;
import unnamed.PopupCallbackAdapter;
import unnamed.PopupFactory;
import unnamed.TaskRunner;

public class HistoryActivity extends BaseActivity implements IdentifyHistoryAdapter.OnItemActionListener {
    /**
     * Built in initData just after loadHistory is started; message 1 and updateActionButtons read
     * it.
     */
    public IdentifyHistoryAdapter historyAdapter;
    /**
     * One dialog is reused by every load, and loadHistory creates it only if it is still null.
     */
    public Dialog loadingDialog;

    @BindView(R.id.bottom_fliper)
    public ViewFlipper bottomFliper;

    @BindView(R.id.ll_back)
    public LinearLayout llBack;

    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;

    @BindView(R.id.rlv_history)
    public RecyclerView rlvHistory;

    @BindView(R.id.tv_delete)
    public TextView tvDelete;

    @BindView(R.id.tv_edit)
    public TextView tvEdit;

    @BindView(R.id.tv_share)
    public TextView tvShare;
    /**
     * A list shared by the load task, which clears and refills it, and by onMoreClicked, which
     * indexes it by adapter position.
     */
    public List<IdentifyItem> items = new ArrayList<>();
    /**
     * normalMode and editMode are always opposite; toggleEditMode flips both together.
     */
    public boolean normalMode = true;
    public boolean editMode = false;
    // Message 1: history loaded, show it; message 0: files changed, reload them
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Message 1 runs on the main thread after the load task finishes: it pushes items to
            // the adapter, refreshes the buttons for the current selection and closes the dialog.
            if (message.what == 1) {
                HistoryActivity.this.historyAdapter.setItems(HistoryActivity.this.items);
                HistoryActivity.this.updateActionButtons();
                HistoryActivity.this.dismissLoadingDialog();
            } else if (message.what == 0) {
                // Message 0 reloads from disk, so deleted or renamed files are shown as they now
                // are.
                HistoryActivity.this.loadHistory();
            }
            return true;
        }
    });

    /**
     * Only dismisses while the owner activity is alive and the dialog is showing.
     */
    public final void dismissLoadingDialog() {
        Activity ownerActivity = this.loadingDialog.getOwnerActivity();
        if (ownerActivity == null || ownerActivity.isDestroyed() || ownerActivity.isFinishing()) {
            return;
        }
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            return;
        }
        this.loadingDialog.dismiss();
    }

    public final void loadHistory() {
        if (this.loadingDialog == null) {
            this.loadingDialog = BaseActivity.createLoadingDialog(this.activity, getResources().getString(R.string.load_ing), false);
        }
        // The owner is set on every load so that dismissLoadingDialog can check this activity's
        // state.
        this.loadingDialog.setOwnerActivity(this);
        this.loadingDialog.show();
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // listFiles returns null when the path cannot be listed, and collectItems then
                // adds nothing.
                File[] files = HistoryActivity.this.getExternalFilesDir("").listFiles();
                // Cleared first because collectItems appends to items instead of building a new
                // list.
                HistoryActivity.this.items.clear();
                HistoryActivity.this.collectItems(files);
                // Dropping a pending message 1 leaves only the latest load result queued.
                HistoryActivity.this.handler.removeMessages(1);
                HistoryActivity.this.handler.sendEmptyMessage(1);
            }
        });
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HistoryActivity.class));
    }

    /**
     * In normal mode this switches to edit mode: the label becomes cancel, the buttons match the
     * current selection, the adapter enters edit mode and the bottom flipper is shown. In edit
     * mode it switches back and hides the flipper.
     */
    public final void toggleEditMode() {
        if (this.normalMode) {
            this.normalMode = false;
            this.editMode = true;
            this.tvEdit.setText(getResources().getString(R.string.cancel));
            updateActionButtons();
            this.historyAdapter.setEditMode(this.editMode);
            this.bottomFliper.setVisibility(View.VISIBLE);
            this.bottomFliper.showPrevious();
            return;
        }
        if (this.editMode) {
            this.normalMode = true;
            this.editMode = false;
            this.tvEdit.setText(getResources().getString(R.string.edit));
            this.historyAdapter.setEditMode(this.editMode);
            this.bottomFliper.setVisibility(View.GONE);
        }
    }

    /**
     * With zero selected items, share and delete get the light icons and text colour and are
     * disabled. Otherwise they get the normal icons and colour and are enabled. It runs after each
     * load, on each selection toggle and when edit mode starts.
     */
    public final void updateActionButtons() {
        if (this.historyAdapter.getSelectedItems().size() == 0) {
            this.tvShare.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_share_light), null, null);
            this.tvDelete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_delete_light), null, null);
            this.tvShare.setTextColor(getResources().getColor(R.color.icon_light));
            this.tvDelete.setTextColor(getResources().getColor(R.color.icon_light));
            this.tvDelete.setEnabled(false);
            this.tvShare.setEnabled(false);
            return;
        }
        this.tvShare.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_share), null, null);
        this.tvDelete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_delete), null, null);
        this.tvShare.setTextColor(getResources().getColor(R.color.icon_color));
        this.tvDelete.setTextColor(getResources().getColor(R.color.icon_color));
        this.tvDelete.setEnabled(true);
        this.tvShare.setEnabled(true);
    }

    /**
     * Walks depth first, so .txt files in subdirectories are added to the same items list. The
     * return value is always that shared list, and a null array adds nothing.
     */
    public List<IdentifyItem> collectItems(File[] files) {
        if (files == null) {
            return this.items;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectItems(file.listFiles());
            } else if (file.getName().endsWith(".txt")) {
                IdentifyItem identifyItem = new IdentifyItem();
                try {
                    String normalizedName = FileNameUtils.normalize(file.getName());
                    String name = normalizedName.replace(".txt", "");
                    identifyItem.setSelected(false);
                    identifyItem.setName(name);
                    identifyItem.setFilePath(file.getAbsolutePath());
                    // The picture is expected beside its text, for example /dir/scan.txt gives
                    // /dir/scan.jpg.
                    identifyItem.setPicPath(file.getAbsolutePath().replace(".txt", ".jpg"));
                    // The shown time is the text file's last-modified time, not its creation time.
                    identifyItem.setTime(formatTime(file));
                    FileInputStream fileInputStream = new FileInputStream(file);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                    // Each line gets "\n" appended again, so "a\nb" read from disk becomes
                    // "a\nb\n" and an empty file gives "".
                    String content = "";
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        } else {
                            content = content + line + "\n";
                        }
                    }
                    identifyItem.setContent(content);
                    // Untitled files are named by timestamp, so show the start of their text instead
                    if (isTimestampName(name)) {
                        try {
                            // substring(0, 12) throws for text shorter than 12 characters, and the
                            // catch then uses the whole text. For example "hello\n" becomes the
                            // title "hello\n" with no "...".
                            identifyItem.setTitle(content.substring(0, 12) + "...");
                        } catch (Exception ignored) {
                            identifyItem.setTitle(content);
                        }
                    } else {
                        identifyItem.setTitle(name);
                    }
                    this.items.add(identifyItem);
                    fileInputStream.close();
                } catch (IOException e) {
                    // An IOException skips only this file; items already added stay in the list.
                    e.printStackTrace();
                }
            }
        }
        return this.items;
    }

    /**
     * Formats in the device's default time zone as "yyyy-MM-dd HH:mm:ss".
     */
    public String formatTime(File file) {
        Calendar calendar = Calendar.getInstance();
        long lastModified = file.lastModified();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar.setTimeInMillis(lastModified);
        return simpleDateFormat.format(calendar.getTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initData() {
        // Created here so that the first loadHistory reuses it.
        this.loadingDialog = BaseActivity.createLoadingDialog(this.activity, getResources().getString(R.string.load_ing), false);
        loadHistory();
        this.historyAdapter = new IdentifyHistoryAdapter(this, this);
    }

    @Override
    public void initViews() {
        this.rlvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.rlvHistory.setAdapter(this.historyAdapter);
    }

    /**
     * Lenient parsing is off, so a field out of range, such as month 13, fails. parse(String) may
     * still accept trailing text after a valid date.
     */
    public static boolean isTimestampName(String name) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            simpleDateFormat.setLenient(false);
            simpleDateFormat.parse(name);
            return true;
        } catch (ParseException ignored) {
            return false;
        }
    }

    @Override
    public void setupWindow(Bundle bundle) {
    }

    @Override
    public void onSelectionToggled(int position) {
        updateActionButtons();
    }

    @Override
    public void onMoreClicked(View view, final int position) {
        // The item is taken when the menu opens, so a reload before a confirm still acts on it.
        final IdentifyItem item = this.items.get(position);
        // Menu index 0 is delete and 1 is rename, matching the checks in onSelect, whose position
        // parameter shadows the outer one.
        String[] options = {getResources().getString(R.string.delete), getResources().getString(R.string.rename)};
        PopupFactory.Builder builder = new PopupFactory.Builder(this);
        builder.showShadow(false);
        builder.anchorTo(view);
        builder.createAttachList(options, null, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (position == 0) {
                    // Delete asks for confirmation first. Confirm removes the text and picture on
                    // a task and then reloads; cancel does nothing.
                    new PopupFactory.Builder(HistoryActivity.this).createConfirmDialog("", HistoryActivity.this.getResources().getString(R.string.tips_delete), HistoryActivity.this.getResources().getString(R.string.cancel), HistoryActivity.this.getResources().getString(R.string.ok), new OnConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            TaskRunner.runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File file = new File(item.filePath);
                                        File file2 = new File(item.picPath);
                                        if (file.exists()) {
                                            // exists() skips a half already missing, any exception
                                            // is swallowed, and the reload message is still sent.
                                            file.delete();
                                        }
                                        if (file2.exists()) {
                                            file2.delete();
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    HistoryActivity.this.handler.removeMessages(0);
                                    HistoryActivity.this.handler.sendEmptyMessage(0);
                                }
                            });
                        }
                    }, null, false).u();
                } else if (position == 1) {
                    PopupFactory.Builder inputBuilder = new PopupFactory.Builder(HistoryActivity.this);
                    inputBuilder.autoOpenKeyboard(true);
                    // Renaming uses KeyboardPopupListener, with the keyboard opened automatically.
                    inputBuilder.setCallback(new KeyboardPopupListener());
                    inputBuilder.createInputDialog(HistoryActivity.this.getResources().getString(R.string.rename), null, null, HistoryActivity.this.getResources().getString(R.string.hint_rename), new OnInputConfirmCallback() {
                        @Override
                        public void onInputConfirm(final String newName) {
                            TaskRunner.runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The new name keeps the .txt/.jpg pair together; a name
                                        // that another file already uses, or a failed renameTo,
                                        // leaves the old name after reload.
                                        File newTextFile = new File(HistoryActivity.this.activity.getExternalFilesDir(""), newName + ".txt");
                                        File newPicFile = new File(HistoryActivity.this.activity.getExternalFilesDir(""), newName + ".jpg");
                                        File textFile = new File(item.filePath);
                                        File picFile = new File(item.picPath);
                                        if (!newTextFile.exists() && !newPicFile.exists()) {
                                            // Text and picture are renamed separately, so one can
                                            // succeed while the other fails.
                                            textFile.renameTo(newTextFile);
                                            picFile.renameTo(newPicFile);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    HistoryActivity.this.handler.removeMessages(0);
                                    HistoryActivity.this.handler.sendEmptyMessage(0);
                                }
                            });
                        }
                    }).u();
                }
            }
        }, 0, 0).u();
    }

    @OnClick({R.id.ll_back, R.id.ll_edit, R.id.tv_delete, R.id.tv_share})
    public void onViewClicked(View view) {
        // Back finishes, edit toggles edit mode, delete removes the selection and share sends it.
        int id = view.getId();
        if (id != R.id.ll_back) {
            if (id != R.id.ll_edit) {
                if (id != R.id.tv_delete) {
                    if (id != R.id.tv_share) {
                        return;
                    }
                    shareFiles();
                    return;
                } else {
                    // Bulk delete acts on the adapter's current selection without a confirmation
                    // step; an empty or null selection does nothing, and edit mode stays on after
                    // the reload.
                    final List<IdentifyItem> selectedItems = this.historyAdapter.getSelectedItems();
                    if (selectedItems == null || selectedItems.size() == 0) {
                        return;
                    }
                    TaskRunner.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            for (IdentifyItem identifyItem : selectedItems) {
                                try {
                                    File file = new File(identifyItem.filePath);
                                    File file2 = new File(identifyItem.picPath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    if (file2.exists()) {
                                        file2.delete();
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            // One reload follows the whole batch instead of one per file.
                            HistoryActivity.this.handler.removeMessages(0);
                            HistoryActivity.this.handler.sendEmptyMessage(0);
                        }
                    });
                    return;
                }
            }
            toggleEditMode();
            return;
        }
        finish();
    }

    /**
     * Shares only the .txt files of the selected items, never their pictures. Any exception, for
     * example a path that FileProvider refuses, is swallowed, and then no chooser opens.
     */
    public final void shareFiles() {
        List<IdentifyItem> selectedItems = this.historyAdapter.getSelectedItems();
        Intent intent = new Intent();
        ArrayList<Uri> uris = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                for (IdentifyItem identifyItem : selectedItems) {
                    uris.add(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(identifyItem.getFilePath())));
                }
            } else {
                for (IdentifyItem identifyItem : selectedItems) {
                    uris.add(Uri.fromFile(new File(identifyItem.getFilePath())));
                }
            }
            // Exactly one URI uses ACTION_SEND with a single stream; any other count uses
            // SEND_MULTIPLE with the list.
            if (uris.size() == 1) {
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", uris.get(0));
            } else {
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                // The single-file branch does not add the URI permission flags.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            }
            // text/plain matches the .txt files being shared.
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Share Identify Files..."));
        } catch (Exception ignored) {
        }
    }

    /**
     * Callbacks for the rename input popup: every hook is empty except onBackPressed, which
     * returns true, and the keyboard-height hook, which defers to the base class.
     */
    public static class KeyboardPopupListener extends PopupCallbackAdapter {
        @Override
        public boolean onBackPressed(BasePopupView basePopupView) {
            return true;
        }

        @Override
        public void onCreated(BasePopupView basePopupView) {
        }

        @Override
        public void onDismiss(BasePopupView basePopupView) {
        }

        @Override
        public void onDrag(BasePopupView basePopupView) {
        }

        @Override
        public void onKeyboardHeightChanged(BasePopupView basePopupView, int height) {
            super.onKeyboardHeightChanged(basePopupView, height);
        }

        @Override
        public void onShow(BasePopupView basePopupView) {
        }
    }
}
