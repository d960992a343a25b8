/*
 * Lifecycle of one login attempt: start it, then feed it the redirect URI or an error.
 */
package auth.login;

import android.net.Uri;

public interface LoginFlow {
    public abstract boolean isStarted();

    public abstract void handleCallback(Uri callbackUrl);

    public abstract void handleError(LoginError loginError);

    public abstract void start();
}
