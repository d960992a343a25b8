package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.ImageLoader
import analytics.setOnSafeClickListener
import app.listing.TicketAdapter
import app.listing.TicketTransferConfirmAdapter
import app.listing.TicketEditAdapter
import app.ticket.binding.TicketTransferBinding
import app.ticket.binding.TicketTransferSendBinding
import credentials.CredentialsClient
import logging.Logger
import retrofit2.Response
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.TransferCheckCodeParam
import jp.selroren.ticket.api.parameter.v2.TransferExecutionParam
import jp.selroren.ticket.api.response.v2.ExhibitionDetail
import jp.selroren.ticket.api.response.v2.LoginCheckResponse
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.api.response.v2.TransferCheckCodeResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.common.TicketCount
import jp.selroren.ticket.data.model.v2.TicketV2Model
import jp.selroren.ticket.fragment.LoginFragment
import ticket.scan.ToolbarActivity

/**
 * チケット譲渡（送る側）
 *
 * The sender's reserved tickets (ticket type 1) are listed; a login is asked for first when there
 * is none. A tapped ticket opens the transfer layout: counts per ticket kind and the recipient
 * number, checked with transfer/check-code, then confirmed (the receiver's nickname and the tickets
 * to send) and sent with transfer/execution. TicketTransferFinishActivity shows the sent tickets;
 * once it closes, this screen returns RESULT_OK under request 1003.
 */
class TicketTransferSendActivity : ToolbarActivity(), ApiRequestV2.OnLoginCheckListener, ApiRequestV2.OnLoginListener,
    ApiRequestV2.OnTicketListListener, ApiRequestV2.OnTransferCheckCodeListener, ApiRequestV2.OnTransferExecutionListener,
    ApiRequestV2.OnApiErrorListener, TicketAdapter.TicketClickListener, TicketEditAdapter.ChangeListener, TextWatcher {

    companion object {
        private fun createIntent(context: Context): Intent {
            return Intent(context, TicketTransferSendActivity::class.java)
        }

        /** 開　当画面開始 (the context must be an AppCompatActivity; results come back under 1003) */
        fun start(context: Context) {
            (context as AppCompatActivity).startActivityForResult(
                createIntent(context),
                1003,
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }

    private val binding by lazy { TicketTransferSendBinding.inflate(layoutInflater) }
    private val transferBinding by lazy { TicketTransferBinding.inflate(layoutInflater) }

    /** 0: ticket list, 1: counts and recipient number, 2: confirmation */
    private var step = 0
    private var tickets: List<TicketV2> = emptyList()
    private var ticket: TicketV2? = null
    private var counts: List<TicketCount> = emptyList()
    /** The recipient number transfer/check-code accepted */
    private var recipientNo: String? = null
    private var loginFragment: LoginFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        title = getString(R.string.title_ticket_transfer)

        binding.ticketRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.refreshLayout.setOnRefreshListener { requestTicketList() }
        binding.emptyText.text = getString(R.string.message_no_available_ticket)
        binding.emptyText.visibility = View.GONE

        transferBinding.transferListRecyclerView.layoutManager = LinearLayoutManager(this)
        transferBinding.transferNumberInput.addTextChangedListener(this)
        transferBinding.executeButton.setOnSafeClickListener { onExecuteClicked() }
        transferBinding.cancelButton.setOnSafeClickListener { onBackPressed() }

        showProgress()
        ApiRequestV2(this).loginCheck(this, this)
        ExhibitionAnalytics(this).logTransferList()
    }

    private fun requestTicketList() {
        showProgress()
        ApiRequestV2(this).ticketList(this, this)
    }

    override fun onLoginCheckSuccess(response: LoginCheckResponse) {
        dismissProgress()
        if (response.isLogin == true) {
            requestTicketList()
            return
        }
        // ログインしていない場合はログインフラグメントを表示
        setTitle(getString(R.string.title_login))
        loginFragment = LoginFragment()
        supportFragmentManager.beginTransaction().add(R.id.loginFrame, loginFragment!!).commit()
    }

    override fun onLoginSuccess(response: LoginResponse) {
        dismissProgress()
        setTitle(getString(R.string.title_ticket_transfer))
        loginFragment?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        loginFragment = null
        requestTicketList()
    }

    override fun onTicketListSuccess(response: TicketListV2Response) {
        dismissProgress()
        binding.refreshLayout.isRefreshing = false
        TicketV2Model.saveTicketList(response)
        // Only reserved tickets can be sent.
        tickets = response.tickets.orEmpty().filter { it.ticketType == 1 }
        binding.emptyText.visibility = if (tickets.isEmpty()) View.VISIBLE else View.GONE
        binding.ticketRecyclerView.adapter = TicketAdapter(this, tickets).apply { setListener(this@TicketTransferSendActivity) }
    }

    /** A tapped ticket: counts per ticket kind and the recipient number. */
    override fun onTicketClick(position: Int) {
        val selected = tickets.getOrNull(position) ?: return
        ticket = selected
        counts = selected.reservation?.ticketDetails.orEmpty().map { TicketCount(it) }
        recipientNo = null
        transferBinding.transferNumberInput.text.clear()
        transferBinding.titleText.text = selected.exhibition?.exhibitionName
        transferBinding.subtitleText.text = selected.exhibition?.facilityName
        ImageLoader.load(this, selected.exhibition?.ticketUrl).into(transferBinding.ticketImage)
        transferBinding.secondTicketImage.visibility = View.GONE
        showSelectStep()
        ExhibitionAnalytics(this).logTransferSet(selected.exhibition?.exhibitionCode.orEmpty())
    }

    override fun onTicketAction(view: View, position: Int) {
    }

    private fun showSelectStep() {
        step = 1
        setContentView(transferBinding.root)
        transferBinding.selectLayout.visibility = View.VISIBLE
        transferBinding.inputNumberLayout.visibility = View.VISIBLE
        transferBinding.transferNumberInput.visibility = View.VISIBLE
        transferBinding.transferReadyLayout.visibility = View.GONE
        transferBinding.transferExecuteLayout.visibility = View.GONE
        transferBinding.nicknameText.visibility = View.GONE
        transferBinding.transferNumberText.visibility = View.GONE
        transferBinding.transferListRecyclerView.adapter = TicketEditAdapter(this, counts, this, true)
        updateExecuteButton()
    }

    private fun selectedCounts(): List<TicketCount> = counts.filter { it.selectedCount > 0 }

    private fun updateExecuteButton() {
        transferBinding.executeButton.isEnabled = step == 2 || transferBinding.transferNumberInput.text.isNotBlank()
    }

    override fun onCountChanged(count: Int) {
        updateExecuteButton()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        updateExecuteButton()
    }

    private fun onExecuteClicked() {
        val code = ticket?.exhibition?.exhibitionCode.orEmpty()
        if (step == 1) {
            if (selectedCounts().isEmpty()) {
                AlertDialogHelper.showMessage(this, getString(R.string.not_select_ticket))
                return
            }
            showProgress()
            val param = TransferCheckCodeParam()
            param.recipient_no = transferBinding.transferNumberInput.text.toString().trim()
            ApiRequestV2(this).transferCheckCode(param, this, this)
            ExhibitionAnalytics(this).logTransferInput(code)
        } else if (step == 2) {
            showProgress()
            val param = TransferExecutionParam()
            param.recipient_no = recipientNo
            param.purchased_ticket_keys = selectedCounts().flatMap { it.selectedTicketKeys }
            ApiRequestV2(this).transferExecution(param, this, this)
        }
    }

    /** The number is known: the receiver's nickname and the tickets to send, for confirmation. */
    override fun onTransferCheckCodeSuccess(response: TransferCheckCodeResponse) {
        dismissProgress()
        step = 2
        recipientNo = transferBinding.transferNumberInput.text.toString().trim()
        transferBinding.selectLayout.visibility = View.GONE
        transferBinding.inputNumberLayout.visibility = View.GONE
        transferBinding.transferNumberInput.visibility = View.GONE
        transferBinding.transferReadyLayout.visibility = View.VISIBLE
        transferBinding.transferExecuteLayout.visibility = View.VISIBLE
        transferBinding.nicknameText.visibility = View.VISIBLE
        transferBinding.transferNumberText.visibility = View.VISIBLE
        transferBinding.nicknameText.text = getString(R.string.recipient_number_nickname) + "：" + response.nickName
        transferBinding.transferNumberText.text = getString(R.string.ticket_transfer_receive_number) + "：" + recipientNo
        transferBinding.transferListRecyclerView.adapter = TicketTransferConfirmAdapter(this, selectedCounts())
        updateExecuteButton()
        ExhibitionAnalytics(this).logTransferConfirm(ticket?.exhibition?.exhibitionCode.orEmpty())
    }

    override fun onTransferExecutionSuccess(response: TicketListV2Response) {
        dismissProgress()
        TicketV2Model.saveTicketList(response)
        val sent = ArrayList(selectedCounts())
        ExhibitionAnalytics(this).logTransferDone(ticket?.exhibition?.exhibitionCode.orEmpty(), sent.sumOf { it.selectedCount })
        TicketTransferFinishActivity.start(this, sent, ticket?.exhibition ?: ExhibitionDetail())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The finish screen closes with 110 (or back): the transfer is done either way.
        if (requestCode == 1026) {
            setResult(RESULT_OK)
            finish()
            return
        }
        // Smart Lock results for the login fragment
        if (requestCode == 1 || requestCode == 2) {
            CredentialsClient(this).handleResult(requestCode, resultCode, data) {
                loginFragment?.setCredentialFields(it.id, it.password)
            }
        }
    }

    /** Back walks the steps: confirmation → counts and number → ticket list → close. */
    override fun onBackPressed() {
        when (step) {
            2 -> {
                recipientNo = null
                showSelectStep()
            }
            1 -> {
                step = 0
                ticket = null
                setContentView(binding.root)
            }
            else -> super.onBackPressed()
        }
    }

    override fun onStatusError(code: Int, message: String) {
        Logger.log("onStatusError:$code/$message")
        if (isFinishing) return
        dismissProgress()
        binding.refreshLayout.isRefreshing = false
        if (!handleStatusError(code, message)) {
            AlertDialogHelper.showMessage(this, message)
        }
    }

    override fun onFailed() {
        Logger.log("onFailed")
        if (isFinishing) return
        dismissProgress()
        binding.refreshLayout.isRefreshing = false
        AlertDialogHelper.showCommError(this)
    }

    override fun onError(response: Response<*>) {
        Logger.log("onError")
        if (isFinishing) return
        dismissProgress()
        binding.refreshLayout.isRefreshing = false
        AlertDialogHelper.showCommError(this)
    }
}
