/*
 * Shows the device's videos in a list mixed with ad entries and handles each tap according to the
 * adapter's mode. In multi-select mode a tap toggles the item in the superclass's selectedItems
 * and updates the count text and the select-all checkbox. In single-select mode, used when the
 * activity was started with the select-mode extra, a chosen video's path is returned to the
 * caller. In default mode a tap plays, shares, deletes, renames or edits one video. The rename
 * dialog and openEditor read selectedItems.get(0), so the listener fills that list before calling
 * them. A media observer runs on its own HandlerThread from onMediaChanged until onScanComplete.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.annotation.Nullable;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity;
import com.raltetix.mobizen.ui.editor.EditorActivity;
import com.raltetix.mvagent.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends MediaListFragment {

    /**
     * Used as the request code for the picker started in pickVideo and matched in
     * onActivityResult; in this class it limits nothing.
     */
    public static final int MAX_PICK_COUNT = 300;

    /**
     * The observer and its thread are created together in onMediaChanged and released together in
     * onScanComplete; both are null while nothing is being observed.
     */
    private MediaContentObserver mediaObserver = null;
    private HandlerThread observerThread = null;
    /**
     * Assigned in onCreateView; both listener methods call it without a null check, so the view
     * must exist before any item event arrives.
     */
    private CheckBox selectAllCheckBox = null;
    /**
     * Kept as a field so the rename dialog's button and touch listeners read the live input;
     * onDestroyView drops it.
     */
    private EditText editText;
    /**
     * Reset to zero by addAds and decremented when an ad entry is deleted; addAds empties a list
     * that had no media entries while this is zero.
     */
    private int adCount = 0;
    /**
     * Counts the GAMEINSTALL and LINK ads that insertAdContents built a view for; addAds resets it
     * before each insertion pass.
     */
    private int adInsertCount = 0;
    /**
     * Set by the rename dialog's key listener when the back key is released, so the cancel
     * listener that runs next does not also log the cancel as a "Dim" cancel; the cancel listener
     * clears it again.
     */
    private boolean renameCancelled = false;

    /**
     * Returned by createAdapter. Modes are checked in the order multi, single, default, and
     * contentSize counts only ContentHolder entries, so ads never count toward selection totals.
     */
    private ActionListener actionListener = new ActionListener() {
        @Override
        public boolean onItemAction(int actionId, ContentItem contentItem, ContentItem.ItemController holder) {
            int contentSize = mediaAdapter.countOf(ContentHolder.class);
            Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
            Logger2.debug("actionType : " + actionId);
            if (mediaAdapter.isMultiSelectMode()) {
                ItemViewHolders.ItemViewHolder itemViewHolder = (ItemViewHolders.ItemViewHolder) holder;
                // A tap toggles membership; the holder's selected state is kept in step with the
                // list.
                if (selectedItems.contains(contentItem)) {
                    selectedItems.remove(contentItem);
                    itemViewHolder.setSelected(false);
                } else {
                    selectedItems.add(contentItem);
                    itemViewHolder.setSelected(true);
                }
                // The P2 item opens the rename dialog, which acts on selectedItems.get(0), so it is
                // shown only while at most one item is selected.
                if (selectedItems.size() > 1) {
                    setSelectMenuVisible(false);
                } else {
                    setSelectMenuVisible(true);
                }
                if (selectedItems.size() >= 0) {
                    setSelectText(getString(R.string.z6, selectedItems.size(), contentSize));
                }
                // With 4 videos, selecting the fourth makes the size equal 4, so the y6 text is
                // shown and the box is checked. The listener then calls setLoading(true), which
                // changes nothing because all are already selected. Deselecting one gives 3 < 4
                // and unchecks the box. setLoading(false) then leaves the 3 selections alone
                // because 3 differs from 4.
                if (selectedItems.size() == contentSize) {
                    setSelectText(getString(R.string.y6, selectedItems.size(), contentSize));
                    selectAllCheckBox.setChecked(true);
                } else if (selectedItems.size() < contentSize) {
                    setSelectText(getString(R.string.z6, selectedItems.size(), contentSize));
                    selectAllCheckBox.setChecked(false);
                }
            } else if (mediaAdapter.isSingleSelectMode()) {
                // Single-select mode only acts for a session started from the editor; otherwise
                // the tap is ignored.
                if (!isFromEditor()) {
                    return false;
                }
                ContentData contentData = (ContentData) contentItem.getContent();
                // An entry without a record has no file to play or return.
                if (contentData.record == null) {
                    return false;
                }

                // Action 6 plays the file; any other action returns it to the caller. The duration
                // is in milliseconds and integer division truncates it, so 5999 ms gives 5 and is
                // refused, while 6000 ms gives 6 and is accepted.
                switch (actionId) {
                    case 6:
                        FileUtils2.openFile(getContext(), contentData.record.path);
                        tracker.sendEvent("Video_list", "Video_play", "");
                        break;
                    default:
                        int totalTime = ((VideoFileInfo) contentData.record).duration / 1000;
                        if (totalTime > 5) {
                            finishWithFile(contentData.record.path);
                        } else {
                            showToast(getResources().getString(R.string.y3));
                        }
                        break;
                }
            } else {
                // In default mode selectedItems holds exactly the tapped item, because the dialogs
                // and openEditor read selectedItems.get(0).
                selectedItems.clear();
                // A holder without a record is rejected after the clear, so selectedItems is left
                // empty for this tap.
                if (contentItem instanceof ContentHolder && ((ContentHolder) contentItem).getContent().record == null) {
                    return false;
                }
                selectedItems.add(contentItem);
                switch (actionId) {
                    // Share: an ad entry sends its own share text through the system chooser, and
                    // a video goes to the share dialog.
                    case 2:
                        if (contentItem instanceof AdItem) {
                            // FLAG_ACTIVITY_NEW_TASK lets the chooser's target start in its own
                            // task.
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Intent.EXTRA_TEXT, ((AdItem) selectedItems.get(0)).getShareText());
                            startActivity(Intent.createChooser(intent, getResources().getString(R.string.Vd)));
                        } else {
                            tracker.sendScreen("Video_share_pop");
                            tracker.sendEvent("Video_list", "Video_share", "");
                            tracker.sendEvent("Video_select", "Video_share", "" + selectedItems.size());
                            showShareDialog();
                        }
                        break;
                    // Delete: an ad entry is removed by showAdDeleteDialog, and a video goes to
                    // refreshMediaList, which opens the delete confirmation.
                    case 3:
                        if (contentItem instanceof AdItem) {
                            showAdDeleteDialog();
                        } else {
                            tracker.sendScreen("Video_delete_pop");
                            tracker.sendEvent("Video_list", "Video_delete", "");
                            tracker.sendEvent("Video_select", "Video_delete", "" + selectedItems.size());
                            refreshMediaList();
                        }
                        break;
                    case 4:
                        tracker.sendScreen("Video_name_pop");
                        tracker.sendEvent("Video_list", "Video_name", "");
                        tracker.sendEvent("Video_select", "Video_name", "" + selectedItems.size());
                        showRenameDialog();
                        break;
                    // Play. When the activity was started from the editor, the tap returns the
                    // file instead, with the same more-than-5-seconds rule as single-select mode.
                    case 1: {
                        if (isFromEditor()) {
                            int totalTime = ((VideoFileInfo) ((ContentData) selectedItems.get(0).getContent()).record).duration / 1000;
                            if (totalTime > 5) {
                                finishWithFile(((ContentHolder) contentItem).getContent().record.path);
                            } else {
                                showToast(getResources().getString(R.string.y3));
                            }
                            return true;
                        }
                        // Index 1 of splitPath is the part that the rename dialog shows and edits
                        // as the file name. A name with characters that TextFilter reports is not
                        // opened, and a toast lists those characters.
                        String checkInvalidChars = TextFilter.checkInvalidChars(FileUtils2.splitPath(((ContentData) selectedItems.get(0).getContent()).record.path)[1]);
                        ContentHolder contentHolder = (ContentHolder) contentItem;
                        Logger2.debug("selectedFile : " + contentHolder.getContent().record.path);
                        if (!TextUtils.isEmpty(checkInvalidChars)) {
                            checkInvalidChars = String.format(getString(R.string.X3), checkInvalidChars);
                            showToast(checkInvalidChars);
                            return true;
                        }
                        FileUtils2.openFile(getContext(), contentHolder.getContent().record.path);
                        tracker.sendEvent("Video_list", "Video_play", "");
                        tracker.sendEvent("Video_select", "Video_play", "");
                    }
                    break;
                    // Open in editor. When the activity came from the editor, the file is returned
                    // directly and no duration check is made.
                    case 5: {
                        //편집 화면으로 넘어 갈때
                        if (isFromEditor()) {
                            finishWithFile(((ContentHolder) contentItem).getContent().record.path);
                        } else {
                            tracker.sendScreen("Editor_list");
                            openEditor();
                        }
                    }
                    break;
                    case 7:
                        openAppSettings();
                        break;

                }
            }
            // Every path that completes its action returns false; only the early exits in default
            // mode return true.
            return false;
        }

        @Override
        public boolean onItemLongClick(ContentItem contentItem, ContentItem.ItemController holder) {
            selectAllCheckBox.setChecked(false);
            if (!mediaAdapter.isAnySelectMode()) {
                int contentSize = mediaAdapter.countOf(ContentHolder.class);
                showSelectMode(mediaAdapter, true, true, "", R.menu.h);
                ItemViewHolders.ItemViewHolder itemViewHolder = (ItemViewHolders.ItemViewHolder) holder;
                selectedItems.clear();
                selectedItems.add(contentItem);
                itemViewHolder.setSelected(true);
                setSelectText(getString(R.string.z6, selectedItems.size(), contentSize));

                Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                tracker.sendScreen("Video_select");
                tracker.sendEvent("Video_list", "Video_select_item", "");
            }
            return false;
        }
    };

    /**
     * P2 opens the rename dialog from the menu.
     */
    private void setSelectMenuVisible(boolean visible) {
        getMenuHelper().setItemVisible(R.id.P2, visible);
    }

    /**
     * Only the presence of the extra counts; its value is never read. The intent is checked on
     * each call.
     */
    private boolean isFromEditor() {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("extra_key_integer_select_mode")) {
            Logger2.debug("isFromEditor : true");
            return true;
        } else {
            Logger2.debug("isFromEditor : false");
            return false;
        }
    }

    /**
     * A change to the checkbox selects or clears everything only in multi-select mode. The
     * setChecked calls made by the item listener also arrive here, and setLoading turns them into
     * no-ops when the selection already matches.
     */
    private void setupCheckBoxListener() {
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mediaAdapter.isMultiSelectMode()) {
                    setLoading(isChecked);
                }
            }
        });
    }

    /**
     * Rejects a file name with invalid characters by showing a toast and keeping the activity
     * open. Otherwise the path is returned with RESULT_OK and the activity finishes. The
     * "extra_string_from" extra is stored as an int.
     */
    private void finishWithFile(String path) {
        String checkInvalidChars = TextFilter.checkInvalidChars(FileUtils2.splitPath(path)[1]);
        if (!TextUtils.isEmpty(checkInvalidChars)) {
            checkInvalidChars = String.format(getString(R.string.r4), checkInvalidChars);
            showToast(checkInvalidChars);
        } else {
            Intent data = new Intent();
            data.putExtra("extra_string_from", 0);
            data.putExtra("extra_key_file", path);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Shown when pickVideo finds no activity that can handle its intent.
     */
    private void showInstallDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("common_confirm_title_key", getString((R.string.m4)));
        bundle.putString("common_confirm_message_key", getString((R.string.j4)));
        ActivityDialogBuilder.newDialog(getContext(), ConfirmDialogFragment.class, bundle).show();
    }

    /**
     * Before KitKat it asks for any openable video content; from KitKat on it picks from the
     * MediaStore video collection. The two branches cover every SDK level, so the intent is never
     * null. The request is started from the hosting activity with MAX_PICK_COUNT as its request
     * code.
     */
    private void pickVideo() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }

        try {
            getActivity().startActivityForResult(intent, MAX_PICK_COUNT);
        } catch (ActivityNotFoundException e) {
            showInstallDialog();
        }
    }

    /**
     * Confirms removal of the tapped ad entry. On confirm, the ad's id is passed to the DAO's
     * refreshByIds, and the entry is dropped from mediaList and the adapter. On cancel, select
     * mode is left and a toast is shown.
     */
    private void showAdDeleteDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.k);
        dialogBuilder.setTitle(getString(R.string.V4));
        dialogBuilder.setMessage(String.format(getString(R.string.si), selectedItems.size()));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.e2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (selectedItems.size() == 0) {
                    return;
                }
                MobizenDB.INSTANCE.getMobizenAdDao().refreshByIds(((AdItem) selectedItems.get(0)).getAdId());
                // When the entry is no longer in mediaList, nothing is removed, adCount is
                // unchanged and no toast is shown.
                int index = mediaList.indexOf(selectedItems.get(0));
                if (index != -1) {
                    adCount--;
                    mediaList.remove(index);
                    mediaAdapter.notifyItemRemoved(index);
                    adapterObserver.onChanged();
                    showToast(String.format(getString(R.string.ti), 1));
                }
            }
        }).setNegativeButton(getResources().getString(R.string.Y1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                hideSelectMode(mediaAdapter);
                showToast(getResources().getString(R.string.E6));
            }
        }).create().show();
    }

    /**
     * Changes contentList in place and returns the same list. Ads are handled in the order given.
     * Each ad's sort sequence is a 1-based position: -1 means after everything, and a position
     * past the end appends. Example: with 3 videos, an ad with sequence 2 goes to index 1, giving
     * video, ad, video, video. Each insert shifts later positions, so a later ad's sequence counts
     * the ads already placed. A sequence of 0, or below -1, reaches add with a negative index,
     * which throws IndexOutOfBoundsException.
     */
    private ArrayList<ContentItem> insertAdContents(ArrayList<ContentItem> contentList, List<MobizenAdEntity> mobizenAdModelList_) {
        AdContentItem adContentItem = null;
        final ArrayList<ContentItem> setLastListInfo = new ArrayList<>();
        // 목록이 비어 있으면 게임 설치/링크 광고를 넣지 않음
        boolean forceShowAd = contentList.size() == 0;
        ViewGroup adView = null;
        for (MobizenAdEntity mobizenAdModel : mobizenAdModelList_) {
            String adType = mobizenAdModel.getAdvertisingType();
            if (adType.equals("GUIDE")) {
                if (mobizenAdModel.getFormType().equals("YOUTUBE_A")) {
                    // The return value of isConsumed is discarded; YOUTUBE_A guide ads never
                    // become list entries.
                    mobizenAdModel.isConsumed();
                    continue;
                }
            } else if (adType.equals("GAMEINSTALL") && !forceShowAd) {
                // Install ads for packages that are already present are skipped.
                boolean installed = ContextLabel.isInstalled(getContext(), mobizenAdModel.getPackageName());
                if (installed) {
                    continue;
                }
                adContentItem = new AdContentItem();
                adContentItem.setAdId(mobizenAdModel.getId());
                adView = AdViewFactory.createAdView(getContext(), mobizenAdModel, new AdClickListener(mobizenAdModel.getId(), mobizenAdModel.getSortSeq()));
                adInsertCount++;
            } else if (adType.equals("LINK") && !forceShowAd) {
                adContentItem = new AdContentItem();
                adContentItem.setAdId(mobizenAdModel.getId());
                adView = AdViewFactory.createAdView(getContext(), mobizenAdModel, new AdClickListener(mobizenAdModel.getId(), mobizenAdModel.getSortSeq()));
                adInsertCount++;
            }
            // adContentItem is set back to null after each placement, so an ad for which no item
            // was built in this pass is skipped here.
            if (adContentItem == null || adView == null) {
                continue;
            }
            adContentItem.setAdView(adView);
            if (mobizenAdModel.getSortSeq() == -1) {
                setLastListInfo.add(adContentItem);
                adContentItem = null;
                continue;
            } else if (contentList.size() < mobizenAdModel.getSortSeq() - 1) {
                contentList.add(adContentItem);
                adContentItem = null;
                continue;
            }
            contentList.add(mobizenAdModel.getSortSeq() - 1, adContentItem);
            adContentItem = null;
        }

        // Ads with sequence -1 follow all other entries, in the order they were met.
        contentList.addAll(setLastListInfo);
        return contentList;
    }

    /**
     * Logs a click with the ad's slot and id in the label; slot 3 and id "a1" give "Ads_3_a1". A
     * slot of -1 marks an ad placed at the end.
     */
    public class AdClickListener implements AdClickCallback {
        private String adId = null;
        private int slotNumber = -1;

        public AdClickListener(String adId, int slotNumber) {
            this.adId = adId;
            this.slotNumber = slotNumber;
        }

        @Override
        public boolean onAdClick(View v) {
            Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
            tracker.sendEvent("Video_list", "Video_ads", "Ads_" + slotNumber + "_" + adId);
            return false;
        }
    }

    /**
     * A file name with invalid characters is rejected before the duration check. A video longer
     * than 5 whole seconds, after truncating division, opens EditorActivity with its path; a
     * shorter one only shows a toast. Both outcomes are logged.
     */
    public void openEditor() {
        Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
        // Requires a non-empty selectedItems; only the first item is opened.
        ContentData contentData = (ContentData) selectedItems.get(0).getContent();
        int totalTime = 0;
        totalTime = ((VideoFileInfo) contentData.record).duration / 1000;
        String checkInvalidChars = TextFilter.checkInvalidChars(FileUtils2.splitPath(contentData.record.path)[1]);
        if (!TextUtils.isEmpty(checkInvalidChars)) {
            checkInvalidChars = String.format(getString(R.string.V3), checkInvalidChars);
            showToast(checkInvalidChars);
        } else {
            if (totalTime > 5) {
                Intent intent = new Intent(getContext(), EditorActivity.class);
                intent.putExtra("extra_string_from", 0);
                intent.putExtra("extra_key_file", contentData.record.path);
                startActivity(intent);
                tracker.sendEvent("Video_list", "Video_editor", "Run");
                tracker.sendEvent("Video_select", "Video_editor", "Run/" + selectedItems.size());
            } else {
                showToast(getResources().getString(R.string.y3));
                tracker.sendEvent("Video_list", "Video_editor", "No_run");
                tracker.sendEvent("Video_select", "Video_editor", "No_run/" + selectedItems.size());
            }
        }
    }

    @Override
    public ArrayList<ContentItem> addAds(ArrayList<ContentItem> contentList, boolean isUseInMediaListAd) {
        int contentSize = contentList.size();
        MobizenAdDao adModelDao = MobizenDB.INSTANCE.getMobizenAdDao();
        List<MobizenAdEntity> mobizenAdModelList = null;

        if (isUseInMediaListAd) {
            mobizenAdModelList = adModelDao.getLocationAds("VIDEO");
        } else {
            mobizenAdModelList = adModelDao.getForceShowLocationAds("VIDEO");
        }
        if (mobizenAdModelList != null && mobizenAdModelList.size() > 0) {
            adCount = 0;
            adInsertCount = 0;
            insertAdContents(contentList, mobizenAdModelList);
        }
        //광고 데이터만 있는 화면에 대한 내용 비움
        if (contentSize == 0 && adCount == 0) {
            contentList.clear();
        }

        return contentList;
    }

    @Override
    public void onSelectModeChanged(boolean hasSelect) {
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i) instanceof ContentHolder) {
                ((ContentData) mediaList.get(i).getContent()).selected = hasSelect;
                if (hasSelect) {
                    selectedItems.add(mediaList.get(i));
                }
            }
        }
    }

    @Override
    public ActionListener createAdapter() {
        return actionListener;
    }

    @Override
    public LinearLayoutCompat createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (LinearLayoutCompat) inflater.inflate(R.layout.a8, parent, false);
    }

    /**
     * The content type 0 and the span count of 1 tell the superclass to build a single-column
     * list.
     */
    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public void onMediaChanged() {
        observerThread = new HandlerThread("VideoListHandler");
        observerThread.start();
        mediaObserver = new MediaContentObserver(3, StoragePaths.getInstance().getAllMoviesPaths(), new Handler(observerThread.getLooper()));
        getContext().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
    }

    @Override
    public boolean onBackPressed() {
        if (isFromEditor()) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onPageChanged(int event) {
        if (event == 0) {
            Logger2.debug("PAGE_CHANGE_EVENT_VISIBLE_VIEW");

            Tracker2 tracker2 = Analytics.getTracker(getContext(), "UA-00000000-0");
            tracker2.sendScreen("Video_list");
        } else if (event == 1) {
            Logger2.debug("PAGE_CHANGE_EVENT_GONE_VIEW");
            if (mediaAdapter != null) {
                if (mediaAdapter.isAnySelectMode() && !isFromEditor()) {
                    hideSelectMode(mediaAdapter);
                }
            }
        }
    }

    @Override
    public void reloadMedia() {
        loadMedia(3, StoragePaths.getInstance().getAllMoviesPaths());
    }

    @Override
    public boolean onItemSelected(MenuItem item) {
        if (isFromEditor()) {
            if (item.getItemId() == R.id.N2) {
                pickVideo();
                return false;
            } else if (item.getItemId() == android.R.id.home) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                return true;
            }
        }
        if (!super.onItemSelected(item)) {
            return false;
        }
        if (item.getItemId() == R.id.P2) {
            showRenameDialog();
        } else if (item.getItemId() == R.id.M2) {
            openEditor();
        } else if (item.getItemId() == R.id.L2) {
            refreshMediaList();
        } else if (item.getItemId() == R.id.Q2) {
            showShareDialog();
        }
        return true;
    }

    @Override
    public void refreshMediaList() {
        showDeleteDialog(getString(R.string.V4), getString(R.string.si), getString(R.string.ti));
    }

    @Override
    public void setLoading(boolean checked) {
        int contentSize = mediaAdapter.countOf(ContentHolder.class);
        if (checked) {
            if (selectedItems.size() != contentSize) {
                selectedItems.clear();
                onSelectModeChanged(true);
                setSelectMenuVisible(false);
                setSelectText(getString(R.string.y6, selectedItems.size(), contentSize));
            }
        } else {
            if (selectedItems.size() == contentSize) {
                onSelectModeChanged(false);
                setSelectMenuVisible(true);
                selectedItems.clear();
                setSelectText(getString(R.string.z6, selectedItems.size(), contentSize));
            }
        }
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScanComplete() {
        if (mediaObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mediaObserver);
            mediaObserver.release();
            mediaObserver = null;
        }
        if (observerThread != null) {
            observerThread.quit();
            observerThread = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == MAX_PICK_COUNT) {
            if (VideoPickerUtil.getPickedPaths(getContext(), data).size() > 0) {
                finishWithFile((String) VideoPickerUtil.getPickedPaths(getContext(), data).get(0));
            } else {
                showToast(getResources().getString(R.string.he));
            }
        }
        if (requestCode == 5630) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void prepareForUpdate() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecyclerView.Adapter adapter = mediaAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View v = super.onCreateView(inflater, parent, bundle);
        RelativeLayout menuLayout = (RelativeLayout) v.findViewById(R.id.Kc);
        selectAllCheckBox = (CheckBox) v.findViewById(R.id.q3);
        setupCheckBoxListener();
        return v;
    }

    /**
     * Requires a non-empty selectedItems and renames its first entry.
     */
    public void showRenameDialog() {
        final ContentData contentData = (ContentData) selectedItems.get(0).getContent();
        View v = LayoutInflater.from(getContext()).inflate(R.layout.S5, null, false);
        editText = (EditText) v.findViewById(R.id.t7);
        final TextView hint = (TextView) v.findViewById(R.id.ro);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.k);
        dialogBuilder.setTitle(getString(R.string.D6));
        // The positive button is created with no listener. Its real listener is attached in
        // onShow, so invalid input can keep the dialog open instead of closing it by default.
        dialogBuilder.setPositiveButton(getString(R.string.C6), null).setNegativeButton(getString(R.string.Y1),
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                showToast(getResources().getString(R.string.Ei));
                Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                tracker.sendEvent("Video_name_pop", "Cancel", "Cancel");
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                showToast(getResources().getString(R.string.Ei));
                // Back-key cancels were already logged by the key listener, so only the remaining
                // cancels, such as a touch outside, log "Dim".
                if (!renameCancelled) {
                    Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                    tracker.sendEvent("Video_name_pop", "Cancel", "Dim");
                }

                renameCancelled = false;
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                    tracker.sendEvent("Video_name_pop", "Cancel", "Back_hardkey");
                    renameCancelled = true;
                }
                return false;
            }
        });
        // If the current name already has invalid characters, the hint shows them before the user
        // types anything.
        String[] fileName = FileUtils2.splitPath(contentData.record.path);
        String hintMessage = TextFilter.checkInvalidChars(fileName[1]);

        if (!TextUtils.isEmpty(hintMessage)) {
            hint.setText(String.format(getString(R.string.W3), hintMessage));
            hint.setVisibility(View.VISIBLE);
        }
        editText.setText(fileName[1]);
        // The whole name is preselected so that typing replaces it.
        editText.setSelection(0, editText.length());
        // The tag carries the entry to the positive-button listener.
        editText.setTag(contentData);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleClearTouch(editText, event);
            }
        });

        dialogBuilder.setView(v);
        final AlertDialog dialog = dialogBuilder.create();

        // The button is fetched in onShow because AlertDialog's buttons are available only after
        // the dialog has been created and shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(final DialogInterface dialogInterface) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        String value = editText.getText().toString();
                        // Empty input does nothing, and the dialog stays open.
                        if (value.length() > 0) {
                            String hintMessage = TextFilter.checkInvalidChars(value);
                            if (!TextUtils.isEmpty(hintMessage)) {
                                hintMessage = String.format(getString(R.string.W3), hintMessage);
                                hint.setText(hintMessage);
                                hint.setVisibility(View.VISIBLE);
                                return;
                            }
                            // The dialog closes whether or not renameFile succeeds, but select
                            // mode is left only on success.
                            if (renameFile((ContentData) editText.getTag(), value)) {
                                showToast(getResources().getString(R.string.Fi));
                                Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                                tracker.sendEvent("Video_name_pop", "Change", "");
                                hideSelectMode(mediaAdapter);
                            }
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * getX is relative to the view, and the view's width is right minus left. A release within the
     * rightmost strip as wide as the right compound drawable clears the text. Example: width 600
     * and drawable width 48 give x >= 552. The field must have a right drawable at index 2.
     */
    public boolean handleClearTouch(EditText editText, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= editText.getRight() - editText.getLeft() - editText.getCompoundDrawables()[2].getBounds().width()) {
            editText.setText("");
            Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
            tracker.sendEvent("Video_name_pop", "Clear", "");
            return true;
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        if (editText != null) {
            editText = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFromEditor()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (!mediaAdapter.isAnySelectMode()) {
                        showSelectMode(mediaAdapter, false, false, "", R.menu.g);
                        setSelectText(getString(R.string.A6));
                    }
                }
            });
        }
    }
}
