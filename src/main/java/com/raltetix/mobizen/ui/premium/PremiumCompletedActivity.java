/*
 * Shows the premium feature screen: a list of six feature rows, a remaining-days banner, and help
 * and subscribe buttons. onCreate binds the views, fills functionItems, hands that same list to
 * PremiumFunctionsAdapter, and then calls onSubscribeCompleted to decide whether the banner is
 * shown. Taps on rows come back through onItemClick, which switches on each row's functionId.
 * Depending on the row, it opens a settings screen for a result, turns the GIF or draw overlay on,
 * or posts GIF service start-up work to a background HandlerThread that is created on first use.
 * onDestroy quits that thread and releases the encoder, and onPause and onBackPressed close the
 * widget overlay.
 */
package com.raltetix.mobizen.ui.premium;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltetix.mobizen.ui.advertise.activity.AdOptionActivity;
import com.raltetix.mobizen.ui.widget.gif.service.GIFService;
import com.raltetix.mvagent.R;

import java.util.ArrayList;

import unnamed.Logger2;
import unnamed.ActivityDialogBuilder;
import unnamed.ServiceLocator;
import unnamed.AdStatus;
import androidx.annotation.Nullable;
import unnamed.OverlayPermission;
import unnamed.SettingsProvider;
import unnamed.OverlayPermissionDialog;
import unnamed.Analytics;
import unnamed.GifStorage;

/**
 * Passes itself to PremiumFunctionsAdapter in onCreate as the row click listener, so every row tap
 * lands in onItemClick with the row's position in functionItems.
 */
public class PremiumCompletedActivity extends SubscribeParentActivity implements PremiumFunctionsAdapter.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by the binding's unbind, so they
     * are only usable between those two calls.
     */
    @BindView(R.id.nj) public Toolbar toolbar;
    @BindView(R.id.Oq) public TextView toolbarTitle = null;

    @BindView(R.id.Vp) public TextView remainPeriod;
    @BindView(R.id.ch) public RecyclerView functionList;
    @BindView(R.id.ub) public LinearLayout llRemainLayout;
    @BindView(R.id.xc) public LinearLayout llInvisibleLayout;
    @BindView(R.id.yc) public LinearLayout llInvisibleView;


    /**
     * The adapter keeps the same list object as functionItems, so changes to that list only appear
     * after notifyDataSetChanged.
     */
    private PremiumFunctionsAdapter functionAdapter;
    private ArrayList<FunctionItem> functionItems;
    /**
     * Stays null until showGifConverter passes every check; the background runnable reads it
     * through getGifEncoder.
     */
    private GifStorage gifEncoder;
    /**
     * The thread and its handler are created together on the first successful showGifConverter and
     * cleared together in onDestroy.
     */
    private HandlerThread gifThread = null;
    private Handler gifHandler = null;
    /**
     * Row ids stored in FunctionItem.functionId; they are compared only in the switch in
     * onItemClick.
     */
    public static final int ITEM_NO_ADS = 4001;
    public static final int ITEM_WATERMARK_REMOVE = 4002;
    public static final int ITEM_MY_WATERMARK = 4003;
    public static final int ITEM_GIF_AIRCIRCLE = 4004;
    public static final int ITEM_WIDGET = 4005;
    public static final int ITEM_DRAW = 4006;


    /**
     * Bound to the R.id.lc view. When checkApiStatus returns true, the method returns before both
     * the parent's handler and the analytics event, so the event is only sent after
     * super.onSubscribeButtonClicked has run.
     */
    @OnClick({R.id.lc })
    @Override
    public void onSubscribeButtonClicked(View view) {

        if (checkApiStatus()) {
            return;
        } else {
            super.onSubscribeButtonClicked(view);
        }
        Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                .sendEvent("Premium_guide_after_cancel", "Extend_premium", "");

    }



    /**
     * Only appends, so a second call would add duplicate rows. The append order is the display
     * order, and only the draw row is marked isNew.
     */
    private void addFunctionItems() {
        final AdStatus adStatus = ServiceLocator.get(this, AdStatus.class);


        functionItems.add(new FunctionItem(R.string.ne, R.drawable.K4,ITEM_NO_ADS,false));
        functionItems.add(new FunctionItem(R.string.we, R.drawable.L4,ITEM_WATERMARK_REMOVE,false));
        functionItems.add(new FunctionItem(R.string.ue, R.drawable.M4,ITEM_MY_WATERMARK,false));
        functionItems.add(new FunctionItem(R.string.qe, R.drawable.I4,ITEM_GIF_AIRCIRCLE,false));
        functionItems.add(new FunctionItem(R.string.Ij, R.drawable.J4,ITEM_WIDGET,false));
        functionItems.add(new FunctionItem(R.string.Sb, R.drawable.H4,ITEM_DRAW,true));
    }

    /**
     * The banner appears only for a license that is not the purchased PREMIUM kind and has 0 to 6
     * days left. For example, remainDays 3 gives showRemainPeriod(3), a VISIBLE banner and an
     * INVISIBLE spacer that keeps its space. Values of 7 or -1 hide all three layouts with GONE.
     */
    @Override
    public void onSubscribeCompleted() {
        Logger2.e("updateUi : " + isBillingReady());
        boolean isGenereal = userData.getCurrentLicenseId().equals("PREMIUM")
                && userData.getCurrentSubType().equals("PURCHARES");
        long remainDays = userData.getCurrentLicense().getTerm().getRemainDay();

        if (isGenereal || remainDays < 0 || remainDays > 6) {
            llRemainLayout.setVisibility(View.GONE);
            llInvisibleLayout.setVisibility(View.GONE);
            llInvisibleView.setVisibility(View.GONE);
        }else{
            showRemainPeriod(remainDays);
            llRemainLayout.setVisibility(View.VISIBLE);
            llInvisibleLayout.setVisibility(View.INVISIBLE);
        }

        updateBaseUi();
    }

    /** Shows the function rows again, e.g. after their flags changed. */
    private void updateBaseUi() {
        functionAdapter.notifyDataSetChanged();
    }

    /**
     * For 0 days or fewer a fixed string is used. Otherwise the text that remainPeriod currently
     * shows is used as the format string, so this must run while that view still holds its layout
     * text, and it should run only once.
     */
    private void showRemainPeriod(long remainDays) {
        String message;
        if(remainDays<=0)
            message = getString(R.string.Ee);
        else {
            String remainDaysString = remainPeriod.getText().toString();

            try {
                message = String.format(remainDaysString, remainDays);
            }catch (NullPointerException e){
                llRemainLayout.setVisibility(View.GONE);
                return;
            }
        }
        // The message must contain a pair of '#' markers. Removing the first marker moves the
        // second one left by one place, which is why the span ends at range2 - 1. For example,
        // "ab#cd#e" gives 2 and 5, the display text "abcde", and a span over [2,4), which is "cd".
        int range1 = message.indexOf("#");
        int range2 = message.lastIndexOf("#");

        String displayString = message.replaceAll("#", "");


        SpannableStringBuilder ssb = new SpannableStringBuilder(displayString);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f67a5e")), range1, range2 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        remainPeriod.setText(ssb);

    }

    /**
     * Runs its checks in order: recording permission, storage space, runtime permissions, then
     * overlay permission. Each failing check shows its own prompt and returns false. A true result
     * only means the work was posted to the thread, not that the service has started.
     */
    public boolean showGifConverter() {
        Logger2.e("showGifConverter");
        if (showRecPermissionPopup(1)) {
            Logger2.e("show engine gif popup");
            return false;
        }
        if (showStorageCapPopup()) {
            Logger2.e("showDiskSizeDialog popup");
            return false;
        }

        ArrayList<String> neededPermissions = getRequiredPermissions();
        if (neededPermissions.size() > 0) {
            startRuntimePermission("action_gif_converter", neededPermissions);
            return false;
        }
        if (!OverlayPermission.hasOverlayDraw(getApplicationContext())) {
            ActivityDialogBuilder.create(getApplicationContext(), OverlayPermissionDialog.class).show();
            return false;
        }
        // The worker thread is created once and reused on later calls; the encoder is the shared
        // one.
        if (gifThread == null) {
            gifThread = new HandlerThread("gifEncordThread");
            gifThread.start();
            gifHandler = new Handler(gifThread.getLooper());
        }
        // Assigned before the post, because the runnable reads this field through getGifEncoder
        // when it runs on the worker thread.
        gifEncoder = GifStorage.getInstance(getApplicationContext());

        gifHandler.post(new Runnable() {

            @Override
            public void run() {
                // The widget is hidden first. If the encoder state is 0, GIFService is started
                // with a screen or camera command chosen by the GIF record mode; otherwise the
                // widget is shown again.
                mobizenApi.getWidgetController().hide();

                if (getGifEncoder(PremiumCompletedActivity.this).getState() == 0) {
                    Intent intent = new Intent(getApplicationContext(), GIFService.class);
                    final AdStatus adStatus = ServiceLocator.get(getApplicationContext(), AdStatus.class);
                    if (adStatus.getGifRecordMode().equals("GifScreen")) {
                        intent.putExtra("EXTRA_GIF_COMMAND", "COMMAND_ATTACH_GIF_SCREEN_WINDOW");
                    } else {
                        intent.putExtra("EXTRA_GIF_COMMAND", "COMMAND_ATTACH_GIF_CAMERA_WINDOW");
                    }

                    getApplication().startService(intent);
                } else {
                    mobizenApi.getWidgetController().show();
                }
            }
        });
        return true;
    }

    /**
     * position indexes functionItems, which is the list the adapter displays. Every child screen
     * is started with request code 100, which onActivityResult checks. The analytics category
     * depends on isBillingReady for every row except GIF and widget.
     */
    @Override
    public void onItemClick(View view, int position) {

        Logger2.e("item id : " + functionItems.get(position).functionId);
        final AdStatus adStatus = ServiceLocator.get(this, AdStatus.class);
        switch (functionItems.get(position).functionId) {
            case ITEM_NO_ADS:
                Intent noAds = new Intent(this, AdOptionActivity.class);
                startActivityForResult(noAds,100);
                if (isBillingReady())
                    Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                            .sendEvent("Premium_guide_after", "Go_no_ads", "");
                else
                    Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                        .sendEvent("Premium_guide_after_cancel", "Go_no_ads", "");
                break;
            case ITEM_WATERMARK_REMOVE:
                Intent watermark = new Intent().setClassName(this, "com.raltetix.mobizen.ui.more.setting.detailpages.watermark.UserWatermarkSettingActivity");
                watermark.putExtra("extra_key_show_datalepage", 5);
                startActivityForResult(watermark,100);
                if (isBillingReady())
                    Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                            .sendEvent("Premium_guide_after", "Go_watermark_remove", "");
                else
                    Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                        .sendEvent("Premium_guide_after_cancel", "Go_watermark_remove", "");
                break;
            case ITEM_MY_WATERMARK:
                Intent imageWatermark = new Intent().setClassName(this, "com.raltetix.mobizen.ui.more.setting.detailpages.watermark.UserWatermarkSettingActivity");
                imageWatermark.putExtra("extra_key_show_datalepage", 6);
                startActivityForResult(imageWatermark,100);
                if (isBillingReady())
                    Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                        .sendEvent("Premium_guide_after", "Go_my_watermark", "");
                else
                    Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                        .sendEvent("Premium_guide_after_cancel", "Go_my_watermark", "");
                break;
            case ITEM_GIF_AIRCIRCLE:
                // When the API state is not 301, a toast is shown and the method returns before
                // the analytics event is sent.
                if(mobizenApi.getState() != 301) {
                    showShortToast(getString(R.string.nf));
                    return;
                }

                // On first use, GIF visibility is forced on and draw visibility off so that open()
                // shows the GIF overlay. Afterwards only GIF visibility is restored to its earlier
                // value, so draw visibility stays false.
                if (!adStatus.isGifEnabled()) {
                    boolean wasOverlayShow = SettingsProvider.getInstance().isGifVisible();
                    SettingsProvider.getInstance().setGifVisible(true);
                    SettingsProvider.getInstance().setDrawVisible(false);
                    adStatus.setGifEnabled(true);
                    mobizenApi.getWidgetController().open();
                    SettingsProvider.getInstance().setGifVisible(wasOverlayShow);
                } else {
                    showGifConverter();
                }
                Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                        .sendEvent("Premium_guide_after", "Go_gif_aircircle", "");
                break;
            // This row sends no analytics event; it only records in AdStatus that the widget
            // settings screen was opened.
            case ITEM_WIDGET:
                Intent widget = new Intent().setClassName(this, "com.raltetix.mobizen.ui.more.setting.detailpages.widget.WidgetSettingActivity");
                widget.putExtra("extra_key_show_datalepage", 6);
                startActivityForResult(widget,100);
                adStatus.markWidgetSettingOpened();
                break;
            case ITEM_DRAW:

                // A state other than 301 blocks the draw row only when a user mode exists and is
                // in clean mode. A null user mode lets the row continue.
                if (mobizenApi.getState() != 301) {
                    // clean mode's mode 0 is its settings' clean-mode flag
                    if (mobizenApi.getUserMode() != null)
                        if (mobizenApi.getUserMode().isCleanMode()) {
                            showShortToast(getString(R.string.C5));
                            return;
                        }
                }
                // Works like the GIF branch with the roles swapped: draw is forced visible and GIF
                // hidden for open(), then only draw visibility is restored, and GIF visibility
                // stays false.
                if (!adStatus.isDrawEnabled()) {
                    boolean isGifShow = SettingsProvider.getInstance().isDrawVisible();
                    SettingsProvider.getInstance().setDrawVisible(true);
                    SettingsProvider.getInstance().setGifVisible(false);
                    adStatus.setDrawEnabled(true);
                    mobizenApi.getWidgetController().open();
                    SettingsProvider.getInstance().setDrawVisible(isGifShow);
                }else {

                    // The broadcast carries the app's package name as its category, so only
                    // receivers whose filter includes that category match it.
                    Intent intent = new Intent("action_draw");
                    intent.addCategory(getPackageName());
                    sendBroadcast(intent);

                }
                break;
        }
    }

    /**
     * Static accessor used by the runnable in showGifConverter. It returns null until that method
     * has assigned the encoder.
     */
    public static GifStorage getGifEncoder(PremiumCompletedActivity premiumCompletedActivity) {
        return premiumCompletedActivity.gifEncoder;
    }

    /**
     * All three startActivityForResult calls use 100, so a child returning result code 100 closes
     * this screen regardless of which row opened it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

    /**
     * Inner, non-static row model that the adapter reads. Each instance holds a reference to this
     * activity.
     */
    public class FunctionItem {
        public int titleRes, iconRes;
        public int functionId;
        public boolean isNew;

        public FunctionItem(int titleRes, int iconRes,int id ,boolean isNew) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            functionId = id;
            this.isNew = isNew;
        }
    }

    /**
     * Every back press closes the widget overlay. If the overlay was open, the press only closes
     * it and the activity stays; without mobizenApi, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if(mobizenApi!=null) {
            boolean isOverlay = mobizenApi.getWidgetController().isOpened();
            mobizenApi.getWidgetController().close();
            if(isOverlay)
               return;
        }
            super.onBackPressed();
    }

    /**
     * HandlerThread.quit discards runnables that are still queued, and then the encoder is
     * released. A runnable that is already running can still finish its work.
     */
    @Override
    public void onDestroy() {
        if(gifThread != null) {
            gifThread.quit();
            gifThread = null;
            gifHandler = null;
        }
        if(gifEncoder != null) {
            gifEncoder.release();
        }
        super.onDestroy();
    }

    /**
     * Closes the overlay whenever the screen leaves the foreground, including when a row starts a
     * child activity.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mobizenApi != null) {
            mobizenApi.getWidgetController().close();
        }
    }

    /**
     * Bound to the R.id.a3 view. The parent's help page opens first, and then one of two analytics
     * events is sent depending on isBillingReady.
     */
    @OnClick({R.id.a3 })
    @Override
    public void startHelpPage() {
        super.startHelpPage();
        if (isBillingReady())
            Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                    .sendEvent("Premium_guide_after", "Help", "");
        else
            Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                    .sendEvent("Premium_guide_after_cancel", "Help", "");
    }




    /**
     * The order of steps matters: views must be bound before the toolbar is touched, rows must be
     * added before the adapter is attached, and onSubscribeCompleted runs last because it needs
     * both the bound views and the adapter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTarget = REQUEST_CODE_OTHER;


        // If the platform rejects the orientation request with IllegalStateException, the
        // exception is swallowed and the screen opens in whatever orientation it has.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
        }
        setContentView(R.layout.g4);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.lc);
        toolbarTitle.setText(getString(R.string.le));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        functionItems = new ArrayList<>();

        functionAdapter = new PremiumFunctionsAdapter(functionItems,this);
        // Below API 30 the list fits the system windows and the translucent status flag is
        // cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            functionList.setFitsSystemWindows(true);
            functionList.requestFitSystemWindows();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        functionList.setLayoutManager(new LinearLayoutManager(this));

        addFunctionItems();

        functionList.setAdapter(functionAdapter);
        functionAdapter.notifyDataSetChanged();
        // Starts as INVISIBLE; onSubscribeCompleted may then change it to GONE.
        llInvisibleView.setVisibility(View.INVISIBLE);

        Logger2.e("onCreate");

        onSubscribeCompleted();
    }


}
