package auth.login;

/**
 * onSuccess receives the code and state, and onError receives a LoginError.
 */
public interface LoginCallback {
    public abstract void onCancel();

    public abstract void onError(LoginError error);

    public abstract void onSuccess(LoginResult result);

    public static abstract class CallbackUtils {
        // Default no-op implementation.
        public static void ignore(LoginCallback loginCallback) {
        }
    }
}
