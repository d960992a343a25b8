package jp.selroren.ticket.view

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ticket.binding.ActivityBenefitDetailBinding
import app.ticket.binding.ActivityTicketPurchaseBinding
import app.ticket.binding.ActivityTicketPurchaseFinishBinding
import app.ticket.binding.ExhibitionDetailBinding
import app.ticket.binding.FragmentStampViewPagerItemBinding
import app.ticket.binding.FragmentTicketPaymentBinding
import app.ticket.binding.MainBinding
import app.ticket.binding.PurchaseConfirmBinding
import app.ticket.binding.StampImageBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The layouts that place the custom views inflate, with each view's own children found by its binding. */
@RunWith(RobolectricTestRunner::class)
class CustomViewLayoutsTest {
    @Test
    fun layoutsWithCustomViewsInflate() {
        val app = RuntimeEnvironment.getApplication()
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, app.applicationInfo.theme))
        val parent = FrameLayout(inflater.context)
        listOf<(LayoutInflater, ViewGroup?, Boolean) -> Any>(
            ActivityBenefitDetailBinding::inflate, ActivityTicketPurchaseBinding::inflate,
            ActivityTicketPurchaseFinishBinding::inflate, ExhibitionDetailBinding::inflate,
            FragmentStampViewPagerItemBinding::inflate, FragmentTicketPaymentBinding::inflate,
            MainBinding::inflate, PurchaseConfirmBinding::inflate, StampImageBinding::inflate
        ).forEach { it(inflater, parent, false) }
    }
}
