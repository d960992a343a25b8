/*
 * Tests PurchasePaymentView inflated from FragmentTicketPaymentBinding inside a plain Activity.
 * TicketCart is reset and given an upsert response with reservation key R1 and store payment
 * allowed. The view reports validity through enteredTextListener, which is recorded in reports, so
 * assertions read the latest report after typing or clicking. The tests cover card form validation
 * and the card data built from it, the store payment form and its parameter, switching between
 * forms, and CreditCard.encrypt against a generated RSA key pair.
 */
package jp.selroren.ticket.view

import analytics.TicketCart
import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import app.ticket.binding.FragmentTicketPaymentBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.ReservationUpsertResponse
import jp.selroren.ticket.payment.model.CreditCard
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.time.Duration
import java.util.Base64
import javax.crypto.Cipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchasePaymentViewTest {
    private lateinit var view: PurchasePaymentView
    private val reports = mutableListOf<Boolean>()

    @Before
    fun inflate() {
        TicketCart.reset()
        TicketCart.obtain().setUpsertResponse(ReservationUpsertResponse().apply { reservation_key = "R1"; can_cvs_payment = true })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        // Inflated from the payment fragment's layout, as the screen does.
        view = FragmentTicketPaymentBinding.inflate(LayoutInflater.from(activity)).layoutPayment
        // The layout's root, the view's parent, becomes the content, which attaches the view to
        // the activity.
        activity.setContentView(view.parent as View)
        view.enteredTextListener = object : PurchasePaymentView.EnteredTextListener {
            override fun onValidityChanged(valid: Boolean) { reports += valid }
        }
        // Runs posted work so the view has settled before a test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(id: Int, text: String) = view.findViewById<EditText>(id).setText(text)

    @Test
    fun cardFormIsValidOnceEveryFieldIsFilled() {
        view.showPaymentType(PurchasePaymentView.PaymentType.DEFAULT)
        type(R.id.editTextCreditNumber, "41111")
        type(R.id.editTextExpireYear, "30")
        type(R.id.editTextExpireMonth, "1")
        type(R.id.editTextSecurityCode, "123")
        type(R.id.editTextFirstName, "taro")
        // No true report is made before the last field is filled.
        assertEquals(emptyList<Boolean>(), reports.filter { it })
        type(R.id.editTextLastName, "yamada")
        // The report turns true once all fields are non-empty, even though "41111" is too short
        // for isFormValid.
        assertEquals(true, reports.last())
        // Filled is not long enough: a card number needs 13 digits.
        assertFalse(view.isFormValid())
        type(R.id.editTextCreditNumber, "4111111111111")
        assertTrue(view.isFormValid())
        // Year "30" and month "1" give "3001", with the month padded to two digits. The holder
        // name is first and last name in upper case with a space.
        assertEquals("3001", view.creditCardInfo.expire)
        assertEquals("TARO YAMADA", view.creditCardInfo.holderName)
        type(R.id.editTextSecurityCode, "")
        // Emptying any field brings a false report.
        assertEquals(false, reports.last())
    }

    @Test
    fun storeFormNeedsEveryFieldAndAStore() {
        view.showPaymentType(PurchasePaymentView.PaymentType.DEFAULT)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.textViewChangePayment).visibility)
        // In DEFAULT the link to the store form is shown. Clicking it reports false and hides the
        // card form.
        view.findViewById<View>(R.id.textViewChangePayment).performClick()
        assertEquals(false, reports.last())
        assertFalse(view.isFormVisible())
        type(R.id.editTextFamilyNameCS, "山田")
        type(R.id.editTextFirstNameCS, "!!")
        // "!!" is not accepted, and the field stays empty.
        assertEquals("", view.findViewById<EditText>(R.id.editTextFirstNameCS).text.toString())
        type(R.id.editTextFirstNameCS, "太郎")
        type(R.id.editTextKanaFamilyNameCS, "ヤマダ")
        type(R.id.editTextKanaFirstNameCS, "タロウ")
        type(R.id.editTextPhoneNumber, "0312345678")
        // Every field filled, but the prompt is still the selected store.
        assertFalse(reports.last())
        // Position 2 is sent as convenience_id 3. The name is family and first name joined by a
        // space, and the reservation key comes from the cart set up in inflate.
        view.findViewById<Spinner>(R.id.spinnerConvenienceStore).setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, reports.last())
        val param = view.buildCvsExecutionParam()
        assertEquals(3, param.convenience_id)
        assertEquals("山田 太郎", param.customer_name)
        assertEquals("R1", param.reservation_key)
    }

    @Test
    fun backFromTheStoreFormToANewCardAsksForTheCardAgain() {
        view.showPaymentType(PurchasePaymentView.PaymentType.REGISTERED)
        // Goes from a registered card to a new card, then to the store form and back. Each click
        // is followed by a second of looper time so delayed work runs. The final report is false
        // because the new card form is empty.
        for (id in listOf(R.id.radioButtonNewCredit, R.id.textViewChangePayment, R.id.textViewChangePaymentCS)) {
            view.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals(false, reports.last())
    }

    @Test
    fun encryptedCardIsOneBase64LineThatThePrivateKeyOpens() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val card = CreditCard().apply { cardNo = "4111111111111111"; expire = "3001"; securityCode = "123"; holderName = "TARO" }
        // encrypt takes the public key as Base64 and returns URL-encoded text. Once decoded it is
        // one Base64 string that RSA with PKCS1 padding opens to text holding the card number.
        val sent = URLDecoder.decode(card.encrypt(Base64.getEncoder().encodeToString(keys.public.encoded)), "utf-8")
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        assertTrue(String(cipher.doFinal(Base64.getDecoder().decode(sent))).contains("4111111111111111"))
    }
}
