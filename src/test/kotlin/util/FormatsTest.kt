/*
 * Checks PeriodFormatter joining two dates with " ~ ". It also checks PriceFormatter's yen output
 * with thousands grouping, zero included, and groupTickets, which groups by targetType in
 * first-seen order and keeps each group's original order.
 */
package util

import analytics.PriceFormatter
import jp.selroren.ticket.api.data.PurchasedTicket
import org.junit.Assert.assertEquals
import org.junit.Test

class FormatsTest {
    @Test
    fun periodJoinsBothEnds() {
        assertEquals("2024.04.01 ~ 2024.05.31", PeriodFormatter.format("2024.04.01", "2024.05.31"))
    }

    @Test
    fun yenWithGroupingAndTicketsGroupedByType() {
        assertEquals("¥1,500", PriceFormatter.format(1500))
        assertEquals("¥0", PriceFormatter.format(0))
        val tickets = listOf("adult", "child", "adult").map { type -> PurchasedTicket().apply { targetType = type } }
        assertEquals(listOf(listOf(tickets[0], tickets[2]), listOf(tickets[1])), PriceFormatter.groupTickets(tickets))
    }
}
