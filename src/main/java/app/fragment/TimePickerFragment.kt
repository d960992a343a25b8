package app.fragment

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.fragment.app.DialogFragment

/**
 * Time picker dialog that starts at hour:minute and hands the chosen time to the listener.
 */
class TimePickerFragment(
    private val hour: Int,
    private val minute: Int,
    private val listener: OnTimeSetListener
) : DialogFragment() {

    interface OnTimeSetListener {
        fun onTimeSet(hour: Int, minute: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return TimePickerDialog(requireActivity(), { _, h, m -> listener.onTimeSet(h, m) },
            hour, minute, DateFormat.is24HourFormat(requireActivity()))
    }
}
