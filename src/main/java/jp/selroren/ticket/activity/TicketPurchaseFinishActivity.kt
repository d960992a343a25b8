/*
 * Shows the finish screen after a ticket purchase or a reservation date change, taking its content
 * from the shared TicketCart. start packs the mail address and mode flags into the launch intent,
 * and onCreate reads them to set the title, the step view and the back button. Each time the
 * window gains focus, updateView rebuilds the payment box, the precautions HTML, the image and the
 * ticket list from the cart, and logs the completion once. onDestroy clears the cart, so every
 * read of cart data has to happen while this screen is alive.
 */
package jp.selroren.ticket.activity

import analytics.ExhibitionAnalytics
import analytics.TicketCart
import analytics.setOnSafeClickListener
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ticket.binding.ActivityTicketPurchaseFinishBinding
import com.bumptech.glide.Glide
import jp.selroren.ticket.R
import app.listing.TicketCountAdapter
import ticket.scan.ToolbarActivity

class TicketPurchaseFinishActivity : ToolbarActivity() {

    private val binding by lazy {
        ActivityTicketPurchaseFinishBinding.inflate(layoutInflater)
    }

    /**
     * Null when the intent carries no address; it is passed to the step view unchanged.
     */
    private val mailAddress by lazy { intent?.getStringExtra(EXTRA_MAIL_ADDRESS) }

    /**
     * False when there is no intent or the flag is missing, so the screen then behaves as a plain
     * purchase.
     */
    private val isChangeDate by lazy { intent != null && intent.getBooleanExtra(EXTRA_IS_CHANGE_DATE, false) }

    companion object {
        private const val EXTRA_MAIL_ADDRESS = "mail_address"
        private const val EXTRA_IS_CHANGE_DATE = "isChangeDate"
        private const val EXTRA_IS_CREDIT_CARD = "isCreditCard"

        fun start(context: Context,  isChangeDate: Boolean, mailAddress: String? = null, isCreditCard: Boolean = true
        ) {
            // The context must be an AppCompatActivity, or this cast throws ClassCastException;
            // the scene transition also needs an activity.
            val activity = context as AppCompatActivity
            val intent = Intent(context, TicketPurchaseFinishActivity::class.java)
            intent.putExtra(EXTRA_MAIL_ADDRESS, mailAddress)
            intent.putExtra(EXTRA_IS_CHANGE_DATE, isChangeDate)
            intent.putExtra(EXTRA_IS_CREDIT_CARD, isCreditCard)
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }

    /**
     * The precautions are HTML loaded with a null base URL; when they are null the web view is
     * left as it was.
     */
    private fun loadNotice() {
        val precautions = TicketCart.obtain().getPrecautions()
        precautions?.let {
            binding.webViewTicketDetail.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
    }

    /** Set once the completion is logged, so a later focus gain does not count it again. */
    private var loggedDone = false

    /**
     * Runs each time the window gains focus, rebuilding every view from TicketCart. The completion
     * is logged on the first run only; a null detailSummary is logged as an empty string.
     */
    private fun updateView() {
        // Runs on every focus gain, but its result only matters on the first run, where it tells
        // the purchase log whether payment is still due at a convenience store.
        val reserved = bindPaymentInfo()
        if (!loggedDone) {
            if (isChangeDate) {
                ExhibitionAnalytics(this).logReservationChangeDone(TicketCart.obtain().detailSummary ?: "")
            } else {
                ExhibitionAnalytics(this).logPurchaseDone(TicketCart.obtain().detailSummary ?: "", reserved)
            }
        }
        // Set after the branch, so the second and later runs skip both log calls.
        loggedDone = true
        val list = TicketCart.obtain().selectedTickets

        loadNotice()

        TicketCart.obtain().ticketUrl?.let {
            Glide.with(this).load(it).into(binding.exhibitionImage)
        }

        // A new layout manager and adapter are attached on every focus gain, showing the cart's
        // current selection.
        binding.ticketConfirmList.layoutManager = LinearLayoutManager(this)
        binding.ticketConfirmList.adapter = TicketCountAdapter(this, list, false)
    }

    private fun bindPaymentInfo(): Boolean {
        val reserved = TicketCart.obtain().isReserved()
        // The container is shown whenever reserved is true, but its fields are filled only when
        // getCvsPayment returns a value.
        binding.convenienceStorePaymentContainer.visibility = if (reserved) View.VISIBLE else View.GONE
        if (reserved) {
            TicketCart.obtain().getCvsPayment()?.let { cvsPayment ->
                val cvsName = "${getString(R.string.ticket_detail_store)} ${cvsPayment.cvsName}"
                val paymentDeadLine = "${getString(R.string.ticket_detail_payment_deadline)} ${cvsPayment.paymentDeadline}"
                binding.cvsNameText.text = cvsName
                binding.cvsText1.text = "${cvsPayment.cvsText1}: "
                binding.cvsNumber1.text = cvsPayment.cvsNumber1
                binding.cvsText2.text = "${cvsPayment.cvsText2}: "
                binding.cvsNumber2.text = cvsPayment.cvsNumber2
                binding.textPaymentDeadLine.text = paymentDeadLine
                binding.textCvsUrl.apply {
                    // The URL line is hidden when the URL is null or empty.
                    if (cvsPayment.cvsUrl.isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        text = cvsPayment.cvsUrl
                    }
                }
            }
        }
        return reserved
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Requires an action bar to be set; otherwise the !! throws NullPointerException.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        setTitle(
            if (isChangeDate) {
                R.string.title_ticket_change_reservation
            } else {
                R.string.title_ticket_purchase
            }
        )

        binding.stepViewContainer.setMailAddress(mailAddress)
        binding.stepViewContainer.setChangeMode(isChangeDate)

        binding.buttonGoBack.setOnSafeClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs whenever this activity is destroyed, which empties the shared cart for any screen
        // that reads it later.
        TicketCart.obtain().clearInstance()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus can return many times, for example after a dialog closes, so updateView must stay
        // safe to repeat.
        if (hasFocus) {
            updateView()
        }
    }

}
