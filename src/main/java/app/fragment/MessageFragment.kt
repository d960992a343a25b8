/*
 * Shows a message text passed in through newInstance: onCreate reads it from the arguments and
 * onActivityCreated writes it into the inflated view.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ticket.binding.InheritedBinding

class MessageFragment : Fragment() {

  // Binding is done only in onCreateView()
  private var _binding: InheritedBinding? = null
  /**
   * The lazy delegate reads _binding once, on first use in onCreateView, and then keeps that
   * instance even if the view is later recreated.
   */
  private val binding by lazy { _binding!! }

  private var message: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    arguments?.let {
      // A missing key gives an empty string, and an empty message leaves the layout's text
      // unchanged.
      message = it.getString(KEY_MESSAGE, "")
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = InheritedBinding.inflate(inflater)

    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    message?.let {
      if(it.isNotEmpty()) {
        binding.message.text = it
      }
    }
  }

  companion object {
    private const val KEY_MESSAGE = "message"

    fun newInstance(message: String): MessageFragment {
      return MessageFragment().apply {
        arguments = Bundle().apply {
          putString(KEY_MESSAGE, message)
        }
      }
    }
  }
}
