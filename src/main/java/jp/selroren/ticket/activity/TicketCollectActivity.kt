/*
 * Lets the user choose how many of a reservation's tickets to collect, shows a confirmation
 * summary, then opens a display screen chosen by the exhibition's admission type. selectionState
 * drives the Next button: in state 0 it checks the counts and switches to the summary, and in
 * state 1 it hides the layout and starts the next screen. The selection list is rebuilt in
 * resetSelection whenever the window gains focus while in state 0, with each row preset to its
 * full ticket count. A 102 result from a launched screen is passed back up and this screen closes.
 */
package jp.selroren.ticket.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AlertDialogHelper
import analytics.DateFormatter
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener
import app.listing.TicketEditAdapter
import app.ticket.binding.TicketCollectBinding
import app.ticket.binding.TicketCollectItemBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.data.common.TicketCount
import ticket.scan.ToolbarActivity

class TicketCollectActivity : ToolbarActivity(), TicketEditAdapter.ChangeListener {

    /**
     * Inflated on first access, which happens at setContentView in onCreate.
     */
    private val binding by lazy { TicketCollectBinding.inflate(layoutInflater) }

    /**
     * Read from the "tickets" extra; when it is null, the let and ?. chains below skip most of the
     * binding.
     */
    private var ticket: TicketV2? = null

    /**
     * Filled in confirmSelection with only the rows whose selectedCount is above zero; the state-1
     * branch unwraps it with !!, so it must have run first.
     */
    private var selectedTickets: ArrayList<TicketCount>? = null

    // 0: 選択 1: 確認
    private var selectionState = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        title = getString(R.string.title_ticket_collect)

        ticket = intent.getParcelableExtra<TicketV2>("tickets")

        binding.collectListRecyclerView.layoutManager = LinearLayoutManager(this)

        binding.buttonLayout.buttonCancel.setOnSafeClickListener {
            finish()
        }
        binding.buttonLayout.buttonNext.setOnSafeClickListener {

            when(selectionState) {
                0 -> confirmSelection()

                1 -> {
                    // Hidden while the next screen is open; onActivityResult shows it again unless
                    // the result is 102.
                    binding.rootLayout.visibility = View.INVISIBLE
                    // Only admissionType 1 opens TicketDisplayQRActivity; 0, any other value and a
                    // null exhibition or type open TicketCollectQRActivity.
                    ticket?.let { ticket ->
                        when(ticket.exhibition?.admissionType) {

                            // 入場QR 表示
                            0 -> TicketCollectQRActivity.start(this, selectedTickets!!, ticket)

                            // 入場コード 表示
                            1 -> TicketDisplayQRActivity.start(this, selectedTickets!!, ticket)

                            else -> TicketCollectQRActivity.start(this, selectedTickets!!, ticket)
                        }
                    }
                }
            }
        }

        // Logs an empty code when the ticket or exhibition is missing.
        ExhibitionAnalytics(this).logEnterSet(
            ticket?.exhibition?.exhibitionCode ?: "")
    }


    /**
     * Recomputes the total from every adapter row instead of using the parameter, e.g. rows at 0
     * and 2 give 2, which enables Next.
     */
    override fun onCountChanged(selectedCount: Int) {

        // The cast relies on resetSelection having set a TicketEditAdapter first.
        val ticketCount = (binding.collectListRecyclerView.adapter as TicketEditAdapter).getTicketItems().sumBy {
            it.selectedCount
        }

        binding.buttonLayout.buttonNext.isEnabled = (ticketCount > 0)
    }

    private fun confirmSelection() {
        val ticketCounts = (binding.collectListRecyclerView.adapter as TicketEditAdapter).getTicketItems()
        var ticketCount = 0
        ticketCounts.forEach {
            ticketCount += it.selectedCount
        }

        // A zero total keeps selectionState at 0, so the user stays on the count list.
        if (ticketCount == 0) {
            // 何か選択しているかの確認
            AlertDialogHelper.showMessage(this, getString(R.string.not_select_ticket))
            return
        }

        // ----------------------------------------------------------
        // 確認表示への切り替え

        selectionState = 1
        binding.buttonLayout.buttonCancel.isEnabled = true
        binding.buttonLayout.buttonNext.isEnabled = false

        // Swaps the count list for the confirmation panel.
        binding.layoutCollectCount.visibility = View.GONE
        binding.layoutCollectConfirm.visibility = View.VISIBLE

        binding.textViewCurrentTime.text = getString(R.string.current_date_time) + DateFormatter.format("MMMd H:m")

        selectedTickets = ArrayList()

        // Rows at counts 2, 0 and 1 yield two entries.
        ticketCounts.forEach {
            if (it.selectedCount > 0) selectedTickets!!.add(it)
        }

        // Cleared so that confirming again does not stack duplicate rows.
        binding.confirmLinearLayout.removeAllViews()

        ticket?.let { ticket ->

            ExhibitionAnalytics(this).logEnterConfirm(
                ticket?.exhibition?.exhibitionCode ?: "",
                ticketCount)

            binding.textViewExhibitionTitle.text = "${ticket.exhibition?.exhibitionName}"
            binding.textViewExhibitionPlace.text = ticket.exhibition?.facilityName

            // A null flag counts as false, which hides the period.
            val requireReservation = ticket.exhibition?.requireReservation ?: false
            if (requireReservation) {
                // 期間を表示する
                binding.textViewExhibitionPeriod.text = "${ticket.exhibition?.exhibitionStartDate} " +
                        "${getString(R.string.period_connector)} ${ticket.exhibition?.exhibitionEndDate}"
            } else {
                // 期間を非表示にする
                binding.textViewExhibitionPeriod.visibility = View.GONE
            }

            selectedTickets?.let {
                it.forEach {
                    // Not attached here; it is added to the container once filled, at the end of
                    // the loop.
                    val itemBinding = TicketCollectItemBinding.inflate(layoutInflater, binding.confirmLinearLayout, false)
                    itemBinding.target.text = it.ticketName
                    itemBinding.count.text = "${it.selectedCount}${getString(R.string.ticket_count_unit)}"
                    itemBinding.date.text = it.ticketCode

                    // Takes the first selectedCount codes, e.g. codes A, B, C with count 2 show A
                    // and B; with fewer codes than the count, take returns them all.
                    val selectedCodes = it.ticketCodes?.take(
                        it.selectedCount)

                    selectedCodes?.forEach {
                        val view = TextView(this)
                        view.setTextColor(ResourcesCompat.getColor(resources, R.color.colorBlack, theme))
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                        view.text = "${getString(R.string.ticket_id)}：${it}"
                        itemBinding.linearLayoutId.addView(view)
                    }

                    binding.confirmLinearLayout.addView(itemBinding.root)
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
       super.onWindowFocusChanged(hasFocus)
       // Runs on every focus gain, including a return from another screen.
       if (hasFocus) resetSelectionIfIdle()
    }

    private fun resetSelectionIfIdle() {
        // In state 1 the summary is kept; in state 0 the list is rebuilt and any count edits are
        // lost.
        if (selectionState == 0) resetSelection()
    }

    private fun resetSelection() {
        binding.buttonLayout.buttonNext.isEnabled = true
        selectionState = 0
        binding.layoutCollectCount.visibility = View.VISIBLE
        binding.layoutCollectConfirm.visibility = View.GONE

        binding.textViewTitle.text = ticket?.exhibition?.exhibitionName
        binding.textViewFacility.text = ticket?.exhibition?.facilityName

        // 展覧会内のチケットを表示する
        val tickets = ArrayList<TicketCount>()
        // One row per ticket detail.
        ticket?.reservation?.ticketDetails?.forEach {
            val ticketCount = TicketCount(it)

            // 予約が必要な場合は入場日時をセットする
            ticket?.reservation?.let {
                // Every row gets the same admission window, since it comes from the reservation
                // and not the detail; without required reservation it is empty.
                val requireReservation = ticket?.exhibition?.requireReservation ?: false
                ticketCount.ticketCode = if (requireReservation) {
                    "${it.admissionDate} ${it.assignStartTime} " +
                            "${getString(R.string.period_connector)} ${it.assignEndTime}"
                } else {
                    ""
                }
            }
            // Each row starts fully selected.
            ticketCount.selectedCount = ticketCount.numberOfTickets
            tickets.add(ticketCount)
        }

        // リスト表示
        binding.collectListRecyclerView.adapter = TicketEditAdapter(this, tickets, this)
    }

    /**
     * The context must be an AppCompatActivity or the cast throws; the request code is 1010.
     */
    companion object Launcher {
        fun start(context: Context, ticket: TicketV2) {
            val activity = context as AppCompatActivity
            activity.startActivityForResult(
                createIntent(
                    activity,
                    ticket
                ), 1010
            )
        }

        private fun createIntent(context: Context, ticket: TicketV2): Intent {
            // The whole TicketV2 goes under the "tickets" key read in onCreate.
            return Intent(context, TicketCollectActivity::class.java).apply {
                putExtra("tickets", ticket)
            }
        }
    }

    /**
     * 1009 is the code TicketCollectFinishActivity.start uses; a 102 result is passed up before
     * finishing, and any other result restores the hidden layout.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1008,
            1009,
            2030 -> {

                // チケット装着完了画面から閉じて戻ってきたらmain画面表示へ
                if (resultCode == 102) {
                    setResult(102)
                    finish()
                } else {
                    binding.rootLayout.visibility = View.VISIBLE
                }
            }
        }
    }

}
