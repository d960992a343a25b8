/*
 * Shows a maintenance message with a retry control and reports the retry tap to the host activity.
 * The message goes from the Bundle built in newInstance to the message field in onCreate, then
 * onto the text view in onActivityCreated. The host receives the tap only if it implements
 * Callback; onAttach picks it up and onDetach clears it. All view access goes through viewBinding,
 * so onCreateView must assign binding before any read.
 */
package app.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.setOnSafeClickListener
import app.ticket.binding.MaintenanceBinding

class MaintenanceFragment : Fragment() {

    private var message: String? = null
    private var callback: Callback? = null

    private var binding: MaintenanceBinding? = null
    /**
     * The lazy reads binding once, on first access, and then keeps returning that same instance;
     * reading it before onCreateView has assigned binding throws.
     */
    private val bindingLazy: Lazy<MaintenanceBinding> = lazy { binding!! }
    private val viewBinding: MaintenanceBinding
    get() = bindingLazy.value

    /**
     * The host activity implements this interface rather than a caller passing a listener in;
     * onAttach finds it with a type check.
     */
    interface Callback {
        fun onConfirmed()
    }

    companion object Factory {

        fun newInstance(message: String): MaintenanceFragment {
            val args = Bundle()
            args.putString("message", message)
            val fragment = MaintenanceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MaintenanceBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Callback leaves callback null, so a retry tap then only
        // removes the fragment.
        if (context is Callback) {
            this.callback = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        this.callback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, message stays null; a null or an empty message skips the text
        // assignment below, so the layout's own text stays.
        this.message = arguments?.getString("message", "")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (!message.isNullOrEmpty()) {
            viewBinding.textViewMessage.text = message
        }

        viewBinding.textViewRetry.setOnSafeClickListener {
            // Take this fragment off the screen before notifying the host
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            callback?.onConfirmed()
        }
    }
}
