/*
 * Runs ticket transfers and data migration between several terminals that share one app session,
 * against the stub server. terminal registers a fresh terminal, can log it in, and returns a
 * closure that writes that terminal's appId, shared key and access token back into the session.
 * Before each request a test calls the closure of the side it wants to act as. Every request goes
 * through call, which waits for the one listener object to record an event and checks that it is
 * the expected one. The listener also keeps the last ticket list and the last reservation key or
 * recipient number for later steps.
 */
package jp.selroren.ticket.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.PaymentFreeParam
import jp.selroren.ticket.api.parameter.v2.ReservationUpsertParam
import jp.selroren.ticket.api.parameter.v2.TransferCancelParam
import jp.selroren.ticket.api.parameter.v2.TransferExecutionParam
import jp.selroren.ticket.api.parameter.v2.TransferRequestParam
import jp.selroren.ticket.api.response.v2.ExhibitionListResponse
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.response.v2.ReservationUpsertResponse
import jp.selroren.ticket.api.response.v2.ResponseV2
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.api.response.v2.TransferCheckCodeResponse
import jp.selroren.ticket.api.response.v2.TransferRequestResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import retrofit2.Response
import stubserver.StubServer

/** Two terminals on the server replacement: tickets sent and taken back, data moved to a new phone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class TransferAndMigrationTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()
    /**
     * A queue: each callback appends one string and call removes the first one, so an unexpected
     * event fails the next call.
     */
    private val events = mutableListOf<String>()
    private var tickets = listOf<TicketV2>()
    /**
     * One shared slot, holding the reservation key after "reserved" and the recipient number after
     * "number".
     */
    private var text: String? = null

    private val l = object : ApiRequestV2.OnMainListener, ApiRequestV2.OnLoginListener, ApiRequestV2.OnTicketListListener,
        ApiRequestV2.OnReservationUpsertListener, ApiRequestV2.OnPaymentExecutionListener, ApiRequestV2.OnTransferRequestListener,
        ApiRequestV2.OnTransferExecutionListener, ApiRequestV2.OnCommonListener, ApiRequestV2.OnMigrationPreparationListener,
        ApiRequestV2.OnMigrationExecuteListener, ApiRequestV2.OnMigrationCancelListener, ApiRequestV2.OnApiErrorListener {
        override fun onTerminalRegistrationSuccess() { events += "registered" }
        override fun onTerminalDeviceTokenSuccess() {}
        override fun onAuthTokenSuccess() { events += "auth" }
        override fun onLoginSuccess(response: LoginResponse) { events += "login" }
        override fun onTicketListSuccess(response: TicketListV2Response) { tickets = response.tickets!!; events += "list" }
        override fun onReservationUpsertSuccess(response: ReservationUpsertResponse) { text = response.reservation_key; events += "reserved" }
        override fun onPaymentExecutionSuccess(response: TicketListV2Response) { events += "paid" }
        override fun onTransferRequestSuccess(response: TransferRequestResponse) { text = response.recipientNo; events += "number" }
        override fun onTransferExecutionSuccess(response: TicketListV2Response) { events += "sent" }
        override fun onCommonSuccess(response: ResponseV2) { events += "ok" }
        override fun onMigrationPreparationSuccess() { events += "prepared" }
        override fun onMigrationExecuteSuccess(response: TicketListV2Response) { tickets = response.tickets!!; events += "moved" }
        override fun onMigrationCancelSuccess() { events += "cancelled" }
        override fun onStatusError(code: Int, message: String) { events += "error $code" }
        override fun onFailed() { events += "failed" }
        override fun onError(response: Response<*>) { events += "raw ${response.code()}" }
    }

    @Before
    fun start() { System.setProperty("ticket.api.base", StubServer.start(0)) }

    @After
    fun stop() = StubServer.stop()

    private fun idle() { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    private fun call(expected: String, request: (ApiRequestV2) -> Unit) {
        request(ApiRequestV2(app))
        val end = System.currentTimeMillis() + 5000
        // Waits up to five seconds. On timeout removeFirstOrNull gives null, and the assertEquals
        // fails.
        while (events.isEmpty() && System.currentTimeMillis() < end) idle()
        assertEquals(expected, events.removeFirstOrNull())
    }

    /** A new terminal (this app's session), logged in as [member]; the result switches back to it. */
    private fun terminal(member: String?): () -> Unit {
        call("registered") { it.terminalRegistration(l, l) }
        call("auth") { it.authToken(l, l) }
        // The password is "pass000" plus the last character of the member name, so member02 logs
        // in with pass0002.
        if (member != null) call("login") { it.loginYomiuri(member, "pass000" + member.last(), false, l, l) }
        val s = app.session
        val id = s.appId; val key = s.sharedKey; val token = s.accessToken
        // The closure restores the captured values, so the session acts as this terminal for the
        // calls that follow.
        return { s.appId = id; s.sharedKey = key; s.accessToken = token }
    }

    /** Two free tickets of one kind, bought by the current terminal. */
    private fun buyTwo() {
        call("reserved") {
            it.reservationUpsert(ReservationUpsertParam().apply {
                // Today's 10:00 stock, with the date written in yyyyMMdd form.
                exhibition_key = "EX001"; stock_detail_key = "EX001-" + java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "-1000"
                tickets = listOf(ReservationUpsertParam.Ticket().apply { ticket_key = "TK001F"; num_of_tickets = 2 })
            }, l, l)
        }
        // The reservation key the upsert left in text is settled by the free payment.
        call("paid") { it.paymentFree(PaymentFreeParam().apply { reservation_key = text }, l, l) }
    }

    private fun list(): List<TicketV2> { call("list") { it.ticketList(l, l) }; return tickets }

    /**
     * Gathers every ticket key of the given type across all reservations and their details.
     */
    private fun keys(type: Int) = list().filter { it.ticketType == type }.flatMap { it.reservation!!.ticketDetails!!.flatMap { d -> d.ticketKeys!! } }

    private fun numberFor(receiver: () -> Unit, nick: String): String {
        receiver()
        call("number") { it.transferRequest(TransferRequestParam().apply { nick_name = nick }, l, l) }
        return text!!
    }

    /** The screen a button of [from] starts, under [request]. */
    private fun opened(from: Activity, button: Int, request: Int): Intent {
        from.findViewById<View>(button).performClick()
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(request, started.requestCode)
        return started.intent
    }

    @Test
    fun theReceiveAndSendScreensMoveOneTicketBothTerminalsSeeAfterAWrongNumberIsRefused() {
        val receiver = terminal(null)
        val sender = terminal("member02")
        buyTwo()
        receiver()
        val top = Robolectric.buildActivity(TicketTransferTopActivity::class.java).setup().get()
        val receive = Robolectric.buildActivity(RecipientNumberActivity::class.java, opened(top, R.id.buttonUketori, 1011)).setup().get()
        receive.findViewById<EditText>(R.id.editTextNickname).setText("Hanako")
        receive.findViewById<Button>(R.id.buttonNext).performClick()
        val shown = receive.findViewById<TextView>(R.id.textViewRecipientNo)
        // The recipient number arrives by callback, so the loop idles until the view shows it.
        while (shown.text.isEmpty()) idle()
        val number = shown.text.toString()
        sender()
        val toSend = opened(top, R.id.buttonJouto, 1003)
        val screen = Robolectric.buildActivity(TicketTransferSendActivity::class.java, toSend).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.ticketRecyclerView)
        while (rows.adapter?.itemCount != 1) idle()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val counts = screen.findViewById<RecyclerView>(R.id.transferListRecyclerView)
        counts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.buttonPlus).performClick()
        val input = screen.findViewById<EditText>(R.id.editTextTransferNumber)
        val execute = screen.findViewById<Button>(R.id.buttonExecute2)
        // The server does not know "0", so it answers with the dialog and the number field stays
        // open.
        input.setText("0")
        execute.performClick()
        while (ShadowAlertDialog.getLatestAlertDialog() == null) idle()
        assertEquals("Unknown recipient number.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(View.VISIBLE, input.visibility) // still asking for the number
        input.setText(number)
        execute.performClick()
        // The field hides once the number is accepted. The next click on execute then sends the
        // ticket.
        while (input.visibility == View.VISIBLE) idle()
        execute.performClick()
        var finish = shadowOf(screen).nextStartedActivityForResult
        while (finish == null) { idle(); finish = shadowOf(screen).nextStartedActivityForResult }
        assertEquals(1026, finish.requestCode)
        // The finish screen's result, code 110, makes the send screen finish with RESULT_OK.
        shadowOf(screen).receiveResult(finish.intent, 110, null)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(top).receiveResult(toSend, Activity.RESULT_OK, null)
        assertEquals(2, shadowOf(top).nextStartedActivityForResult.intent.getIntExtra("tab_position", 0)) // the transferred tab

        // The sender now has one type-6 ticket carrying the recipient number and one of its two
        // type-1 keys left.
        val sent = list().single { it.ticketType == 6 }
        assertEquals(number, sent.transfer!!.recipientNo)
        assertEquals(1, keys(1).size)
        receiver()
        // The receiver's type-1 keys are exactly the ones listed on the sender's type-6 ticket.
        assertEquals(sent.reservation!!.ticketDetails!![0].ticketKeys, keys(1))
    }

    @Test
    fun aTransferCancelledBeforeTheReceiverUsesItGoesBackToTheSender() {
        val receiver = terminal(null)
        val sender = terminal(null)
        buyTwo()
        val number = numberFor(receiver, "Taro")
        sender()
        val mine = keys(1)
        call("sent") { it.transferExecution(TransferExecutionParam().apply { recipient_no = number; purchased_ticket_keys = mine }, l, l) }
        receiver()
        // After the transfer, the receiver sees the sent keys as its own type-1 tickets.
        assertEquals(mine, keys(1))
        sender()
        call("ok") { it.transferCancel(TransferCancelParam().apply { recipient_no = number }, l, l) }
        // After the cancel, the keys are back with the sender and no type-6 ticket is left.
        assertEquals(mine, keys(1))
        assertTrue(keys(6).isEmpty())
        receiver()
        assertTrue(list().isEmpty())
    }

    @Test
    fun aMigrationCancelledKeepsTheDataAndOneReceivedMovesIt() {
        val old = terminal("member01")
        buyTwo()
        call("prepared") { it.migrationPreparation(l, l) }
        // While a migration is prepared, the ticket list is refused with status 4000.
        call("error 4000") { it.ticketList(l, l) }
        call("cancelled") { it.migrationCancel(l, l) }
        val mine = keys(1)
        assertEquals(2, mine.size)
        call("prepared") { it.migrationPreparation(l, l) }
        // A new terminal logged in as the same member receives the data; its closure is not needed
        // afterwards.
        terminal("member01")
        call("moved") { it.migrationExecute(l, l) }
        assertEquals(mine, tickets.flatMap { it.reservation!!.ticketDetails!!.flatMap { d -> d.ticketKeys!! } })
        old()
        // After the move, the old terminal's ticket list is refused with status 5000.
        call("error 5000") { it.ticketList(l, l) }
    }
}
