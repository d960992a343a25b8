/*
 * Keeps the tutorial's four indicator dots and the next button in step with the ViewPager. When a
 * page is selected, that page's dot turns red and the others gray. The button reads the
 * next-button string until the last image, where it shows the close text passed in by
 * TransferTutorialActivity. The listener reads activity.tutorialImages, so that list must be
 * filled before any page is selected.
 */
package jp.selroren.ticket.activity

import app.ticket.binding.TransferTutorialBinding
import jp.selroren.ticket.R
import androidx.viewpager.widget.ViewPager

class PageIndicatorListener(private val binding: TransferTutorialBinding, private val activity: TransferTutorialActivity, private val closeText: String?) : ViewPager.OnPageChangeListener {

    /**
     * Scroll progress and scroll state changes are ignored; only the page that ends up selected
     * matters.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /** 指定したページにスクロール後 */
    override fun onPageSelected(position: Int) {
        val grayId = R.drawable.tutorial_indicator_gray
        val redId = R.drawable.tutorial_indicator_red
        // Only positions 0 to 3 have dots, and any later position returns early, so neither the
        // dots nor the button text change for it.
        when (position) {
            0 -> {
                binding.indicator1.setImageResource(redId)
                binding.indicator2.setImageResource(grayId)
                binding.indicator3.setImageResource(grayId)
                binding.indicator4.setImageResource(grayId)
            }
            1 -> {
                binding.indicator1.setImageResource(grayId)
                binding.indicator2.setImageResource(redId)
                binding.indicator3.setImageResource(grayId)
                binding.indicator4.setImageResource(grayId)
            }
            2 -> {
                binding.indicator1.setImageResource(grayId)
                binding.indicator2.setImageResource(grayId)
                binding.indicator3.setImageResource(redId)
                binding.indicator4.setImageResource(grayId)
            }
            3 -> {
                binding.indicator1.setImageResource(grayId)
                binding.indicator2.setImageResource(grayId)
                binding.indicator3.setImageResource(grayId)
                binding.indicator4.setImageResource(redId)
            }
            else -> return
        }
        // The last page is size - 1, so with four images position 3 shows closeText and positions
        // 0 to 2 show the next string; a null closeText leaves the button blank.
        binding.buttonNext.text =
            if (position < activity.tutorialImages.size - 1) {
                activity.getString(R.string.next_button)
            } else {
                closeText
            }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
