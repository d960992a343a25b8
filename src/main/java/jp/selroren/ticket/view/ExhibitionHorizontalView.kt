/*
 * Horizontal pager of exhibition detail pages, with a tab indicator tied to it. setExhibitions
 * styles the ViewPager so neighbouring pages show at the sides. It then sets a state-saving
 * fragment adapter over the given list and links the TabLayout to the pager.
 */
package jp.selroren.ticket.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.fragment.ExhibitionDetailFragment
import app.ticket.binding.ExhibitionHorizontalViewBinding

import jp.selroren.ticket.api.response.v2.ExhibitionList

class ExhibitionHorizontalView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet) : LinearLayout(context, attrs) {

    /** viewbinding */
    private val binding by lazy {
        // bind, not inflate, is used here, so the pager and tab views must already be children of
        // this layout from its own XML.
        ExhibitionHorizontalViewBinding.bind(this)
    }

    init {
        setup()
    }

    private fun setup() {

    }

    fun setExhibitions(fm: FragmentManager, exhibitions: List<ExhibitionList>) {
        // ViewPagerの左右間隔
        binding.viewPager.setPageMargin(20)
        // パディング部分にも描画する
        binding.viewPager.setClipToPadding(false)
        // 左右に余白を設定
        binding.viewPager.setPadding(120, 0, 120, 0)

        binding.viewPager.adapter = ExhibitionPagerAdapter(fm, exhibitions)
        binding.tabLayout.setupWithViewPager(binding.viewPager, true)
    }

    inner class ExhibitionPagerAdapter(
            fm: FragmentManager, private val exhibitions: List<ExhibitionList>
    ) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return exhibitions.size
        }

        override fun getItem(position: Int): Fragment {
            // A new fragment is created for each requested position. The state adapter may destroy
            // distant pages and recreate them through this call.
            return ExhibitionDetailFragment.newInstance(exhibitions[position])
        }
    }
}
