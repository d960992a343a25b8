/*
 * Shows a message with a cancel button that asks the server to cancel a migration. The fragment
 * listens for both the cancel result and API errors itself. On success, and on status code 5000,
 * it writes a data_reload preference and restarts MainActivity; other failures show an error.
 * Every callback first checks that the fragment is still attached.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AlertDialogHelper
import analytics.setOnSafeClickListener
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.ticket.binding.InheritingBinding
import retrofit2.Response
import logging.Logger
import jp.selroren.ticket.activity.MainActivity
import jp.selroren.ticket.activity.NavigationBaseActivity
import jp.selroren.ticket.api.rest.ApiRequestV2

class MigrationFragment : Fragment(), ApiRequestV2.OnMigrationCancelListener, ApiRequestV2.OnApiErrorListener {

  // Binding is done only in onCreateView()
  private var _binding: InheritingBinding? = null
  /**
   * Lazy reads _binding once and keeps it, so a recreated view would not be the one bound.
   */
  private val binding by lazy { _binding!! }

  private var message: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    arguments?.let {
      message = it.getString(KEY_MESSAGE, "")
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = InheritingBinding.inflate(inflater)

    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    message?.let {
      if(it.isNotEmpty()) {
        binding.message.text = it
      }
    }

    binding.cancel.setOnSafeClickListener {
      // The fragment passes itself as both listeners.
      ApiRequestV2(requireActivity()).migrationCancel(this, this)
    }
  }

  override fun onError(response: Response<*>) {
    Logger.instance.info("onError")
    // Error callbacks cast the host to NavigationBaseActivity to close its progress, so any other
    // host type makes the cast throw.
    if(activity != null) {
      (activity as NavigationBaseActivity).dismissProgress()
      AlertDialogHelper.showCommError(requireActivity())
    }
  }

  override fun onFailed() {
    Logger.instance.info("onFailed")
    if(activity != null) {
      (activity as NavigationBaseActivity).dismissProgress()
      AlertDialogHelper.showCommError(requireActivity())
    }
  }

  /**
   * Like the error callbacks, it does nothing once the fragment is detached.
   */
  override fun onMigrationCancelSuccess() {
    if (activity == null) return
    // data_reload is false here, against true for status 5000; apply writes it asynchronously.
    val sp = PreferenceManager.getDefaultSharedPreferences(requireActivity())
    val ed = sp.edit()
    ed.putBoolean("data_reload", false)
    ed.apply()

    MainActivity.startActivity(requireActivity(), true)
  }

  override fun onStatusError(code: Int, message: String) {
    Logger.instance.info("onStatusError:$code/$message")
    if(activity != null) {
      (activity as NavigationBaseActivity).dismissProgress()
      // Code 5000 restarts MainActivity like success does, but with data_reload set true; any
      // other code only shows the server message.
      if(code == 5000) {
        val sp = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val ed = sp.edit()
        ed.putBoolean("data_reload", true)
        ed.apply()

        MainActivity.startActivity(requireActivity(), true)
      } else {
        AlertDialogHelper.showMessage(requireActivity(), message)
      }
    }
  }

  companion object {
    private const val KEY_MESSAGE = "message"

    fun newInstance(message: String): MigrationFragment {
      return MigrationFragment().apply {
        arguments = Bundle().apply {
          putString(KEY_MESSAGE, message)
        }
      }
    }
  }
}
