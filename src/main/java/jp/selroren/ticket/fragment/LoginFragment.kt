package jp.selroren.ticket.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import auth.login.BrowserLoginFlow
import auth.login.LoginCallbackActivity
import auth.login.LoginConfiguration
import auth.login.LoginOutcome
import auth.login.PkceMethod
import auth.login.ResponseType
import auth.login.Scope
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import java.security.MessageDigest
import java.security.SecureRandom
import analytics.AlertDialogHelper
import analytics.setOnSafeClickListener
import app.ticket.binding.FragmentLoginBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.activity.MemberRegisterActivity
import jp.selroren.ticket.activity.NavigationBaseActivity
import jp.selroren.ticket.activity.WebPageActivity
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import logging.Logger
import retrofit2.Response
import ticket.scan.ToolbarActivity

/**
 * Login form shown by LoginActivity, InheritActivity, StampListActivity and CardInfoActivity: member id
 * and password, or a Google, LINE or Yahoo! account. The host hears the outcome as
 * ApiRequestV2.OnLoginListener / OnApiErrorListener. A login held on another device is confirmed here
 * and sent again with forced_login and the server's login_key.
 */
class LoginFragment : Fragment(), ApiRequestV2.OnLoginListener, ApiRequestV2.OnLoginErrorListener,
    ApiRequestV2.OnApiErrorListener {

    companion object {
        private const val REQUEST_GOOGLE = 3
        private const val REQUEST_LINE = 4
        /** Status ApiRequestV2 gives a member login held on another device (HTTP 409). */
        private const val STATUS_DUPLICATE = 2025
    }

    private var _binding: FragmentLoginBinding? = null
    private val binding get() = _binding!!

    /** Sends the last provider login again, forced, with the login key of its duplicate answer. */
    private var retry: ((String?) -> Unit)? = null
    private var pendingId: String? = null
    private var pendingPassword: String? = null
    /** The Yahoo! answer that came while the sign-in page was in front: acted on once this screen is back. */
    private var pendingYahoo: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pendingId?.let { binding.accountId.setText(it) }
        pendingPassword?.let { binding.password.setText(it) }
        binding.loginButton.setOnSafeClickListener { loginMember(false) }
        binding.googleLogin.setOnSafeClickListener { startGoogle() }
        binding.lineLogin.setOnSafeClickListener { startLine() }
        binding.yahooLogin.setOnSafeClickListener { startYahoo() }
        binding.terms.setOnSafeClickListener { openPage(R.string.url_terms, R.string.term) }
        binding.privacyPolicy.setOnSafeClickListener { openPage(R.string.url_privacy_policy, R.string.mypage_privacy_policy) }
        binding.whatIs.setOnSafeClickListener { openPage(R.string.url_login_what_is, R.string.login_what_is) }
        binding.forgotPassword.setOnSafeClickListener { openPage(R.string.url_login_forgot_password, R.string.login_forgot_password) }
        binding.notYet.setOnSafeClickListener {
            MemberRegisterActivity.launch(requireActivity(), getString(R.string.url_member_register), getString(R.string.mypage_member_register))
        }
        if (savedInstanceState == null) requestSavedCredential()
    }

    override fun onResume() {
        super.onResume()
        answerYahoo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Fills the member id and password, e.g. with the account Smart Lock gave the host. */
    fun setCredentialFields(id: String?, password: String?) {
        pendingId = id
        pendingPassword = password
        _binding?.let {
            it.accountId.setText(id)
            it.password.setText(password)
        }
    }

    /**
     * Smart Lock: a saved account fills the form at once; one the user must pick comes back to the host
     * under request code 1, and without a saved one the account-id hint picker answers under code 2.
     */
    private fun requestSavedCredential() {
        val activity = requireActivity()
        val client = Credentials.getClient(activity)
        client.request(CredentialRequest.Builder().setPasswordLoginSupported(true).build()).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result?.credential?.let { setCredentialFields(it.id, it.password) }
                return@addOnCompleteListener
            }
            val error = task.exception
            if (error is ResolvableApiException && error.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                error.startResolutionForResult(activity, 1)
            } else if (error is ApiException && error.statusCode == CommonStatusCodes.SIGN_IN_REQUIRED) {
                val hint = client.getHintPickerIntent(HintRequest.Builder().setEmailAddressIdentifierSupported(true).build())
                activity.startIntentSenderForResult(hint.intentSender, 2, null, 0, 0, 0)
            }
        }
    }

    private fun loginMember(forced: Boolean) {
        showProgress()
        ApiRequestV2(requireActivity()).loginYomiuri(binding.accountId.text.toString(), binding.password.text.toString(), forced, this, this)
    }

    private fun startGoogle() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.google_server_client_id))
            .build()
        startActivityForResult(GoogleSignIn.getClient(requireActivity(), options).signInIntent, REQUEST_GOOGLE)
    }

    private fun startLine() {
        val params = LineAuthenticationParams.Builder()
            .scopes(listOf(com.linecorp.linesdk.Scope.PROFILE, com.linecorp.linesdk.Scope.OPENID_CONNECT))
            .build()
        startActivityForResult(LineLoginApi.getLoginIntent(requireContext(), getString(R.string.line_channel_id), params), REQUEST_LINE)
    }

    /**
     * Yahoo! login: an authorization-code request with state and a PKCE S256 challenge, opened by
     * BrowserLoginFlow. The redirect comes back through LoginCallbackActivity while this screen is still
     * stopped; once it is resumed, the code, redirect URI and verifier go to loginYahoo.
     */
    private fun startYahoo() {
        val configuration = LoginConfiguration(getString(R.string.yahoo_client_id), Uri.parse(getString(R.string.yahoo_redirect_uri)))
        val state = randomToken(24)
        val verifier = randomToken(48)
        val challenge = base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
        val url = Uri.parse(getString(R.string.yahoo_authorization_url)).buildUpon()
            .appendQueryParameter("response_type", ResponseType.CODE.value)
            .appendQueryParameter("client_id", configuration.clientId)
            .appendQueryParameter("redirect_uri", configuration.redirectUri.toString())
            .appendQueryParameter("scope", listOf(Scope.OPENID, Scope.PROFILE, Scope.EMAIL).joinToString(" ") { it.value })
            .appendQueryParameter("state", state)
            .appendQueryParameter("nonce", randomToken(24))
            .appendQueryParameter("code_challenge", challenge)
            .appendQueryParameter("code_challenge_method", PkceMethod.S256.value)
            .build()
        val flow = BrowserLoginFlow(requireContext(), url) { response ->
            pendingYahoo = { onYahooResponse(response as LoginOutcome, configuration, verifier) }
            answerYahoo()
        }
        LoginCallbackActivity.pendingFlow = flow
        flow.start()
    }

    private fun answerYahoo() {
        if (isResumed) pendingYahoo?.also { pendingYahoo = null }?.invoke()
    }

    private fun onYahooResponse(response: LoginOutcome, configuration: LoginConfiguration, verifier: String) {
        if (!isAdded) return
        if (response !is LoginOutcome.Success) {
            Logger.error("Yahoo! login: $response")
            AlertDialogHelper.showMessage(requireActivity(), getString(R.string.login_failed_message))
            return
        }
        val code = response.loginResult.authorizationCode
        retry = { key -> yahoo(code, configuration, verifier, true, key) }
        yahoo(code, configuration, verifier, false, null)
    }

    private fun yahoo(code: String, configuration: LoginConfiguration, verifier: String, forced: Boolean, key: String?) {
        showProgress()
        ApiRequestV2(requireActivity()).loginYahoo(code, configuration.redirectUri.toString(), verifier, forced, key, this, this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_GOOGLE -> {
                val idToken = try {
                    GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)?.idToken
                } catch (e: ApiException) {
                    Logger.error("Google sign-in: ${e.statusCode}")
                    null
                } ?: return
                retry = { key -> google(idToken, true, key) }
                google(idToken, false, null)
            }
            REQUEST_LINE -> {
                val result = LineLoginApi.getLoginResultFromIntent(data)
                val accessToken = result.lineCredential?.accessToken?.tokenString
                val idToken = result.lineIdToken?.rawString
                if (resultCode != Activity.RESULT_OK || accessToken == null || idToken == null) {
                    Logger.error("LINE login: ${result.responseCode}")
                    return
                }
                retry = { key -> line(accessToken, idToken, true, key) }
                line(accessToken, idToken, false, null)
            }
        }
    }

    private fun google(idToken: String, forced: Boolean, key: String?) {
        showProgress()
        ApiRequestV2(requireActivity()).loginGoogle(idToken, forced, key, this, this, this)
    }

    private fun line(accessToken: String, idToken: String, forced: Boolean, key: String?) {
        showProgress()
        ApiRequestV2(requireActivity()).loginLine(accessToken, idToken, forced, key, this, this, this)
    }

    override fun onLoginSuccess(response: LoginResponse) {
        retry = null
        (activity as? ApiRequestV2.OnLoginListener)?.onLoginSuccess(response)
    }

    /** The account is held on another device: on OK the same login is sent again, forced. */
    override fun onLoginDuplicate(response: LoginResponse) {
        val activity = activity ?: return
        dismissProgress()
        val again = retry ?: return
        AlertDialogHelper.showConfirmDialog(activity, getString(R.string.login), getString(R.string.login_duplicate_message),
            { _, _ -> again(response.loginKey) })
    }

    override fun onStatusError(code: Int, message: String) {
        val activity = activity ?: return
        if (code == STATUS_DUPLICATE) {
            dismissProgress()
            AlertDialogHelper.showConfirmDialog(activity, getString(R.string.login), message, { _, _ -> loginMember(true) })
            return
        }
        (activity as? ApiRequestV2.OnApiErrorListener)?.onStatusError(code, message)
    }

    override fun onFailed() {
        (activity as? ApiRequestV2.OnApiErrorListener)?.onFailed()
    }

    override fun onError(response: Response<*>) {
        (activity as? ApiRequestV2.OnApiErrorListener)?.onError(response)
    }

    private fun openPage(url: Int, title: Int) {
        WebPageActivity.start(requireActivity(), getString(url), getString(title))
    }

    private fun showProgress() {
        when (val host = activity) {
            is ToolbarActivity -> host.showProgress()
            is NavigationBaseActivity -> host.showProgress()
        }
    }

    private fun dismissProgress() {
        when (val host = activity) {
            is ToolbarActivity -> host.dismissProgress()
            is NavigationBaseActivity -> host.dismissProgress()
        }
    }

    private fun randomToken(bytes: Int): String = base64Url(ByteArray(bytes).also { SecureRandom().nextBytes(it) })

    private fun base64Url(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
