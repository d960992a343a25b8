package jp.selroren.ticket.activity

import analytics.AlertDialogHelper
import analytics.TicketCart
import analytics.setOnSafeClickListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.fragment.PurchasePaymentFragment
import app.fragment.ReservationBaseFragment
import app.fragment.ReservationBaseFragment.FragmentType
import app.fragment.TicketCalendarFragment
import app.fragment.TicketConfirmFragment
import app.fragment.TicketSelectFragment
import app.ticket.binding.ActivityTicketPurchaseBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.ExhibitionList
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.view.PurchasePaymentView
import jp.selroren.ticket.view.PurchaseStepView
import ticket.scan.ToolbarActivity

/**
 * Hosts the purchase steps one fragment at a time in purchaseFragmentContainer: ticket counts and
 * date/time (in either order), confirmation, payment. For a held ticket's date change the steps are
 * counts, date/time and confirmation. The steps share the TicketCart singleton, filled here. Once
 * the tickets are bought or changed, TicketPurchaseFinishActivity opens and the caller gets
 * RESULT_OK under request code 1006.
 */
class TicketPurchaseActivity : ToolbarActivity(), PurchasePaymentView.EnteredTextListener {

    private val binding by lazy { ActivityTicketPurchaseBinding.inflate(layoutInflater) }

    private var isChangeDate = false
    private var isStartWithCalendar = false
    private var steps = listOf<FragmentType>()
    private var step = 0

    companion object {
        private const val REQUEST_PURCHASE = 1006
        private const val REQUEST_COUPON = 1024
        private const val EXTRA_EXHIBITION = "exhibition"
        private const val EXTRA_TICKET = "ticket"
        private const val EXTRA_START_WITH_CALENDAR = "startWithCalendar"
        private const val EXTRA_IS_CHANGE_DATE = "isChangeDate"
        private const val STATE_STEP = "step"

        /**
         * Buying from an exhibition: by date (the calendar first) or by count (tickets first).
         */
        fun start(context: Context, exhibition: ExhibitionList?, isStartWithCalendar: Boolean, isChangeDate: Boolean) {
            launch(context, Intent(context, TicketPurchaseActivity::class.java).putExtra(EXTRA_EXHIBITION, exhibition),
                isStartWithCalendar, isChangeDate)
        }

        /**
         * From a held ticket: buying a visit date, or changing the date and time of its tickets.
         */
        fun start(context: Context, ticket: TicketV2, isTimeChangeOnly: Boolean, isChangePurchase: Boolean) {
            launch(context, Intent(context, TicketPurchaseActivity::class.java).putExtra(EXTRA_TICKET, ticket),
                isTimeChangeOnly, isChangePurchase)
        }

        private fun launch(context: Context, intent: Intent, isStartWithCalendar: Boolean, isChangeDate: Boolean) {
            intent.putExtra(EXTRA_START_WITH_CALENDAR, isStartWithCalendar)
            intent.putExtra(EXTRA_IS_CHANGE_DATE, isChangeDate)
            // The context must be an Activity: the result comes back to it under 1006.
            (context as Activity).startActivityForResult(intent, REQUEST_PURCHASE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        isChangeDate = intent.getBooleanExtra(EXTRA_IS_CHANGE_DATE, false)
        if (savedInstanceState == null) {
            fillCart()
        } else {
            step = savedInstanceState.getInt(STATE_STEP)
        }
        // Set tickets reserve each exhibition's date in turn with the counts already known, so
        // they always start with the counts.
        isStartWithCalendar = intent.getBooleanExtra(EXTRA_START_WITH_CALENDAR, false) && !isChangeDate
                && TicketCart.obtain().setTickets != true
        steps = when {
            isChangeDate -> listOf(FragmentType.SELECT, FragmentType.CALENDAR, FragmentType.CONFIRM)
            isStartWithCalendar -> listOf(FragmentType.CALENDAR, FragmentType.SELECT, FragmentType.CONFIRM, FragmentType.PAYMENT)
            else -> listOf(FragmentType.SELECT, FragmentType.CALENDAR, FragmentType.CONFIRM, FragmentType.PAYMENT)
        }

        binding.cancelNextButton.buttonCancel.setOnSafeClickListener { confirmCancel() }
        binding.cancelNextButton.buttonNext.setOnSafeClickListener { nextClicked() }
        binding.loginFrame.visibility = View.GONE

        initialLoad()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_STEP, step)
    }

    private fun fillCart() {
        TicketCart.reset()
        val cart = TicketCart.obtain()
        val ticket = intent.getParcelableExtra<TicketV2>(EXTRA_TICKET)
        if (ticket != null) {
            cart.setExhibition(ExhibitionList(ticket, isChangeDate))
            cart.setReservation(ticket.reservation)
        } else {
            cart.setExhibition(intent.getParcelableExtra(EXTRA_EXHIBITION))
        }
        cart.index = 0
    }

    private fun currentFragment(): ReservationBaseFragment? =
        supportFragmentManager.findFragmentById(R.id.purchaseFragmentContainer) as? ReservationBaseFragment

    /**
     * Draws the step view for the cart's current exhibition, and shows the current step's fragment
     * when none is shown yet. Set tickets call it again after moving to the next exhibition.
     */
    fun initialLoad() {
        binding.stepViewContainer.setStep(step)
        binding.stepViewContainer.setupSteps(isChangeDate, isStartWithCalendar)
        if (currentFragment() == null) {
            showStep()
        }
    }

    private fun showStep() {
        val type = steps[step]
        val fragment = when (type) {
            FragmentType.SELECT -> TicketSelectFragment()
            FragmentType.CALENDAR -> TicketCalendarFragment()
            FragmentType.CONFIRM -> TicketConfirmFragment()
            FragmentType.PAYMENT -> PurchasePaymentFragment().apply {
                // Card (true) or convenience store (false): the step text follows the choice.
                changePaymentListener = { isCard ->
                    binding.stepViewContainer.goToNextStep(
                        if (isCard) PurchaseStepView.StepSequence.DEFAULT else PurchaseStepView.StepSequence.OTHER_SETTING)
                }
            }
        }
        fragment.arguments = Bundle().apply {
            putBoolean("keyIsChangeDate", isChangeDate)
            putBoolean("keyStartWithCalender", isStartWithCalendar)
        }
        supportFragmentManager.beginTransaction().replace(R.id.purchaseFragmentContainer, fragment).commit()

        // The confirmation step has its own buttons.
        findViewById<View>(R.id.cancelNextButton).visibility = if (type == FragmentType.CONFIRM) View.GONE else View.VISIBLE
        // A date change starts with every held ticket selected.
        setNextEnabled(type == FragmentType.SELECT && isChangeDate)
    }

    /**
     * The next step; after the last one the purchase or change is complete.
     */
    fun advanceStep() {
        if (step + 1 >= steps.size) {
            finishWithPurchase()
            return
        }
        step++
        binding.stepViewContainer.goToNextStep(PurchaseStepView.StepSequence.NEXT_STEP)
        showStep()
    }

    /**
     * The day's hours are shown: the date step now asks for a time.
     */
    fun resetStep() {
        binding.stepViewContainer.goToNextStep(PurchaseStepView.StepSequence.OTHER_SETTING)
    }

    /**
     * Called by the confirmation step: a purchase goes on to payment, a date change is done.
     */
    fun onNextClicked() {
        advanceStep()
    }

    fun setNextEnabled(enabled: Boolean) {
        binding.cancelNextButton.buttonNext.isEnabled = enabled
    }

    /**
     * While the calendar loads, Next is off. An exhibition without reservations shows no calendar:
     * Next takes its whole period.
     */
    fun setLoading(loading: Boolean) {
        setNextEnabled(!loading)
        if (!loading) {
            binding.stepViewContainer.showAnytimeText(this)
        }
    }

    fun finishWithPurchase() {
        val isCreditCard = (currentFragment() as? PurchasePaymentFragment)?.isCreditCardSelected() ?: false
        TicketPurchaseFinishActivity.start(this, isChangeDate, null, isCreditCard)
        setResult(RESULT_OK)
        finish()
    }

    private fun nextClicked() {
        when (val fragment = currentFragment()) {
            is TicketSelectFragment -> fragment.nextClicked { advanceStep() }
            is TicketCalendarFragment -> fragment.requestLogin()
            is PurchasePaymentFragment -> fragment.confirmPayment { _, _ -> }
            else -> {}
        }
    }

    private fun confirmCancel() {
        AlertDialogHelper.showConfirmDialog(this, "", TicketCart.cancelPurchaseMessage(this, isChangeDate),
            { _, _ -> finish() })
    }

    override fun onBackPressed() {
        val fragment = currentFragment()
        // Back on the calendar leaves the day's hours for the month, or goes to the previous
        // exhibition of a set.
        if (fragment is TicketCalendarFragment && (!fragment.isMonthMode || TicketCart.obtain().isSetTicketsWithDate())) {
            fragment.moveToPreviousDate()
            binding.stepViewContainer.goToPreviousStep(PurchaseStepView.StepSequence.DEFAULT)
            return
        }
        confirmCancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK) {
            (currentFragment() as? TicketConfirmFragment)?.showCoupon()
        }
    }

    /**
     * The payment form reports whether it can be sent.
     */
    override fun onValidityChanged(valid: Boolean) {
        setNextEnabled(valid)
    }
}
