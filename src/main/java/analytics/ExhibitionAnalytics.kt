/*
 * Turns user actions in the ticket app into named FirebaseAnalytics events, each sent as soon as
 * its method is called. Methods with nothing to attach pass null; the others build a fresh Bundle
 * per call, so parameters never leak from one event to the next. Apart from the context and the
 * analytics handle, no state is kept between calls. The stored context is read only by
 * logLoginDone, which needs the application's session for the app id. A companion helper collapses
 * a list of exhibition details into one dash-joined code string.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.api.response.v2.ExhibitionDetail

class ExhibitionAnalytics(context: Context) {
    /**
     * Kept only so logLoginDone can reach applicationContext and, through it, the session; no
     * other method reads it.
     */
    private val contextHolder = context
    /**
     * FirebaseAnalytics.getInstance hands back a shared instance, so every ExhibitionAnalytics
     * built from any context logs into the same stream.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * Parameterless events pass null rather than an empty Bundle; the same pattern repeats for
     * every event that carries no data.
     */
    fun logMigration() {
        analytics.logEvent("target_migration", null)
    }

    fun logMigrationFrom() {
        analytics.logEvent("target_migration_from", null)
    }

    fun logMigrationNow() {
        analytics.logEvent("target_migration_now", null)
    }

    fun logMigrationTo() {
        analytics.logEvent("target_migration_to", null)
    }

    fun logMypage() {
        analytics.logEvent("target_mypage", null)
    }

    /**
     * Events tied to one exhibition send the caller's id unchanged under the key exhibition_id,
     * which every per-exhibition method below shares.
     */
    fun logPosterImage(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_poster_image", params)
    }


    fun logPurchaseConfirm(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_purchase_conf", params)
    }

    fun logPurchaseDone(id : String, reservation : Boolean) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        // The flag is encoded as an int rather than a boolean: logPurchaseDone("A1", true) sends
        // payment=2, and false sends payment=1.
        params.putInt("payment", if(reservation)2 else 1)
        analytics.logEvent("target_purchase_done", params)
    }

    fun logPurchaseSet(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_purchase_set", params)
    }

    fun logReceiptNickname() {
        analytics.logEvent("target_receipt_nickname", null)
    }

    fun logReceiptNo() {
        analytics.logEvent("target_receipt_no", null)
    }

    fun logReceiveGuide() {
        analytics.logEvent("target_receive_guide", null)
    }

    fun logRegisterMail() {
        analytics.logEvent("register_mail", null)
    }

    fun logRegisterMailPinCode() {
        analytics.logEvent("register_mail_pin_code", null)
    }

    fun logRegisterMailPinCodeDone() {
        analytics.logEvent("register_mail_pin_code_done", null)
    }

    fun logRemind() {
        analytics.logEvent("target_remind", null)
    }
    /**
     * Both values go out as given, with no check that they differ, so an unchanged setting still
     * logs an event with current equal to before.
     */
    fun logRemindSet(current : String, before : String) {
        val params = Bundle()
        params.putString("current", current)
        params.putString("before", before)
        analytics.logEvent("target_remind_set", params)
    }

    fun logReservationChangeConf(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_reservation_change_conf", params)
    }

    fun logReservationChangeDone(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_reservation_change_done", params)
    }

    fun logReservationChangeSet(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_reservation_change_set", params)
    }

    fun logChangeArea() {
        analytics.logEvent("target_change_area", null)
    }

    fun logChangeAreaDone(area : String?) {
        val params = Bundle()
        // A null area is still put into the Bundle under the key area rather than being left out.
        params.putString("area", area)
        analytics.logEvent("target_change_area_done", params)

    }

    /**
     * Passing null to FirebaseAnalytics.setUserId clears the user id on later events instead of
     * setting one.
     */
    fun setUserId(userId : String?) {
        analytics.setUserId(userId)
    }



    fun logTransferConfirm(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_transfer_conf", params)
    }

    /**
     * transfer_num is sent as an int and is not range-checked, so zero or negative counts are
     * logged as they are.
     */
    fun logTransferDone(id : String, transfer_num : Int) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        params.putInt("transfer_num", transfer_num)
        analytics.logEvent("target_transfer_done", params)
    }

    fun logTransferEntrance() {
        analytics.logEvent("target_transfer_entrance", null)
    }

    fun logCancelSet(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_cancel_set", params)
    }

    fun logTransferGuide() {
        analytics.logEvent("target_transfer_guide", null)
    }

    fun logChangeMail() {
        analytics.logEvent("change_mail", null)
    }

    fun logTransferInput(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_transfer_input", params)
    }

    fun logChangeMailPinCode() {
        analytics.logEvent("change_mail_pin_code", null)
    }

    fun logTransferList() {
        analytics.logEvent("target_transfer_list", null)
    }

    fun logChangeMailPinCodeDone() {
        analytics.logEvent("change_mail_pin_code_done", null)
    }

    fun logTransferSet(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_transfer_set", params)
    }

    fun logCreditChangeTap() {
        analytics.logEvent("target_credit_change_tap", null)
    }

    fun logCreditRegisterDone() {
        analytics.logEvent("target_credit_register_done", null)
    }

    fun logCreditRegisterSet() {
        analytics.logEvent("target_credit_register_set", null)
    }

    fun logCreditRegisterTap() {
        analytics.logEvent("target_credit_register_tap", null)
    }

    fun logCreditRemoveTap() {
        analytics.logEvent("target_credit_remove_tap", null)
    }

    fun logDetailAvailable(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_detail_available", params)
    }

    fun logDetailTransfer(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_detail_transfer", params)
    }

    fun logDetailUnavailable(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_detail_unavailable", params)
    }

    /**
     * Uses the same transfer_num key as logTransferDone, so both events can be read with one
     * parameter definition.
     */
    fun logEnterConfirm(id : String, transfer_num : Int) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        params.putInt("transfer_num", transfer_num)
        analytics.logEvent("target_enter_conf", params)
    }

    fun logEnterDetail(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_enter_detail", params)
    }

    fun logEnterDone(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_enter_done", params)
    }

    fun logEnterList() {
        analytics.logEvent("target_enter_list", null)
    }

    fun logEnterSet(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_enter_set", params)
    }

    fun logExhibitionsInfo(id : String) {
        val params = Bundle()
        params.putString("exhibition_id", id)
        analytics.logEvent("target_exhibitions_info", params)
    }

    /**
     * pattern is forwarded verbatim and is the only value this event carries; no exhibition id is
     * attached.
     */
    fun logExhibitionsListChange(pattern : String) {
        val params = Bundle()
        params.putString("pattern", pattern)
        analytics.logEvent("target_exhibitions_list_change", params)
    }

    fun logInformationDetail(title : String?) {
        val params = Bundle()
        // Elvis binds tighter than >, so a null title counts as length 0 and is stored as null;
        // substring(0..1000) is an inclusive range, so a 1500-character title is cut to 1001
        // characters, while one of exactly 1000 passes through whole.
        params.putString("information_title", if (title?.length ?: 0 > 1000) title?.substring(0..1000) else title)
        analytics.logEvent("target_information_detail", params)
    }

    /**
     * The category is sent as a raw int, with no mapping or validation here.
     */
    fun logInformationListCategory(category : Int) {
        val params = Bundle()
        params.putInt("category", category)
        analytics.logEvent("target_information_list_category", params)
    }

    fun logListAvailable() {
        analytics.logEvent("target_list_available", null)
    }

    fun logListTransfer() {
        analytics.logEvent("target_list_transfer", null)
    }

    fun logListUnavailable() {
        analytics.logEvent("target_list_unavailable", null)
    }

    fun logLogin() {
        analytics.logEvent("target_login", null)
    }

    fun logLoginDone() {
        // The cast throws ClassCastException if the application context is not an ExhibitionApp,
        // and appId is read at call time, so the event carries whatever id the session holds at
        // that moment.
        val app_id = (contextHolder.applicationContext as ExhibitionApp).session.appId
        val params = Bundle()
        params.putString("app_id", app_id)
        analytics.logEvent("target_login_done", params)
    }

    companion object {
        /**
         * A null or empty list yields an empty string. Elements whose exhibitionCode is null are
         * skipped, so codes "A", null, "B" give "A-B", in list order.
         */
        fun joinExhibitionCodes(list : List<ExhibitionDetail>?) : String {
            val codes = arrayListOf<String>()
            list?.forEach {
                // The inner it is the non-null code and shadows the outer element; only non-null
                // codes reach the list that is joined.
                it.exhibitionCode?.let { codes.add(it) }
            }
            return codes.joinToString("-")
        }
    }
}
