/*
 * Coupon row that forwards taps on either the coupon button or its label to one callback set by
 * the owner. It also switches between a use-coupon prompt and a discounted-price line. Until
 * setCallback is called, taps do nothing.
 */
package jp.selroren.ticket.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.ticket.binding.LayoutUseCouponBinding

import analytics.PriceFormatter
import analytics.TicketCart
import analytics.setOnSafeClickListener

import jp.selroren.ticket.R

class CouponView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /** View Binding */
    private val binding by lazy {
        // Because attachToParent is true, the inflated layout becomes this view's children the
        // first time binding is read, which happens in init.
        LayoutUseCouponBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /** コールバック */
    private var callback: (() -> Unit)? = null

    init {
        initClickListeners(context)
    }

    fun initClickListeners(context: Context) {
        // クーポンボタン
        binding.couponButton.setOnSafeClickListener() {
            dispatchCallback()
        }
        // クーポン入力文字
        binding.textViewUseCoupon.setOnSafeClickListener() {
            dispatchCallback()
        }
    }

    /**
     * コールバックを呼び出す
     */
    private fun dispatchCallback() {
        callback?.invoke()
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * 料金表示を更新
     * @param isDiscounted 割引中か否か
     * @param discountedPrice 割引後の金額
     */
    fun updatePriceDisplay(isDiscounted: Boolean, discountedPrice: Int) {
        if (isDiscounted) {
            // While a discount applies, the coupon prompt stays visible only if
            // TicketCart.obtain().hasUnassignedTickets() returns true.
            binding.useCouponContainer.visibility = if (TicketCart.obtain().hasUnassignedTickets()) View.VISIBLE else View.GONE
            binding.discountContainer.visibility = View.VISIBLE
            // The label string comes first, followed directly by the formatted discounted amount.
            binding.textDiscount.text = context.getString(R.string.purchase_coupon_discounted_value) + PriceFormatter.format(discountedPrice)

        } else {
            // Without a discount, the prompt always shows and the discount line takes no layout
            // space.
            binding.useCouponContainer.visibility = View.VISIBLE
            binding.discountContainer.visibility = View.GONE
        }
    }
}
