/*
 * PKCE code challenge methods, each holding the wire string that getValue returns.
 */
package auth.login;

public enum PkceMethod {
    PLAIN("plain"),
    S256("S256");

    private final String value;

    private PkceMethod(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
