/*
 * Shows one benefit taken from the intent's "benefit" extra: its poster, title, period, place,
 * description, ticket detail, organizer and phone number. Tapping the poster opens PosterActivity
 * with the benefit's exhibition id, name and poster URL. The apply button is shown only when the
 * "browse_mode" extra is false, and it opens a confirmation dialog. Any result returned under
 * REQUEST_PURCHASE makes this screen set RESULT_FINISH and close.
 */
package jp.selroren.ticket.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.AlertDialogHelper
import analytics.ImageLoader
import util.PeriodFormatter
import analytics.setOnSafeClickListener
import app.ticket.binding.ActivityBenefitDetailBinding
import ticket.scan.ToolbarActivity
import jp.selroren.ticket.R
import jp.selroren.ticket.api.data.Benefit

class BenefitDetailActivity : ToolbarActivity() {

    private val binding: ActivityBenefitDetailBinding by lazy { ActivityBenefitDetailBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate from the parcelable extra. The !! throws if the "benefit" extra is
     * missing.
     */
    private lateinit var benefit: Benefit

    /**
     * Defaults to true, so a missing extra hides the apply button.
     */
    private var browseMode: Boolean = true

    companion object {

        private object Code {
            const val REQUEST_PURCHASE = 1018
            /**
             * Uses the same value 106 that BenefitListActivity checks for in its onActivityResult.
             */
            const val RESULT_FINISH = 106
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(getString(R.string.title_benefit_detail))

        intent?.let {
            benefit = it.getParcelableExtra<Benefit>("benefit")!!
            browseMode = it.getBooleanExtra("browse_mode", true)
        }

        bindBenefit(benefit)

        binding.imageViewPoster.setOnSafeClickListener {
            PosterActivity.start(
                this,
                benefit.exhibitionId,
                benefit.name,
                benefit.posterImageUrl
            )
        }

        if (browseMode) {
            binding.buttonApply.visibility = View.GONE
        } else {
            binding.buttonApply.visibility = View.VISIBLE
        }

        binding.buttonApply.setOnSafeClickListener {
            AlertDialogHelper.showConfirmDialog(this, "", "${benefit.name}\n申し込みを確定します", { _: DialogInterface, _: Int ->
            })
        }
    }

    /**
     * A null benefit leaves every view as inflated.
     */
    private fun bindBenefit(benefit: Benefit?) {
        benefit?.let {
            ImageLoader.load(this, it.posterImageUrl)
                .into(binding.imageViewPoster)
            binding.textViewTitle.text = it.name
            binding.textViewPeriod.text = PeriodFormatter.format(it.periodFrom, it.periodTo)
            binding.textViewPlace.text = it.place
            binding.textViewDescription.text = it.detail

            binding.textViewPrice.text = it.ticketDetail

            binding.textViewOrganizer.text = it.organizer
            binding.textViewInquiry.text = it.telNo
        }
    }

    /**
     * Any result code under REQUEST_PURCHASE finishes this screen, whether or not the purchase
     * screen reported success.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Code.REQUEST_PURCHASE) {
            setResult(Code.RESULT_FINISH)
            finish()
        }
    }
}
