/*
 * Collects a coupon code, validates it, and stores the result in the shared TicketCart before
 * returning to the caller. Codes the cart already treats as used are rejected locally. Other codes
 * go to the server through ApiRequestV2.campaignCheckCode. The activity passes itself as every
 * listener, so the reply arrives back in onCommonSuccess, onFailed, onError or onStatusError.
 * Success returns RESULT_OK, while Cancel and back return RESULT_CANCELED.
 */
package jp.selroren.ticket.activity

import analytics.AlertDialogHelper
import analytics.TicketCart
import analytics.setOnSafeClickListener
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ticket.binding.UseCouponBinding
import retrofit2.Response
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.CampaignCheckCodeParam
import jp.selroren.ticket.api.response.v2.ResponseV2
import jp.selroren.ticket.api.rest.ApiRequestV2
import ticket.scan.ToolbarActivity

class CouponActivity : ToolbarActivity(),
    ApiRequestV2.OnCommonListener,
    ApiRequestV2.OnApiErrorListener {

    companion object {

        fun start(context: Context) {
            val hostActivity = context as AppCompatActivity
            val intent = Intent(context, CouponActivity::class.java)
            val options = ActivityOptions.makeSceneTransitionAnimation(hostActivity)
            // The caller must be an AppCompatActivity, or the cast above throws. The result comes
            // back to it under request code 1024.
            hostActivity.startActivityForResult(intent, 1024, options.toBundle())
        }
    }

    /**
     * Lazy, so the layout is inflated on first use in onCreate, when layoutInflater is ready.
     */
    private val binding: UseCouponBinding by lazy { UseCouponBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupActionBar()

        with(binding) {
            bindButtonListeners()
        }
    }

    private fun UseCouponBinding.bindButtonListeners() {

        buttonLayout.buttonCancel.setOnSafeClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        buttonLayout.buttonNext.setOnSafeClickListener {
            val couponCode = editTextCouponCode.text.toString()

            val cart = TicketCart.obtain()
            // Only codes the cart does not report as used reach the server; a used code shows a
            // message and the screen stays open.
            if (cart.isUnusedCoupon(couponCode)) {
                ApiRequestV2(this@CouponActivity).campaignCheckCode(
                    CampaignCheckCodeParam().apply {
                        campaign_code = editTextCouponCode.text.toString()
                        exhibition_key = cart.exhibitionKey
                    },
                    this@CouponActivity,
                    this@CouponActivity
                )
            } else {
                AlertDialogHelper.showMessage(
                    this@CouponActivity,
                    getString(R.string.message_used_coupon_code)
                )
            }
        }
    }

    private fun setupActionBar() {
        title = getString(R.string.coupon_code)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
    }

    override fun onError(response: Response<*>) {
        AlertDialogHelper.showCommError(this)
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCommonSuccess(result: ResponseV2) {
        // Any data that is not a map is ignored, leaving the screen open with no message.
        if (result.data !is HashMap<*, *>) {
            return
        }
        // A missing key or a non-Int value makes these casts throw.
        val type = ((result.data) as HashMap<*, *>)["campaign_code_type"] as Int
        val discount = ((result.data) as HashMap<*, *>)["discount"] as Int

        val cart = TicketCart.obtain()
        // The code is read again from the text field at reply time, not taken from the request.
        cart.updateCoupon(type, binding.editTextCouponCode.text.toString(), discount)
        // The Intent carries no extras; the coupon type, code and discount reach the caller only
        // through the cart.
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun onFailed() {
        AlertDialogHelper.showCommError(this)

    }

    override fun onStatusError(code: Int, message: String) {
        // An unknown or foreign code is reported with the server's message.
        if (!handleStatusError(code, message)) AlertDialogHelper.showMessage(this, message)
    }

}
