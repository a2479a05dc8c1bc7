/*
 * Shows the storage settings screen: one card for internal storage and, when StoragePaths reports
 * secondary storage, a second card plus a notice card, each with path, used and total size in GB,
 * estimated remaining recording time and a usage bar. onCreateView builds the cards into items,
 * paints the saved selection, then registers two receivers that onDestroyView unregisters. A
 * selection change is drawn by updateStorageSelection and stored through
 * AppSettings2.setUseInternalStorage; switching to external may first open a confirmation dialog
 * whose answer comes back as a broadcast. A mount or unmount rebuilds every card and reverts to
 * internal storage.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mvagent.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 스토리지 설정 화면<br>
 */
public class StorageFragment extends BaseFragment {
    /**
     * Actions externalDialogReceiver listens for: OK commits the switch to external storage,
     * CANCEL only re-syncs the external radio button with the stored setting.
     */
    public static final String ACTION_EXTERNAL_DIALOG_OK = "action_external_dialog_ok";
    public static final String ACTION_EXTERNAL_DIALOG_CANCEL = "action_external_dialog_cancel";

    private RecyclerView recyclerView = null;
    private SettingContentAdapter adapter = null;
    /**
     * Backing list shared with the adapter; it is created in onCreateView, filled by buildViews
     * and nulled in onDestroyView, which is how mediaReceiver tells that the views are gone.
     */
    private ArrayList<CardHolder> items = null;

    /**
     * Views of the internal card, assigned by addInternalStorageItem; updateStorageSelection
     * dereferences them, so buildViews must run before it.
     */
    private RadioButton internalRadioButton =  null;
    private TextView internalTitleView =  null;
    private TextView internalPathView =  null;
    private TextView internalUsedView =  null;
    private TextView internalSizeView =  null;
    private TextView internalRatioView =  null;
    private View internalBar =  null;

    /**
     * Views of the external and notice cards, assigned only when secondary storage exists;
     * otherwise they stay null or keep the views of an earlier build, so code touching them first
     * checks hasSecondaryStorage.
     */
    private RadioButton externalRadioButton =  null;
    private TextView externalTitleView =  null;
    private TextView externalPathView =  null;
    private TextView externalUsedView =  null;
    private TextView externalSizeView =  null;
    private TextView externalRatioView =  null;
    private View externalBar =  null;
    private View externalNoticeView =  null;

    private RecordApi storageMonitor = null;

    /**
     * Receives the answer of the external-storage confirmation dialog opened by
     * showExternalDialogIfNeeded; registered in onCreateView and unregistered in onDestroyView.
     */
    public BroadcastReceiver externalDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.v("view onReceive : " + intent.getAction());
            if (ACTION_EXTERNAL_DIALOG_OK.equals(intent.getAction())) {
                ExternalDialogPreferences preferences = ServiceLocator.get(context, ExternalDialogPreferences.class);
                String neverKey = intent.getStringExtra("external_no_see_never_key");
                // The never-show flag is saved only when the dialog asked for it and echoed back
                // the same noSeeNeverKey this fragment sent, so a broadcast carrying another key
                // leaves the preference alone.
                if (intent.getBooleanExtra("external_no_see_never_boolean", false) && preferences.noSeeNeverKey.equals(neverKey)) {
                    preferences.setNoSeeNever(true);
                }
                // The OK completes the switch that the external card or radio button deferred:
                // repaint first, then persist.
                updateStorageSelection(false);
                AppSettings2.getInstance().setUseInternalStorage(false);
            } else if (ACTION_EXTERNAL_DIALOG_CANCEL.equals(intent.getAction())) {
                // Clicking the radio button checks it before the dialog opens, so a cancel has to
                // restore it to the saved setting.
                externalRadioButton.setChecked(!AppSettings2.getInstance().isUseInternalStorage());
            }
        }
    };

    /**
     * Rebuilds the card list whenever a volume is mounted or unmounted, because which cards exist
     * depends on whether secondary storage is present.
     */
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger2.v("onReceive : " + action);

            if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED) || action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                // items is null after onDestroyView, so a late broadcast skips the rebuild and
                // only logs.
                if (items != null) {
                    int count = items.size();
                    // Announce removal of the old cards before clearing, then rebuild; buildViews
                    // reassigns the view fields to the new cards and appends them to the same list
                    // the adapter holds.
                    adapter.notifyItemRangeRemoved(0, count);
                    // 스토리지 정보 clear
                    items.clear();
                    // 그리기
                    buildViews();
                    // adpater갱신
                    adapter.notifyDataSetChanged();
                    recyclerView.invalidate();

                    // 내부 저장소 사용 중으로 변경
                    updateStorageSelection(true);
                    // Both mounting and unmounting reset the choice to internal storage, so a
                    // vanished external volume is never left selected.
                    AppSettings2.getInstance().setUseInternalStorage(true);
                }
            }

            // Runs for every received action, including ones skipped by the checks above.
            printStorageCount();
        }
    };

    @Override
    public
    @NonNull
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        LinearLayoutCompat baseView = (LinearLayoutCompat) inflater.inflate(R.layout.X5, container, false);
        recyclerView = baseView.findViewById(R.id.bh);
        // The list and adapter must exist before buildViews, which appends cards to items.
        items = new ArrayList<CardHolder>();
        adapter = new SettingContentAdapter(getContext(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 스토리지 목록 생성
        buildViews();

        // 스토리지 사용 상태 업데이트
        updateStorageSelection(AppSettings2.getInstance().isUseInternalStorage());

        // Attached after the cards are built and the saved selection painted, so the first layout
        // already shows the final state.
        recyclerView.setAdapter(adapter);

        // 스토리지 설정 변경 리시버 등록
        registerReceivers();

        // 디버깅용
        printStorageCount();

        storageMonitor = getRecordApi();

        return baseView;
    }

    @Override
    public void onDestroyView() {
        // Tears down in reverse of onCreateView: drops the cards and view references, then
        // unregisters both receivers before calling super.
        items.clear();
        items = null;
        adapter = null;
        recyclerView = null;
        internalRadioButton =  null;
        internalTitleView =  null;
        internalPathView =  null;
        internalUsedView =  null;
        internalSizeView =  null;
        internalRatioView =  null;
        internalBar =  null;

        externalRadioButton =  null;
        externalTitleView =  null;
        externalPathView =  null;
        externalUsedView =  null;
        externalSizeView =  null;
        externalRatioView =  null;
        externalBar =  null;
        externalNoticeView = null;

        // Each onCreateView registers both receivers once, so this must run exactly once per view;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        unregisterReceivers();

        super.onDestroyView();
    }

    private void registerReceivers() {
        registerMediaReceiver();
        registerExternalDialogReceiver();
    }

    private void unregisterReceivers() {
        unregisterMediaReceiver();
        unregisterExternalDialogReceiver();
    }

    /**
     * Mount and unmount broadcasts carry a file: URI for the volume, and an IntentFilter with no
     * data scheme only matches intents without data, so the scheme is needed for these to arrive.
     */
    private void registerMediaReceiver() {
        IntentFilter f = new IntentFilter();
        f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        f.addAction(Intent.ACTION_MEDIA_MOUNTED);
        f.addDataScheme("file");
        // mount, unmount활동을 감시한다,
        getContext().registerReceiver(mediaReceiver, f);
    }

    private void unregisterMediaReceiver() {
        getContext().unregisterReceiver(mediaReceiver);
    }

    private void registerExternalDialogReceiver() {
        IntentFilter f = new IntentFilter();
        f.addAction(ACTION_EXTERNAL_DIALOG_OK);
        f.addAction(ACTION_EXTERNAL_DIALOG_CANCEL);
        // RECEIVER_NOT_EXPORTED, or before it the app's signature permission, limits this receiver
        // to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(externalDialogReceiver, f, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(externalDialogReceiver, f, getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private void unregisterExternalDialogReceiver() {
        getContext().unregisterReceiver(externalDialogReceiver);
    }

    /**
     * Card order is internal, then external, then notice, matching root paths 0 and 1 in
     * getStoragePath. With a single volume there is nothing to choose, so the internal radio is
     * hidden but keeps its space (INVISIBLE, not GONE).
     */
    private void buildViews() {

        addInternalStorageItem();

        if (StoragePaths.getInstance().hasSecondaryStorage()) {
            addExternalStorageItem();
            addEmptyItem();
        } else {
            internalRadioButton.setVisibility(View.INVISIBLE);
        }
    }

    // 외부 저장소 확인 다이얼로그를 띄웠으면 true
    private boolean showExternalDialogIfNeeded() {
        // When the dialog opens, callers return without switching; the switch then happens in
        // externalDialogReceiver on ACTION_EXTERNAL_DIALOG_OK, or not at all on cancel.
        ExternalDialogPreferences preferences = ServiceLocator.get(getContext(), ExternalDialogPreferences.class);
        if (!preferences.isNoSeeNever()) {
            Bundle data = new Bundle();
            String title = getActivity().getString(R.string.w4);
            String message = getActivity().getString(R.string.v4);
            data.putString("confirm_external_title_key", title);
            data.putString("confirm_external_message_key", message);
            // Sent with the dialog so the OK broadcast can echo it back for the key check in
            // externalDialogReceiver.
            data.putString("external_no_see_never_key", preferences.noSeeNeverKey);
            ActivityDialogBuilder.create(getContext(), ExternalDialogFragment.class, data).show();
            return true;
        }
        return false;
    }

    private void printStorageCount() {
        Logger2.v("printStorageCount : " + StoragePaths.getInstance().getAllRootPaths().length);
    }

    // 스토리지 영역 아이템 추가
    private void addInternalStorageItem() {
        // Both storage cards inflate the same layout, so the shared ids resolve inside each card's
        // own view tree.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.m5, null, false);
        customView.setBackgroundColor(Color.parseColor("#ffffff"));
        customView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The lock is honored only when there are two volumes; with one, internal is
                // already the only choice and reselecting it changes nothing.
                if (StoragePaths.getInstance().hasSecondaryStorage() && isStorageChangeLocked()) {
                    return;
                }

                updateStorageSelection(true);
                AppSettings2.getInstance().setUseInternalStorage(true);
            }
        });

        // 스토리지 이름 setting - 내부 저장소
        internalTitleView = (TextView) customView.findViewById(R.id.hq);
        internalTitleView.setText(getString(R.string.ed));

        // 스토리지 경로 setting - 내부 저장소
        internalPathView = (TextView) customView.findViewById(R.id.fq);
        internalPathView.setText(getStoragePath(true));

        // 남은 시간 setting - 내부 저장소
        internalUsedView = (TextView) customView.findViewById(R.id.gq);
        // Remaining recording time from getRemainTime, shown as HH:MM:SS inside the fd format
        // string.
        String str = String.format(getString(R.string.fd), formatDuration(getRemainTime(true)));
        internalUsedView.setText(str);

        // 사용중인 용량 setting - 내부 저장소
        internalSizeView = (TextView) customView.findViewById(R.id.jq);
        // Used bytes as gigabytes with one decimal, e.g. 3,072,000,000 bytes gives "2.9GB".
        str = String.format(getString(R.string.hd), formatSize(getInternalUsedSize()) + "GB");
        internalSizeView.setText(str);

        // 전체용량 setting - 내부 저장소
        internalRatioView = (TextView) customView.findViewById(R.id.iq);
        str = String.format(getString(R.string.gd), formatSize(getInternalTotalSize()) + "GB");
        internalRatioView.setText(" / " + str);

        // 사용중인 용량 비율에 따른 비율바 크기 setting - 내부 저장소
        double usedRatio = Double.longBitsToDouble(getInternalUsedSize()) / Double.longBitsToDouble(getInternalTotalSize());
        float ratio = (float) (usedRatio * 100.f);
        internalBar = customView.findViewById(R.id.Tr);
        // Zero width with weight ratio, so the bar's width is its weighted share of the parent's
        // leftover space rather than a fixed size.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                ratio
        );
        internalBar.setLayoutParams(param);

        // radio 버튼 클릭 이벤트 - 내부 저장소
        internalRadioButton = (RadioButton) customView.findViewById(R.id.th);
        ImageView iconView = (ImageView) customView.findViewById(R.id.C8);
        iconView.setImageResource(R.drawable.Mg);
        internalRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The click has already toggled the radio; while locked, reset it to the stored
                // setting instead of switching.
                if (isStorageChangeLocked()) {
                    internalRadioButton.setChecked(AppSettings2.getInstance().isUseInternalStorage());
                    return;
                }
                updateStorageSelection(true);
                AppSettings2.getInstance().setUseInternalStorage(true);
            }
        });

        // Wrapped as a card and appended; buildViews adds it first into an empty list, so it is
        // always item 0.
        CardHolder item = ItemFactory.customViewItem(customView);
        items.add(item);
    }

    // 외부 저장소 영역 아이템 추가
    private void addExternalStorageItem() {

        View customView = LayoutInflater.from(getContext()).inflate(R.layout.m5, null, false);
        customView.setBackgroundColor(Color.parseColor("#ffffff"));
        customView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // External selection takes three steps: respect the lock, give the confirmation
                // dialog a chance to intercept, then repaint and persist.
                if (isStorageChangeLocked()) {
                    return;
                }

                if (showExternalDialogIfNeeded()) {
                    return;
                }

                updateStorageSelection(false);
                AppSettings2.getInstance().setUseInternalStorage(false);
            }
        });

        // 스토리지 이름 setting - 외부 저장소
        externalTitleView = (TextView) customView.findViewById(R.id.hq);
        externalTitleView.setText(getString(R.string.dd));

        // 스토리지 경로 setting - 외부 저장소
        externalPathView = (TextView)customView.findViewById(R.id.fq);
        externalPathView.setText(getStoragePath(false));

        // 남은 시간 setting - 외부 저장소
        externalUsedView = (TextView) customView.findViewById(R.id.gq);
        String str = String.format(getString(R.string.fd), formatDuration(getRemainTime(false)));
        externalUsedView.setText(str);

        // 사용중인 용량 setting - 외부 저장소
        externalSizeView = (TextView) customView.findViewById(R.id.jq);
        str = String.format(getString(R.string.hd), formatSize(getExternalUsedSize()) + "GB");
        externalSizeView.setText(str);

        // 전체용량 setting - 외부 저장소
        externalRatioView = (TextView) customView.findViewById(R.id.iq);
        str = String.format(getString(R.string.gd), formatSize(getExternalTotalSize()) + "GB");
        externalRatioView.setText(" / " + str);

        // 사용중인 용량 비율에 따른 비율바 크기 setting - 외부 저장소
        float ratio;
        long usedSize = getExternalUsedSize();
        // getExternalUsedSize returns -1 when the volume is missing or StatFs rejects its path,
        // and 0 on an empty volume; both get a zero-weight bar.
        if (usedSize > 0) {
            double usedRatio = Double.longBitsToDouble(usedSize) / Double.longBitsToDouble(getExternalTotalSize());
            ratio = (float) (usedRatio * 100.f);
        } else {
            ratio = 0.f;
        }

        externalBar = customView.findViewById(R.id.Tr);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                ratio
        );
        externalBar.setLayoutParams(param);

        // radio 버튼 클릭 이벤트 - 외부 저장소
        externalRadioButton = (RadioButton) customView.findViewById(R.id.th);
        ImageView iconView = (ImageView) customView.findViewById(R.id.C8);
        iconView.setImageResource(R.drawable.Pg);
        externalRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isStorageChangeLocked()) {
                    // Undo the toggle the click made while locked; checked means external is in
                    // use, hence the negation.
                    externalRadioButton.setChecked(!AppSettings2.getInstance().isUseInternalStorage());
                    return;
                }

                // The radio stays checked while the dialog is open; the CANCEL broadcast restores
                // it from the stored setting if the user backs out.
                if (showExternalDialogIfNeeded()) {
                    return;
                }

                updateStorageSelection(false);
                AppSettings2.getInstance().setUseInternalStorage(false);
            }
        });

        CardHolder item = ItemFactory.customViewItem(customView);
        items.add(item);
    }

    // 빈 아이템 추가
    private void addEmptyItem() {
        // The notice card's visibility is driven by updateStorageSelection: shown only while
        // external storage is selected.
        externalNoticeView = LayoutInflater.from(getContext()).inflate(R.layout.D5, null, false);
        externalNoticeView.setBackgroundColor(Color.parseColor("#ffffff"));

        CardHolder item = ItemFactory.customViewItem(externalNoticeView);
        items.add(item);
    }

    private void bindOpenFolder(TextView pathView, final String path) {

        pathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri fileUri = MediaFileUtils.getFileUriFromPath(getContext(), path);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri,"resource/folder");

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent,null);
                ActivityInfo activityInfo = intent.resolveActivityInfo(getContext().getPackageManager(), PackageManager.GET_ACTIVITIES);
                if (activityInfo != null) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(chooser);
                } else {
                    try {
                        Intent fallback = new Intent(Intent.ACTION_GET_CONTENT);
                        fallback.setDataAndType(fileUri,"*/*");
                        fallback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(fallback);
                    } catch (ActivityNotFoundException ex) {

                    }
                }
                Logger2.e("setMoveFileExplorerEvent");
            }
        });
    }

    /**
     * Repaints only; callers persist the choice through AppSettings2 themselves. The selected card
     * gets the accent colour on its bar and size text and a checked radio, the other card grey.
     * External views are touched only when secondary storage exists, since they may be null.
     */
    private void updateStorageSelection(boolean isInternal) {
        if (isInternal) {
            internalBar.setBackgroundColor(Color.parseColor("#ef4a23"));
            internalSizeView.setTextColor(Color.parseColor("#ef4a23"));
            internalRadioButton.setChecked(true);

            if (StoragePaths.getInstance().hasSecondaryStorage()) {
                externalBar.setBackgroundColor(Color.parseColor("#b5b8c2"));
                externalSizeView.setTextColor(Color.parseColor("#9093a0"));
                externalRadioButton.setChecked(false);

                externalNoticeView.setVisibility(View.INVISIBLE);
            }
        } else {
            internalBar.setBackgroundColor(Color.parseColor("#b5b8c2"));
            internalSizeView.setTextColor(Color.parseColor("#9093a0"));
            internalRadioButton.setChecked(false);

            if (StoragePaths.getInstance().hasSecondaryStorage()) {
                externalBar.setBackgroundColor(Color.parseColor("#ef4a23"));
                externalSizeView.setTextColor(Color.parseColor("#ef4a23"));
                externalRadioButton.setChecked(true);

                externalNoticeView.setVisibility(View.VISIBLE);
            }
        }
        // The card views live inside adapter items, so the adapter is told to redraw after they
        // change.
        adapter.notifyDataSetChanged();
    }

    /**
     * Used bytes are total minus available, both as blocks times block size; e.g. 4,096-byte
     * blocks, 1,000,000 total and 250,000 available give 4,096,000,000 - 1,024,000,000 =
     * 3,072,000,000. Available counts only blocks open to apps, so reserved blocks show as used.
     */
    private long getInternalUsedSize() {
        StatFs statFs = new StatFs(android.os.Environment.getDataDirectory().getAbsolutePath());
        long blockSize = 0;
        long availableBlocks = 0;
        long totalBlocks = 0;
        // The long getters exist from API 18; older devices use the int getters, widened to long
        // so the multiplication below is done in long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
            totalBlocks = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
            totalBlocks = statFs.getBlockCount();
        }
        return totalBlocks * blockSize - availableBlocks * blockSize;
    }

    /**
     * Returns -1 when there is no secondary storage or when StatFs throws IllegalArgumentException
     * because the path cannot be queried; callers treat negative values as no usable space.
     */
    private long getExternalUsedSize() {
        if (StoragePaths.getInstance().hasSecondaryStorage()) {
            long blockSize;
            long availableBlocks;
            long totalBlocks;

            try {
                StatFs statFs = new StatFs(getStoragePath(false));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = statFs.getBlockSizeLong();
                    availableBlocks = statFs.getAvailableBlocksLong();
                    totalBlocks = statFs.getBlockCountLong();
                } else {
                    blockSize = statFs.getBlockSize();
                    availableBlocks = statFs.getAvailableBlocks();
                    totalBlocks = statFs.getBlockCount();
                }
            } catch (IllegalArgumentException e) {
                return -1;
            }

            return totalBlocks * blockSize - availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * Total bytes as block count times block size, for the same data directory as
     * getInternalUsedSize.
     */
    private long getInternalTotalSize() {
        StatFs statFs = new StatFs(android.os.Environment.getDataDirectory().getAbsolutePath());
        long blockSize = 0;
        long totalBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            totalBlocks = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            totalBlocks = statFs.getBlockCount();
        }
        return totalBlocks * blockSize;
    }

    /**
     * Same -1 cases as getExternalUsedSize; with both at -1, getRemainTime's remaining size goes
     * negative and it returns 0.
     */
    private long getExternalTotalSize() {
        if (StoragePaths.getInstance().hasSecondaryStorage()) {
            StatFs statFs;
            long blockSize;
            long totalBlocks;

            try {
                statFs = new StatFs(getStoragePath(false));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = statFs.getBlockSizeLong();
                    totalBlocks = statFs.getBlockCountLong();
                } else {
                    blockSize = statFs.getBlockSize();
                    totalBlocks = statFs.getBlockCount();
                }
            } catch (IllegalArgumentException e) {
                return -1;
            }

            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, zero-padding each below 10: 3725 gives 1, 2
     * and 5, so "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
     */
    private String formatDuration(long time) {
        if (time == 0) {
            return "00:00:00";
        }

        int hour = (int) (time / 3600);
        int minute = (int) ((time % 3600) / 60);
        int second = (int) ((time % 3600) % 60);

        String result = String.valueOf(hour < 10 ? "0" + hour : hour) + ":" +
                String.valueOf(minute < 10 ?  "0" + minute : minute) + ":" +
                String.valueOf(second < 10 ? "0" + second : second);

        return result;
    }

    // GB 단위 size format
    private String formatSize(long size) {
        return new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.UK))
                .format(size / 1024.0 / 1024.0 / 1024.0);
    }

    /**
     * Root path 0 is internal and 1 is secondary; without secondary storage the external path is
     * the empty string.
     */
    private String getStoragePath(boolean isInternal) {
        String path = "";

        if (isInternal) {
            path += StoragePaths.getInstance().getAllRootPaths()[0];
        } else {
            if (StoragePaths.getInstance().hasSecondaryStorage()) {
                path += StoragePaths.getInstance().getAllRootPaths()[1];
            }
        }

        return path;
    }

    /**
     * Keeps 524,288,000 bytes (500 MiB) in reserve and divides the rest by bitrate / 8 bytes; e.g.
     * 1,000,000,000 bytes left after the reserve at bitrate 8,000,000 gives 1,000,000,000 /
     * 1,000,000 = 1000, shown as "00:16:40". Anything at or below the reserve yields 0.
     */
    private long getRemainTime(boolean isInternal) {
        int bitrate = AppSettings2.getInstance().getBitrate();
        long totalSize;
        long usedSize;

        if (isInternal) {
            totalSize =  getInternalTotalSize();
            usedSize = getInternalUsedSize();
        } else {
            totalSize = getExternalTotalSize();
            usedSize = getExternalUsedSize();
        }

        long remainSize = totalSize - usedSize - 524288000L;

        if (remainSize <= 0) return 0;

        // byte단위이므로 비트레이트를 8로 나눈다
        return remainSize / (bitrate / 8);
    }
}
