/*
 * Requested login scopes, each mapped to the lowercase wire string that getValue returns for
 * requests.
 */
package auth.login;

public enum Scope {
    ADDRESS("address"),
    EMAIL("email"),
    OPENID("openid"),
    PROFILE("profile");

    private final String value;

    private Scope(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
