/*
 * Shows the confirmation step for a ticket purchase or a reservation date change, reading all data
 * from the shared TicketCart. When the view is created it clears cart coupons, loads the
 * precautions HTML, fills the ticket list, image and total, and then wires the buttons. Next stays
 * disabled until the terms box is checked, and onResume syncs it again. For a date change, Next
 * sends a change request with this fragment as listener; on success the issued ticket codes are
 * copied into the cart and the activity advances. For a purchase, Next advances directly, and
 * showCoupon refreshes the discounted total.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import logging.Logger
import app.listing.TicketCountAdapter
import app.ticket.binding.PurchaseConfirmBinding
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.PriceFormatter
import analytics.TicketCart
import analytics.setOnSafeClickListener
import jp.selroren.ticket.R
import jp.selroren.ticket.activity.CouponActivity
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.model.v2.TicketV2Model
import jp.selroren.ticket.view.CouponView

class TicketConfirmFragment : ReservationBaseFragment(), ApiRequestV2.OnReservationChangeListener {
    /**
     * Set by showCoupon and read in onViewCreated, so a recreated view shows the coupon price
     * again. It starts false.
     */
    private var couponShown: Boolean = false
    private lateinit var binding: PurchaseConfirmBinding

    /**
     * Next starts disabled here. Only the terms checkbox listener and onResume enable it again.
     * Nothing is wired while the fragment is detached.
     */
    private fun PurchaseConfirmBinding.setupButtons() {
        if (activity != null) {
            binding.purchaseFragmentButtonLayout.buttonNext.isEnabled = false

            binding.purchaseFragmentButtonLayout.buttonNext.text = getString(if (isChangeDate) R.string.definition else R.string.next_button)

            binding.purchaseFragmentButtonLayout.buttonNext.setOnSafeClickListener {

                // The date-change path shows progress and sends the change parameters built from
                // the cart. The reply goes to onReservationChangeSuccess, which hides the progress
                // and advances.
                if (isChangeDate) {
                    showProgress()
                    val api = ApiRequestV2(requireActivity())
                    val params = TicketCart.obtain().buildChangeParam()
                    api.reservationChange(params, this@TicketConfirmFragment, this@TicketConfirmFragment)
                } else {
                    getTicketPurchaseActivity()?.onNextClicked()
                }

            }

            val cancelTicket = binding.purchaseFragmentButtonLayout.buttonCancel
            cancelTicket.text = getString(R.string.cancel)
            cancelTicket.setOnSafeClickListener {
                // The activity is captured before the dialog opens, so the confirm callback
                // finishes that activity. A detached fragment ignores the tap. The message depends
                // on whether this is a date change.
                val act = activity ?: return@setOnSafeClickListener
                val message = TicketCart.cancelPurchaseMessage(cancelTicket.context, isChangeDate)
                AlertDialogHelper.showConfirmDialog(requireActivity(), "", message,
                    { _, _ -> act.finish() })
            }


            // This listener enables Next while the box is checked and disables it when unchecked.
            binding.checkBoxAcceptDetail.setOnCheckedChangeListener { buttonView, isChecked -> onTermsCheckedChanged(buttonView, isChecked) }
        }
    }

    private fun onTermsCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.purchaseFragmentButtonLayout.buttonNext.isEnabled = isChecked
    }
    // Read afresh, so a recreated view is the one shown and set up (a cached first binding left the
    // terms box enabling a Next button no longer on screen).
    private fun requireBinding() : PurchaseConfirmBinding {
        return binding
    }

    private var couponView: CouponView? = null
    /**
     * When the cart has no precautions, the web view is left unloaded. Otherwise the HTML is
     * loaded with no base URL.
     */
    private fun PurchaseConfirmBinding.loadTermsHtml() {
        val precautions = TicketCart.obtain().getPrecautions()
        if (precautions != null) {
            binding.webViewTicketDetail.loadDataWithBaseURL(null, precautions, "text/html", "UTF-8", null)
        }
    }

    private var adapter: TicketCountAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // This must be assigned before any requireBinding call, because requireBinding reads binding
        // and throws while it is still uninitialized.
        this.binding = PurchaseConfirmBinding.inflate(inflater)
        setFragmentType(FragmentType.CONFIRM)
        return requireBinding().root
    }

    override fun onResume() {
        super.onResume()
        // setupButtons disabled Next in onViewCreated. Resyncing here on every resume means a box
        // that is already checked leaves Next enabled.
        requireBinding().purchaseFragmentButtonLayout.buttonNext.isEnabled = requireBinding().checkBoxAcceptDetail.isChecked

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Coupons are cleared each time the view is created, before the payable total below is
        // read.
        TicketCart.obtain().clearCoupons()

        if (activity != null) {

            couponView = requireBinding().ticketUseCoupon
            // Shown for a purchase; a date change hides it below.
            couponView?.visibility = View.VISIBLE

            requireBinding().loadTermsHtml()

            if (isChangeDate) {
                couponView?.visibility = View.GONE
                requireBinding().confirmPriceContainer.visibility = View.GONE
                requireBinding().textViewRefund.visibility = View.GONE

                val analytics = ExhibitionAnalytics(requireActivity())
                analytics.logReservationChangeConf(TicketCart.obtain().detailSummary)
            } else {
                couponView?.setCallback {
                    CouponActivity.start(requireActivity())
                }

                // Reapplies the coupon price display if showCoupon ran for an earlier view.
                if (couponShown == true) {
                    showCoupon()
                }

                requireBinding().textViewTotal.text = PriceFormatter.format(TicketCart.obtain().payableAmount)
                // A null showTicketCancellation counts as true, so the refund notice is shown by
                // default.
                requireBinding().textViewRefund.visibility = if (TicketCart.obtain().showTicketCancellation ?: true) View.VISIBLE else View.GONE

                val analytics = ExhibitionAnalytics(requireActivity())
                analytics.logPurchaseConfirm(TicketCart.obtain().detailSummary)

            }

            val list = TicketCart.obtain().selectedTickets

            val ticketUrl = TicketCart.obtain().ticketUrl
            // The image is loaded only when the cart has a URL. Otherwise the image view is left
            // as inflated.
            if (ticketUrl != null) {
                print("load url:$ticketUrl")
                Glide.with(requireActivity())
                    .load(ticketUrl)
                    .into(requireBinding().exhibitionImage)
            }

            adapter = TicketCountAdapter(requireActivity(), list, false)
            requireBinding().ticketConfirmList.layoutManager = LinearLayoutManager(requireActivity())
            requireBinding().ticketConfirmList.adapter = adapter
            requireBinding().setupButtons()
        }
    }

    /**
     * Sets the flag first, so a later recreated view repeats the display even if couponView is
     * still null now. If called before onCreateView, requireBinding throws because binding is
     * uninitialized.
     */
    fun showCoupon() {
        couponShown = true
        couponView?.updatePriceDisplay(true, TicketCart.obtain().couponDiscount)
        requireBinding().textViewTotal.text = PriceFormatter.format(TicketCart.obtain().payableAmount)
    }

    /**
     * Saves the returned list, then rebuilds each selected count's ticket codes. Example: labels
     * L1 and L2 and a count with note A. For each label, the code finds the ticket whose
     * stockDetailKey matches, then that reservation's detail whose ticketKey is A, and appends its
     * codes. The result is L1's codes followed by L2's. Missing matches add nothing.
     */
    override fun onReservationChangeSuccess(res: TicketListV2Response) {
        hideProgress()
        TicketV2Model.saveTicketList(res)

        val cart = TicketCart.obtain()
        val counts = cart.selectedTickets

        // Collect the issued ticket codes of each selected ticket type across all stock details
        counts?.forEach { count ->
            val codeArray = mutableListOf<String>()
            cart.getDateSetLabels()?.forEach { stockDetailId ->
                val model = res.tickets?.find { it.stockDetailKey == stockDetailId }
                val ticketDetails = model?.reservation?.ticketDetails

                val ticketCodes =
                        ticketDetails?.find { it.ticketKey == count.note }
                            ?.also { Logger.log("${it.ticketCodes}") }
                            ?.ticketCodes

                if (ticketCodes != null) codeArray.addAll(ticketCodes)


            }
            // The count's codes are replaced rather than appended, so a count with no matches ends
            // with an empty list.
            count.ticketCodes = codeArray
        }

        // Runs even when counts is null, passing null back to the cart.
        cart.setTicketCounts(counts)


        // Advances only after the cart holds the new codes.
        getTicketPurchaseActivity()?.onNextClicked()
    }

}
