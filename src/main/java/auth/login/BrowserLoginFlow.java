/*
 * Drives one browser-based authorization. start opens the authorization url, and the app later
 * passes either the redirect URI to handleCallback or a failure to handleError. Each of those two
 * methods forwards a LoginOutcome to the optional callback. The started flag is set only on the
 * Custom Tabs path, so after the plain browser path isStarted still reports false. The expected
 * state is read back from the authorization url's own state query parameter and handed to
 * CallbackParser.parse together with the redirect.
 */
package auth.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.yahoo.yconnect.yjloginsdk.activity.LoginProcessActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import util.CustomTabsHelper;
import logging.Logger;

/**
 * Runs login in Custom Tabs when a supporting browser package is found, otherwise through a plain
 * VIEW intent. Every outcome is passed to callback as a LoginOutcome.
 */
public final class BrowserLoginFlow implements LoginFlow {
    private boolean started;
    private final Context context;
    private final Uri url;
    /**
     * The constructor does not check callback for null, so every dispatch below tests it first and
     * drops the outcome when it is absent.
     */
    private final Function1 callback;
    private final Logger.Companion logger;

    public BrowserLoginFlow(Context context, Uri url, Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.logger = Logger.Companion;
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    @Override
    public void handleCallback(Uri callbackUrl) {
        Intrinsics.checkNotNullParameter(callbackUrl, "callbackUrl");
        // The query carries the authorization code, so it is left out of the log.
        this.logger.log("Callback URL: " + callbackUrl.buildUpon().clearQuery().build());
        CallbackParser callbackParser = new CallbackParser(callbackUrl);
        Function1 callback = this.getCallback();
        if (callback != null) {
            // The state parameter comes from the request this flow opened, not from the redirect.
            // getQueryParameter returns null when url has no state parameter.
            String expectedState = this.url.getQueryParameter("state");
            callback.invoke(callbackParser.parse(expectedState));
        }

    }

    @Override
    public void handleError(LoginError loginError) {
        Intrinsics.checkNotNullParameter(loginError, "loginError");
        Function1 callback = this.getCallback();
        if (callback != null) {
            callback.invoke(new LoginOutcome.Failure(loginError));
        }

    }

    public Function1 getCallback() {
        return this.callback;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    @Override
    public void start() {
        // findPackage returns null when no browser supporting Custom Tabs is found, which selects
        // the plain VIEW intent below.
        String packageName = CustomTabsHelper.instance.findPackage(this.context);
        this.logger.log("Authorization URL: " + this.url);
        this.logger.log("Package Name to open Custom Tabs: " + packageName);
        Intent intent;
        if (packageName != null) {
            // The flag is raised before the activity launches, and only in this branch.
            this.setStarted(true);
            String urlString = this.url.toString();
            Intrinsics.checkNotNullExpressionValue(urlString, "url.toString()");
            // The last argument keeps its default value.
            intent = LoginProcessActivity.Companion.createIntent(this.context, urlString, packageName);
            // NEW_TASK lets startActivity succeed when context is not an Activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, this.url);
        }

        this.context.startActivity(intent);
    }
}
