/*
 * Shows one checkpoint from the QrCodeCheckResponse that the launching intent carries, with no
 * network call of its own. The picture view is hidden when the response has no image path;
 * otherwise the image is loaded into it. The title and detail texts are then copied over.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import analytics.ImageLoader
import ticket.scan.ToolbarActivity
import app.ticket.binding.CheckPointDetailBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.QrCodeCheckResponse

class CheckpointDetailActivity : ToolbarActivity() {

    private val binding by lazy { CheckPointDetailBinding.inflate(layoutInflater) }

    companion object {
        /**
         * Key shared by createIntent and onCreate; the value must be a QrCodeCheckResponse,
         * because onCreate reads it back as that type.
         */
        const val EXTRA_CHECK_POINT = "check_point"

        private const val REQUEST_CHECKPOINT_DETAIL = 1016

        fun start(context: Context, checkPoint: QrCodeCheckResponse) {
            (context as AppCompatActivity).startActivityForResult(createIntent(context, checkPoint), REQUEST_CHECKPOINT_DETAIL,
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }

        private fun createIntent(context: Context, checkPoint: QrCodeCheckResponse): Intent {
            return Intent(context, CheckpointDetailActivity::class.java).apply {
                putExtra(EXTRA_CHECK_POINT, checkPoint)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        title = getString(R.string.title_check_point)

        // If the extra is missing, the views keep their layout defaults, since every assignment
        // happens inside this let.
        intent.getParcelableExtra<QrCodeCheckResponse>(EXTRA_CHECK_POINT)?.let {

            if (it.imagePath.isNullOrEmpty()) {
                binding.imageViewPicture.visibility = View.GONE
            } else {
                ImageLoader.load(this, it.imagePath)
                        .into(binding.imageViewPicture)
            }

            binding.textViewTitle.text = it.title
            binding.textViewDetail.text = it.detail
        }
    }

}
