package app.fragment

import android.content.DialogInterface
import android.os.Bundle
import analytics.AlertDialogHelper
import analytics.TicketCart
import androidx.fragment.app.Fragment
import retrofit2.Response
import logging.Logger
import jp.selroren.ticket.activity.StatusErrorActivity
import jp.selroren.ticket.activity.TicketPurchaseActivity
import jp.selroren.ticket.api.response.v2.ReservationUpsertResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import ticket.scan.ToolbarActivity

abstract class ReservationBaseFragment : Fragment(), ApiRequestV2.OnApiErrorListener {

  private val apiErrorHandler = ApiErrorHandler()

  var isRequestInFlight = false

  var isChangeDate = false
    private set

  var isStartWithCalendar = false
    private set

  enum class FragmentType {
    SELECT, CALENDAR, CONFIRM, PAYMENT
  }

  /**
   * Stays SELECT until a subclass calls setFragmentType. Only CALENDAR changes how onStatusError
   * responds.
   */
  private var fragmentType = FragmentType.SELECT

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    arguments?.let {
      isChangeDate = it.getBoolean("keyIsChangeDate", false)
      isStartWithCalendar = it.getBoolean("keyStartWithCalender", false)
    }
  }

  protected fun setFragmentType(fragmentType: FragmentType) {
    this.fragmentType = fragmentType
  }

  /**
   * Does nothing while detached, and the callback never runs then. On success, callback(false)
   * means another exhibition is still pending and true means the cart is finished.
   */
  fun submitReservation(callback: (Boolean) -> Unit) { if(activity != null) {
    showProgress()
    // Success clears this flag, and so does every path of apiErrorHandler.
    isRequestInFlight = true

    val createParam = TicketCart.obtain().buildUpsertParam()
    ApiRequestV2(requireActivity()).reservationUpsert(createParam, object : ApiRequestV2.OnReservationUpsertListener {
      override fun onReservationUpsertSuccess(response: ReservationUpsertResponse) {
        hideProgress()
        isRequestInFlight = false

        val cart = TicketCart.obtain()
        cart.setUpsertResponse(response)

        if(cart.hasNextExhibition()) {
          // The index moves forward before initialLoad() runs.
          cart.index++
          getTicketPurchaseActivity()?.initialLoad()
          callback(false)
        } else {
          callback(true)
        }
      }
    }, apiErrorHandler) }
  }

  fun showProgress() {
    (activity as? ToolbarActivity)?.showProgress()
  }

  fun hideProgress() {
    (activity as? ToolbarActivity)?.dismissProgress()
  }

  fun getTicketPurchaseActivity(): TicketPurchaseActivity? {
    return activity as? TicketPurchaseActivity
  }

  override fun onError(response: Response<*>) {
    Logger.instance.error("onError")

    if(activity != null) {
      isRequestInFlight = false

      hideProgress()
      AlertDialogHelper.showMessage(requireActivity(), response.message())
    }
  }

  override fun onFailed() {
    Logger.instance.error("onFailed")

    if(activity != null) {
      isRequestInFlight = false

      hideProgress()
      AlertDialogHelper.showCommError(requireActivity())
    }
  }

  override fun onStatusError(code: Int, message: String) {
    Logger.instance.info("onStatusError:$code/$message")

    if(activity != null) {
      hideProgress()
      val activity = activity
      // No dialog appears when the host is not a StatusErrorActivity or when its handleStatusError
      // returns true.
      if(activity is StatusErrorActivity && !activity.handleStatusError(code, message)) {
        // && binds tighter than ||. Codes 500..999 always get a plain message. Other codes get one
        // only on CALENDAR with no request in flight.
        if(fragmentType == FragmentType.CALENDAR && !isRequestInFlight || (code in 500..999)) {
          AlertDialogHelper.showMessage(requireActivity(), message)
        } else {
          // The remaining cases append the cart's error suffix and finish the activity when the
          // dialog is clicked.
          val text = message + "\n\n" + TicketCart.cancelPurchaseMessage(context, isChangeDate)
          AlertDialogHelper.showConfirmDialog(requireActivity(), "", text, { d, _ -> finishOnDialogClick(d) })
        }
      }
      // The flag is cleared after the check above, so that check sees its state from before the
      // error.
      isRequestInFlight = false
    }
  }

  private fun finishOnDialogClick(d: DialogInterface) {
    if(activity != null) {
      activity?.finish()
    }
  }

  /**
   * Handles errors for submitReservation. Unlike the fragment's own onStatusError, it ignores
   * fragmentType and adds no error suffix.
   */
  inner class ApiErrorHandler : ApiRequestV2.OnApiErrorListener {
    override fun onError(response: Response<*>) {
      Logger.instance.error("onError")

      if (activity != null) {
        isRequestInFlight = false

        hideProgress()
        AlertDialogHelper.showMessage(requireActivity(), response.message())
      }
    }

    override fun onFailed() {
      Logger.instance.error("onFailed")

      if (activity != null) {
        isRequestInFlight = false

        hideProgress()
        AlertDialogHelper.showCommError(requireActivity())
      }
    }

    override fun onStatusError(code: Int, message: String) {
      Logger.instance.info("onStatusError:$code/$message")

      if (activity != null) {
        hideProgress()
        val activity = activity
        if (activity is StatusErrorActivity && !activity.handleStatusError(code, message)) {
          val printToErrorLabel = code in 500..999
          if (printToErrorLabel) {
            AlertDialogHelper.showMessage(requireActivity(), message)
          } else {
            AlertDialogHelper.showConfirmDialog(requireActivity(), "", message, null) { d, _ -> finishActivityOnDialog(d) }
          }
        }
        isRequestInFlight = false
      }
    }

    private fun finishActivityOnDialog(d: DialogInterface) {
      if (activity != null) {
        activity?.finish()
      }
    }
  }
}
