/*
 * Closed set of login failure kinds. The private constructor limits subclasses to the nested ones:
 * three data-free singletons and two that carry a reason. No subclass overrides equals, so errors
 * compare by identity. The singletons therefore match themselves, but two ServerError or
 * ClientError instances with the same contents do not.
 */
package auth.login;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoginError {

    @Override
    public String toString() {
        // Only the simple class name is printed, so logged ServerError and ClientError values show
        // neither their reason nor their detail.
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "this.javaClass.simpleName");
        return simpleName;
    }

    private LoginError() {

    }

    public static final class Cancelled extends LoginError {
        public static final LoginError.Cancelled INSTANCE = new LoginError.Cancelled();

        private Cancelled() {
        }
    }

    /**
     * Pairs the OAuthError kind with the server-supplied ErrorDetail. Neither field is exposed
     * outside the class.
     */
    public static final class ServerError extends LoginError {
        private final OAuthError reason;

        private final ErrorDetail detail;

        public ServerError(OAuthError reason, ErrorDetail detail) {
            Intrinsics.checkNotNullParameter(reason, "reason");
            Intrinsics.checkNotNullParameter(detail, "detail");
            this.reason = reason;
            this.detail = detail;
        }
    }

    /**
     * Wraps the client-side LoginFailureReason, which stays private to the class.
     */
    public static final class ClientError extends LoginError {
        private final LoginFailureReason reason;

        public ClientError(LoginFailureReason reason) {
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.reason = reason;
        }
    }

    public static final class Interrupted extends LoginError {
        public static final LoginError.Interrupted INSTANCE = new LoginError.Interrupted();

        private Interrupted() {
        }
    }

    public static final class Unknown extends LoginError {
        public static final LoginError.Unknown INSTANCE = new LoginError.Unknown();

        private Unknown() {
        }
    }

}
