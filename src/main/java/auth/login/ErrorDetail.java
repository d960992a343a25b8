/*
 * Immutable error record holding an error string, its description and a numeric code, with value
 * equality over all three fields. The constructor rejects null strings, so the null branches in
 * hashCode are never taken.
 */
package auth.login;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorDetail {

    private final String error;
    private final String errorDescription;
    private final int errorCode;

    public ErrorDetail(String error, String errorDescription,
            int errorCode) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(errorDescription, "errorDescription");
        this.error = error;
        this.errorDescription = errorDescription;
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ErrorDetail) {
                ErrorDetail that = (ErrorDetail) other;
                // Intrinsics.areEqual is a null-tolerant equals, so two details match only when
                // both strings and the integer code agree.
                return Intrinsics.areEqual(this.error, that.error) && Intrinsics.areEqual(this.errorDescription, that.errorDescription)
                        && this.errorCode == that.errorCode;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String error = this.error;
        int result = (error != null ? error.hashCode() : 0) * 31;
        String errorDescription = this.errorDescription;
        // Combined as (hash(error)*31 + hash(errorDescription))*31 + errorCode, in wrapping int
        // arithmetic. For example, error "a" (97), description "b" (98) and code 5 give
        // (3007+98)*31+5 = 96260.
        return (result + (errorDescription != null ? errorDescription.hashCode() : 0)) * 31 + this.errorCode;
    }

    @Override
    public String toString() {
        // Logs show the label ErrorResponseDetail rather than the class name, so search logs for
        // that label.
        return "ErrorResponseDetail(error=" + this.error + ", errorDescription=" + this.errorDescription
                + ", errorCode=" + this.errorCode + ")";
    }
}
