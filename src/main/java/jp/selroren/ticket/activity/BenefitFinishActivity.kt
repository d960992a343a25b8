/*
 * Shows a completion screen for the purchased tickets passed in the "ticket_list" extra. The first
 * ticket supplies the exhibition name, place, period and image. All tickets are grouped by
 * PriceFormatter.groupTickets, and each group gets a row showing its target type, its count and
 * one text line per ticket ID. The up arrow is turned off, so the close button is the on-screen
 * way out.
 */
package jp.selroren.ticket.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import analytics.ImageLoader
import util.PeriodFormatter
import analytics.PriceFormatter
import analytics.setOnSafeClickListener
import app.ticket.binding.TicketDetailTicketIdListBinding
import app.ticket.binding.BenefitFinishBinding
import ticket.scan.ToolbarActivity
import jp.selroren.ticket.R
import jp.selroren.ticket.api.data.PurchasedTicket

class BenefitFinishActivity : ToolbarActivity() {

    private val binding: BenefitFinishBinding by lazy { BenefitFinishBinding.inflate(layoutInflater) }

    private var ticketList: List<PurchasedTicket>? = null

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The !! requires the action bar that ToolbarActivity provides; the up arrow is hidden
        // here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setTitle(getString(R.string.title_benefit_finish))

        // A missing extra leaves ticketList null. Otherwise the list is converted to a read-only
        // List.
        ticketList = intent.getParcelableArrayListExtra<PurchasedTicket>("ticket_list")?.toList()

        binding.closeButton.setOnSafeClickListener {
            finish()
        }

        bindTickets()
    }

    private fun bindTickets() {
        val tickets = ticketList
        // With a null or empty list, the layout keeps its inflated contents and no rows are added.
        if (tickets.isNullOrEmpty()) {
            return
        }

        with(binding) {
            tickets[0].let {
                exhibitionNameText.text = it.exhibitionName
                ticketPlaceText.text = it.exhibitionPlace

                val periodStart = it.exhibitionPeriodFrom
                val periodEnd = it.exhibitionPeriodTo
                // The period text is set only when both dates are non-empty; otherwise the view
                // keeps its layout default.
                if (!periodStart.isNullOrEmpty() && !periodEnd.isNullOrEmpty()) {
                    ticketPeriodText.text = PeriodFormatter.format(periodStart, periodEnd)
                }

                ImageLoader.load(this@BenefitFinishActivity, it.ticketImageUrl)
                    .into(ticketImage)
            }

            //チケットをグループ化
            val ticketListList = PriceFormatter.groupTickets(tickets)

            //グループごとにチケットIDを表示
            ticketIdLayout.removeAllViews()
            // The removeAllViews call just before this loop clears ticketIdLayout, so calling
            // bindTickets again does not duplicate rows.
            for (list in ticketListList) {
                // The binding is inflated with ticketIdLayout for layout params but not attached;
                // it is added explicitly at the end of the loop.
                val ticketIdListBinding = TicketDetailTicketIdListBinding.inflate(LayoutInflater.from(this@BenefitFinishActivity), ticketIdLayout, false)
                // The group's first ticket supplies the genre label. first() throws if
                // groupTickets ever returns an empty group.
                val ticket: PurchasedTicket = list.first()
                ticketIdListBinding.textViewGenre.text = ticket.targetType
                // For example, a group of 3 tickets shows "3" followed by the ticket_count_unit
                // string.
                ticketIdListBinding.textViewCount.text = list.size.toString() + getString(R.string.ticket_count_unit)

                // This loop variable shadows the outer ticket, so each pass writes its own
                // ticket's ID.
                for (ticket in list) {
                    ticketIdListBinding.linearLayoutId.addView(TextView(this@BenefitFinishActivity).apply {
                        text = "ID：${ticket.ticketId}"
                    })
                }
                ticketIdLayout.addView(ticketIdListBinding.root)
            }
        }
    }
}
