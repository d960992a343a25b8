/*
 * OAuth response types; only the authorization code type, with its wire string, is defined.
 */
package auth.login;

public enum ResponseType {
    CODE("code");

    private final String value;

    private ResponseType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
