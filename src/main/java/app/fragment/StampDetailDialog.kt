/*
 * Shows one Stamp in a dialog without a title bar. newInstance stores the Stamp in the arguments
 * under "stamp", and onCreate reads it back. onCreateDialog builds the window from the stamp
 * detail layout. onActivityCreated then fills in the name, the purchase date and the banner image,
 * and wires up the close icon. The stamp must be set in onCreate before onActivityCreated reads
 * it.
 */
package app.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import jp.selroren.ticket.R
import jp.selroren.ticket.api.data.Stamp
import analytics.DateFormatter
import analytics.ImageLoader
import analytics.setOnSafeClickListener

class StampDetailDialog : DialogFragment() {

    companion object {
        fun newInstance(stamp: Stamp): StampDetailDialog {
            val fragment = StampDetailDialog()
            val args = Bundle()
            args.putParcelable("stamp", stamp)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only in onCreate, and only when arguments exist, so reading it on an instance built
     * without newInstance throws UninitializedPropertyAccessException.
     */
    private lateinit var stamp: Stamp

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(requireContext(), R.style.ProgressDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_stamp_detail)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        this.dialog?.findViewById<TextView>(R.id.textViewName)?.let {
            it.text = stamp.exhibitionName
        }
        this.dialog?.findViewById<TextView>(R.id.textViewDate)?.let {
            val date = this.getString(R.string.stamp_purchased_date)
            // The text is the localized label, then a full-width colon, then the issue date as
            // DateFormatter formats it.
            it.text = date + "：" + DateFormatter.formatDate(stamp.issueDate)
        }

        val imageUrl = ImageLoader.load(this.requireContext(), stamp.imagePath)
        // The !! requires the dialog and the banner ImageView in its layout to exist, otherwise
        // this throws NullPointerException.
        imageUrl.into(this.dialog?.findViewById<ImageView>(R.id.imageViewBanner)!!)

        this.dialog?.findViewById<ImageView>(R.id.imageViewClose)?.setOnSafeClickListener {
            this.dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Expects the Parcelable that newInstance stored under "stamp", and the !! throws if
            // that key is missing.
            this.stamp = it.getParcelable("stamp")!!
        }
    }
}
