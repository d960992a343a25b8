/*
 * Exercises TicketCart instances built directly rather than the shared one: coupon totals, the
 * date-change request, the convenience-store payment flag and the date labels.
 */
package analytics

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.calendar.CalendarDate
import jp.selroren.ticket.api.response.v2.ExhibitionList
import jp.selroren.ticket.api.response.v2.Reservation
import jp.selroren.ticket.api.response.v2.ReservationUpsertResponse
import jp.selroren.ticket.api.response.v2.TicketDetails
import jp.selroren.ticket.data.common.TicketCount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketCartTest {
    /**
     * Three tickets, 2 × 1000 + 500 = 2500 in all, for an exhibition from 2024.04.01 to
     * 2024.05.31.
     */
    private fun cart(setTickets: Boolean) = TicketCart().apply {
        setExhibition(ExhibitionList().apply { isSetTickets = setTickets; exhibitionStartDate = "2024.04.01"; exhibitionEndDate = "2024.05.31" })
        setTicketCounts(listOf(TicketCount().apply { price = 1000; selectedCount = 2 }, TicketCount().apply { price = 500; selectedCount = 1 }))
    }

    private fun upsert(cvs: Boolean) = ReservationUpsertResponse().apply { can_cvs_payment = cvs }

    @Test
    fun couponTotalsAndDiscounts() {
        val cart = cart(false)
        // The first argument picks the kind: 2 fills the single discount slot and 1 adds a normal
        // coupon.
        cart.updateCoupon(2, "D", 300)
        // The discount slot already holds D, so E stays unused rather than replacing it.
        cart.updateCoupon(2, "E", 300)
        cart.updateCoupon(1, "A", 1000)
        // 300 from D plus 1000 from A; 2500 − 1300 leaves 1200 to pay.
        assertEquals(1300, cart.couponDiscount)
        assertEquals(1200, cart.payableAmount)
        assertFalse(cart.isUnusedCoupon("D"))
        assertTrue(cart.isUnusedCoupon("E"))
        assertEquals(listOf("D", "A"), cart.couponCodes)
        cart.updateCoupon(1, "B", 1000)
        cart.updateCoupon(1, "C", 1000)
        // Normal coupons now cover all three tickets: the discount goes, and the total stops at 0.
        assertEquals(3000, cart.couponDiscount)
        assertEquals(0, cart.payableAmount)
        assertEquals(setOf("A", "B", "C"), cart.couponCodes!!.toSet())
        assertTrue(cart.isReadyToSubmit())
    }

    @Test
    fun oneTicketsFirstNormalCouponTakesThePlaceOfTheDiscount() {
        // One ticket at 1000: A alone covers every ticket, so D's 300 no longer counts and the
        // discount is 1000, not 1300.
        val cart = TicketCart().apply { setTicketCounts(listOf(TicketCount().apply { price = 1000; selectedCount = 1 })) }
        cart.updateCoupon(2, "D", 300)
        cart.updateCoupon(1, "A", 1000)
        assertEquals(1000, cart.couponDiscount)
    }

    @Test
    fun dateChangeSendsAnEmptyKeyForATicketTheReservationLacks() {
        val cart = TicketCart().apply {
            setTicketCounts(listOf(TicketCount().apply { ticketName = "A"; selectedCount = 2 }))
            setReservation(Reservation().apply { ticketDetails = listOf(TicketDetails().apply { ticketName = "A"; ticketKeys = listOf("k1") }) })
        }
        // Two tickets are selected but only one key is reserved, so the second ticket's slot gets
        // an empty key.
        assertEquals(listOf("k1", ""), cart.buildChangeParam().purchased_ticket_keys)
    }

    @Test
    fun setTicketsKeepConvenienceStorePaymentOffOnceOff() {
        // A set-ticket cart stays off after one response refuses payment at convenience stores; a
        // single-ticket cart follows the latest response.
        val set = cart(true).apply { setUpsertResponse(upsert(false)); setUpsertResponse(upsert(true)) }
        assertEquals(View.GONE, set.cvsVisibility)
        val single = cart(false).apply { setUpsertResponse(upsert(false)); setUpsertResponse(upsert(true)) }
        assertEquals(View.VISIBLE, single.cvsVisibility)
    }

    @Test
    fun dateRangeLabels() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val cart = cart(true)
        // Month 1 is February. The label shows it one-based, then two spaces, then the start and
        // end times joined as passed.
        cart.addDateSet(context, CalendarDate(2024, 1, 10, ""), "10:00", "-11:00", "k1", 5)
        cart.index = 1
        cart.addExhibitionPeriod(context)
        assertEquals("2.10.2024  10:00-11:00", cart.getDateRangeLabel(0))
        // The dotted exhibition dates come out month first, without zero padding, joined by " ~ ".
        assertEquals("4.1.2024 ~ 5.31.2024", cart.getDateRangeLabel(1))
        // An index with no entry gives an empty label.
        assertEquals("", cart.getDateRangeLabel(2))
        // getSales returns the last value passed to addDateSet.
        assertEquals(5, cart.getSales(0))
    }
}
