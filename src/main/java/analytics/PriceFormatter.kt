package analytics

import jp.selroren.ticket.api.data.PurchasedTicket

/**
 * Prices as shown on screen, in yen with grouping: 1500 gives "¥1,500".
 */
class PriceFormatter {
    companion object {
        fun format(price: Int): String = String.format("¥%,d", price)

        /**
         * Groups tickets by targetType, in order of first appearance; every group is non-empty.
         */
        fun groupTickets(tickets: List<PurchasedTicket>): List<List<PurchasedTicket>> =
            tickets.groupBy { it.targetType }.values.toList()
    }
}
