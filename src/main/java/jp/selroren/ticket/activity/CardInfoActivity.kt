/*
 * Shows and manages the signed-in user's stored credit card. On creation it asks the server
 * whether the user is logged in, then either embeds a LoginFragment or asks the embedded
 * PurchasePaymentFragment whether a card is registered. updateCardState switches between the
 * not-registered and registered layouts. The register, update and delete buttons hand the card
 * work to that fragment, whose result block reports back and closes the screen. The
 * loginCheckPending flag is set before the login check and cleared only when it succeeds, and it
 * decides whether an API error closes the activity or only shows a message.
 */
package jp.selroren.ticket.activity

import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener
import android.app.ActivityOptions
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ticket.scan.ToolbarActivity
import com.google.android.gms.auth.api.credentials.Credential
import credentials.CredentialsClient
import app.ticket.binding.CardInfoBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.LoginCheckResponse
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.fragment.LoginFragment
import jp.selroren.ticket.view.PurchasePaymentView
import logging.Logger
import retrofit2.Response
import app.fragment.PurchasePaymentFragment

class CardInfoActivity : ToolbarActivity(), ApiRequestV2.OnLoginListener, ApiRequestV2.OnLoginCheckListener, ApiRequestV2.OnApiErrorListener, PurchasePaymentView.EnteredTextListener {

    private val binding by lazy { CardInfoBinding.inflate(layoutInflater) }

    /**
     * Set in setupCardFragment before any button handler is wired, so the handlers and login
     * callbacks all reach the same fragment; the null-safe calls do nothing while it is absent.
     */
    private var cardFragment: PurchasePaymentFragment? = null
    /**
     * Assigned only when the login check reports the user as logged out; until then, credential
     * results in onActivityResult have no form to fill.
     */
    private var loginFragment: LoginFragment? = null

    /**
     * True from the start of the login check until onLoginCheckSuccess; while it is true, the
     * error callbacks use showErrorDialog, which finishes the activity when dismissed.
     */
    private var loginCheckPending = false

    companion object {
        private const val REQUEST_CARD_INFO = 1019

        /**
         * The context must be an AppCompatActivity, or the cast throws ClassCastException.
         */
        fun start(context: Context) {
            (context as AppCompatActivity).startActivityForResult(createIntent(context), REQUEST_CARD_INFO,
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }

        private fun createIntent(context: Context): Intent {
            return Intent(context, CardInfoActivity::class.java)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        title = getString(R.string.mypage_card_info)

        setupCardFragment()

        // Both card layouts stay hidden until the login check answers and either the login path or
        // updateCardState decides which one to show.
        binding.notRegisteredLayout.visibility = View.GONE
        binding.registeredLayout.visibility = View.GONE

        // Register flow: shows the card entry form with a confirm button that starts disabled
        // until onValidityChanged reports valid input; confirming goes through confirmPayment,
        // while the update flow calls registerCard instead.
        binding.registerButton.setOnSafeClickListener {
            binding.notRegisteredLayout.visibility = View.GONE
            binding.registeredLayout.visibility = View.VISIBLE
            binding.buttonsContainer.visibility = View.GONE
            with(binding.changeCreditCardText) {
                text = getString(R.string.purchase_step_payment_credit_desc)
                gravity = Gravity.CENTER_HORIZONTAL
                typeface = Typeface.DEFAULT_BOLD
            }

            cardFragment?.setDisplayType(PurchasePaymentView.PaymentType.MY_PAGE_REGISTER)
            binding.registerCreditCardButton.apply {
                isEnabled = false
                visibility = View.VISIBLE
                setOnSafeClickListener {
                    cardFragment?.confirmPayment(null)
                    ExhibitionAnalytics(this@CardInfoActivity).logCreditRegisterDone()
                }
            }
            ExhibitionAnalytics(this@CardInfoActivity).logCreditRegisterTap()
        }

        // Update flow: shows the same form and disabled confirm button, but binds that button to
        // registerCard rather than confirmPayment.
        binding.updateButton.setOnSafeClickListener {
            binding.notRegisteredLayout.visibility = View.GONE
            binding.buttonsContainer.visibility = View.GONE
            binding.registeredLayout.visibility = View.VISIBLE
            binding.registerCreditCardButton.apply {
                isEnabled = false
                visibility = View.VISIBLE
                setOnSafeClickListener {
                    cardFragment?.registerCard()
                }
            }
            cardFragment?.setDisplayType(PurchasePaymentView.PaymentType.MY_PAGE_REGISTER)
            ExhibitionAnalytics(this@CardInfoActivity).logCreditChangeTap()
        }

        // Removal starts only after the user confirms; the progress shown there is dismissed by
        // the fragment's result block.
        binding.deleteButton.setOnSafeClickListener {
            AlertDialogHelper.showConfirmDialog(
                    this,
                    "",
                    getString(R.string.mypage_card_message_remove),
                    DialogInterface.OnClickListener { _, _ ->
                        showProgress()
                        cardFragment?.removeCard()
                    })
            ExhibitionAnalytics(this@CardInfoActivity).logCreditRemoveTap()
        }

        // The flag is set before the request so that the success or error callback answering it
        // knows which kind of error dialog to show.
        showProgress()
        loginCheckPending = true
        ApiRequestV2(this).loginCheck(this, this)
    }

    /**
     * Embeds the payment fragment and registers the block it calls after a card action. REGISTER
     * and REMOVE results show a message whose OK finishes the activity, while any other action
     * type only dismisses progress.
     */
    private fun setupCardFragment() {
        val fragment = PurchasePaymentFragment().apply {
            cardFragment = this
        }
        supportFragmentManager.beginTransaction()
                .add(R.id.creditCardContainer, fragment)
                .commit()
        fragment.setResultBlock { type, result ->
            dismissProgress()
            val message = when (type) {
                PurchasePaymentFragment.PaymentAction.REGISTER -> getString(R.string.card_info_message_register)
                PurchasePaymentFragment.PaymentAction.REMOVE -> getString(R.string.card_info_message_remove)
                else -> null
            }

            message?.let {
                AlertDialogHelper.showButtonDialog(
                        this,
                        "",
                        message,
                        getString(R.string.ok),
                        DialogInterface.OnClickListener { _, _ ->
                            finish()
                        })
            }
        }
    }

    /**
     * Request codes 1 and 2 are passed to CredentialsClient, which hands back a Credential whose
     * id and password prefill the login form; if no login fragment was added, the values are
     * dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Results of the credential requests
            1, 2 -> {
                val client = CredentialsClient(this)
                client.handleResult(requestCode, resultCode, data, { credential: Credential ->
                    Logger.log(credential.id)
                    loginFragment?.setCredentialFields(credential.id, credential.password)
                })
            }
        }
    }

    // type: 0 = no card registered, 1 = card registered, anything else shows the message
    private fun updateCardState(type: Int, message: String?, registeredNumber: String? = null) {
        // Types 0 and 1 toggle the layouts and then log logCreditRegisterSet. Any other type
        // returns early after showing the dialog, so nothing is logged, and pressing OK falls back
        // to state 0. Example: checkRegisteredCard reporting registered=true with a number gives
        // type 1, which shows the change-setting form filled with that number.
        when (type) {
            0 -> {
                binding.notRegisteredLayout.visibility = View.VISIBLE
                binding.registeredLayout.visibility = View.GONE
            }

            1 -> {
                binding.notRegisteredLayout.visibility = View.GONE
                binding.registeredLayout.visibility = View.VISIBLE
                // Type 1 also hides the login frame and the confirm button, leaving the update and
                // delete buttons as the only actions.
                binding.loginFrame.visibility = View.GONE
                binding.registerCreditCardButton.visibility = View.GONE
                binding.buttonsContainer.visibility = View.VISIBLE

                cardFragment?.setDisplayType(PurchasePaymentView.PaymentType.MY_PAGE_CHANGE_SETTING)
                cardFragment?.setRegisteredNumber(registeredNumber)
            }

            else -> {
                AlertDialogHelper.showButtonDialog(
                        this,
                        "",
                        message,
                        getString(R.string.ok),
                        DialogInterface.OnClickListener { _, _ ->
                            updateCardState(0, "")
                        })
                return
            }
        }
        ExhibitionAnalytics(this@CardInfoActivity).logCreditRegisterSet()
    }

    /**
     * A logged-out answer replaces the card screen with a LoginFragment and the login title. A
     * logged-in answer queries the fragment for a stored card and maps its boolean to state 1 or
     * 0.
     */
    override fun onLoginCheckSuccess(response: LoginCheckResponse) {
        dismissProgress()
        loginCheckPending = false
        if (response.isLogin == false) {
            binding.notRegisteredLayout.visibility = View.GONE
            binding.registeredLayout.visibility = View.GONE
            title = getString(R.string.title_login)

            supportFragmentManager.beginTransaction()
                    .add(R.id.loginFrame, LoginFragment().apply {
                        loginFragment = this
                    })
                    .commit()

        } else {
            cardFragment?.checkRegisteredCard { registered, number ->
                updateCardState(if (registered) 1 else 0, null, number)
            }
        }
    }

    /**
     * Unlike AlertDialogHelper.showMessage, this dialog finishes the activity when OK is pressed.
     */
    private fun showErrorDialog(message: String) {
        AlertDialogHelper.showButtonDialog(
                this,
                "",
                message,
                getString(R.string.ok),
                DialogInterface.OnClickListener { _, _ ->
                    finish()
                })

    }

    /**
     * After a successful login, the card lookup runs exactly as it does after a logged-in check,
     * and result code 105 is set for the caller.
     */
    override fun onLoginSuccess(response: LoginResponse) {
        ExhibitionAnalytics(this@CardInfoActivity).logLoginDone()
        binding.loginFrame.visibility = View.GONE
        cardFragment?.checkRegisteredCard { registered, number ->
            updateCardState(if (registered) 1 else 0, null, number)
        }
        setResult(105)
    }


    /**
     * If the initial check fails, loginCheckPending is still true, so the screen closes after the
     * dialog; once the check has succeeded, failures leave the screen open.
     */
    override fun onFailed() {
        Logger.log("onFailed")
        dismissProgress()
        if (loginCheckPending) {
            showErrorDialog(getString(R.string.dialog_message_comm_error))
        } else {
            AlertDialogHelper.showCommError(this)
        }
    }

    override fun onError(response: Response<*>) {
        Logger.log("onError")
        dismissProgress()
        if (loginCheckPending) {
            showErrorDialog(getString(R.string.dialog_message_comm_error))
        } else {
            AlertDialogHelper.showCommError(this)
        }
    }

    /**
     * A status that handleStatusError consumes shows nothing more; otherwise the server message is
     * shown, and the screen closes only during the login check.
     */
    override fun onStatusError(status: Int, message: String) {
        Logger.log("onStatusError:$status / $message")
        dismissProgress()
        if (handleStatusError(status, message)) {
            return
        }
        if (loginCheckPending) {
            showErrorDialog(message)
        } else {
            AlertDialogHelper.showMessage(this, message)
        }
    }

    /**
     * Receives the form's validity and gates the confirm button used by both the register and
     * update flows.
     */
    override fun onValidityChanged(valid: Boolean) {
        binding.registerCreditCardButton.isEnabled = valid
    }

}
