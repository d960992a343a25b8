/*
 * Successful login data: an authorization code, which must be non-null, and a state, which may be
 * null. The two are compared by value.
 */
package auth.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResult {
    private final String authorizationCode;
    private final String state;

    public LoginResult(String authorizationCode, String state) {
        Intrinsics.checkNotNullParameter(authorizationCode, "authorizationCode");
        this.authorizationCode = authorizationCode;
        // state is not checked, so it may be null. equals tolerates a null state, and hashCode
        // counts it as zero.
        this.state = state;
    }

    public final String getAuthorizationCode() {
        return this.authorizationCode;
    }

    public final String getState() {
        return this.state;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LoginResult) {
                LoginResult that = (LoginResult) other;
                return Intrinsics.areEqual(this.authorizationCode, that.authorizationCode)
                        && Intrinsics.areEqual(this.state, that.state);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String authorizationCode = this.authorizationCode;
        int result = (authorizationCode != null ? authorizationCode.hashCode() : 0) * 31;
        String state = this.state;
        // Computed as 31*hash(authorizationCode) + hash(state). For example, code "a" with a null
        // state gives 97*31 + 0 = 3007.
        return result + (state != null ? state.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The authorization code is printed in plain text.
        return "LoginResult(authorizationCode=" + this.authorizationCode + ", state=" + this.state + ")";
    }
}
