/*
 * Fragment that shows ticket stock either as a seven-column month grid or as a one-column list for
 * a single day, loading each view through ApiRequestV2 and filling CalendarAdapter from the
 * success callbacks. selectedDate, monthOffset and isMonthMode are shared by every path:
 * navigation and taps change them, a stock request is sent from them, and the callback redraws the
 * header labels and navigation buttons from them. A tap on a month cell switches to the day list.
 * A purchase tap adds the slot to TicketCart and then either submits a reservation or advances the
 * purchase step. dateHistory, indexed by the cart index, lets moveToPreviousDate restore an
 * earlier date and month offset.
 */
package app.fragment

import analytics.CalendarHelper
import analytics.TicketCart
import analytics.setOnSafeClickListener
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.listing.CalendarAdapter
import app.ticket.binding.MonthlyCalenderBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.StockDailyParam
import jp.selroren.ticket.api.parameter.v2.StockMonthlyParam
import jp.selroren.ticket.api.response.v2.StockDailyResponse
import jp.selroren.ticket.api.response.v2.StockMonthlyResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import java.util.Calendar
import java.util.Date
import jp.selroren.ticket.data.common.CalendarItem
import app.calendar.CalendarDate

class TicketCalendarFragment : ReservationBaseFragment(),
    CalendarAdapter.Listener,
    ApiRequestV2.OnStockMonthlyListener, ApiRequestV2.OnStockDailyListener {

    /**
     * Uses a zero-based month, as Calendar.MONTH does. In month mode it is set to day 1.
     */
    private var selectedDate: CalendarDate? = null
    private var adapter: CalendarAdapter? = null
    private var binding: MonthlyCalenderBinding? = null
    /**
     * Months between the current month and the displayed month. loadMonthlyStocks shifts it
     * together with selectedDate, and buildMonthCells and the header labels read it.
     */
    private   var monthOffset = 0
    /**
     * Set to false only by onStockDailySuccess, and set back to true by every monthly load.
     * onNavigationButtonClicked uses it to choose between month steps and day steps.
     */
    var isMonthMode =true
        private set
      private   var isLoading =true
    /**
     * Reads binding on the first getBinding call and returns that same instance afterwards, so
     * binding must already be assigned by then.
     */
    private val bindingLazy = lazy { binding!! }
    /**
     * Stores the monthOffset that was current when the date was saved, so a restore puts both
     * values back together.
     */
    data class PreviousDateSet(val date: CalendarDate, val offset: Int)
    private var dateHistory: Array<PreviousDateSet> = arrayOf()
    private fun pushHistory(date: CalendarDate, fromMonthlyView: Boolean) {
        /**
         * A tap in the month grid records day 1 of that month, while a purchase records the exact
         * day. With cart index 2, a history of size 2 gets the entry appended, and a history of
         * size 3 has slot 2 replaced.
         */
        val day = if (fromMonthlyView) 1 else date.day
        if (dateHistory.isEmpty()) {
            // The first entry always stores day 1. Later calls overwrite the slot at the cart
            // index, or add it when the index has just moved past the last one.
            dateHistory = dateHistory + PreviousDateSet(CalendarDate(date.year, date.month, 1, date.dayOfWeek), monthOffset)
        } else {
            val index = TicketCart.obtain().index
            if (dateHistory.size > index) {
                dateHistory[index] = PreviousDateSet(CalendarDate(date.year, date.month, day, date.dayOfWeek), monthOffset)
            } else dateHistory = dateHistory + PreviousDateSet(CalendarDate(date.year, date.month, day, date.dayOfWeek), monthOffset)
        }
    }
    /**
     * A non-null dayOffset moves selectedDate by days (false flag) before the request. Null asks
     * again for the same day, as onResume and moveToPreviousDate do. Only the first formatted part
     * is sent, as the date.
     */
    private fun loadDailyStocks(dayOffset: Int?) {
        showProgress()
        if (dayOffset != null && selectedDate != null) {
            selectedDate = CalendarHelper.addToDate(selectedDate!!, requireContext(), dayOffset, false)
        }
        val param = CalendarHelper.formatDateParts(false, selectedDate)
        val cart = TicketCart.obtain()
        ApiRequestV2(requireContext()).stockDaily(StockDailyParam().apply {
            exhibition_key = cart.currentExhibitionKey
            date = param[0]
        }, this, this)
    }
    /**
     * Keeps monthOffset and selectedDate moving together: offset 0 with step -1 gives offset -1
     * and a selectedDate one month earlier. isMonthMode becomes true before any response arrives.
     */
    private fun loadMonthlyStocks(monthStep: Int?) {
        showProgress()
        isMonthMode = true
        if (monthStep != null) {
            monthOffset += monthStep
            selectedDate = selectedDate?.let { CalendarHelper.addToDate(it, requireContext(), monthStep, true) }
        }
        val param = CalendarHelper.formatDateParts(true, selectedDate)
        val cart = TicketCart.obtain()
        ApiRequestV2(requireContext()).stockMonthly(StockMonthlyParam().apply {
            exhibition_key = cart.currentExhibitionKey
            start_date = param[0]
            end_date = param[1]
        }, this, this)
    }
    /**
     * The calendar list and the month navigation are shown only when the cart requires a
     * reservation. Otherwise both are hidden and the activity's loading state is cleared, with no
     * request made.
     */
    private fun updateCalendarView(shouldAdjustDate: Boolean) {
        val cart = TicketCart.obtain()
        val requiresReservation = cart.requiresReservation()
        val visibility = if (requiresReservation) View.VISIBLE else View.GONE

        if (requiresReservation) {
            getTicketPurchaseActivity()?.setLoading(true)

            if (shouldAdjustDate) {
                val now = Calendar.getInstance()
                val currentDate = CalendarDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1, "")
                val startDate = cart.getCurrentStartDate()

                if (!CalendarHelper.isDateOutOfRange(selectedDate, startDate, false, isMonthMode)) {
                    // The offset is counted from the first of the current month to the cart start
                    // date.
                    monthOffset = CalendarHelper.monthsBetween(currentDate, startDate)
                    // The start date string is split on dots into year, month and day. A
                    // non-numeric part makes toInt throw, and without three parts selectedDate
                    // keeps its old value while monthOffset has already changed.
                    startDate.split(".").let { parts ->
                        if (parts.size == 3) {
                            val parsedDate = CalendarDate(parts[0].toInt(), parts[1].toInt(), parts[2].toInt(), "")
                            // Turns the parsed one-based month into the zero-based form used
                            // elsewhere: a middle part of 3 gives month 2.
                            selectedDate = CalendarDate(parsedDate.year, parsedDate.month - 1, parsedDate.day, "")
                        }
                    }
                }
            }

            loadMonthlyStocks(null)
        } else {
            getTicketPurchaseActivity()?.setLoading(false)
        }

        getBinding().calenderRecyclerView.visibility = visibility
        getBinding().moveMonthContainer.visibility = visibility
    }

    override fun onResume() {
        super.onResume()
        // Returning to the day list asks again for the same day. Every other case goes through
        // updateCalendarView, which reloads the month or hides the calendar.
        if (!isMonthMode && TicketCart.obtain().requiresReservation()) {
            loadDailyStocks(null)
        } else {
            updateCalendarView(false)
        }
    }
    private fun getBinding(): MonthlyCalenderBinding = bindingLazy.value
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MonthlyCalenderBinding.inflate(inflater)
        setFragmentType(ReservationBaseFragment.FragmentType.CALENDAR)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is kept across view recreation, and isMonthMode is reset only when the
        // adapter is first created.
        if (adapter == null) {
            isMonthMode = true
            adapter = CalendarAdapter(this)
        }

        getBinding().calenderRecyclerView.adapter = adapter

        // All four navigation views go through one handler, keyed by view id.
        getBinding().previousMonthButton.setOnSafeClickListener { onNavigationButtonClicked(R.id.previousMonthButton) }
        getBinding().nextMonthButton.setOnSafeClickListener { onNavigationButtonClicked(R.id.nextMonthButton) }
        getBinding().previousMonthText.setOnSafeClickListener { onNavigationButtonClicked(R.id.previousMonthText) }
        getBinding().nextMonthText.setOnSafeClickListener { onNavigationButtonClicked(R.id.nextMonthText) }

        // Runs only the first time, starting on day 1 of the current month and computing
        // monthOffset from the cart start date when the range check allows it.
        if (selectedDate == null) {
            val now = Calendar.getInstance()
            selectedDate = CalendarDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1, "")

            val startDate = TicketCart.obtain().getCurrentStartDate()
            if (!CalendarHelper.isDateOutOfRange(selectedDate, startDate, false, isMonthMode)) {
                monthOffset = CalendarHelper.monthsBetween(selectedDate!!, startDate)
            }
        }
    }

    override fun onItemClicked(data: CalendarDate, position: Int) {
        selectedDate = data
        pushHistory(data, true)
        loadDailyStocks(null)
    }

    /**
     * Taps are ignored while a request is in flight, so the same slot is not added to the cart
     * twice.
     */
    override fun onPurchaseClicked(data: CalendarDate, startHour: String, endHour: String, stockKey: String, itemsLeft: Int) {
        if (isRequestInFlight) return
        TicketCart.obtain().addDateSet(requireActivity(), data, startHour, endHour, stockKey, itemsLeft)
        pushHistory(data, false)
        checkPurchaseEligibility()
    }
    private fun checkPurchaseEligibility() {
        val cart = TicketCart.obtain()
        // Comparing with == true treats a null setTickets as false. A failed submission redraws
        // the calendar at the cart start date.
        if (cart.setTickets == true || (!isStartWithCalendar && !isChangeDate)) {
            submitReservation { success ->
                if (success) {
                    finishPurchase()
                } else {
                    updateCalendarView(true)
                }
            }
        } else {
            finishPurchase()
        }
    }

    private fun finishPurchase() {
        hideProgress()
        getTicketPurchaseActivity()?.advanceStep()
    }
    override fun onStockDailySuccess(response: StockDailyResponse) {
        // onStockDailySuccess: Legt fest, was nach erfolgreicher API-Datenanfrage im Kalender angezeigt oder aktualisiert werden soll.
        hideProgress()
        // Set before the detached-activity return, so a later navigation tap steps by days even if
        // no redraw happened.
        isMonthMode = false
        val ticketActivity = getTicketPurchaseActivity() ?: return
        getBinding().calenderRecyclerView.layoutManager = GridLayoutManager(requireActivity(), 1)
        // Needs a non-null selectedDate, which onViewCreated or a month-cell tap provides.
        val items = CalendarHelper.buildDailyCells(selectedDate!!, response)
        // The closed-day text appears only when the first cell is an Hourly item marked as
        // preview. It is hidden for an empty list or any other first cell.
        if (items.isNotEmpty()) {
            val first = items[0]
            if (first is CalendarItem.Hourly) {
                if (first.isPreview) {
                    getBinding().closedDayText.visibility = View.VISIBLE
                } else {
                    getBinding().closedDayText.visibility = View.GONE
                }
            } else {
                getBinding().closedDayText.visibility = View.GONE
            }
        } else {
            getBinding().closedDayText.visibility = View.GONE
        }
        getBinding().calenderRecyclerView.visibility = View.VISIBLE
        adapter?.setItems(items)
        getBinding().currentMonthText.text = CalendarHelper.formatDate(requireActivity(), selectedDate, false)
        // In the day list the side labels show fixed yesterday and tomorrow strings instead of
        // month names.
        getBinding().previousMonthText.text = getString(R.string.purchase_calender_yesterday)
        getBinding().nextMonthText.text = getString(R.string.purchase_calender_tomorrow)
        updateNavigationButtons()
        ticketActivity.resetStep()
    }

    /**
     * Formats without the day of the month, using abbreviated names, for the month header labels.
     */
    private fun formatDate(date: Date): String =
        DateUtils.formatDateTime(requireActivity(), date.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_ABBREV_ALL)

    override fun onStockMonthlySuccess(response: StockMonthlyResponse) {
        if (activity == null) return
        hideProgress()
        isMonthMode = true
        getBinding().closedDayText.visibility = View.GONE
        // Seven columns, so each grid row is one week of the cells from buildMonthCells.
        getBinding().calenderRecyclerView.layoutManager = GridLayoutManager(requireActivity(), 7)
        adapter?.setItems(CalendarHelper.buildMonthCells(requireContext(), monthOffset, response))
            .let {
                // Labels are computed from today plus monthOffset, minus one and plus one. With
                // offset 2 the header shows two months ahead, the previous label one month ahead
                // and the next label three months ahead.
                getBinding().currentMonthText.text = Date().apply { addOffsetToDate(this, 0, monthOffset, 0) }.let(::formatDate)
                getBinding().previousMonthText.text = Date().apply { addOffsetToDate(this, 0, monthOffset - 1, 0) }.let(::formatDate)
                getBinding().nextMonthText.text = Date().apply { addOffsetToDate(this, 0, monthOffset + 1, 0) }.let(::formatDate)
            }
        updateNavigationButtons()
        isLoading = false

    }

    /**
     * Ignores the incoming date's own value and overwrites it with now plus the offsets, which are
     * added in the order year, month, day.
     */
    private fun addOffsetToDate(date: Date, year: Int, month: Int, day: Int) {
        Calendar.getInstance().apply {
            add(Calendar.YEAR, year)
            add(Calendar.MONTH, month)
            add(Calendar.DAY_OF_MONTH, day)
        }.let { date.time = it.timeInMillis }
    }
    private fun onNavigationButtonClicked(id: Int) {
        // Any other id returns without loading anything.
        val offset = when (id) {
            R.id.nextMonthText, R.id.nextMonthButton -> 1
            R.id.previousMonthText, R.id.previousMonthButton -> -1
            else -> return
        }
        if (isMonthMode) {
                loadMonthlyStocks(offset)
        } else {
            loadDailyStocks(offset)
        }
    }

    private fun updateNavigationButtons() {
        val cart = TicketCart.obtain()
        // Previous is enabled only when isDateOutOfRange returns true against the start date and
        // isDateInFuture is not true. Next is enabled from the check against the end date.
        val isAfterStartDate = CalendarHelper.isDateOutOfRange(selectedDate, cart.getCurrentStartDate(), false, isMonthMode)
        val isPreviousEnabled = if (selectedDate?.let { CalendarHelper.isDateInFuture(it, isMonthMode) } == true) false else isAfterStartDate
        val previousColorResId = if (isPreviousEnabled) R.color.colorBlack else R.color.colorBackGray
        val isNextEnabled = CalendarHelper.isDateOutOfRange(selectedDate, cart.getCurrentEndDate(), true, isMonthMode)
        val nextColorResId = if (isNextEnabled) R.color.colorBlack else R.color.colorBackGray

        getBinding().previousMonthText.apply {
            this.isEnabled = isPreviousEnabled
            isClickable = isPreviousEnabled
        }

        getBinding().previousMonthButton.apply {
            this.isEnabled = isPreviousEnabled
            isClickable = isPreviousEnabled
            // Disabled buttons are dimmed to half opacity, and their text labels turn gray below.
            alpha = if (isPreviousEnabled) 1.0f else 0.5f
        }

        getBinding().nextMonthText.apply {
            this.isEnabled = isNextEnabled
            isClickable = isNextEnabled
        }

        getBinding().nextMonthButton.apply {
            this.isEnabled = isNextEnabled
            isClickable = isNextEnabled
            alpha = if (isNextEnabled) 1.0f else 0.5f
        }

        // Colours are set only while the fragment is attached, because ContextCompat needs the
        // activity.
        activity?.let { activity ->
            getBinding().previousMonthText.setTextColor(ContextCompat.getColor(activity, previousColorResId))
            getBinding().nextMonthText.setTextColor(ContextCompat.getColor(activity, nextColorResId))
        }
    }

    /**
     * In the day list, this goes back to the month grid holding the history entry for the current
     * cart index. In the month grid, it moves the cart index back by one, clamped at 0, restores
     * that entry and loads its day.
     */
    fun moveToPreviousDate() {
        val cart = TicketCart.obtain()
        when {
            cart.requiresReservation() || cart.index <= 0 -> {
                if (!isMonthMode) {
                    isMonthMode = true
                    if (cart.index < dateHistory.size) {
                        selectedDate = dateHistory[cart.index].date
                        monthOffset = dateHistory[cart.index].offset
                    }
                    updateCalendarView(false)
                    return
                }

                // This first branch steps back only when the cart holds set tickets with a date.
                if (!cart.isSetTicketsWithDate() || !isMonthMode) return
                cart.index = cart.index - 1
                if (cart.index < 0) cart.index = 0
                if (cart.index < dateHistory.size) {
                    selectedDate = dateHistory[cart.index].date
                    monthOffset = dateHistory[cart.index].offset
                }
            }
            else -> {

                cart.index = cart.index - 1

                if (cart.index < 0) cart.index = 0
                if (cart.index < dateHistory.size) {
                    selectedDate = dateHistory[cart.index].date
                    monthOffset = dateHistory[cart.index].offset
                }
                // This check runs again after the index has moved, and only when it passes is the
                // restored day reloaded.
                if (!cart.requiresReservation()) return
            }
        }
        loadDailyStocks(null)
    }

    /**
     * Acts only while attached and when the cart requires no reservation: it adds the exhibition
     * period to the cart and then runs the same eligibility check as a purchase tap.
     */
    fun requestLogin() {
        activity?.let { activity ->
            val cart = TicketCart.obtain()
            if (!cart.requiresReservation()) {
                cart.addExhibitionPeriod(activity)
                checkPurchaseEligibility()
            }
        }
    }
}
