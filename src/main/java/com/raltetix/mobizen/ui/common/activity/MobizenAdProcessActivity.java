/*
 * Shows an ad landing page in a WebView and hands store links off to the market. onCreate reads
 * the link URL, package name, ad app id and log type from the intent, and finishes at once when
 * the URL is empty. It then wires the loading, error and retry views and a WebViewClient before
 * the first loadContent call. loadContent shows the error view when offline, or shows the loading
 * views and loads the URL. The client hides loading when a page finishes, shows the error view on
 * main-frame errors, and for a store link opens the market with the extras and finishes.
 */
package com.raltetix.mobizen.ui.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetix.mvagent.R;

import unnamed.Logger2;
import unnamed.AdActionHelper;
import unnamed.NetworkUtil2;
import androidx.annotation.Nullable;

public class MobizenAdProcessActivity extends MobizenBasicActivity {

    /**
     * Intent extra keys read in onCreate; only the link URL is required, and the other three are
     * only passed on to AdActionHelper.openMarket.
     */
    public static final String EXTRA_LINK_URL = "linkurl";
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    public static final String EXTRA_AD_APP_ID = "adAppId";
    public static final String EXTRA_LOG_TYPE = "logType";

    private WebView webView = null;
    private View loadingView;
    private View loadingIndicator;
    private View errorView;
    private View retryButton;

    /**
     * All four stay null when the intent is missing or lacks that extra.
     */
    private String linkUrl = null;
    private String targetPackageName = null;
    private String adAppId = null;
    private String logType = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.W);

        final Intent intent = getIntent();
        if(intent != null){
            linkUrl = intent.getStringExtra(EXTRA_LINK_URL);
            targetPackageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            adAppId = intent.getStringExtra(EXTRA_AD_APP_ID);
            logType = intent.getStringExtra(EXTRA_LOG_TYPE);
        }

        // isEmpty covers both null and "", so a missing URL ends the activity before any view
        // lookup or WebView setup.
        if(TextUtils.isEmpty(linkUrl)){
            Logger2.e("linkurl = null");
            finish();
            return;
        }

        loadingView = findViewById(R.id.Lr);
        loadingIndicator = findViewById(R.id.fp);
        // The indicator stays hidden until showLoading runs from loadContent.
        loadingIndicator.setVisibility(View.INVISIBLE);

        errorView = findViewById(R.id.Oc);
        retryButton = findViewById(R.id.Wp);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the error view first means that if loadContent finds the network still
                // down, it shows the error view again straight away.
                errorView.setVisibility(View.GONE);
                loadContent();
            }
        });

        webView = findViewById(R.id.Js);
        WebSettings websetting = webView.getSettings();
        websetting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger2.warn("onReceivedError : "+request+ " , " + error);
                // Failures of subresources such as images or scripts are only logged; only a
                // failure of the main document hides loading and shows the error view.
                if(!request.isForMainFrame()){
                    return;
                }

                hideLoading();
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger2.v("shouldOverrideUrlLoading : "+url);

                // Returning true stops the WebView from loading the store URL itself; returning
                // false lets every other link load inside this WebView.
                if(AdActionHelper.isStoreLink(url)){
                    AdActionHelper.openMarket(getApplicationContext(), url, targetPackageName, adAppId, logType);
                    finish();
                    return true;
                }

                return false;
            }
        });

        loadContent();
    }

    private void loadContent(){
        // The connectivity check runs before every load, including each retry, so retrying while
        // offline only shows the error view again.
        if(NetworkUtil2.isConnected(getApplicationContext()) == false) {
            errorView.setVisibility(View.VISIBLE);
        } else{
            errorView.setVisibility(View.GONE);
            showLoading();
            webView.loadUrl(linkUrl);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the views' layout space, so the page layout does not shift
     * when loading ends.
     */
    public void hideLoading(){
        loadingView.setVisibility(View.INVISIBLE);
        loadingIndicator.setVisibility(View.INVISIBLE);
    }

    public void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
    }
}
