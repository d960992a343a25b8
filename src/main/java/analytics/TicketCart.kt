/*
 * Holds one shared ticket-purchase cart: the chosen exhibition, per-ticket selected counts, the
 * reservation, the last upsert response, applied coupons, and one date or period entry per
 * exhibition detail. Callers get the shared object from obtain(), fill it through the setters, and
 * read derived values such as the payable amount, the coupon codes and the date labels. The
 * mutable `index` chooses the current detail of a set-ticket exhibition. It decides where
 * addDateSet and addExhibitionPeriod write, and which detail the key, date and reservation lookups
 * read. buildUpsertParam and buildChangeParam then turn the current state into request parameters.
 */
package analytics

import android.content.Context
import android.view.View
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.ReservationChangeParam
import jp.selroren.ticket.api.parameter.v2.ReservationUpsertParam
import jp.selroren.ticket.api.response.v2.CvsPayment
import jp.selroren.ticket.api.response.v2.ExhibitionList
import jp.selroren.ticket.api.response.v2.Reservation
import jp.selroren.ticket.api.response.v2.ReservationUpsertResponse
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.data.common.TicketCount
import app.calendar.CalendarDate
import ka.Coupons
import kotlin.math.max

class TicketCart {
    private var exhibition: ExhibitionList? = null
    private var ticketCounts: List<TicketCount>? = null
    private var reservation: Reservation? = null
    private var ticketFlag: Boolean? = null
    private var reserved: Boolean = false
    private var upsertResponse: ReservationUpsertResponse? = null
    private var coupons: Coupons = Coupons()
    /**
     * Holds one entry per detail position. The writers replace the entry at `index` when it
     * exists, and otherwise append, so an `index` past the end puts the new entry at the end
     * rather than at `index`.
     */
    private  var dateSets: Array<DateSet> = emptyArray()
    /**
     * The current detail position, starting at 0. Every lookup here checks it against the list
     * size, so an out-of-range value yields the fallback instead of throwing.
     */
    var index: Int = 0
    private var cvsPayment: CvsPayment? = null

    val reservationKey: String
        get() = upsertResponse?.reservation_key ?: ""
    val tickets
        get() = exhibition?.tickets
    val showTicketCancellation: Boolean?
        get() = exhibition?.showTicketCancellation

    fun getExhibitionNameAt(index: Int? = null): String {
        val itemIndex = index ?: this.index
        // A null argument falls back to the current `index`. A missing exhibition, missing details
        // or an out-of-range position all give an empty name.
        return exhibition?.details?.takeIf { it.size > itemIndex }?.get(itemIndex)?.exhibitionName ?: ""
    }

    fun getStockDetailKey(targetIndex: Int): String? {
        if (dateSets.isEmpty() || dateSets.size <= targetIndex) return null
        // Returns null for an out-of-range position, a null key or a zero-length key, so callers
        // never get a blank stock key.
        return dateSets[targetIndex].stockDetailKey?.takeIf { it.isNotEmpty() }
    }

    /**
     * The total number of selected tickets. It is compared with the number of normal coupons,
     * because each ticket can take one normal coupon.
     */
    private fun totalTicketCount(): Int = ticketCounts?.sumOf { it.selectedCount } ?: 0

    val selectedTickets: List<TicketCount>
        get() = mutableListOf<TicketCount>().apply {
            ticketCounts?.forEach { if (it.selectedCount > 0) add(it) }
        }

    private fun canCvsPayment(): Boolean = upsertResponse?.can_cvs_payment == true

    val couponDiscount: Int
        get() {
            var total = 0
            // updateCoupon always stores the discount coupon as a single-entry map, so its first
            // value is the whole discount amount.
            coupons.discountCoupon?.let { total += it.values.first() }
            coupons.normalCoupons?.values?.forEach { total += it }
            return total
        }

    val payableAmount: Int
        get() {
            val subtotal = ticketCounts?.sumOf { it.price * it.selectedCount } ?: 0
            // Clamped so the amount never goes negative. For example, a 3000 subtotal with 3500 in
            // coupons gives 0, not -500.
            return max(subtotal - couponDiscount, 0)
        }

    fun isReserved(): Boolean = reserved

    val setTickets: Boolean?
        get() = exhibition?.isSetTickets
    val currentExhibitionKey: String
        get() = exhibition?.details?.takeIf { it.size > index }?.get(index)?.exhibitionKey ?: ""
    val exhibitionKey: String
        get() = exhibition?.exhibitionKey ?: ""
    val ticketUrl: String?
        get() = exhibition?.ticketUrl
    val exhibitionName: String
        get() = exhibition?.exhibitionName ?: ""
    val detailCount: Int
        get() = exhibition?.details?.size ?: 1
    val detailSummary: String
        get() = ExhibitionAnalytics.joinExhibitionCodes(exhibition?.details)

    val cvsVisibility: Int
        get() = if (canCvsPayment()) View.VISIBLE else View.GONE


    fun hasNextExhibition(): Boolean =
        setTickets == true && exhibition?.details?.let { details ->
            details.size > index + 1
        } == true

    // False when the code is already applied as a normal or a discount coupon.
    fun isUnusedCoupon(code: String): Boolean {
        val normal = coupons.normalCoupons
        val discount = coupons.discountCoupon
        // With no coupons applied yet, any code counts as unused.
        if (normal == null && discount == null) return true
        if (!normal.isNullOrEmpty() && normal[code] != null) return false
        // A null or empty discount map also counts as unused.
        return discount.isNullOrEmpty() || discount[code] == null
    }

    fun isReadyToSubmit(): Boolean =
        payableAmount <= 0 && ticketCounts != null && exhibition != null

    fun requiresReservation(): Boolean =
        exhibition?.details?.takeIf { details ->
            details.size > index
        }?.get(index)?.requireReservation ?: true

    fun clearCoupons() {
        coupons.normalCoupons = null
        coupons.discountCoupon = null
    }

    fun setTicketFlag(flag: Boolean?) {
        ticketFlag = flag
    }

    fun getDateRangeLabel(targetIndex: Int = 0): String {
        // An out-of-range position gives an empty label. Otherwise the purchase text is joined
        // directly to the end hour, or to nothing when the end hour is null.
        if (dateSets.isEmpty() || dateSets.size <= targetIndex) return ""

        val purchaseDate = dateSets[targetIndex].purchaseDate
        val endPart = dateSets[targetIndex].endTime.orEmpty()
        return "$purchaseDate$endPart"
    }

    fun getCvsPayment(): CvsPayment? = cvsPayment

    fun updateCvsPayment(response: TicketListV2Response) {
        response.tickets?.forEach { ticket ->
            if (ticket.cvsPayment?.reservationKey == reservationKey) {
                cvsPayment = ticket.cvsPayment
            }
        }
    }

    fun addDateSet(context: Context?, data: CalendarDate, startHour: String, endHour: String, stockKey: String, salesType: Int) {
        // The formatted date, then two spaces, then the start hour.
        val purchaseDate = "${CalendarHelper.formatDate(context, data, true)}  $startHour"
        if (index >= dateSets.size) {
            dateSets += DateSet(purchaseDate, endHour, stockKey, salesType)
        } else {
            dateSets[index] = DateSet(purchaseDate, endHour, stockKey, salesType)
        }
    }

    fun addExhibitionPeriod(context: Context) {
        val startDate = exhibition?.exhibitionStartDate?.let { CalendarHelper.convertDateUnit(it, context) }
        val endDate = exhibition?.exhibitionEndDate?.let { CalendarHelper.convertDateUnit(it, context) }
        val period = "$startDate ~ $endDate"
        if (index >= dateSets.size) {
            // A period entry has no end time or stock key and uses the fixed sales value 100.
            dateSets += DateSet(period, null, null, 100)
        } else {
            dateSets[index] = DateSet(period, null, null, 100)
        }
    }

    fun setExhibition(data: ExhibitionList?) {
        exhibition = data
    }

    fun setReserved(isReserved: Boolean) {
        reserved = isReserved
    }

    fun setTicketCounts(list: List<TicketCount>) {
        ticketCounts = list
    }

    fun setReservation(reservation: Reservation?) {
        this.reservation = reservation
    }

    fun setUpsertResponse(result: ReservationUpsertResponse) {
        // Once an earlier response has disabled CVS payment for a set-ticket exhibition, every
        // later response is forced to disable it too, so the flag cannot switch back on between
        // parts.
        if (upsertResponse != null && setTickets == true && upsertResponse?.can_cvs_payment == false) {
            upsertResponse = result
            upsertResponse?.can_cvs_payment = false
        } else {
            upsertResponse = result
        }
    }

    // Type 1 adds a per-ticket coupon, type 2 keeps the larger discount coupon.
    fun updateCoupon(redeemCode: Int, code: String, amount: Int) {
        when (redeemCode) {
            1 -> {
                // The normal-coupon map is created on first use and stored on the coupons object.
                val normal = coupons.normalCoupons ?: hashMapOf<String, Int>().also { coupons.normalCoupons = it }

                normal[code] = amount
                // The discount coupon is kept until every ticket has a normal coupon. With 2
                // tickets, the first code gives a size of 1 and returns early; the second gives a
                // size of 2 and clears the discount. Re-applying the same code overwrites its
                // amount and does not raise the size.
                if (normal.size < totalTicketCount()) return
                coupons.discountCoupon = null
            }

            2 -> {
                val discount = coupons.discountCoupon
                // Only a strictly larger amount replaces the current discount; an equal amount
                // keeps the existing code. Redeem codes other than 1 and 2 change nothing.
                if (discount == null || discount.values.first() < amount) {
                    coupons.discountCoupon = hashMapOf(code to amount)
                }
            }
        }
    }

    fun hasUnassignedTickets(): Boolean =
        totalTicketCount() > (coupons.normalCoupons?.size ?: 0)

    fun isSetTicketsWithDate(): Boolean =
        exhibition?.isSetTickets == true && index > 0

    fun clearInstance() {
        // Only clears the shared reference, so the next obtain() builds a fresh cart. Anyone still
        // holding this object can keep using it.
        instance = null
    }

    fun buildChangeParam(): ReservationChangeParam = ReservationChangeParam().apply {
        exhibition_key = currentExhibitionKey
        stock_detail_key = getStockDetailKey(index)

        // Selected tickets are matched to reservation details by name. One purchased key is added
        // per selected count, taken by offset. If a count of 2 meets a single key, the second
        // entry is an empty string.
        selectedTickets.forEach { selected ->
            reservation?.ticketDetails?.forEach { detail ->
                if (selected.ticketName == detail.ticketName) {
                    repeat(selected.selectedCount) { offset ->
                        (purchased_ticket_keys as ArrayList<String>).add(detail.ticketKeys?.getOrNull(offset).orEmpty())
                    }
                }
            }
        }
    }

    fun buildUpsertParam(): ReservationUpsertParam = ReservationUpsertParam().apply {
        // A set-ticket exhibition key is sent only for set tickets; otherwise it is null.
        set_ticket_exhibition_key = when (setTickets) {
            true -> exhibitionKey
            else -> null
        }
        exhibition_key = currentExhibitionKey
        reservation_key = reservationKey
        stock_detail_key = getStockDetailKey(index)

        selectedTickets.forEach { selected ->
            (tickets as ArrayList<ReservationUpsertParam.Ticket>).add(ReservationUpsertParam.Ticket().apply {
                // The ticket key is taken from the selected count's note field.
                ticket_key = selected.note
                num_of_tickets = selected.selectedCount
            })
        }
    }

    fun getSales(targetIndex: Int = index): Int =
        if (dateSets.isNotEmpty() && dateSets.size > targetIndex)
            dateSets[targetIndex].sales
        else 0

    fun getDateSetLabels(): List<String>? =
        dateSets.ifEmpty { null }
            ?.let { sets ->
                List(sets.size) { i -> sets[i].stockDetailKey.toString() }

            }

    fun getPrecautions(): String? {
        val current = exhibition ?: return null
        return if (current.isSetTickets == true) current.precautions
        else current.details?.get(0)?.precautions
    }

    fun getCurrentEndDate(): String {
        val current = exhibition ?: return ""
        // Only an explicit false takes the top-level date. A null setTickets falls through to the
        // per-detail date.
        if (setTickets == false) return current.exhibitionEndDate ?: ""
        return current.details?.takeIf { it.size > index }?.get(index)?.exhibitionEndDate ?: ""
    }

    fun getCurrentStartDate(): String {
        val current = exhibition ?: return ""
        if (setTickets == false) return current.exhibitionStartDate ?: ""
        return current.details?.takeIf { it.size > index }?.get(index)?.exhibitionStartDate ?: ""
    }

    val couponCodes: List<String>?
        get() {
            // Set-ticket carts send no coupon codes.
            if (setTickets == true) return null

            val result = mutableListOf<String>()
            if (hasUnassignedTickets()) {
                // The discount code is listed first, and only while some tickets lack a normal
                // coupon, which mirrors how updateCoupon drops the discount.
                coupons.discountCoupon?.let { result.add(it.keys.first()) }
            }

            coupons.normalCoupons?.forEach { (couponKey, _) ->
                result.add(couponKey)
            }
            // Gives null rather than an empty list when no codes apply.
            return result.takeIf { it.isNotEmpty() }
        }

    companion object {
        private var instance: TicketCart? = null

        fun cancelPurchaseMessage(context: Context?, isChange: Boolean): String =
            if (context == null) ""
            else context.getString(if (isChange) R.string.change_ticket_message_cancel else R.string.purchase_message_cancel)

        fun obtain(): TicketCart =
            (instance ?: TicketCart().also { instance = it })

        fun reset() {
            // Replaces the shared cart with a new one whose ticket flag starts as true.
            instance = null
            obtain().apply { setTicketFlag(true) }
        }
    }

    data class DateSet(val purchaseDate: String, val endTime: String?, val stockDetailKey: String?, val sales: Int)
}
