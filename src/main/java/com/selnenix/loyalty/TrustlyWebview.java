/*
 * Shows a payment page in a WebView and reacts to its navigations. A URL containing "success"
 * opens RemittanceSummary with this screen's rtc and orderId, and one containing "fail" shows a
 * dialog whose PaymentFailedCallback takes over. The static url, rtc and orderId must be set
 * before the activity starts, since onCreate reads them directly.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.Util.Constant;

import unnamed.PaymentFailedCallback;

public class TrustlyWebview extends AppCompatActivity {
    public static String url, rtc, orderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shift_subscribe);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        WebView webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                if (url.contains("success")) {
                    RemittanceSummary.rtc = rtc;
                    RemittanceSummary.orderId = orderId;
                    Intent intent = new Intent(TrustlyWebview.this, RemittanceSummary.class);
                    startActivity(intent);
                    finishAffinity();
                } else if (url.contains("fail")) {
                    Constant.showDialog(TrustlyWebview.this, "Fail", "Payment Failed, Remittance will be cancelled shortly", "Ok", new PaymentFailedCallback(TrustlyWebview.this));
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        webView.loadUrl(url);
    }
}
