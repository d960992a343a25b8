/*
 * Immutable pairing of a client id and a redirect Uri, both required to be non-null and compared
 * by value.
 */
package auth.login;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class LoginConfiguration {
    private final String clientId;
    private final Uri redirectUri;

    public LoginConfiguration(String clientId, Uri redirectUri) {
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(redirectUri, "redirectUri");
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final Uri getRedirectUri() {
        return this.redirectUri;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LoginConfiguration) {
                LoginConfiguration that = (LoginConfiguration) other;
                // Two configurations match only when the client ids are equal strings and the
                // redirect Uris are equal by Uri.equals.
                return Intrinsics.areEqual(this.clientId, that.clientId) && Intrinsics.areEqual(this.redirectUri, that.redirectUri);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String clientId = this.clientId;
        int result = (clientId != null ? clientId.hashCode() : 0) * 31;
        Uri redirectUri = this.redirectUri;
        // Computed as 31*hash(clientId) + hash(redirectUri). For example, client id "a"
        // contributes 97*31 = 3007 before the Uri hash is added. The zero fallbacks are
        // unreachable because the constructor rejects null.
        return result + (redirectUri != null ? redirectUri.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LoginConfiguration(clientId=" + this.clientId + ", redirectUri=" + this.redirectUri + ")";
    }
}
