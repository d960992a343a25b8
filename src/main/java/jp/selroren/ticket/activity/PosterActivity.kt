/*
 * Shows one exhibition poster full screen. The launcher packs the id, name and image path into the
 * intent, and onCreate reads them back to set the title, load the image and log the view. The
 * close button leaves the screen the same way the back key does.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.ExhibitionAnalytics
import analytics.ImageLoader
import analytics.setOnSafeClickListener
import app.ticket.binding.ExhibitionPosterBinding

/**
 * ポスター画像表示画面。
 *
 */
class PosterActivity : AppCompatActivity() {

    companion object Launcher {

        private fun createIntent(context: Context, exhibitionId: String, posterName: String,
                                 posterImagePath: String): Intent {
            val intent = Intent(context, PosterActivity::class.java)
            intent.putExtra("exhibition_id", exhibitionId)
            intent.putExtra("poster_name", posterName)
            intent.putExtra("poster_image_path", posterImagePath)

            return intent
        }

        /**
         * Unlike the other launchers this uses startActivity, so no result is returned; the
         * context must be an AppCompatActivity for the cast.
         */
        fun start(context: Context, id: String, name: String,
                  imagePath: String) {
            (context as AppCompatActivity).startActivity(
                    createIntent(context, id, name, imagePath),
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }

    private val binding by lazy {
        ExhibitionPosterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        val posterName = intent.getStringExtra("poster_name")
        val posterImagePath = intent.getStringExtra("poster_image_path")
        val exhibitionId = intent.getStringExtra("exhibition_id")

        title = posterName

        ImageLoader.load(this, posterImagePath).into(binding.imagePoster)

        binding.buttonClose.setOnSafeClickListener {
            onBackPressed()
        }

        val analytics = ExhibitionAnalytics(this)
        // The exhibition id extra must be present; if it is missing, the !! throws and onCreate
        // fails.
        analytics.logPosterImage(exhibitionId!!)
    }
}
