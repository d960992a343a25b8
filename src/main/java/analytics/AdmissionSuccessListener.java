/*
 * Handles a successful resend. It logs the record's stock detail key and deletes the stored
 * admission by the id the callback receives. It then starts the next send with the same context
 * and finishing listener, so successes chain until sendWithRetry finds nothing left.
 */
package analytics;

import android.content.Context;

import jp.selroren.ticket.api.response.v2.TicketListV2Response;
import jp.selroren.ticket.api.rest.ApiRequestV2;
import jp.selroren.ticket.data.model.v2.AdmissionExhibitionModel;

import logging.Logger;

public final class AdmissionSuccessListener implements ApiRequestV2.OnAdmissionExhibitionListener {
    final AdmissionExhibitionModel model;
    final Context context;
    final AdmissionExhibitionSender.Companion.RetryFinishedListener listener;

    AdmissionSuccessListener(AdmissionExhibitionModel model, Context context, AdmissionExhibitionSender.Companion.RetryFinishedListener listener) {
        this.model = model;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAdmissionExhibitionSuccess(long id, TicketListV2Response response)  {
        Logger.Companion.debug("再送信成功:" + this.model.getStockDetailKey());

        // The delete is committed before the next send starts, because executeDeleteAdmission's
        // transaction completes synchronously.
        AdmissionExhibitionSender.Companion.deleteAdmission(AdmissionExhibitionSender.companion, id);

        AdmissionExhibitionSender.companion.sendWithRetry(this.context, this.listener);
    }
}
