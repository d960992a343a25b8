/*
 * Result of a login attempt as exactly one of two cases: Success wrapping a LoginResult or Failure
 * wrapping a LoginError. The private constructor keeps these two the only subclasses. Each case
 * compares and hashes by its wrapped value alone. Failure equality therefore inherits LoginError's
 * identity comparison, so two Failures built from separate ServerError instances are unequal,
 * while two Failures built from the same singleton kind are equal.
 */
package auth.login;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoginOutcome {

    private LoginOutcome() {

    }

    public static final class Success extends LoginOutcome {

        private final LoginResult loginResult;

        public final LoginResult getLoginResult() {
            return this.loginResult;
        }

        public Success(LoginResult loginResult) {
            Intrinsics.checkNotNullParameter(loginResult, "loginResult");
            this.loginResult = loginResult;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LoginOutcome.Success) {
                    LoginOutcome.Success that = (LoginOutcome.Success) other;
                    // Equality is delegated to LoginResult.equals, which compares both the code
                    // and the state.
                    return Intrinsics.areEqual(this.loginResult, that.loginResult);
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            LoginResult loginResult = this.loginResult;
            // The hash is the wrapped result's hash. The null fallback is unreachable because the
            // constructor rejects null.
            return loginResult != null ? loginResult.hashCode() : 0;
        }

        @Override
        public String toString() {
            // This embeds LoginResult.toString, which prints the authorization code in plain text.
            return "Success(loginResult=" + this.loginResult + ")";
        }
    }

    public static final class Failure extends LoginOutcome {

        private final LoginError loginError;

            public final LoginError getLoginError() {
                return this.loginError;
            }

        public Failure(LoginError loginError) {
            Intrinsics.checkNotNullParameter(loginError, "loginError");
            this.loginError = loginError;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LoginOutcome.Failure) {
                    LoginOutcome.Failure that = (LoginOutcome.Failure) other;
                    // Because LoginError does not override equals, this is an identity check on
                    // the wrapped error.
                    return Intrinsics.areEqual(this.loginError, that.loginError);
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            LoginError loginError = this.loginError;
            // Identity-based hash of the error, which stays consistent with the identity equality
            // above.
            return loginError != null ? loginError.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Failure(loginError=" + this.loginError + ")";
        }
    }
}
