/*
 * Loads a payment page in a WebView and watches its title changes to detect a pending transfer.
 * The static url and rtc must be set before onCreate reads them. When a loaded URL contains Uuid
 * and transfer_is_pending, the Uuid query value becomes orderId and UpdatePaymentReference is sent
 * once, guarded by isTransferCompleted. The reply arrives through the CallBack methods and opens
 * RemittanceSummary for status paid or shows a failure dialog for cancel, and back presses are
 * refused throughout.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import com.google.gson.JsonObject;
import com.selnenix.Util.CallBack;
import com.selnenix.Util.Constant;
import com.selnenix.controller.UpdatePaymentReference;

public class FireWebView extends AppCompatActivity implements CallBack
{
    /**
     * These are static, so they are shared across instances: url is loaded in onCreate, and rtc
     * must be non-blank before a payment reference is sent.
     */
    public static String url, rtc, orderId, key;
    public boolean isTransferCompleted = false;
    @Override
    public void onBackPressed()
    {
        // Back is swallowed, and super is never called, so the user cannot leave the payment page
        // with the back button.
        Toast.makeText(this, "Back not allowed.", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_web_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WebView tvWebView = findViewById(R.id.web_view);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        tvWebView.setWebViewClient(new WebViewClient());
        if (WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) WebViewCompat.startSafeBrowsing(this, success -> {
            // the safe browsing result is not used
            success.booleanValue();
        });

        tvWebView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport zooms the page out to fit the screen width.
        tvWebView.getSettings().setLoadWithOverviewMode(true);
        tvWebView.getSettings().setUseWideViewPort(true);
        tvWebView.getSettings().setDomStorageEnabled(true);

        tvWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // Each title change acts as a page-load signal. A report needs a URL containing
                // both Uuid and transfer_is_pending, no earlier report, and a non-blank rtc.
                if (view.getUrl().contains("Uuid") && view.getUrl().contains("transfer_is_pending") && !isTransferCompleted && rtc != null && !rtc.trim().isEmpty())
                {
                    // For example, "...?Uuid=ab12&x=1" leaves "ab12&x=1" after the split, and
                    // cutting at & gives "ab12"; with no & the whole tail is used.
                    String[] urlSplit = view.getUrl().split("Uuid=");
                    if (urlSplit[1].contains("&"))
                    {
                        orderId = urlSplit[1].split("&")[0];
                    }
                    else
                    {
                        orderId = urlSplit[1];
                    }
                    // The flag is set before the request so that later title changes on the same
                    // page do not send it again.
                    isTransferCompleted = true;
                    new UpdatePaymentReference().start(rtc, orderId, FireWebView.this); // send the order id of this transfer

                }
            }
        });
        tvWebView.loadUrl(url);
    }
    // Callback Methods
    @Override
    public void onResultFailure(String msg, int from)
    {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onResultSuccess(JsonObject rp, int from)
    {
        // Copies both ids into RemittanceSummary's static fields so they are in place if that
        // screen is opened.
        RemittanceSummary.rtc = rtc;
        RemittanceSummary.orderId = orderId;
        isTransferCompleted = true;

        // Statuses are compared after lowercasing; a missing status, or one other than paid or
        // cancel, leaves the user on the page.
        if (rp.has("resultJSON"))
        {
            if (rp.getAsJsonObject("resultJSON").has("status"))
            {
                String status = rp.get("resultJSON").getAsJsonObject().get("status").getAsString();
                if (status.toLowerCase().equals("paid"))
                {
                    startActivity(new Intent(this, RemittanceSummary.class));
                    finishAffinity();
                }
                else if (status.toLowerCase().equals("cancel"))
                {
                    Constant.showDialog(this, "Fail", "Payment Failed, Remittance will be cancelled shortly.", "Ok", (d, o) -> {
                        d.dismiss();
                        isTransferCompleted = true;
                    });
                }
            }
        }
    }
}
