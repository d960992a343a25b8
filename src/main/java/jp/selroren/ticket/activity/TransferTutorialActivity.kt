/*
 * Shows a paged tutorial built from drawable resource ids passed in the launching intent. onCreate
 * loads the drawables into tutorialImages, hides unused indicator dots and sets the button text.
 * It then attaches TutorialPagerAdapter for the pages and PageIndicatorListener for dot and text
 * updates. The next button moves forward one page and, on the last page, closes the screen through
 * back handling. start launches the screen for a result with request code 100 and a scene
 * transition.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import analytics.setOnSafeClickListener
import app.ticket.binding.TransferTutorialBinding
import jp.selroren.ticket.R

class TransferTutorialActivity : AppCompatActivity() {

    /** 複数チュートリアル画像バフ */
    internal lateinit var tutorialImages: List<Drawable>

    private val binding: TransferTutorialBinding by lazy {
        TransferTutorialBinding.inflate(layoutInflater)
    }

    /** 創　各種リスナ生成 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 複数チュートリアル画像をIntentから取得
        tutorialImages = mutableListOf()
        // A missing extra leaves the list empty. Every id is turned into a drawable here, so all
        // pages are held in memory at once. The cast works because mutableListOf gives an
        // ArrayList.
        intent.getIntArrayExtra(KEY_RES_ID)?.let { images ->
            images.forEach {
                (tutorialImages as ArrayList<Drawable>).add(resources.getDrawable(it, theme!!))
            }
        }

        // ページインデックス表示
        when (tutorialImages.size) {
            // The visible dots match the image count: two images hide dots 3 and 4, while four or
            // more keep all four dots.
            1 -> {
                binding.indicator2.visibility = View.GONE
                binding.indicator3.visibility = View.GONE
                binding.indicator4.visibility = View.GONE
            }
            2 -> {
                binding.indicator3.visibility = View.GONE
                binding.indicator4.visibility = View.GONE
            }
            3 -> binding.indicator4.visibility = View.GONE
            else -> Unit
        }

        // ボタン文言
        val closeText = intent.getStringExtra(KEY_CLOSE_TEXT)
        // With one image the whole indicator row is hidden and the button shows the close text
        // from the start, because there is no later page to reach.
        binding.buttonNext.text = if (tutorialImages.size > 1) {
            getString(R.string.next_button)
        } else {
            binding.indicatorLayout.visibility = View.GONE
            closeText
        }

        // チュートリアルページのセットアップ
        binding.viewPagerTutorial.adapter = TutorialPagerAdapter(tutorialImages)
        // The listener reads tutorialImages through this activity, so it is added only after the
        // list has been filled above.
        binding.viewPagerTutorial.addOnPageChangeListener(PageIndicatorListener(binding, this, closeText))

        binding.buttonNext.setOnSafeClickListener {
            with(binding.viewPagerTutorial) {
                val pageIndex = currentItem
                // On the last index, count - 1 (3 of 4 pages), a tap goes through onBackPressed
                // and closes the screen like the back key. On earlier pages it moves one page
                // forward, which triggers the listener's dot and text update.
                if (adapter?.let { pageIndex == it.count - 1 } == true) {
                    onBackPressed()
                } else {
                    currentItem += 1
                }
            }
        }
    }

    inner class TutorialPagerAdapter(private val images: List<Drawable>) : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The view is inflated without attaching and then added here, so the returned key
            // object is the same view that isViewFromObject compares against.
            val imageView = LayoutInflater.from(this@TransferTutorialActivity)
                .inflate(R.layout.view_tutorial_pager, container, false) as ImageView
            imageView.setImageDrawable(images[position])
            container.addView(imageView)
            return imageView
        }

        override fun getCount() = images.size

        /**
         * Each page's key object is its own view, so identity decides the match.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The cast holds because instantiateItem always returns an ImageView.
            container.removeView(`object` as ImageView)
        }
    }

    companion object {

        private const val KEY_RES_ID = "res_id"

        private const val KEY_CLOSE_TEXT = "close_text"

        /**
         * The ids travel as an int array and the text as a string extra, under the keys that
         * onCreate reads back.
         */
        private fun createIntent(context: Context, resIds: List<Int>, closeText: String): Intent {
            return Intent(context, TransferTutorialActivity::class.java).apply {
                putExtra(KEY_RES_ID, resIds.toIntArray())
                putExtra(KEY_CLOSE_TEXT, closeText)
            }
        }

        /**
         * 複数画像で構成される場合は最後にクローズボタンをもつチュートリアルを生成
         * @param context AppCompatActivity
         * @param resIds 画像リソース群
         * @param closeText 最後のページをCloseと言わせたい場合に使用
         */
        fun start(context: Context, resIds: List<Int>, closeText: String) {
            (context as AppCompatActivity).startActivityForResult(createIntent(context, resIds, closeText),
                100,
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }
}
