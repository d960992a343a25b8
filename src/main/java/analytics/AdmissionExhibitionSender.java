/*
 * Resends stored admission records to the server one at a time. sendWithRetry reads a record from
 * Realm, copies its fields into an AdmissionExhibitionParam, and hands ApiRequestV2 a success
 * listener and an error listener. The success listener deletes the record and calls sendWithRetry
 * again, so the chain goes on until no record is found or a request fails. In either end case the
 * caller's RetryFinishedListener is told once, either by sendWithRetry or by the error listener.
 */
package analytics;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import jp.selroren.ticket.api.parameter.v2.AdmissionExhibitionParam;
import jp.selroren.ticket.api.rest.ApiRequestV2;
import jp.selroren.ticket.data.model.v2.AdmissionExhibitionModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import logging.Logger;

public abstract class AdmissionExhibitionSender {

    /**
     * Single shared Companion; the static sendWithRetry and AdmissionSuccessListener both go
     * through it.
     */
    public static final Companion companion = new Companion(null);

    // Static form for Kotlin callers
    public static void sendWithRetry(Context context, Companion.RetryFinishedListener listener) { companion.sendWithRetry(context, listener); }

    public static final class Companion {

        /**
         * The marker is ignored and null is passed for it; it only gives the public constructor a
         * signature distinct from the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public interface RetryFinishedListener {
            void onRetryFinished();
        }

        private final void executeDeleteAdmission(long admissionId) {
            // The Realm instance is opened and closed here, and executeTransaction commits before
            // it returns, so the delete is done before any following send reads the store.
            Realm r = Realm.getDefaultInstance();
            r.executeTransaction((realm) -> {
                deleteAdmissionRecord(r, admissionId, realm);
            });

            r.close();
        }

        private static final void deleteAdmissionRecord(Realm realm, long admissionId, Realm tx) {
            // Removes every record with this id, so zero matches does nothing and duplicates are
            // all removed; it runs on the instance that owns the enclosing transaction.
            realm.where(AdmissionExhibitionModel.class)
                    .equalTo("id", admissionId)
                    .findAll()
                    .deleteAllFromRealm();
        }

        // Sends the oldest unsent admission; on success it is deleted and the next one is sent.
        public final void sendWithRetry(Context context, RetryFinishedListener listener) {
            AdmissionExhibitionModel admission = AdmissionExhibitionModel.Companion.getFirstAdmission();
            // An empty store ends the chain here, and this is also how a run of successful sends
            // finishes.
            if (admission == null) {
                Logger.Companion.debug("未送信入場なし");
                listener.onRetryFinished();
                return;
            }

            Logger.Companion.debug("入場再送信:" + admission.getStockDetailKey());

            AdmissionExhibitionParam param = new AdmissionExhibitionParam();
            param.setExhibitionKey(admission.getExhibitionKey());
            // Realm lists are copied into plain Kotlin lists before going into the request; a null
            // list stays null in the param.
            RealmList<String> purchasedTicketKeys = admission.getPurchasedTicketKeys();
            List<String> purchaseTicketKeysList = null;
            if(purchasedTicketKeys != null){
                purchaseTicketKeysList = kotlin.collections.CollectionsKt.toList(purchasedTicketKeys);
            }
            param.setPurchasedTicketKeys(purchaseTicketKeysList);
            RealmList<String> setTicketPairKeys = admission.getSetTicketPairKeys();
            param.setSetTicketPairKeys(setTicketPairKeys != null ? kotlin.collections.CollectionsKt.toList(setTicketPairKeys) : null);
            param.setStockDetailKey(admission.getStockDetailKey());
            param.setOnline(admission.isOnline());
            param.setAdmissionDate(admission.getAdmissionDate());

            // Both listeners carry the caller's listener, so whichever path ends the chain reports
            // to the same callback.
            AdmissionSuccessListener successListener = new AdmissionSuccessListener(admission, context, listener);
            AdmissionErrorListener errorListener = new AdmissionErrorListener(listener);

            ApiRequestV2 api = new ApiRequestV2(context);
            api.admissionExhibition(admission.getId(), param, successListener, errorListener);
        }

        private Companion() { }

        public static void deleteAdmission(Companion companion, long admissionId) {
            companion.executeDeleteAdmission(admissionId);
        }
    }
}
