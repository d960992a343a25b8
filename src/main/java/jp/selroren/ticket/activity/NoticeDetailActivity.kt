/*
 * Shows one notice: it reads the notice key and type from the launch intent, waits half a second
 * on the main thread, then asks ApiRequestV2 for the detail with this activity as listener. On
 * success the title, date, optional link and body are filled in, and a second call marks the
 * notice as opened using the same key and type. Errors from the API dismiss the progress indicator
 * and show a dialog, unless the activity is already finishing. The progress indicator shown in
 * onCreate is dismissed only by the success or error callbacks.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import androidx.appcompat.app.AppCompatActivity
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener
import app.ticket.binding.NoticeDetailBinding
import retrofit2.Response
import logging.Logger
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.NotificationDetailParam
import jp.selroren.ticket.api.parameter.v2.NotificationOpenedParam
import jp.selroren.ticket.api.response.v2.NotificationDetailResponse
import jp.selroren.ticket.api.response.v2.ResponseV2
import jp.selroren.ticket.api.rest.ApiRequestV2
import ticket.scan.ToolbarActivity

/**
 * お知らせ詳細画面。
 *
 */
class NoticeDetailActivity : ToolbarActivity(),
        ApiRequestV2.OnNotificationDetailListener, ApiRequestV2.OnApiErrorListener, ApiRequestV2.OnCommonListener {

    companion object Launcher{

        /**
         * Both extras are read back in onCreate under the same keys, so the key strings here and
         * there must stay in step.
         */
        private fun createIntent(context: Context, noticeId: String, noticeType: Int): Intent {
            val intent = Intent(context, NoticeDetailActivity::class.java)
            intent.putExtra("notice_id", noticeId)
            intent.putExtra("notice_type", noticeType)

            return intent
        }

        /**
         * The context must be an AppCompatActivity or the cast throws; the result returns to it
         * under request code 1016, which NoticeListActivity checks to reload its list.
         */
        fun start(context: Context, noticeId: String, noticeType: Int) {
            (context as AppCompatActivity).startActivityForResult(createIntent(context, noticeId, noticeType),
                    1016,
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }

    private val binding by lazy {
        NoticeDetailBinding.inflate(layoutInflater)
    }

    private var noticeId = ""
    private var noticeType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        title = getString(R.string.title_notice_detail)

        // A missing id falls back to "" and a missing type to -1, and both are passed to the API
        // as they are.
        noticeId = intent.getStringExtra("notice_id") ?: ""
        noticeType = intent.getIntExtra("notice_type", -1)

        Logger.info("noticeId:$noticeId")

        showProgress()

        val handler = Handler(Looper.getMainLooper())
        // The request runs 500 ms later on the main looper, after onCreate has returned; the
        // progress shown above stays up until a callback dismisses it.
        handler.postDelayed({
            requestDetailLater(this)
        }, 500)

        // Lets the body text view scroll its own content.
        binding.detail.movementMethod = ScrollingMovementMethod()
    }

    /**
     * リクエストする。
     */
    private fun requestDetail(messageKey: String?, messageType: Int) {
        // A null key returns here without a request, which leaves the progress indicator shown.
        if (messageKey == null) {
            return
        }

        val api = ApiRequestV2(this)

        val param = NotificationDetailParam()
        param.message_key = messageKey
        param.message_type = messageType

        api.notificationDetail(param, this, this)
    }

    /**
     * 1度リクエストタイミングを変える。
     *
     * @param activity 対象Activity
     */
    private fun requestDetailLater(activity: NoticeDetailActivity) {
        activity.requestDetail(activity.noticeId, activity.noticeType)
    }

    override fun onCommonSuccess(response: ResponseV2) {
    }

    /**
     * Fills the screen from the response and then reports the notice as read; the read call uses
     * the id and type from the intent, not values from the response.
     */
    override fun onNotificationDetailSuccess(response: NotificationDetailResponse) {
        dismissProgress()

        binding.title.text = response.title

        val analytics = ExhibitionAnalytics(this)
        analytics.logInformationDetail(response.title)

        binding.date.text = response.date

        // The link row gets text and a tap handler only when linkUrl is non-null and non-empty;
        // otherwise it keeps its layout state.
        if (response.linkUrl?.isNotEmpty() == true) {
            binding.url.text = response.linkUrl

            binding.url.setOnSafeClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                // Parsing and launching are wrapped so that a failure, such as no app being able
                // to open the URI, is only printed instead of ending the activity.
                try {
                    intent.data = Uri.parse(response.linkUrl)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        binding.detail.text = response.body

        // read
        val api = ApiRequestV2(this)

        val param = NotificationOpenedParam()
        param.message_key = noticeId
        param.message_type = noticeType

        // This activity is passed as both listeners, so a successful read report lands in the
        // empty onCommonSuccess and changes nothing on screen.
        api.notificationOpened(param, this, this)
    }

    override fun onError(response: Response<*>) {
        Logger.error("onError")

        // Once the activity is finishing, no dialog is shown and the progress state is left as it
        // is.
        if (isFinishing) {
            return
        }

        dismissProgress()

        AlertDialogHelper.showCommError(this)
    }

    override fun onFailed() {
        Logger.error("onFailed")

        if (isFinishing) {
            return
        }

        dismissProgress()

        AlertDialogHelper.showCommError(this)
    }

    override fun onStatusError(code: Int, message: String) {
        Logger.info("onStatusError:$code/$message")

        if (isFinishing) {
            return
        }

        dismissProgress()

        // handleStatusError gets the first chance; only when it returns false is the server
        // message shown as a plain dialog.
        if (handleStatusError(code, message).not()) {
            AlertDialogHelper.showMessage(this, message)
        }
    }
}
