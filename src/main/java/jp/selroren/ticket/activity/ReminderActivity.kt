/*
 * Loads the user's two reminder settings from the server, lets the user edit them and sends them
 * back. Each reminder has a switch and a time label. The hour and minute of each are held in four
 * fields, filled first from the load response and then from time picker dialogs, and
 * updateTimeLabels renders them as HH:mm text. The set button builds its request from the switches
 * and the label text rather than from the fields, and the activity finishes once the save
 * succeeds. Loading, saving and errors are all reported through the listener interfaces this class
 * implements.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener
import app.fragment.TimePickerFragment
import app.ticket.binding.ReminderBinding
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.ReminderParam
import jp.selroren.ticket.api.response.v2.ReminderResponse
import jp.selroren.ticket.api.response.v2.ResponseV2
import jp.selroren.ticket.api.rest.ApiRequestV2
import ticket.scan.ToolbarActivity

class ReminderActivity : ToolbarActivity(), ApiRequestV2.OnCommonListener, ApiRequestV2.OnReminderGetListener, ApiRequestV2.OnApiErrorListener
{
    companion object {
        private fun createIntent(context: Context): Intent {
            return Intent(context, ReminderActivity::class.java)
        }

        /**
         * The context is cast to AppCompatActivity, so callers must pass an activity; it is
         * started with request code 1025 and a scene transition.
         */
        fun start(context: Context) {
            (context as AppCompatActivity).startActivityForResult(createIntent(context), 1025, ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }

    private val binding: ReminderBinding by lazy { ReminderBinding.inflate(layoutInflater) }

    // These start at 0 and reach the labels only through updateTimeLabels, which first runs when
    // the load succeeds or a picker returns.
    private var todayHour = 0
    private var todayMinute = 0
    private var dayBeforeHour = 0
    private var dayBeforeMinute = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        title = getString(R.string.title_reminder)

        // A switch only changes its label's enabled state; the stored hour and minute are kept and
        // are still sent on save.
        binding.switchToday.setOnCheckedChangeListener { _, isChecked -> binding.textViewToday.isEnabled = isChecked }
        binding.switchDayBefore.setOnCheckedChangeListener { _, isChecked -> binding.textViewDayBefore.isEnabled = isChecked }

        binding.textViewToday.setOnSafeClickListener {
            // The picker opens at the stored time, and its callback writes the chosen time back
            // and relabels both rows. Both pickers use the tag "dialog".
            val newFragment = TimePickerFragment(
                todayHour, todayMinute,
                object: TimePickerFragment.OnTimeSetListener {
                    override fun onTimeSet(hour: Int, minute: Int) {
                        todayHour = hour
                        todayMinute = minute
                        updateTimeLabels()
                    }
                }
            )
            newFragment.show(supportFragmentManager, "dialog")
        }
        binding.textViewDayBefore.setOnSafeClickListener {
            val newFragment = TimePickerFragment(
                dayBeforeHour, dayBeforeMinute,
                object: TimePickerFragment.OnTimeSetListener {
                    override fun onTimeSet(hour: Int, minute: Int) {
                        dayBeforeHour = hour
                        dayBeforeMinute = minute
                        updateTimeLabels()
                    }
                }
            )
            newFragment.show(supportFragmentManager, "dialog")
        }
        binding.buttonSet.setOnSafeClickListener {
            val analytics = ExhibitionAnalytics(this)
            // Analytics gets the label text only for switches that are on and an empty string for
            // those that are off, while the request below always carries both times.
            analytics.logRemindSet(
                if(binding.switchToday.isChecked) binding.textViewToday.text.toString() else "",
                if(binding.switchDayBefore.isChecked) binding.textViewDayBefore.text.toString() else ""
            )

            val req = ApiRequestV2(this)
            val param = ReminderParam()
            param.notificationToday = binding.switchToday.isChecked
            param.notificationDayBefore = binding.switchDayBefore.isChecked
            // The times are sent as label strings in the form updateTimeLabels writes; for
            // example, hour 7 and minute 5 become "07:05".
            param.notificationTodayTime = binding.textViewToday.text.toString()
            param.notificationDayBeforeTime = binding.textViewDayBefore.text.toString()
            req.terminalReminderSet(param, this, this)
        }

        // This progress is dismissed by onReminderGetSuccess or by one of the error callbacks.
        showProgress()
        val req = ApiRequestV2(this)
        req.terminalReminderGet(this, this)

        ExhibitionAnalytics(this).logRemind()
    }

    override fun onFailed() {
        timber.log.Timber.d("onFailed")
        if(isFinishing) return
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onError(response: Response<*>) {
        timber.log.Timber.d("onError")
        if(isFinishing) return
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onStatusError(statusCode: Int, message: String) {
        timber.log.Timber.d("onStatusError:$statusCode/$message")
        if(isFinishing) return
        dismissProgress()
        if(handleStatusError(statusCode, message)) return

        AlertDialogHelper.showMessage(this, message)
    }

    override fun onReminderGetSuccess(response: ReminderResponse) {

        // A null flag counts as off, because only an explicit true checks the switch. Each label's
        // enabled state is also set directly, because the checked listener fires only when the
        // switch state actually changes.
        binding.switchDayBefore.isChecked = (response.notificationDayBefore == true)
        binding.textViewDayBefore.isEnabled = binding.switchDayBefore.isChecked
        binding.switchToday.isChecked = (response.notificationToday == true)
        binding.textViewToday.isEnabled = binding.switchToday.isChecked

        // Times arrive as "HH:mm" strings. Parsing one gives a Date, and reading HOUR_OF_DAY and
        // MINUTE from a default Calendar recovers the numbers; for example, "21:30" gives 21 and
        // 30. A null time leaves the stored values unchanged.
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        if(null != response.notificationDayBeforeTime) {
            val calendar = Calendar.getInstance()
            calendar.time = simpleDateFormat.parse(response.notificationDayBeforeTime)!!
            dayBeforeHour = calendar.get(Calendar.HOUR_OF_DAY)
            dayBeforeMinute = calendar.get(Calendar.MINUTE)
        }
        if(null != response.notificationTodayTime) {
            val calendar = Calendar.getInstance()
            calendar.time = simpleDateFormat.parse(response.notificationTodayTime)!!
            todayHour = calendar.get(Calendar.HOUR_OF_DAY)
            todayMinute = calendar.get(Calendar.MINUTE)
        }

        updateTimeLabels()

        dismissProgress()
    }

    // Any successful save closes the screen without setting a result code.
    override fun onCommonSuccess(response: ResponseV2) {
        finish()
    }

    private fun updateTimeLabels() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the label stays in the
        // same "HH:mm" form that is parsed on load and sent on save.
        binding.textViewToday.text = "${String.format(Locale.US, "%02d", todayHour)}:${String.format(Locale.US, "%02d", todayMinute)}"
        binding.textViewDayBefore.text = "${String.format(Locale.US, "%02d", dayBeforeHour)}:${String.format(Locale.US, "%02d", dayBeforeMinute)}"
    }
}
