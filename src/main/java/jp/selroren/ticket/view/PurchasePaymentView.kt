/*
 * Shows and validates the payment section of a ticket purchase: a card area (saved card, new card,
 * or a default new-card layout with a register checkbox), a convenience store form, and a
 * free-ticket state. showPaymentType sets which containers are visible and stores the chosen
 * PaymentType. validateInputs reads that type to pick the group of fields that must all be
 * non-empty, and every watched field routes its edits through this view's TextWatcher callbacks
 * into validateInputs. Validity reaches the host through enteredTextListener, switches between
 * card and store forms go through changePaymentListener, and the host reads entered data back
 * through creditCardInfo and buildCvsExecutionParam.
 */
package jp.selroren.ticket.view

import analytics.TicketCart
import analytics.setOnSafeClickListener
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.ticket.binding.PaymentForPurchaseBinding
import java.util.regex.Pattern
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.PaymentCvsExecutionParam
import jp.selroren.ticket.payment.model.CreditCard

/**
 * Implements TextWatcher itself, so one listener instance serves every watched field;
 * beforeTextChanged and afterTextChanged do nothing.
 */
class PurchasePaymentView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), TextWatcher {
    companion object

    /**
     * Inflates the layout with this view as parent and attaches it on first access, which happens
     * inside initialize during construction; the lazy delegate already exists then because
     * property initializers run in declaration order before the init block.
     */
    private val binding: PaymentForPurchaseBinding by lazy {
        PaymentForPurchaseBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Each pairs one form's fields with that form's last computed all-filled state; they are
     * assigned only in the non-free branch of setupTextWatchers.
     */
    private lateinit var creditCardWatcher: EditTextWatcher
    private lateinit var cvsWatcher: EditTextWatcher

    /**
     * Called with the form's validity by validateInputs and showPaymentType; stays null until the
     * host assigns it.
     */
    var enteredTextListener: EnteredTextListener? = null
    /**
     * Receives true when the card area is shown again and false when the convenience store form
     * replaces it.
     */
    var changePaymentListener: ((Boolean) -> Unit)? = null
    /**
     * Starts as DEFAULT until showPaymentType or a change-payment link changes it; validateInputs,
     * isFormValid and the selection queries all read it.
     */
    private var paymentType: PaymentType = PaymentType.DEFAULT

    init {
        initialize(context)
    }

    /**
     * When the cart is ready to submit, no field gets a watcher or filter, matching
     * showPaymentType turning that case into FREE.
     */
    private fun setupTextWatchers() {
        if (TicketCart.obtain().isReadyToSubmit()) {
            // the free-payment area takes clicks without doing anything
            binding.freeContainer.setOnClickListener { }
        } else {
            // credit card form
            binding.editTextCreditNumber.addTextChangedListener(this)
            binding.editTextExpireYear.addTextChangedListener(this)
            binding.editTextExpireMonth.addTextChangedListener(this)
            binding.editTextSecurityCode.addTextChangedListener(this)
            binding.editTextFirstName.addTextChangedListener(this)
            // Assigning filters replaces the field's whole filter array, so AllCaps is the only
            // filter here and upper-cases typed letters.
            binding.editTextFirstName.filters = arrayOf(
                InputFilter.AllCaps()
            )
            binding.editTextLastName.addTextChangedListener(this)
            binding.editTextLastName.filters = arrayOf(
                InputFilter.AllCaps()
            )

            // convenience store forms
            binding.editTextFamilyNameCS.addTextChangedListener(this)
            // Each store-form name field gets its own PunctuationFilter instance, which drops
            // symbol and punctuation insertions.
            binding.editTextFamilyNameCS.filters = arrayOf(
                PunctuationFilter()
            )
            binding.editTextFirstNameCS.addTextChangedListener(this)
            binding.editTextFirstNameCS.filters = arrayOf(
                PunctuationFilter()
            )
            binding.editTextKanaFamilyNameCS.addTextChangedListener(this)
            binding.editTextKanaFamilyNameCS.filters = arrayOf(
                PunctuationFilter()
            )
            binding.editTextKanaFirstNameCS.addTextChangedListener(this)
            binding.editTextKanaFirstNameCS.filters = arrayOf(
                PunctuationFilter()
            )
            // The phone field is watched but has no filter.
            binding.editTextPhoneNumber.addTextChangedListener(this)

            // Both groups start with isEnable false, so the first time every field in a group is
            // filled, validateInputs sees a change and reports true.
            creditCardWatcher = EditTextWatcher(
                arrayListOf(
                    binding.editTextCreditNumber,
                    binding.editTextExpireYear,
                    binding.editTextExpireMonth,
                    binding.editTextSecurityCode,
                    binding.editTextFirstName,
                    binding.editTextLastName
                ),
                false
            )
            cvsWatcher = EditTextWatcher(
                arrayListOf(
                    binding.editTextFamilyNameCS,
                    binding.editTextFirstNameCS,
                    binding.editTextKanaFamilyNameCS,
                    binding.editTextKanaFirstNameCS,
                    binding.editTextPhoneNumber
                ),
                false
            )
        }
    }

    /**
     * The radios go through showPaymentType, while the two change-payment links toggle containers
     * and paymentType directly.
     */
    private fun setupPaymentOptions() {
        binding.radioButtonRegisteredCredit.setOnSafeClickListener {
            showPaymentType(PaymentType.REGISTERED)
            // refreshAlways true makes validateInputs report even when the all-filled state has
            // not changed, so the host hears about the new mode at once.
            validateInputs(true)
        }
        binding.radioButtonNewCredit.setOnSafeClickListener {
            showPaymentType(PaymentType.NEW)
            validateInputs(true)
        }

        binding.textViewChangePayment.isClickable = true
        binding.textViewChangePayment.setOnSafeClickListener {
            // Set directly rather than through showPaymentType, so the cart's ready-to-submit
            // check cannot turn this into FREE.
            paymentType = PaymentType.CONVENIENCE_STORE
            binding.registerCardContainer.visibility = View.GONE
            binding.convenienceStoreContainer.visibility = View.VISIBLE

            changePaymentListener?.invoke(false)

            validateInputs(true)
        }
        binding.textViewChangePaymentCS.isClickable = true
        binding.textViewChangePaymentCS.setOnSafeClickListener {
            // The checkbox row is shown only by the DEFAULT/FREE layout, so leaving the store form
            // restores DEFAULT if that layout was last shown, otherwise NEW or REGISTERED as its
            // radio buttons stand.
            paymentType =
                if (binding.checkBoxContainer.visibility == View.VISIBLE)
                    PaymentType.DEFAULT
                else if (binding.radioButtonNewCredit.isChecked)
                    PaymentType.NEW
                else
                    PaymentType.REGISTERED
            binding.registerCardContainer.visibility = View.VISIBLE
            binding.convenienceStoreContainer.visibility = View.GONE

            changePaymentListener?.invoke(true)

            validateInputs(true)
        }
    }

    /**
     * Picks the field group for the current mode and reports isEnable && selected, where isEnable
     * means every field in the group is non-empty. Because && binds tighter than ||, it reports
     * when refreshAlways is set or when the all-filled state flipped while selected holds.
     * Example: five of six card fields filled gives false; typing into the sixth flips it to true
     * and reports true even with refreshAlways false.
     */
    private fun validateInputs(refreshAlways: Boolean) {
        val watcher: EditTextWatcher
        val selected: Boolean
        when (paymentType) {
            PaymentType.DEFAULT, PaymentType.NEW, PaymentType.MY_PAGE_CHANGE_SETTING, PaymentType.MY_PAGE_REGISTER -> {
                watcher = creditCardWatcher
                selected = true
            }
            PaymentType.CONVENIENCE_STORE -> {
                watcher = cvsWatcher
                // Position 0 is the prompt from setupConvenienceSpinner, so a store counts as
                // chosen only from position 1 on. While nothing is chosen, text edits report
                // nothing and spinner changes report false.
                selected = binding.spinnerConvenienceStore.selectedItemPosition > 0
            }
            // These modes have no fields to fill, so they report valid and never touch the
            // watchers.
            PaymentType.FREE, PaymentType.REGISTERED -> {
                enteredTextListener?.onValidityChanged(true)
                return
            }
            else -> {
                return
            }
        }

        val filledCount = watcher.forms.filter { it.text.isNotEmpty() }.size
        val isEnable = filledCount == watcher.forms.size

        if (isEnable != watcher.isEnable && selected || refreshAlways) {
            enteredTextListener?.onValidityChanged(isEnable && selected)
        }
        // Stored even when nothing was reported, so the next call compares against the latest
        // state.
        watcher.isEnable = isEnable
    }

    /**
     * Builds the list as the prompt string followed by the store array minus its first entry, so
     * positions 1 onward show array entries 1 onward.
     */
    private fun setupConvenienceSpinner() {
        val items = mutableListOf(context.getString(R.string.purchase_payment_select_convenience_Store))
        val stores = context.resources.getStringArray(R.array.convenience_stores).toMutableList()
        stores.removeAt(0)
        items.apply {
            addAll(stores)
        }
        val adapter =
            ArrayAdapter(context, R.layout.spinner_item, items)
        binding.spinnerConvenienceStore.adapter = adapter
        binding.spinnerConvenienceStore.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Any selection, including moving back to the prompt, re-runs validation with
                    // refreshAlways true.
                    validateInputs(true)
                }
            }
    }

    /**
     * Names are joined family name first with a single space, e.g. family "A" and first "B" give
     * "A B"; the store id comes from selectedCvsValue and the key and codes from the cart.
     */
    fun buildCvsExecutionParam(): PaymentCvsExecutionParam {
        return PaymentCvsExecutionParam().apply {
            reservation_key = TicketCart.obtain().reservationKey
            convenience_id = selectedCvsValue
            customer_name =
                "${binding.editTextFamilyNameCS.text} ${binding.editTextFirstNameCS.text}"
            customer_name_kana =
                "${binding.editTextKanaFamilyNameCS.text} ${binding.editTextKanaFirstNameCS.text}"
            phone_number = binding.editTextPhoneNumber.text.toString()
            campaign_code = TicketCart.obtain().couponCodes
        }
    }

    /**
     * Only card modes get a length check, needing a card number of at least 13 characters and a
     * security code of at least 3: 16 and 3 pass, while 12 and 3 fail. REGISTERED,
     * CONVENIENCE_STORE and FREE pass with no check.
     */
    fun isFormValid(): Boolean {
        if (paymentType == PaymentType.REGISTERED)
            return true
        if (paymentType == PaymentType.CONVENIENCE_STORE
            || paymentType == PaymentType.FREE || paymentType == PaymentType.CONVENIENCE_STORE
        ) {
            return true
        }
        val creditNumberLength = binding.editTextCreditNumber.text.toString().length
        val securityCodeLength = binding.editTextSecurityCode.text.toString().length

        return creditNumberLength >= 13 && securityCodeLength >= 3
    }

    /**
     * Runs from init; setupPaymentOptions is the first to touch binding, so the layout is inflated
     * before the spinner and watchers are set up.
     */
    fun initialize(context: Context) {
        setupPaymentOptions()
        setupConvenienceSpinner()

        setupTextWatchers()
    }

    /**
     * True whenever the card area is showing, which is every mode except the convenience store
     * form.
     */
    fun isFormVisible(): Boolean {
        return binding.registerCardContainer.visibility == View.VISIBLE
    }

    /**
     * This query and the two after it also require the card area to be visible, so all three are
     * false while the store form is shown.
     */
    fun isDefaultPaymentSelected(): Boolean {
        return binding.registerCardContainer.visibility == View.VISIBLE
                && paymentType == PaymentType.DEFAULT
    }

    fun isNewPaymentSelected(): Boolean {
        return binding.registerCardContainer.visibility == View.VISIBLE
                && paymentType == PaymentType.NEW
    }

    fun isRegisteredPaymentSelected(): Boolean {
        return binding.registerCardContainer.visibility == View.VISIBLE
                && paymentType == PaymentType.REGISTERED
    }

    /**
     * FREE shows the checkbox row too, but this still returns false there because paymentType must
     * be DEFAULT.
     */
    fun isRegisterCardChecked(): Boolean {
        return isDefaultPaymentSelected()
                && binding.checkBoxRegisterCredit.isChecked
    }

    /**
     * A cart that is ready to submit overrides the requested mode with FREE. The view itself is
     * made visible, then each branch sets which containers show; CONVENIENCE_STORE only swaps the
     * two top containers and leaves the inner card widgets as they were.
     */
    fun showPaymentType(payment: PaymentType) {
        val ticketCart = TicketCart.obtain()
        if (ticketCart.isReadyToSubmit())
            paymentType = PaymentType.FREE
        else {
            paymentType = payment
        }
        visibility = View.VISIBLE

        when (paymentType) {
            PaymentType.DEFAULT, PaymentType.FREE -> {
                binding.registerCardContainer.visibility = View.VISIBLE
                binding.radioButtonRegisteredCredit.visibility = View.GONE
                binding.radioButtonNewCredit.visibility = View.GONE
                binding.registeredCreditContainer.visibility = View.GONE

                binding.newCreditCardContainer.visibility = View.VISIBLE
                binding.checkBoxContainer.visibility = View.VISIBLE
                binding.convenienceStoreContainer.visibility = View.GONE
                // The cart decides whether the link to the store form is offered, and its value is
                // used directly as a View visibility constant.
                binding.textViewChangePayment.visibility = ticketCart.cvsVisibility
                if (paymentType == PaymentType.FREE) {
                    binding.freeContainer.visibility = View.VISIBLE
                    // FREE reports valid at once because there is nothing to enter.
                    enteredTextListener?.onValidityChanged(true)
                }
            }
            PaymentType.REGISTERED -> {
                binding.registerCardContainer.visibility = View.VISIBLE
                binding.radioButtonRegisteredCredit.visibility = View.VISIBLE
                binding.radioButtonNewCredit.visibility = View.VISIBLE
                binding.registeredCreditContainer.visibility = View.VISIBLE

                binding.newCreditCardContainer.visibility = View.GONE
                binding.checkBoxContainer.visibility = View.GONE
                binding.convenienceStoreContainer.visibility = View.GONE

                // Keeps the radio pair in step with the mode when the host sets it rather than a
                // click.
                binding.radioButtonRegisteredCredit.isChecked = true
                binding.radioButtonNewCredit.isChecked = false
                binding.textViewChangePayment.visibility = ticketCart.cvsVisibility
            }
            PaymentType.NEW -> {
                binding.registerCardContainer.visibility = View.VISIBLE
                binding.radioButtonRegisteredCredit.visibility = View.VISIBLE
                binding.radioButtonNewCredit.visibility = View.VISIBLE
                binding.registeredCreditContainer.visibility = View.GONE

                binding.newCreditCardContainer.visibility = View.VISIBLE
                binding.checkBoxContainer.visibility = View.GONE
                binding.convenienceStoreContainer.visibility = View.GONE

                binding.radioButtonRegisteredCredit.isChecked = false
                binding.radioButtonNewCredit.isChecked = true
                binding.textViewChangePayment.visibility = ticketCart.cvsVisibility
            }
            PaymentType.CONVENIENCE_STORE -> {
                binding.registerCardContainer.visibility = View.GONE
                binding.convenienceStoreContainer.visibility = View.VISIBLE
            }

            // Shows only the saved-card area, with no radios, checkbox or store link.
            PaymentType.MY_PAGE_CHANGE_SETTING -> {
                binding.registerCardContainer.visibility = View.VISIBLE
                binding.registeredCreditContainer.visibility = View.VISIBLE
                binding.newCreditCardContainer.visibility = View.GONE
                binding.radioButtonRegisteredCredit.visibility = View.GONE
                binding.radioButtonNewCredit.visibility = View.GONE
                binding.checkBoxContainer.visibility = View.GONE
                binding.convenienceStoreContainer.visibility = View.GONE
                binding.textViewChangePayment.visibility = View.GONE
            }

            // Shows only the new-card fields, with no radios, checkbox or store link.
            PaymentType.MY_PAGE_REGISTER -> {
                binding.registerCardContainer.visibility = View.VISIBLE
                binding.registeredCreditContainer.visibility = View.GONE
                binding.newCreditCardContainer.visibility = View.VISIBLE
                binding.radioButtonRegisteredCredit.visibility = View.GONE
                binding.radioButtonNewCredit.visibility = View.GONE
                binding.checkBoxContainer.visibility = View.GONE
                binding.convenienceStoreContainer.visibility = View.GONE
                binding.textViewChangePayment.visibility = View.GONE
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Fires for every watched field in either form. Validation looks only at the current mode's
     * group, and refreshAlways false means it reports only when that group's all-filled state
     * flips.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validateInputs(false)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    fun setRegisteredNumber(registeredNumber: String?) {
        binding.editTextRegisteredNum.setText(registeredNumber)
    }

    /**
     * Zero-pads year and month to two characters and joins them year first, e.g. year "27" and
     * month "3" give "2703"; the holder name is first name, a space, then last name.
     */
    val creditCardInfo: CreditCard
        get() {
            val year = binding.editTextExpireYear.text.padStart(2, '0')
            val month = binding.editTextExpireMonth.text.padStart(2, '0')

            return CreditCard().apply {
                cardNo = binding.editTextCreditNumber.text.toString()
                expire = "$year$month"
                securityCode = binding.editTextSecurityCode.text.toString()
                holderName = "${binding.editTextFirstName.text} ${binding.editTextLastName.text}"
            }
        }

    /**
     * Spinner position plus one: the prompt at position 0 gives 1, and the first store at position
     * 1 gives 2.
     */
    val selectedCvsValue: Int
        get() {
            return binding.spinnerConvenienceStore.selectedItemPosition + 1
        }

    /**
     * Decides both which containers showPaymentType shows and which checks validateInputs and
     * isFormValid apply.
     */
    enum class PaymentType {
        DEFAULT,
        REGISTERED,
        NEW,
        CONVENIENCE_STORE,
        MY_PAGE_CHANGE_SETTING,
        MY_PAGE_REGISTER,
        FREE
    }

    /**
     * forms is the group that must be all non-empty; isEnable caches the last result so
     * validateInputs can detect a change.
     */
    data class EditTextWatcher(
        val forms: ArrayList<EditText>,
        var isEnable: Boolean
    )

    /**
     * Told whether the current payment form may be submitted.
     */
    interface EnteredTextListener {
        fun onValidityChanged(valid: Boolean)
    }

    /**
     * Drops the whole insertion by returning an empty replacement when any inserted character is a
     * surrogate, an other or math symbol, or in forbiddenChars, or when the inserted text is only
     * punctuation. Returning null keeps the insertion as typed.
     */
    inner class PunctuationFilter : InputFilter {

        /**
         * The anchored pattern matches only when the whole text is made of \p{Punct} characters,
         * so one find decides it: "-." gives true and "a-" gives false.
         */
        private fun hasPunctuationOnly(text: CharSequence): Boolean {
            var hasPunctuationOnly = false
            val pattern = Pattern.compile("^[\\p{Punct}]*$")
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                hasPunctuationOnly = true
                break
            }
            return hasPunctuationOnly
        }

        /**
         * Checked with contains, so each character of this string is banned on its own.
         */
        private val forbiddenChars =
            "/*!@#\$%^&*()\"{}_[]|\\?/<=>,.:-`'';\u00a7\u00a3\u20ac\u00a2\u00a5+\u03c0~\uff61\uff64\uff65"

        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // A null source skips the loop and keeps the change. The surrogate check catches
            // characters outside the Basic Multilingual Plane, such as most emoji, because each
            // arrives as a surrogate pair.
            source?.indices?.forEach { i ->
                val type = Character.getType(source[i])
                // Each inserted character is checked against the list, so a paste holding one of
                // them is rejected as a whole.
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt() ||
                    type == Character.MATH_SYMBOL.toInt() || forbiddenChars.contains(source[i])
                ) {
                    return ""
                }
                // Tests the whole inserted text, not just character i, so a paste made only of
                // punctuation is dropped.
                if (hasPunctuationOnly(source)) return ""
            }
            return null
        }
    }
}
