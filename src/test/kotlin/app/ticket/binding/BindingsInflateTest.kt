/*
 * Inflates every generated view binding of the app against a themed Robolectric context and passes
 * as long as none of them throws. A binding's inflate looks up each view with an id in its layout
 * and throws when one is missing, so a layout that lost a view fails here. A layout whose theme
 * attributes cannot be resolved also fails here.
 */
package app.ticket.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every binding in the build inflates its own layout; include targets are bound through their outer layouts. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    /**
     * The test has no assertions, so the only failure is an exception from one of the inflate
     * calls. The calls run in list order, so the first binding that throws stops the rest.
     */
    @Test
    fun everyBindingFindsAllItsViews() {
        // The Robolectric application supplies the resources of the build under test.
        val app = RuntimeEnvironment.getApplication()
        // The application's manifest theme is wrapped around the context so that theme attributes
        // used by the layouts resolve the way they do in the app.
        val context = ContextThemeWrapper(app, app.applicationInfo.theme)
        val inflater = LayoutInflater.from(context)
        // The parent supplies the layout params for each root's layout_ attributes. Every call
        // passes false for attaching, so the parent never gains children and one instance serves
        // every inflation.
        val parent = FrameLayout(context)
        // The element type matches the static inflate(LayoutInflater, ViewGroup?, Boolean) shape
        // that each binding has. The Any result lets bindings of different types share one list,
        // and the returned bindings are thrown away.
        listOf<(LayoutInflater, ViewGroup?, Boolean) -> Any>(
            ActivityAreaSettingBinding::inflate, ActivityBenefitDetailBinding::inflate,
            ActivityTicketPurchaseBinding::inflate, ActivityTicketPurchaseFinishBinding::inflate,
            CheckPointBinding::inflate, ExhibitionDetailBinding::inflate, FragmentStampViewPagerItemBinding::inflate,
            FragmentTicketPaymentBinding::inflate, MainBinding::inflate, PurchaseConfirmBinding::inflate,
            StampImageBinding::inflate, ActivityTicketDetailBinding::inflate,
            ActivityTicketDisplayQrBinding::inflate, BenefitFinishBinding::inflate,
            BonusListBinding::inflate, CalendarContentBinding::inflate, CalendarHeaderBinding::inflate,
            CalendarHourlyBinding::inflate, CameraCaptureBinding::inflate, CardInfoBinding::inflate,
            CheckPointDetailBinding::inflate, EntryBinding::inflate, ViewExhibitionDetailBinding::inflate,
            ExhibitionHorizontalViewBinding::inflate, ExhibitionListItemBinding::inflate,
            ExhibitionPagerBinding::inflate, ExhibitionPosterBinding::inflate,
            FragmentPurchasedTicketTabBinding::inflate, InheritBinding::inflate, InheritedBinding::inflate,
            InheritingBinding::inflate, LoginBinding::inflate, FragmentLoginBinding::inflate, MailConfirmBinding::inflate,
            MailRegistrationBinding::inflate, MaintenanceBinding::inflate, MonthlyCalenderBinding::inflate,
            MyPageBinding::inflate, NoticeDetailBinding::inflate, NoticeListBinding::inflate,
            NoticeListItemBinding::inflate, NotificationPagerBinding::inflate, NumberPickBinding::inflate,
            PaymentForPurchaseBinding::inflate, PurchaseStepBinding::inflate, PurchaseTicketSelectBinding::inflate,
            PurchasedTicketBinding::inflate, PurchasedTicketListItemBinding::inflate,
            PurchasedTicketTitleBinding::inflate, QrImageBinding::inflate, RecipientNumberBinding::inflate,
            ReminderBinding::inflate, StampListBinding::inflate, TicketCollectBinding::inflate,
            TicketCollectFinishBinding::inflate, TicketCollectItemBinding::inflate,
            TicketDetailCountListBinding::inflate, TicketDetailSetTicketListBinding::inflate,
            TicketDetailTicketIdListBinding::inflate, TicketInfoIdBinding::inflate, TicketInfoItemBinding::inflate,
            TicketPurchaseConfirmItemBinding::inflate, TicketTransferBinding::inflate,
            TicketTransferConfirmItemBinding::inflate, TicketTransferFinishBinding::inflate,
            TicketTransferSendBinding::inflate, TicketTransferTopBinding::inflate, TopTutorialBinding::inflate,
            TransferTicketItemBinding::inflate, TransferTutorialBinding::inflate, UseCouponBinding::inflate,
            LayoutUseCouponBinding::inflate, ViewTicketTransferListCountBinding::inflate,
            ViewTicketTransferListItemBinding::inflate, WebViewBinding::inflate
        ).forEach { it(inflater, parent, false) }
    }
}
