/*
 * Draws a row of step indicators, each an icon and a label, plus a guidance line and an exhibition
 * title, for either a five-step purchase flow or a four-step change flow. Three fields hold the
 * state: the current step index, whether the change flow is in use, and whether the date step
 * comes before the ticket-count step. setupSteps stores the mode and draws. goToNextStep,
 * goToPreviousStep and setChangeMode move the index and redraw through refreshSteps, which asks
 * createStepResources for each indicator and getStepDescription for the guidance text. setStep
 * only moves the index, so a redraw must follow it.
 */
package jp.selroren.ticket.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import analytics.TicketCart

import app.ticket.binding.PurchaseStepBinding

import jp.selroren.ticket.R

class PurchaseStepView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Zero-based index of the highlighted indicator, read against Step in the purchase flow and
     * against ChangeStep in the change flow, so the same number can name different steps (1 is
     * Step.NUMBER_OF_TICKETS but ChangeStep.DATE).
     */
    private var currentStep = 0
    private var isChangeMode = false
    /**
     * Purchase flow only: when false, the labels and guidance of positions 0 and 1 swap, so
     * position 0 shows the ticket count and position 1 the date.
     */
    private var isDateFirst = true

    /**
     * The layout is inflated into this view on the first call that touches binding, not at
     * construction, because initialize does nothing.
     */
    private val binding by lazy {
        PurchaseStepBinding.inflate(LayoutInflater.from(context), this, true)
    }

    enum class Step(val value: Int) {
        DATE(0),
        NUMBER_OF_TICKETS(1),
        CONFIRM(2),
        PAYMENT(3),
        COMPLETION(4)
    }

    /**
     * Change flow order: the ticket count comes before the date and there is no payment step, so
     * only four positions exist.
     */
    enum class ChangeStep(val value: Int) {
        NUMBER_OF_TICKETS(0),
        DATE(1),
        CONFIRM(2),
        COMPLETION(3)
    }

    /**
     * Tells how a step was reached. Only NEXT_STEP and PREVIOUS_STEP move the index, and DEFAULT
     * redraws without moving. OTHER_SETTING and PREVIOUS_STEP pick the time or payment-screen
     * guidance instead of the date or credit text.
     */
    enum class StepSequence {
        DEFAULT,
        OTHER_SETTING,
        NEXT_STEP,
        PREVIOUS_STEP
    }

    private data class StepResourceSet(
        val res: Int,
        val color: Int,
        val text: String
    )

    init {
        initialize(context)
    }

    fun initialize(context: Context) {
    }

    /**
     * ステップの初期化
     * @param isChangeMode
     */
    fun setupSteps(
        isChangeMode: Boolean = false,
        isDateFirst: Boolean,
        sequence: StepSequence = StepSequence.DEFAULT
    ) {
        // Both flags are stored before refreshSteps runs because it and its helpers read them;
        // currentStep is left as it is.
        this.isChangeMode = isChangeMode
        this.isDateFirst = isDateFirst

        refreshSteps(sequence)

        // The fifth indicator's container is hidden in the four-step change flow and made visible
        // here in the purchase flow.
        binding.stepContainer5.visibility = if (isChangeMode) View.GONE else View.VISIBLE
    }

    /**
     * Any other sequence redraws the current step without moving it.
     */
    fun goToNextStep(sequence: StepSequence) {
        if (sequence == StepSequence.NEXT_STEP) {
            currentStep++
        }
        // The index is incremented before this check, so a NEXT_STEP from 4 leaves currentStep at
        // 5 while the indicators still show 4, since no redraw happens.
        if (currentStep >= 5) {
            return
        }

        refreshSteps(sequence)
    }

    fun goToPreviousStep(sequence: StepSequence) {
        if (sequence == StepSequence.PREVIOUS_STEP) {
            currentStep--
        }
        // Likewise, a PREVIOUS_STEP from 0 leaves currentStep at -1 without a redraw.
        if (currentStep < 0) {
            return
        }

        refreshSteps(sequence)
    }

    /**
     * There is no redraw here: follow it with a call that reaches refreshSteps. For example,
     * setStep(2) then goToNextStep(DEFAULT) highlights position 2.
     */
    fun setStep(step: Int) {
        currentStep = step
    }

    /**
     * True only while the date step is current: position 0 when the date comes first, position 1
     * when it comes second, or ChangeStep.DATE in the change flow. In the purchase flow the
     * payment step (3) also counts.
     */
    fun isNavigationEnabled(): Boolean {
        return if (!isChangeMode) {
            if (isDateFirst) {
                currentStep == Step.DATE.value || currentStep == Step.PAYMENT.value
            } else {
                currentStep == Step.NUMBER_OF_TICKETS.value || currentStep == Step.PAYMENT.value
            }
        } else {
            currentStep == ChangeStep.DATE.value
        }
    }


    private fun refreshSteps(sequence: StepSequence) {
        // 予定タイトルの表示非表示制御
        val shouldShowTitle = isDateStepActive()
        // The exhibition name is read from the shared TicketCart each time the date step is
        // redrawn.
        val titleTextView = binding.textExhibitionTitle
        if (shouldShowTitle) {
            titleTextView.text = TicketCart.obtain().getExhibitionNameAt()
            titleTextView.visibility = View.VISIBLE
        } else {
            titleTextView.visibility = View.GONE
        }

        // Each entry pairs a position's icon with its label, and its array index equals the step
        // value passed to createStepResources.
        var indexToViews = arrayOf(
            arrayOf<View>(binding.imagePurchaseStep1, binding.textPurchaseStep1),
            arrayOf<View>(binding.imagePurchaseStep2, binding.textPurchaseStep2),
            arrayOf<View>(binding.imagePurchaseStep3, binding.textPurchaseStep3),
            arrayOf<View>(binding.imagePurchaseStep4, binding.textPurchaseStep4),
        )
        // The fifth pair is added only in the purchase flow. The change flow therefore loops over
        // four positions and never asks for index 4, whose string id would be -1 there.
        if(!isChangeMode){
            indexToViews = indexToViews.plus(
                arrayOf<View>(binding.imagePurchaseStep5, binding.textPurchaseStep5),
            )
        }

        for (stepIndex in indexToViews.indices) {
            val resourceSet = createStepResources(stepIndex)
            // Each inner array is destructured into its first two elements, icon then label, and
            // each is cast to its widget type.
            val (imageView, textView) = indexToViews[stepIndex]

            (textView as TextView).text = resourceSet.text
            textView.setTextColor(resourceSet.color)
            (imageView as ImageView).setImageResource(resourceSet.res)
        }

        // 説明文を表示
        binding.textProcessGuidance.text = getStepDescription(sequence)
    }

    fun setDescriptionVisible(isVisible: Boolean) {
        binding.textProcessGuidance.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A null address hides the address text. A later non-null address sets the text but does not
     * make it visible again.
     */
    fun setMailAddress(mailAddress: String?) {
        if (mailAddress != null) {
            binding.textViewMailAddress.text =
                context.getString(R.string.purchase_completion_mailaddress, mailAddress)
        } else {
            binding.textViewMailAddress.visibility = View.GONE
        }
    }

    /**
     * 完了ステップを表示する。
     * 変更モードの場合は5番目のステップを非表示にする
     */
    fun setChangeMode(isChange: Boolean) {
        // Jumps to the last step of the chosen flow (4 in the purchase flow, 3 in the change
        // flow), enlarges the guidance text and redraws. In the purchase flow the fifth
        // container's visibility is left as it was.
        isChangeMode = isChange
        val step = if(!isChange) {
            PurchaseStepView.Step.COMPLETION.value
        }else {
            binding.stepContainer5.visibility = View.GONE
            PurchaseStepView.ChangeStep.COMPLETION.value
        }

        // A plain float text size is taken in scaled pixels.
        binding.textProcessGuidance.textSize = 24f

        setStep(step)
        refreshSteps(StepSequence.DEFAULT)
    }

    /**
     * Replaces the guidance text only until the next refreshSteps call rewrites it.
     */
    fun showAnytimeText(context: Context) {
        binding.textProcessGuidance.text = context.getString(R.string.purchase_calender_anytime)
    }

    /**
     * ステップの順番に基づいて、ステップを表示する関数
     * @param stepIndex ステップの数字 -> PurchaseStepView.Stepを参照
     *
     * @return  "res" -> ステップのアイコン
     *          "color" -> ステップのテキストカラー
     *          "text" -> その数字に基づいたテキスト
     */
    private fun createStepResources(stepIndex: Int): StepResourceSet {

        // The active position gets one color and every other position another.
        val color = Color.parseColor(if (currentStep == stepIndex) "#b2333d" else "#9b8c8e")

        // Icons follow the position alone, icon n for position n-1 in both flows, with the active
        // variant only at currentStep; an index outside 0–4 gets 0.
        val res = when {
            stepIndex == Step.DATE.value -> {
                when {
                    currentStep == stepIndex -> R.drawable.ic_step1_active
                    else -> R.drawable.ic_step1_inactive
                }
            }
            stepIndex == Step.NUMBER_OF_TICKETS.value -> {
                when {
                    currentStep == stepIndex -> R.drawable.ic_step2_active
                    else -> R.drawable.ic_step2_inactive
                }
            }
            stepIndex == Step.CONFIRM.value -> {
                when {
                    currentStep == stepIndex -> R.drawable.ic_step3_active
                    else -> R.drawable.ic_step3_inactive
                }
            }
            stepIndex == Step.PAYMENT.value -> {
                when {
                    currentStep == stepIndex -> R.drawable.ic_step4_active
                    else -> R.drawable.ic_step4_inactive
                }
            }
            stepIndex == Step.COMPLETION.value -> {
                when {
                    currentStep == stepIndex -> R.drawable.ic_step5_active
                    else -> R.drawable.ic_step5_inactive
                }
            }
            else -> 0
        }

        // The change flow uses ChangeStep order, so position 0 reads as the ticket count and
        // position 1 as the date.
        val stringRes = when {
            isChangeMode -> when {
                stepIndex == PurchaseStepView.ChangeStep.DATE.value -> R.string.purchase_step_date_and_time
                stepIndex == PurchaseStepView.ChangeStep.NUMBER_OF_TICKETS.value -> R.string.purchase_step_number_of_tickets
                stepIndex == PurchaseStepView.ChangeStep.CONFIRM.value -> R.string.purchase_step_confirm
                stepIndex == PurchaseStepView.ChangeStep.COMPLETION.value -> R.string.purchase_step_completion
                else -> -1
            }
            else -> when {
                // With isDateFirst false, positions 0 and 1 swap labels: position 0 reads as the
                // ticket count and position 1 as the date and time.
                stepIndex == PurchaseStepView.Step.DATE.value -> if (isDateFirst) R.string.purchase_step_date_and_time else R.string.purchase_step_number_of_tickets
                stepIndex == PurchaseStepView.Step.NUMBER_OF_TICKETS.value -> if (isDateFirst) R.string.purchase_step_number_of_tickets else R.string.purchase_step_date_and_time
                stepIndex == PurchaseStepView.Step.CONFIRM.value -> R.string.purchase_step_confirm
                stepIndex == PurchaseStepView.Step.PAYMENT.value -> R.string.purchase_step_payment
                stepIndex == PurchaseStepView.Step.COMPLETION.value -> R.string.purchase_step_completion
                else -> -1
            }
        }
        // Only a positive icon id (positions 0–4) gets a label. The -1 string id of change-flow
        // position 4 is kept away by the loop bound in refreshSteps, not by this check.
        val text = if (res > 0) {
            context.getString(stringRes)
        } else {
            ""
        }

        return StepResourceSet(res, color, text)
    }

    /**
     * In the purchase flow the guidance follows the label actually shown, so with isDateFirst
     * false position 0 gives the ticket-count text and position 1 the date text.
     */
    private fun getStepDescription(sequence: StepSequence): String {
        val stringRes = if(!isChangeMode) {
            when(currentStep) {
                PurchaseStepView.Step.DATE.value -> {
                    if(!isDateFirst) {
                        R.string.purchase_step_number_of_tickets_desc
                    }else if(sequence == StepSequence.OTHER_SETTING || sequence == StepSequence.PREVIOUS_STEP) {
                        R.string.purchase_step_time_desc
                    }else {
                        R.string.purchase_step_date_desc
                    }
                }
                PurchaseStepView.Step.NUMBER_OF_TICKETS.value -> {
                    if(isDateFirst) {
                        R.string.purchase_step_number_of_tickets_desc
                    }else if(sequence == StepSequence.OTHER_SETTING || sequence == StepSequence.PREVIOUS_STEP) {
                        R.string.purchase_step_time_desc
                    }else {
                        R.string.purchase_step_date_desc
                    }
                }
                PurchaseStepView.Step.CONFIRM.value -> R.string.purchase_step_confirm_desc
                // Payment shows the payment-screen text when reached by OTHER_SETTING or
                // PREVIOUS_STEP, and the credit text otherwise.
                PurchaseStepView.Step.PAYMENT.value -> {
                    if(sequence == StepSequence.OTHER_SETTING || sequence == StepSequence.PREVIOUS_STEP) {
                        R.string.purchase_step_payment_screen
                    }else {
                        R.string.purchase_step_payment_credit_desc
                    }
                }
                PurchaseStepView.Step.COMPLETION.value -> R.string.purchase_step_completion_desc
                else -> -1
            }
        }else {
            when(currentStep) {
                PurchaseStepView.ChangeStep.NUMBER_OF_TICKETS.value -> {
                    R.string.purchase_step_number_of_tickets_desc
                }
                PurchaseStepView.ChangeStep.DATE.value -> {
                    if(sequence == StepSequence.OTHER_SETTING || sequence == StepSequence.PREVIOUS_STEP) {
                        R.string.purchase_step_change_time_desc
                    }else {
                        R.string.purchase_step_change_date_desc
                    }
                }
                PurchaseStepView.ChangeStep.CONFIRM.value -> {
                    R.string.purchase_step_change_confirm_desc
                }
                PurchaseStepView.ChangeStep.COMPLETION.value -> {
                    R.string.purchase_step_change_completion_desc
                }
                else -> -1
            }
        }

        // An index with no guidance, such as 4 in the change flow or an out-of-range value from
        // setStep, yields an empty string instead of a resource lookup.
        return if(stringRes > 0) {
            context.getString(stringRes)
        }else {
            ""
        }
    }

    /**
     * True when the position labelled date is current, the same test as isNavigationEnabled
     * without its payment case; it decides whether the exhibition title is shown.
     */
    private fun isDateStepActive(): Boolean {
        return if (!isChangeMode) {
            (isDateFirst && currentStep == Step.DATE.value) || (!isDateFirst && currentStep == Step.NUMBER_OF_TICKETS.value)
        } else currentStep == ChangeStep.DATE.value
    }
}
