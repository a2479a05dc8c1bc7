/*
 * Base screen for buying a premium subscription; subclasses provide onSubscribeCompleted. onCreate
 * reads the user data, binds to the recording service through apiCallback and builds a
 * SubscriptionModule from the current license payload. A subscribe click shows the payment popup
 * at once if billing setup is done; otherwise it first fetches discount rates from the server and
 * then connects billing, and the popup opens when onStartPurchase arrives. Plan buttons in the
 * popup select a SKU and the pay button launches the subscription. A successful purchase saves and
 * applies a new license, then either restarts at the splash screen or calls onSubscribeCompleted.
 */
package com.raltetix.mobizen.ui.premium;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.raltetix.mobizen.premium.user.UsedTerm;
import com.raltetix.mobizen.premium.user.db.MobiUserData;
import com.raltetix.mobizen.premium.user.license.MobiLicense;
import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.web.api.SubscribeDiscountRateAPI;
import com.raltetix.mvagent.R;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import java.util.ArrayList;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.AppSettings2;
import unnamed.AudioDeviceChecker;
import unnamed.SubscriptionModule;
import unnamed.ConfirmDialogFragment;
import unnamed.EngineInfoProvider;
import unnamed.Logger2;
import unnamed.ModuleInterface;
import unnamed.NetworkUtil2;
import androidx.annotation.Nullable;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHelper;
import unnamed.PurchaseData;
import unnamed.PurchaseLogger;
import com.android.billingclient.api.Purchase;
import unnamed.PushIntentHelper;
import unnamed.RecPermissionDialogFragment;
import unnamed.RecordApi;
import unnamed.RecordApiListener;
import unnamed.RestrictedRecordingDialog;
import unnamed.ServiceRegistry;
import unnamed.StorageChecker;

public abstract class SubscribeParentActivity extends MobizenBasicActivity implements ModuleInterface.ModuleListener, SubscribePaymentPopup.OnPaymentClickListener {
    /**
     * With this startTarget value and a bound recording API, a finished purchase stops the API and
     * restarts at SplashActivity; in every other case onSubscribeCompleted runs instead.
     */
    public static final int REQUEST_CODE_SPLASH = 1011;
    public static final int REQUEST_CODE_OTHER = 1012;

    public MobiUserData userData;
    public SubscribePaymentPopup paymentPopup;
    /**
     * onDestroy cancels any task stored here, interrupting it if it is running.
     */
    public AsyncTask asyncTask;

    @BindView(R.id.U7) public ImageView ivAnimDetailBlue;
    @BindView(R.id.V7) public ImageView ivAnimDetailGif;
    @BindView(R.id.W7) public ImageView ivAnimDetailGreen;
    @BindView(R.id.X7) public ImageView ivAnimDetailRed;
    @BindView(R.id.Y7) public ImageView ivAnimDetailViolet;
    @BindView(R.id.Z7) public ImageView ivAnimDetailYellow;

    /**
     * Created in onCreate and set to null in onDestroy; isBillingReady and onClick use it
     * directly, so they expect to be called between those two points.
     */
    private SubscriptionModule billingHelper;
    private ProgressDialog progressDialog;

    public int startTarget = REQUEST_CODE_SPLASH;

    public abstract void onSubscribeCompleted();

    /**
     * Static accessor that the anonymous Retrofit callback uses to reach the enclosing activity's
     * billingHelper.
     */
    public static SubscriptionModule getBillingHelper(SubscribeParentActivity subscribeBasicActivity) {
        return subscribeBasicActivity.billingHelper;
    }

    /**
     * Stays null until the service binding calls onBind; handlePurchase and checkApiStatus both
     * read it.
     */
    public RecordApi mobizenApi = null;
    /**
     * onUnbind and onError change nothing, so an instance set by an earlier onBind stays in
     * mobizenApi.
     */
    public RecordApiListener apiCallback = new RecordApiListener() {
        @Override
        public void onBind(RecordApi api) {
            mobizenApi = api;
        }

        @Override
        public void onUnbind() {
        }

        @Override
        public void onError() {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the module is built because the module takes the current license payload
        // from it.
        userData = AudioDeviceChecker.getInstance(this).getUserData();

        ServiceRegistry.bind(this, apiCallback);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.ge));

        // This activity implements the module listener interface and is passed as the third
        // argument; onError, onStartPurchase and onPurchaseSuccess below are its listener methods.
        billingHelper = new SubscriptionModule(getApplicationContext(), userData.getCurrentLicense().getPayload(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds with the same apiCallback instance that onCreate bound.
        ServiceRegistry.unbind(apiCallback);

        // Each resource is released and then set to null; showProgress checks for null, so calls
        // after this point do nothing.
        if (billingHelper != null) {
            billingHelper.release();
            billingHelper = null;
        }
        if (paymentPopup != null) {
            paymentPopup.dismiss();
            paymentPopup = null;
        }
        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** ---------------------- Subscribe ---------------------- **/

    private void showPaymentPopup() {
        // The popup is built fresh each time, with this activity as both its context and its
        // payment click listener.
        paymentPopup = new SubscribePaymentPopup(this, this);
        // Each plan shows two prices from the module, looked up by SKU key: a discount price and a
        // regular price.
        paymentPopup.tvSubscribe1DiscountPrice.setText(billingHelper.getSkuPrice("subs_1_month_discount_key"));
        paymentPopup.tvSubscribe3DiscountPrice.setText(billingHelper.getSkuPrice("subs_3_months_discount_key"));
        paymentPopup.tvSubscribe12DiscountPrice.setText(billingHelper.getSkuPrice("subs_12_months_discount_key"));
        paymentPopup.tvSubscribe1Price.setText(billingHelper.getSkuPrice("subs_1_month_key"));
        paymentPopup.tvSubscribe3Price.setText(billingHelper.getSkuPrice("subs_3_months_key"));
        paymentPopup.tvSubscribe12Price.setText(billingHelper.getSkuPrice("subs_12_months_key"));

        // Only the 1-month plan is checked. When its regular price equals the discount price, the
        // regular price is made INVISIBLE, which keeps its layout space, so only one price shows.
        if (paymentPopup.tvSubscribe1Price.getText().equals(paymentPopup.tvSubscribe1DiscountPrice.getText())) {
            paymentPopup.tvSubscribe1Price.setVisibility(View.INVISIBLE);
        } else {
            paymentPopup.tvSubscribe1Price.setVisibility(View.VISIBLE);
        }

        // If the 1-month rate is empty, string Ce is shown; empty 3- and 12-month rates leave the
        // mark blank. A non-empty rate gets string Fe appended, so a rate of "30" shows as "30"
        // followed by Fe.
        paymentPopup.tvPaymentMark1.setText(TextUtils.isEmpty(billingHelper.getDiscountRate1Month()) ? getString(R.string.Ce) : billingHelper.getDiscountRate1Month() + getString(R.string.Fe));
        paymentPopup.tvPaymentMark3.setText(TextUtils.isEmpty(billingHelper.getDiscountRate3Months()) ? "" : billingHelper.getDiscountRate3Months() + getString(R.string.Fe));
        paymentPopup.tvPaymentMark12.setText(TextUtils.isEmpty(billingHelper.getDiscountRate12Months()) ? "" : billingHelper.getDiscountRate12Months() + getString(R.string.Fe));

        PurchaseLogger.INSTANCE.logPaymentShown(this.getBaseContext());
        paymentPopup.show();
    }

    private void requestDiscountRate() {
        // When offline, the method shows alert U6 and returns before the progress dialog appears
        // or billing is connected.
        if (!NetworkUtil2.isConnected(this)) {
            showAlert(null, getString(R.string.U6));
            return;
        }

        // Nothing in this method hides the spinner; onError and onStartPurchase call
        // showProgress(false).
        showProgress(true);

        SubscribeDiscountRateAPI mobizenApi =
                ApiClient.create(this, SubscribeDiscountRateAPI.class);
        SubscribeDiscountRateAPI.SubscribeDiscountRateRequest requestBody =
                new SubscribeDiscountRateAPI.SubscribeDiscountRateRequest("com.raltetix.mvagent.cn");

        mobizenApi.postInappDiscountRate(requestBody).enqueue(new Callback<SubscribeDiscountRateAPI.Response>() {
            @Override
            public void onResponse(Call<SubscribeDiscountRateAPI.Response> call, Response<SubscribeDiscountRateAPI.Response> responseData) {
                // The response can arrive after the activity is destroyed, when onDestroy has
                // already set billingHelper to null; returning here stops the callback from using
                // it.
                if (isDestroyed()) {
                    return;
                }

                Logger2.verbose("SubscribeDiscountRateAPI responseData : " + responseData.toString());
                // Rates are cleared first, so an HTTP error or a non-200 retcode leaves no rates
                // from an earlier request.
                SubscribeParentActivity.getBillingHelper(SubscribeParentActivity.this).resetDiscountRates();

                if (responseData.isSuccessful()) {
                    SubscribeDiscountRateAPI.Response res = responseData.body();
                    Logger2.verbose("SubscribeDiscountRateAPI text : " + res.getJSONText());

                    // retcode is compared as a string, and only "200" applies the returned rate
                    // list.
                    if ("200".equals(res.retcode)) {
                        SubscribeParentActivity.getBillingHelper(SubscribeParentActivity.this).applyDiscountRates(res.discountRateList);
                    } else {
                        Logger2.error("request error(" + responseData.body().retcode + ") : " + responseData.body().message);
                    }
                } else {
                    Logger2.verbose("SubscribeDiscountRateAPI error msg : " + responseData.code() + " , " + responseData.message());
                }

                // Billing connects after every response that reaches this point, whether or not
                // discount rates were applied, so the purchase flow continues either way.
                SubscribeParentActivity.getBillingHelper(SubscribeParentActivity.this).connectBilling();
            }

            @Override
            public void onFailure(Call<SubscribeDiscountRateAPI.Response> call, Throwable t) {
            }
        });
    }

    @Override
    public void onError(int errorCode) {
        showProgress(false);
        // Codes 1112 to 1114 each get their own message; any other code only hides the progress
        // dialog.
        switch (errorCode) {
            case 1112:
                showShortToast(getString(R.string.V6));
                break;
            case 1113:
                showAlert(null, getString(R.string.c4));
                break;
            case 1114:
                showAlert(null, getString(R.string.U6));
                break;
        }
    }

    @Override
    public void onStartPurchase() {
        // Hides the spinner started by requestDiscountRate or by the pay button before the popup
        // opens.
        showProgress(false);
        showPaymentPopup();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation on every finish, including the one in handlePurchase.
        overridePendingTransition(R.anim.X, R.anim.Y);
    }

    private void handlePurchase(PurchaseData product) {
        // The plan length comes from the SKU text: "3months" gives 3, "12months" gives 12, and a
        // SKU that matches none of the three keeps the default of 1. "12months" does not contain
        // "1month", so the order of the tests does not matter.
        int months = 1;
        if (product.sku().contains("1month")) {
            months = 1;
        } else if (product.sku().contains("3months")) {
            months = 3;
        } else if (product.sku().contains("12months")) {
            months = 12;
        }

        UsedTerm usedTerm = new UsedTerm(System.currentTimeMillis(), 0L);
        // The license type is "SUBSCRIBE_" followed by the month count, so a 3-month SKU gives
        // SUBSCRIBE_3; it carries the purchase payload.
        MobiLicense mobiLicense = new MobiLicense("PREMIUM", "SUBSCRIBE_" + months, usedTerm);
        mobiLicense.setPayload(product.getPayload());
        // The license is saved first; the apply callback below then decides where the screen goes
        // next.
        AudioDeviceChecker.getInstance(this).saveLicense(mobiLicense);
        AudioDeviceChecker.getInstance(getApplication()).applyLicense(mobiLicense, new AudioDeviceChecker.UserUpdateListener() {
            @Override
            public void onUserUpdated(MobiUserData userData) {
                if (mobizenApi != null) {
                    // When mobizenApi is null, the callback falls through to onSubscribeCompleted
                    // even if startTarget is REQUEST_CODE_SPLASH.
                    if (startTarget == REQUEST_CODE_SPLASH) {
                        mobizenApi.stop();
                        Intent nextIntent = new Intent(SubscribeParentActivity.this, SplashActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes the existing task, so the
                        // splash screen starts as the root of a fresh task.
                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(nextIntent);
                        finish();
                        return;
                    }
                }

                // runOnUiThread makes onSubscribeCompleted run on the UI thread, whichever thread
                // delivers onUserUpdated.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSubscribeCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void onPurchaseSuccess(PurchaseData product) {
        String msg = getString(R.string.E8);
        PurchaseLogger.INSTANCE.logPurchaseComplete(this.getBaseContext());
        showShortToast(msg);
        // The popup is dismissed and dropped before the license is handled, so it does not stay on
        // screen over the next step.
        if (paymentPopup != null) {
            paymentPopup.dismiss();
            paymentPopup = null;
        }

        handlePurchase(product);
        // Refreshes the cached userData from AudioDeviceChecker after handlePurchase has started
        // saving and applying the new license.
        userData = AudioDeviceChecker.getInstance(getApplicationContext()).getUserData();
    }

    public void showAlert(String title, String message) {
        // The OK button has no handler, so tapping it just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.k);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.a2), null);
        Logger2.debug("Showing alert dialog: " + message);

        try {
            // The dialog is skipped while the activity is finishing or destroyed; a
            // BadTokenException thrown when the window can no longer show dialogs is logged, not
            // rethrown.
            if (isFinishing() == false && isDestroyed() == false) {
                builder.create().show();
            }
        } catch (WindowManager.BadTokenException e) {
            Logger2.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 10001, the extras are read before resultCode is checked, so this branch
        // expects a non-null Intent.
        if (requestCode == 10001) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            Logger2.debug("Purchase finished: " + resultCode);
            Logger2.debug("Purchase purchaseData: " + purchaseData);
            Logger2.debug("Purchase dataSignature: " + dataSignature);

            showProgress(false);

            // Only RESULT_OK builds a Purchase; the module gets its first SKU, developer payload
            // and auto-renew flag. JSON that fails to parse is logged and the purchase is dropped.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Logger2.debug("Purchase successful.");
                    Purchase purchase = new Purchase(purchaseData, dataSignature);
                    billingHelper.handlePurchase(new PurchaseData(
                        purchase.getSkus().get(0),
                        purchase.getDeveloperPayload(),
                        purchase.isAutoRenewing()
                    ));
                } catch (JSONException e) {
                    Logger2.logException(e);
                }
            }
        }
    }

    public boolean checkApiStatus() {
        // Returns true when the restricted-recording dialog was shown; onClick then stops the
        // purchase launch.
        return RestrictedRecordingDialog.INSTANCE.showRestrictedDialog(this, mobizenApi, getString(R.string.U8));
    }

    public boolean isBillingReady() {
        return billingHelper.isSetupDone();
    }

    public ArrayList<String> getRequiredPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        // The list is returned right after checkResult, so the three storage and camera
        // permissions are in it only if onDenied ran before that return.
        PermissionHelper.INSTANCE.checkResult(this, new PermissionCallbacks.Listener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.CAMERA);
            }
        }, 3);

        return permissions;
    }

    public void showProgress(boolean show) {
        if (progressDialog != null) {
            if (show) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    public boolean showStorageCapPopup() {
        boolean isExternal = !AppSettings2.getInstance().isUseInternalStorage();
        // 10 MB of free space is required
        if (StorageChecker.getAvailableBytes() <= 10485760L) {
            Bundle args = new Bundle();
            args.putString("common_confirm_title_key", getString(R.string.g4));
            args.putString("common_confirm_message_key", getString(R.string.f4));
            ActivityDialogBuilder.newDialog(this, ConfirmDialogFragment.class, args).show();
            Analytics.getTracker(this, "UA-00000000-0").sendScreen("Cap_storage_pop");
            return true;
        }

        return false;
    }

    public boolean showRecPermissionPopup(int targetAction) {
        int type = EngineInfoProvider.getInstallType();
        // Only the primary and secondary install types get the permission dialog; any other type
        // returns false so the caller can go on.
        if (type == EngineInfoProvider.INSTALL_TYPE_PRIMARY || type == EngineInfoProvider.INSTALL_TYPE_SECONDARY) {
            Bundle args = new Bundle();
            args.putInt("rec_permission_use_type_key", targetAction);
            args.putInt("rec_permission_install_type_key", type);
            ActivityDialogBuilder.newDialog(this, RecPermissionDialogFragment.class, args).show();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The three plan buttons select discount SKUs; Gb starts the purchase for whichever SKU is
        // selected.
        if (viewId == R.id.Of) {
            billingHelper.selectSku("subs_1_month_discount_key");
        } else if (viewId == R.id.Pf) {
            billingHelper.selectSku("subs_3_months_discount_key");
        } else if (viewId == R.id.Nf) {
            billingHelper.selectSku("subs_12_months_discount_key");
        } else if (viewId == R.id.Gb) {
            // A visible progress dialog is treated as a launch already in progress, so repeat taps
            // are only logged.
            if (progressDialog != null && progressDialog.isShowing()) {
                Logger2.debug("progress isProgressShow : " + progressDialog.isShowing());
            } else {
                if (checkApiStatus()) {
                    return;
                }

                // The spinner is hidden later by onActivityResult, onError or onStartPurchase.
                showProgress(true);
                billingHelper.launchSubscription(this);
            }
        } else {
            Logger2.warning("Unknown button clicked in subscription dialog: " + viewId);
        }
    }

    /**
     * Each view's background must be an AnimationDrawable or the cast throws, and the views must
     * already be bound.
     */
    public void startAnimations() {
        ((AnimationDrawable) ivAnimDetailGif.getBackground()).start();
        ((AnimationDrawable) ivAnimDetailRed.getBackground()).start();
        ((AnimationDrawable) ivAnimDetailBlue.getBackground()).start();
        ((AnimationDrawable) ivAnimDetailGreen.getBackground()).start();
        ((AnimationDrawable) ivAnimDetailViolet.getBackground()).start();
        ((AnimationDrawable) ivAnimDetailYellow.getBackground()).start();
    }

    public void startRuntimePermission(String targetAction, ArrayList<String> permissions) {
        // RuntimePermissionActivity is started by class name and receives the target action and
        // the permission list as extras.
        Intent runtimePermissionIntent = new Intent().setClassName(this, "com.raltetix.mobizen.ui.common.activity.RuntimePermissionActivity");
        runtimePermissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        runtimePermissionIntent.putExtra("key_extras_action", targetAction);
        runtimePermissionIntent.putStringArrayListExtra("key_extras_permissions", permissions);
        startActivity(runtimePermissionIntent);
    }

    public void startHelpPage() {
        PushIntentHelper.openUri(this, Uri.parse("http://support.example/hc/articles/360000474448"));
    }

    public void onSubscribeButtonClicked(View btn) {
        // Shows the popup directly only when the module exists and its setup is done; otherwise it
        // first fetches rates and then connects billing.
        if (billingHelper != null && billingHelper.isSetupDone()) {
            showPaymentPopup();
        } else {
            requestDiscountRate();
        }
    }
}
