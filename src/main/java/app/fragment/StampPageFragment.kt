/*
 * Shows one page of a seven-slot stamp card. newInstance packs a position and stamp list into the
 * arguments, and onCreate reads them back. onCreateView inflates the binding. onActivityCreated
 * then sets the progress text or the benefit button, marks one slot per stamp with a detail dialog
 * on click, and starts staggered animations. It depends on onCreate having set stamps first.
 */
package app.fragment

import analytics.setOnSafeClickListener
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ticket.binding.FragmentStampViewPagerItemBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.activity.BenefitListActivity
import jp.selroren.ticket.api.data.Stamp
import jp.selroren.ticket.view.StampImageView
import logging.Logger

class StampPageFragment : Fragment() {

    private var position = 0
    private lateinit var stamps: List<Stamp>
    private lateinit var stampImages: ArrayList<StampImageView>

    private var binding: FragmentStampViewPagerItemBinding? = null
    /**
     * The delegate reads binding once, on first access, and returns that same object afterwards.
     */
    private val bindingLazy: FragmentStampViewPagerItemBinding by lazy { binding!! }

    companion object Factory {
        fun newInstance(position: Int, list: List<Stamp>): StampPageFragment {
            val fragment = StampPageFragment()
            val args = Bundle()
            with(args) {
                putInt("position", position)
                // The cast throws unless list really is an ArrayList, so callers must pass one.
                putParcelableArrayList("list", list as ArrayList<out Parcelable>)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStampViewPagerItemBinding.inflate(inflater)
        return bindingLazy.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(bindingLazy) {
            if (stamps.isEmpty()) {
                textViewCount.text = getString(R.string.stamp_view_message)
            } else {
                // Seven matches the seven image slots below. A full card hides the count and
                // offers the benefit button instead.
                if (stamps.size == 7) {
                    textViewCount.visibility = View.GONE
                    buttonGetBenefit.visibility = View.VISIBLE
                } else {
                    // Shows how many stamps remain, for example 3 stamps gives 7 - 3 = 4.
                    textViewCount.text = String.format(
                        getString(R.string.stamp_message_bonus_inform),
                        7 - stamps.size
                    )
                }
            }

            buttonGetBenefit.setOnSafeClickListener {
                BenefitListActivity.start(requireContext(), false)
            }

            stampImages = arrayListOf(
                stamp1,
                stamp2,
                stamp3,
                stamp4,
                stamp5,
                stamp6,
                stamp7
            )

            // Stamps fill slots in list order, so stamps must hold at most seven items. Slots past
            // stamps.size stay unstamped and have no click action.
            stamps.forEachIndexed { index, stamp ->
                stampImages[index].setStamp(true)

                stampImages[index].setOnSafeClickListener {
                    Logger.log(stamp.exhibitionName)

                    StampDetailDialog.newInstance(stamp).show(parentFragmentManager, "stamp")
                }
            }

            startStampAnimations()
        }

    }

    private fun startStampAnimations() {
        // Every slot animates, stamped or not, each one 100 ms after the previous. Slot 0 starts
        // at 0 ms and slot 6 at 600 ms.
        stampImages.forEachIndexed { index, imageView ->
            Handler(Looper.getMainLooper()).postDelayed({
                playStampAnimation(imageView)
            }, index.toLong() * 100L)
        }
    }

    private fun playStampAnimation(imageView: StampImageView) {
        imageView.playStampAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            position = it.getInt("position")
            // The !! throws if the arguments hold no "list" entry.
            stamps = it.getParcelableArrayList("list")!!
        }
    }
}
