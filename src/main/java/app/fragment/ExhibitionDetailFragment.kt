/*
 * Shows one exhibition's poster, name, place and period, and reports a tap on the page to the
 * host. The exhibition is passed in through newInstance as a Parcelable and read back in onCreate.
 * It is drawn in onActivityCreated, after onCreateView has inflated the binding. The host activity
 * becomes the listener only if it implements OnReserveListener.
 */
package app.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.ImageLoader
import analytics.setOnSafeClickListener
import androidx.fragment.app.Fragment
import app.ticket.binding.ExhibitionPagerBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.ExhibitionList

class ExhibitionDetailFragment : Fragment() {

  // Binding is done only in onCreateView()
  private var _binding: ExhibitionPagerBinding? = null
  /**
   * Must not be read before onCreateView sets _binding, or the !! throws. It is read afresh, so a
   * recreated view is the one bound.
   */
  private val binding: ExhibitionPagerBinding get() = _binding!!

  private var exhibition: ExhibitionList? = null

  /**
   * Set only from onAttach. It stays null when the host does not implement OnReserveListener, and
   * then taps do nothing.
   */
  var listener: OnReserveListener? = null
    private set

  interface OnReserveListener {
    fun onReserve(exhibition: ExhibitionList)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    arguments?.let {
      exhibition = it.getParcelable(KEY_EXHIBITION)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is OnReserveListener) {
      listener = context
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = ExhibitionPagerBinding.inflate(inflater)

    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // With no exhibition argument, nothing is bound and no click listener is set.
    exhibition?.let { ex ->
      with(binding) {
        ImageLoader.load(requireActivity(), ex.posterUrl).into(imageViewPoster)

        textViewBannerTitle.text = ex.exhibitionName
        textViewBannerPlace.text = ex.facilityName
        // The period reads as the start date, the connector string, then the end date, separated
        // by spaces.
        textViewBannerPeriod.text = "${ex.exhibitionStartDate} ${getString(R.string.period_connector)} ${ex.exhibitionEndDate}"

        rootLayout.setOnSafeClickListener {
          listener?.onReserve(exhibition!!)
        }
      }
    }
  }

  companion object {
    private const val KEY_EXHIBITION = "exhibition"

    fun newInstance(exhibition: ExhibitionList): ExhibitionDetailFragment {
      return ExhibitionDetailFragment().apply {
        arguments = Bundle().apply {
          putParcelable(KEY_EXHIBITION, exhibition)
        }
      }
    }
  }
}
