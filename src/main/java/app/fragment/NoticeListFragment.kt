/*
 * Shows a list of Notification items in a RecyclerView, built from a parcelable list and a
 * position passed as arguments. onCreate reads the arguments, onCreateView inflates the layout,
 * and onActivityCreated sets the layout manager and the first adapter. showNotices later swaps in
 * an adapter over a new list and keeps the scroll spot. Row taps come back through
 * onNotificationClick, which opens either an in-app detail screen or the item's URL.
 */
package app.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.ExhibitionAnalytics
import app.listing.NotificationAdapter
import app.ticket.binding.NotificationPagerBinding
import jp.selroren.ticket.activity.NoticeDetailActivity
import jp.selroren.ticket.api.response.v2.Notification

class NoticeListFragment : Fragment(), NotificationAdapter.OnNotificationClickListener {

    private var binding: NotificationPagerBinding? = null
    private val bindingLazy: Lazy<NotificationPagerBinding> = lazy { binding!! }
    private val viewBinding: NotificationPagerBinding
    get() = bindingLazy.value

    /**
     * Read from the arguments in onCreate and passed to each NotificationAdapter built here; only
     * this class can change it.
     */
    var position: Int = 0
        private set

    /**
     * Null when there are no arguments or no list under ARG_DATA_PARAM; it is passed to the
     * adapter as it is.
     */
    private var notices: List<Notification>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            notices = getParcelableArrayList(ARG_DATA_PARAM)
            position = getInt(ARG_POSITION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NotificationPagerBinding.inflate(inflater)

        return viewBinding.root
    }

    fun showNotices(notices: List<Notification>) {
        // While view is null this does nothing, not even storing the new list.
        if (view == null) return

        this.notices = notices

        // Remember the scroll state so the new adapter keeps the list where it was
        val lm = viewBinding.noticeRecyclerView.layoutManager as LinearLayoutManager
        // The adapter index of the first visible row; for example, it is 5 when rows 0 to 4 have
        // scrolled off.
        val offset =
            lm.findFirstVisibleItemPosition()

        val topView = viewBinding.noticeRecyclerView.getChildAt(0)
        // The row's pixel distance from the top padding edge; for example, a child at top 2 with
        // padding 16 gives -14, so that row comes back 14px clipped. With no child on screen, it
        // is 0.
        val top = if (topView == null) 0 else topView.top - viewBinding.noticeRecyclerView.paddingTop

        viewBinding.noticeRecyclerView.adapter =
            NotificationAdapter(
                requireActivity(),
                this.notices,
                position,
                this
            )

        (viewBinding.noticeRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(offset, top)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The layout manager is set only here; showNotices casts it to LinearLayoutManager, so
        // showNotices depends on this step having run.
        viewBinding.noticeRecyclerView.layoutManager =
            LinearLayoutManager(requireActivity())

        viewBinding.noticeRecyclerView.adapter =
            NotificationAdapter(
                requireActivity(),
                notices,
                position,
                this
            )
    }

    companion object Factory {
        private const val ARG_DATA_PARAM = "data_param"
        private const val ARG_POSITION = "position"
        /**
         * The list and position are stored under the keys that onCreate reads back.
         */
        fun newInstance(notices: List<Notification?>, position: Int): NoticeListFragment {
            val fragment = NoticeListFragment()
            val args = Bundle()
            args.putParcelableArrayList(
                ARG_DATA_PARAM,
                (notices as ArrayList<Notification>)
            )
            args.putInt(ARG_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onNotificationClick(contentType: Int, position: Int, item: Notification) {
        // contentType 0 opens the detail screen by message key and type; any other value is
        // treated as a link item.
        if (contentType == 0) {
            NoticeDetailActivity
                .start(requireActivity(), item.messageKey!!, item.messageType!!)
        } else {
            // An item without a URL does nothing, and nothing is logged.
            item.url?.let {
                ExhibitionAnalytics(requireActivity())
                    .logInformationDetail(item.title)
                // ACTION_VIEW lets the system choose an app that can handle the URL.
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                startActivity(i)
            }
        }
    }
}
