/*
 * Runs the payment step of a ticket purchase. It checks whether a credit card is stored, registers
 * or removes a card, and pays in one of four ways: with a fresh card token, with the stored card,
 * as a free reservation, or at a convenience store. After payment it copies the issued ticket
 * codes into the cart and finishes the purchase activity. The shared field action is set before
 * each request and read in the callbacks to decide what a response means. onCreateView must run
 * before getBinding is used, and purchasePaymentView is only assigned in onViewCreated.
 */
package app.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ticket.binding.FragmentTicketPaymentBinding
import analytics.AlertDialogHelper
import analytics.TicketCart
import retrofit2.Response
import logging.Logger
import jp.selroren.ticket.R
import jp.selroren.ticket.activity.CardInfoActivity
import jp.selroren.ticket.activity.StatusErrorActivity
import jp.selroren.ticket.api.parameter.v2.PaymentCardExecutionRegisteredCardParam
import jp.selroren.ticket.api.parameter.v2.PaymentCardExecutionTokenParam
import jp.selroren.ticket.api.parameter.v2.PaymentCardRegistrationParam
import jp.selroren.ticket.api.parameter.v2.PaymentFreeParam
import jp.selroren.ticket.api.response.v2.PaymentCardStatusResponse
import jp.selroren.ticket.api.response.v2.ResponseV2
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.model.v2.TicketV2Model
import jp.selroren.ticket.payment.Payment
import jp.selroren.ticket.payment.model.CreditGetTokenResponse
import jp.selroren.ticket.view.PurchasePaymentView

class PurchasePaymentFragment : ReservationBaseFragment(),
        ApiRequestV2.OnCommonListener,
        ApiRequestV2.OnPaymentExecutionListener,
        Payment.OnGetTokenListener {

    private var binding: FragmentTicketPaymentBinding? = null

    /**
     * Read afresh on every access, which must come after onCreateView assigns binding or the !!
     * throws, so a recreated view is the one used.
     */
    private val getBinding: FragmentTicketPaymentBinding get() = binding!!

    /**
     * Null until onViewCreated. Every use goes through a safe call, so public methods called
     * earlier do nothing on the view.
     */
    private var purchasePaymentView: PurchasePaymentView? = null

    /**
     * One shared instance handles the errors of the card registration and card removal requests by
     * showing dialogs.
     */
    private val apiErrorHandler = ApiErrorHandler()

    /**
     * Written before each request starts and read later by onGetTokenSuccess, onCommonSuccess and
     * onPaymentExecutionSuccess. It is not reset when a request finishes, so it keeps the last
     * operation.
     */
    private var action: PaymentAction = PaymentAction.NONE

    private var paymentListener: ((Boolean) -> Unit)? = null
    /**
     * Receives (action, response) in onCommonSuccess, so the caller can tell, for example,
     * REGISTER from REMOVE.
     */
    private var resultBlock: ((Any?, Any?) -> Unit)? = null
    /**
     * A public alias backed by paymentListener, so the getter and setter share one stored lambda.
     */
    var changePaymentListener: ((Boolean) -> Unit)?
        get() {
            return paymentListener
        }
        set(value) {
            paymentListener = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTicketPaymentBinding.inflate(inflater)
        setFragmentType(FragmentType.PAYMENT)
        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        purchasePaymentView = getBinding.layoutPayment
        // The forwarding lambda reads changePaymentListener each time it is called, so a listener
        // assigned after the view exists still receives the events.
        purchasePaymentView?.changePaymentListener = { register ->
            changePaymentListener?.invoke(register)
        }
        (activity as? PurchasePaymentView.EnteredTextListener)?.let { listener -> purchasePaymentView?.enteredTextListener = listener }

        // A cart that is ready to submit shows the DEFAULT layout without a network call.
        // Otherwise the card status is fetched, except when the host is CardInfoActivity.
        if (TicketCart.obtain().isReadyToSubmit()) {
            purchasePaymentView?.showPaymentType(PurchasePaymentView.PaymentType.DEFAULT)
        } else {
            if (!isCardInfoActivity) {
                checkRegisteredCard()
            }
        }
    }

    private val isCardInfoActivity: Boolean
        get() {
            return activity is CardInfoActivity
        }

    /**
     * クレジットカードが登録されているかどうかチェックする
     */
    fun checkRegisteredCard(block: ((Boolean, String) -> Unit)? = null) {
        if (activity == null) return
        showProgress()
        action = PaymentAction.CHECK_REGISTERED
        // クレジットカードの状態をチェック
        ApiRequestV2(requireActivity()).paymentCardStatus(object : ApiRequestV2.OnPaymentCardStatusListener { override fun onPaymentCardStatusSuccess(response: PaymentCardStatusResponse) {
            hideProgress()

            block?.let {
                val isRegistered = response.has_registered_card ?: false
                it.invoke(isRegistered, response.masked_card_number ?: "")
            } ?: run {
                val isRegistered = response.has_registered_card ?: false
                // カード登録有効無効
                (activity as? PurchasePaymentView.EnteredTextListener)?.onValidityChanged(isRegistered)

                if (isRegistered) {
                    purchasePaymentView?.setRegisteredNumber(response.masked_card_number)
                    purchasePaymentView?.showPaymentType(PurchasePaymentView.PaymentType.REGISTERED)
                } else {
                    purchasePaymentView?.showPaymentType(PurchasePaymentView.PaymentType.DEFAULT)
                }
            }
        } }, this@PurchasePaymentFragment)
    }

    /**
     * Whether the credit card form is visible stands in for "credit card selected". It is false
     * while the view is unset.
     */
    fun isCreditCardSelected(): Boolean {
        return purchasePaymentView?.isFormVisible() ?: false
    }

    override fun onComError() {
        if (activity == null) return
        hideProgress()
        AlertDialogHelper.showCommError(requireActivity())
    }

    override fun onCommonSuccess(response: ResponseV2) {
        hideProgress()
        resultBlock?.invoke(action, response)
    }

    override fun onGetTokenError(code: Int) {
        if (activity == null) return
        hideProgress()
        AlertDialogHelper.showMessage(requireActivity(), getString(R.string.purchase_payment_auth_failure))
    }

    override fun onGetTokenSuccess(response: CreditGetTokenResponse) {
        if (activity == null) return
        // Only the first token in the response's list is used. token is null when tokenObject or
        // its token list is null.
        val token = response.tokenObject?.token?.get(0)
        // REGISTER, set by registerCard, sends the token to card registration. Any other action,
        // in practice PAY_CREDIT_CARD, charges the reservation with the token.
        if (action == PaymentAction.REGISTER) {
            val requestV2 = ApiRequestV2(requireActivity())
            val param = PaymentCardRegistrationParam()
            param.token = token
            requestV2.paymentCardRegistration(param, this, apiErrorHandler)
        } else {
            executeCardToken(requireActivity(), token)
        }
    }

    override fun onParameterError(code: Int) {
        if (activity == null) return
        hideProgress()
        AlertDialogHelper.showMessage(requireActivity(), getString(R.string.purchase_payment_content_error))
    }

    /**
     * Progress is hidden only while a context is attached. The cart and ticket updates below run
     * either way.
     */
    override fun onPaymentExecutionSuccess(response: TicketListV2Response) {
        if (context != null) {
            hideProgress()
            if (!isChangeDate) {
                if (action == PaymentAction.REGISTER) {
                }
            }
        }

        // Only a convenience-store payment copies payment details from the response into the cart,
        // and it does so before the ticket list is saved.
        if (action == PaymentAction.PAY_CVS) {
            val ticketCart = TicketCart.obtain()
            ticketCart.updateCvsPayment(response)
        }

        // レスポンス登録
        TicketV2Model.saveTicketList(response)

        // 購入手続き済みのチケット
        val ticketCart = TicketCart.obtain()
        // For each selected ticket count, the codes are gathered across every date-set label. The
        // label selects the response ticket whose stockDetailKey matches, and the count's note
        // selects the ticketDetail whose ticketKey matches. For example, two labels that each
        // match a detail with 2 codes give that count 4 codes, in label order.
        val ticketCounts = ticketCart.selectedTickets
        for (ticketCount in ticketCounts) {
            val ticketCodes = mutableListOf<String>()
            ticketCart.getDateSetLabels()?.let { keys ->
                for (key in keys) {
                    val ticket = response.tickets?.find {
                        it.stockDetailKey == key
                    }
                    ticket?.let {
                        val detail = it.reservation?.ticketDetails?.find {
                            it.ticketKey == ticketCount.note
                        }
                        detail?.let {
                            Logger.tracker.log(it.ticketCodes.toString())
                            it.ticketCodes?.let {
                                ticketCodes.addAll(it)
                            }
                        }
                    }
                }
            }
            // Replaces any earlier codes. The list is empty when the cart has no labels or nothing
            // matches.
            ticketCount.ticketCodes = ticketCodes
        }

        ticketCart.setTicketCounts(ticketCounts)
        getTicketPurchaseActivity()?.finishWithPurchase()
    }

    /**
     * 有料チケットの決済実行（クレジットカードを新規登録する場合）
     */
    private fun executeCardToken(context: Context, token: String?) {
        val requestV2 = ApiRequestV2(requireActivity())
        val param = PaymentCardExecutionTokenParam()
        val ticketCart = TicketCart.obtain()
        param.reservation_key = ticketCart.reservationKey
        param.token = token
        // Taken from the view's checkbox, so a successful payment can also store the card.
        param.do_card_register = purchasePaymentView?.isRegisterCardChecked()
        param.campaign_code = ticketCart.couponCodes
        requestV2.paymentCardExecutionToken(param, this, this)
    }

    /**
     * コンビニ決済
     */
    private fun executeCvsPayment(context: Context) {
        // Set before the parameters are built so that onPaymentExecutionSuccess applies the
        // convenience-store cart update.
        action = PaymentAction.PAY_CVS
        TicketCart.obtain().setReserved(true)
        val params = purchasePaymentView?.buildCvsExecutionParam() ?: return
        val request = ApiRequestV2(context)
        request.paymentCvsExecution(params, this, this)
    }

    /**
     * クレジットカード決済
     */
    private fun executeCreditCardPayment(context: Context) {
        action = PaymentAction.PAY_CREDIT_CARD
        val ticketCart = TicketCart.obtain()
        ticketCart.setReserved(false)
        // A cart that is ready to submit needs no card. The reservation is completed through the
        // free-payment call with only its key.
        if (ticketCart.isReadyToSubmit()) {
            // 予約完了
            val param = PaymentFreeParam()
            param.reservation_key = TicketCart.obtain().reservationKey
            val apiRequestV2 = ApiRequestV2(context)
            apiRequestV2.paymentFree(param, this, this)
        } else {
            // The default and new-card layouts both need the entered card to be tokenized first.
            // Because action is PAY_CREDIT_CARD, onGetTokenSuccess then calls executeCardToken.
            if (purchasePaymentView?.isDefaultPaymentSelected() == true || purchasePaymentView?.isNewPaymentSelected() == true) {
                // 新規
                purchasePaymentView?.creditCardInfo?.let {
                    Payment(context).getToken(it, this)
                }
            } else {
                // The stored card is charged directly with the reservation key and coupon codes,
                // with no tokenizing.
                if (purchasePaymentView?.isRegisteredPaymentSelected() == true) {
                    // 登録済み
                    val param = PaymentCardExecutionRegisteredCardParam()
                    param.reservation_key = TicketCart.obtain().reservationKey
                    param.campaign_code = TicketCart.obtain().couponCodes
                    ApiRequestV2(context).paymentCardExecutionRegisteredCard(param, this, this)
                }
            }
        }
    }

    /**
     * クレジットカード登録
     */
    fun registerCard() {
        if (activity == null) return
        showProgress()
        // Must be set before getToken so that onGetTokenSuccess registers the card instead of
        // paying with it.
        action = PaymentAction.REGISTER
        purchasePaymentView?.creditCardInfo?.let {
            Payment(requireActivity()).getToken(it, this)
        }
    }

    /**
     * クレジットカード削除
     */
    fun removeCard() {
        // Set before the attachment check, so it changes even when no request is sent.
        action = PaymentAction.REMOVE
        if (activity == null) return
        showProgress()
        val requestV2 = ApiRequestV2(requireActivity())
        requestV2.paymentCardRemove(this, apiErrorHandler)
    }

    fun setResultBlock(resultBlock: ((Any?, Any?) -> Unit)?) {
        this.resultBlock = resultBlock
    }

    fun setRegisteredNumber(number: String?) {
        purchasePaymentView?.setRegisteredNumber(number)
    }

    fun setDisplayType(type: PurchasePaymentView.PaymentType) {
        purchasePaymentView?.showPaymentType(type)
    }

    /**
     * A null resultBlock means card registration. A non-null one means payment, and the block is
     * later invoked by onCommonSuccess. An invalid form only shows a message.
     */
    fun confirmPayment(resultBlock: ((Any?, Any?) -> Unit)?) {
        if (purchasePaymentView?.isFormValid() == true) {
            if (resultBlock == null) {
                registerCard()
            } else {
                submitPayment(resultBlock)
            }
        } else {
            if (activity == null) return
            AlertDialogHelper.showMessage(requireActivity(), getString(R.string.validation_error_message_not_enough_char))
        }
    }

    private fun submitPayment(resultBlock: ((Any?, Any?) -> Unit)?) {
        this.resultBlock = resultBlock
        if (activity == null) return
        showProgress()

        // A visible card form means credit card payment. Otherwise the convenience-store selection
        // decides.
        if (purchasePaymentView?.isFormVisible() == true) {
            executeCreditCardPayment(requireActivity())
        } else {
            // The prompt entry gives 1: no store is selected yet.
            if (purchasePaymentView?.selectedCvsValue == 1) {
                hideProgress()
                AlertDialogHelper.showMessage(requireActivity(), getString(R.string.purchase_payment_select_convenience_Store))
            } else {
                executeCvsPayment(requireActivity())
            }
        }
    }

    /**
     * Every route logs the event, returns early if detached, and hides progress before showing a
     * dialog.
     */
    inner class ApiErrorHandler : ApiRequestV2.OnApiErrorListener {
        override fun onError(response: Response<*>) {
            Logger.tracker.error("onError")
            if (activity == null) return
            hideProgress()
            AlertDialogHelper.showMessage(requireActivity(), response.message())
        }

        override fun onFailed() {
            Logger.tracker.error("onFailed")
            if (activity == null) return
            hideProgress()
            AlertDialogHelper.showCommError(requireActivity())
        }

        override fun onStatusError(statusCode: Int, statusMessage: String) {
            Logger.tracker.log("onStatusError:$statusCode/$statusMessage")
            if (activity == null) return
            hideProgress()
            // A dialog appears only when the host is a StatusErrorActivity that declines the
            // status. Codes from 500 to 999 show a plain message (503 shows one); any other code,
            // such as 1001, shows a message with an empty title. With other hosts only the
            // progress is hidden.
            if (activity is StatusErrorActivity && !(activity as StatusErrorActivity).handleStatusError(statusCode, statusMessage)) {
                if (500 <= statusCode && statusCode < 1000) {
                    AlertDialogHelper.showMessage(requireActivity(), statusMessage)
                } else {
                    AlertDialogHelper.showTitledMessage(requireActivity(), "", statusMessage)
                }
            }
        }
    }

    /**
     * NONE is only the starting value. Every request path replaces it.
     */
    enum class PaymentAction {
        REGISTER,
        PAY_CREDIT_CARD,
        PAY_CVS,
        REMOVE,
        CHECK_REGISTERED,
        NONE
    }
}
