/*
 * Shows the finish screen of a ticket transfer, listing each transferred ticket type with its
 * count under the exhibition's name and image. start launches it for a result and passes the
 * ticket list and exhibition as parcelable extras. onCreate reads them back and builds one row per
 * ticket with a positive count. The close text returns result code 110 to the caller and finishes.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import analytics.ImageLoader
import analytics.setOnSafeClickListener
import app.ticket.binding.TicketDetailTicketIdListBinding
import app.ticket.binding.TicketTransferFinishBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.ExhibitionDetail
import jp.selroren.ticket.data.common.TicketCount
import ticket.scan.ToolbarActivity

class TicketTransferFinishActivity : ToolbarActivity() {

    private val binding by lazy { TicketTransferFinishBinding.inflate(layoutInflater) }

    private var tickets: List<TicketCount>? = null
    private var exhibition: ExhibitionDetail? = null

    companion object {
        private const val EXTRA_TICKETS = "tickets"
        private const val EXTRA_EXHIBITION = "exhibition"

        fun start(context: Context, tickets: List<TicketCount>, exhibition: ExhibitionDetail) {
            val activity = context as AppCompatActivity
            // The caller receives request code 1026 in onActivityResult.
            activity.startActivityForResult(
                createIntent(activity, tickets, exhibition),
                1026,
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }

        private fun createIntent(context: Context, tickets: List<TicketCount>, exhibition: ExhibitionDetail) =
            Intent(context, TicketTransferFinishActivity::class.java).apply {
                // The list must be an ArrayList at runtime, or this cast throws
                // ClassCastException.
                putParcelableArrayListExtra(EXTRA_TICKETS, tickets as ArrayList<out Parcelable>)
                putExtra(EXTRA_EXHIBITION, exhibition)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        title = getString(R.string.title_ticket_transfer)

        // Both fields stay null when their extras are missing.
        tickets = intent.getParcelableArrayListExtra(EXTRA_TICKETS)
        exhibition = intent.getParcelableExtra(EXTRA_EXHIBITION)

        binding.closeText.setOnSafeClickListener {
            // Leaving by the back button does not set this code, so the caller then gets
            // RESULT_CANCELED.
            setResult(110)
            finish()
        }
        bindTickets()
    }

    private fun bindTickets() {
        // The local copy lets the compiler smart-cast the mutable field after the null check.
        val tickets = tickets
        // With no tickets, the exhibition header is not bound either.
        if (tickets.isNullOrEmpty()) return

        val exhibition = exhibition
        exhibition?.let {
            binding.exhibitionNameText.text = it.exhibitionName
            ImageLoader.load(this, it.adUrl).into(binding.ticketImage)
        }

        // Clearing first keeps rows from being added twice if this method runs again.
        binding.ticketIdLayout.removeAllViews()

        for (ticket in tickets) {
            // Inflated without attaching; the row is added only after it passes the count check.
            val ticketIdListBinding =
                TicketDetailTicketIdListBinding.inflate(LayoutInflater.from(this), binding.ticketIdLayout, false)

            // 枚数が0枚のものは表示しない
            if (ticket.selectedCount <= 0) continue

            ticketIdListBinding.textViewGenre.text = ticket.ticketName
            ticketIdListBinding.textViewDate.text = ticket.ticketCode
            // The count is followed by the unit string: 3 selected tickets show "3" plus
            // ticket_count_unit.
            ticketIdListBinding.textViewCount.text =
                    ticket.selectedCount.toString() + getString(R.string.ticket_count_unit)

            // The per-ticket ID list inside each row is always hidden on this screen.
            ticketIdListBinding.linearLayoutId.visibility = View.GONE

            binding.ticketIdLayout.addView(ticketIdListBinding.root)
        }
    }
}
