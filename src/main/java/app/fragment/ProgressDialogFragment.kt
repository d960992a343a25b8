/*
 * Builds a title-less dialog with the ProgressDialog style and the fragment_progress_dialog layout
 * as its content, for callers to show and dismiss with the usual DialogFragment calls. newInstance
 * takes no arguments, so no state is carried over when the dialog is recreated.
 */
package app.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment
import jp.selroren.ticket.R

class ProgressDialogFragment : DialogFragment() {

    companion object Factory {

        fun newInstance(): ProgressDialogFragment {
            return ProgressDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.ProgressDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_progress_dialog)
        dialog.setCancelable(false)
        return dialog
    }
}
