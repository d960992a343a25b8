/*
 * Shows the collection-complete screen for the tickets and exhibition passed in the intent, with a
 * close button that opens MainActivity. The content is bound in onWindowFocusChanged rather than
 * onCreate, so it is bound again on each focus gain. Before binding, each ticket's ticketCodes is
 * cleared so that the list adapter gets no codes.
 */
package jp.selroren.ticket.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.ExhibitionAnalytics
import analytics.ImageLoader
import analytics.setOnSafeClickListener
import app.listing.TicketTransferConfirmAdapter
import app.ticket.binding.TicketCollectFinishBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.ExhibitionDetail
import jp.selroren.ticket.data.common.TicketCount
import ticket.scan.ToolbarActivity

class TicketCollectFinishActivity : ToolbarActivity() {

    private val binding by lazy { TicketCollectFinishBinding.inflate(layoutInflater)}

    private var tickets: List<TicketCount>? = null
    private var exhibition: ExhibitionDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // The !! throws if the toolbar base provides no action bar.
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        this.title = getString(R.string.title_ticket_collect)

        binding.finishRecyclerView.layoutManager = LinearLayoutManager(this)

        // Keys match those written in createIntent.
        tickets = intent.getParcelableArrayListExtra("tickets")
        exhibition = intent.getParcelableExtra("exhibition")

        binding.closeButton.setOnSafeClickListener {
            MainActivity.startActivity(this@TicketCollectFinishActivity, true)
        }

        ExhibitionAnalytics(this).logEnterDone(
            exhibition?.exhibitionCode ?: "")
    }

    /**
     * Does nothing when exhibition is null; if exhibition is present but tickets is missing, the
     * !! throws.
     */
    private fun bindContent() {
        exhibition?.let {
            binding.textViewExhibitionTitle.text = it.exhibitionName
            binding.textViewExhibitionPlace.text = it.facilityName

            ImageLoader.load(this, it.adUrl).into(binding.ticketImage)

            // 選択中の全てのチケットを表示する
            // 装着済の為、番号表示は不要
            tickets!!.forEach {
                // The clear changes the objects from the intent in place, so repeated binding sees
                // null already.
                it.ticketCodes = null
            }
            val adapter = TicketTransferConfirmAdapter(this, tickets!!)
            binding.finishRecyclerView.adapter = adapter
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Binding waits for the first focus and repeats on later ones, making a new adapter each
        // time.
        if (hasFocus) bindContent()
    }

    companion object Launcher {
        /**
         * Started with request code 1009, one of the codes TicketCollectActivity.onActivityResult
         * handles.
         */
        fun start(context: Context, tickets: List<TicketCount>, exhibition: ExhibitionDetail) {
            val activity = context as AppCompatActivity
            activity.startActivityForResult(
                createIntent(
                    activity,
                    tickets,
                    exhibition
                ), 1009
            )
        }

        private fun createIntent(context: Context, tickets: List<TicketCount>, exhibition: ExhibitionDetail): Intent {
            return Intent(context, TicketCollectFinishActivity::class.java).apply {
                // The cast throws unless the list passed in is really an ArrayList.
                putParcelableArrayListExtra("tickets", tickets as ArrayList<out Parcelable>)
                putExtra("exhibition", exhibition)
            }
        }
    }
}
