/*
 * Client-side reasons for a failed login, carried by LoginError.ClientError.
 */
package auth.login;

public enum LoginFailureReason {
    INVALID_STATE,
    CONSENT_DENIED,
    NO_QUERY_PARAMETERS
}
