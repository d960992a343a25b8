package ticket.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ticket.binding.WebViewBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import timber.log.Timber;

import kotlin.text.Regex;

public abstract class WebViewActivity extends ToolbarActivity {
    private final Lazy binding = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public final WebViewBinding invoke() {
            return WebViewBinding.inflate(WebViewActivity.this.getLayoutInflater());
        }
    });

    public final WebViewBinding getBinding() {
        return (WebViewBinding) this.binding.getValue();
    }

    public final class UrlWebViewClient extends WebViewClient {
        public UrlWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Timber.i(url);
        }

        // Hands mailto links to an external app
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Regex mailtoRegex = new Regex("mailto:([^?]*)");
            Intrinsics.checkNotNull(request);
            String url = request.getUrl().toString();
            Intrinsics.checkNotNullExpressionValue(url, "request!!.url.toString()");
            // Other URLs get the default handling, so they load inside this WebView.
            if (!mailtoRegex.containsMatchIn(url)) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(request.getUrl());
            try {
                WebViewActivity.this.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                // No mail app is installed, so the link does nothing.
            }
            // Returning true stops the WebView from loading the mailto URL itself.
            return true;
        }
    }

    public final class ProgressChromeClient extends WebChromeClient {
        public ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            WebViewActivity.this.getBinding().progressBar.setProgress(newProgress);
            // At 100 the bar is set to GONE, which frees its space rather than only hiding it.
            if (newProgress == 100) {
                WebViewActivity.this.getBinding().progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        WebViewBinding binding = getBinding();
        // JavaScript is enabled for every page this activity loads.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new UrlWebViewClient());
        binding.webView.setWebChromeClient(new ProgressChromeClient());
    }
}
