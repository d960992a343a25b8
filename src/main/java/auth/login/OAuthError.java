/*
 * Server-reported login error kinds, carried by LoginError.ServerError.
 */
package auth.login;

public enum OAuthError {
    ACCESS_DENIED,
    CONSENT_REQUIRED,
    INTERACTION_REQUIRED,
    INVALID_REQUEST,
    INVALID_SCOPE,
    LOGIN_REQUIRED,
    SERVER_ERROR,
    UNSUPPORTED_RESPONSE_TYPE,
    UNDEFINED_ERROR
}
