/*
 * Turns each of the three API failure callbacks into a logged error naming the callback and a
 * single onRetryFinished call on the held listener. This ends a resend chain started by
 * AdmissionExhibitionSender, and the error response, status code and message are not passed on.
 */
package analytics;

import jp.selroren.ticket.api.rest.ApiRequestV2;

import logging.Logger;

import retrofit2.Response;

public final class AdmissionErrorListener implements ApiRequestV2.OnApiErrorListener {
    final AdmissionExhibitionSender.Companion.RetryFinishedListener listener;

    AdmissionErrorListener(AdmissionExhibitionSender.Companion.RetryFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Response<?> error) {
        Logger.Companion.error("onError");

        this.listener.onRetryFinished();
    }

    @Override
    public void onFailed() {
        Logger.Companion.error("onFailed");

        this.listener.onRetryFinished();
    }

    @Override
    public void onStatusError(int statusCode, String message) {
        Logger.Companion.error("onStatusError");

        this.listener.onRetryFinished();
    }
}
