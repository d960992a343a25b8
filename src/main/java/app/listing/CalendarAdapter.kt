/*
 * RecyclerView adapter for a purchase calendar that draws weekday header cells, day cells with
 * monthly stock, and hourly slot rows with daily stock, all from one CalendarItem array set
 * through setItems. Each item's subtype picks a view type and holder, and the holder binds the
 * item and passes taps on purchasable cells to the Listener. Availability is checked against the
 * refundable ticket count in the shared TicketCart, read at bind time, so cart changes appear only
 * once cells rebind. When the first item is an Hourly preview, the adapter reports ten hourly rows
 * whatever the array size.
 */
package app.listing

import analytics.TicketCart
import analytics.setOnSafeClickListener
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarDate
import app.ticket.binding.CalendarContentBinding
import app.ticket.binding.CalendarHeaderBinding
import app.ticket.binding.CalendarHourlyBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.data.common.CalendarItem

class CalendarAdapter(val listener: Listener) : RecyclerView.Adapter<CalendarAdapter.ItemHolder>() {
    companion object {
        /**
         * Each constant's ordinal is the int view type, so getItemViewType and onCreateViewHolder
         * both depend on this order.
         */
        enum class ViewType {
            VIEW_TYPE_HEADER,
            VIEW_TYPE_DAY,
            VIEW_TYPE_HOURLY
        }

        /**
         * Values are compared with the raw status ints in stockMonthly and stockDaily through
         * value, not through ordinal.
         */
        enum class StockStatus(val value: Int) {
            IN_STOCK(1), // 在庫あり
            STOCK_FEW(2), // 残りわずか
            STOCK_SOLD_OUT(3), // 売り切れ
            CLOSED_DAY(4), // 休館日
            OTHERWISE(5) // その他
        }
    }

    /**
     * Starts empty, so getItemCount is 0 until the first setItems.
     */
    private var items: Array<CalendarItem> = emptyArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        // Holders that look up strings get parent.context. Bindings inflate with attachToRoot
        // false because RecyclerView adds the view itself.
        return when (viewType) {
            ViewType.VIEW_TYPE_HEADER.ordinal -> HeaderHolder(parent.context, CalendarHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ViewType.VIEW_TYPE_DAY.ordinal -> DayHolder(CalendarContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ViewType.VIEW_TYPE_HOURLY.ordinal -> HourlyHolder(parent.context, CalendarHourlyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> HeaderHolder(parent.context, CalendarHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // In preview mode getItemCount reports ten rows. With a single item, every position past 0
        // takes the else branch and reuses items[0]. For example, with size 1 and position 3,
        // items[0] is bound, so one preview slot fills all ten rows.
        if (items.size > position || items.size != 1) {
            val cell = items[position]
            when (cell) {
                is CalendarItem.Header -> holder.bind(cell, position)
                is CalendarItem.Day -> holder.bind(cell, position)
                is CalendarItem.Hourly -> holder.bind(cell, position)
            }
        } else {
            holder.bind(items[0], position)
        }
    }

    override fun getItemCount(): Int {
        // Only the first item decides preview mode, and in that mode the count is a fixed ten rows
        // whatever items.size is.
        if (items.isNotEmpty()) {
            items[0].let {
                if (it is CalendarItem.Hourly && it.isPreview) {
                    return 10
                }
            }
        }

        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Preview mode forces every row to the hourly type, to match the ten rows counted in
        // getItemCount.
        if (items.isNotEmpty()) {
            items[0].let {
                if (it is CalendarItem.Hourly && it.isPreview) {
                    return ViewType.VIEW_TYPE_HOURLY.ordinal
                }
            }
        }

        return when (items[position]) {
            is CalendarItem.Header -> {
                ViewType.VIEW_TYPE_HEADER.ordinal
            }

            is CalendarItem.Day -> {
                ViewType.VIEW_TYPE_DAY.ordinal
            }

            is CalendarItem.Hourly -> {
                ViewType.VIEW_TYPE_HOURLY.ordinal
            }

            else -> ViewType.VIEW_TYPE_HEADER.ordinal
        }
    }

    /**
     * Keeps the given array reference and rebinds every row, with no diffing.
     */
    fun setItems(value: Array<CalendarItem>) {
        this.items = value
        notifyDataSetChanged()
    }

    /**
     * Picks the label colour by comparing the title with the localised Saturday and Sunday
     * strings, so a title must equal one of those resources exactly to get its accent colour.
     */
    private class HeaderHolder(private val context: Context, private val binding: CalendarHeaderBinding) : ItemHolder(binding.root) {
        private val headerLabel = binding.headerLabel

        override fun bind(item: CalendarItem, position: Int) {
            val header = item as CalendarItem.Header
            headerLabel.text = header.title
            when (header.title) {
                context.getString(R.string.purchase_calender_saturday) -> {
                    headerLabel.setTextColor(Color.parseColor("#3990D0"))
                }

                context.getString(R.string.purchase_calender_sunday) -> {
                    headerLabel.setTextColor(Color.parseColor("#D03956"))
                }

                else -> {
                    // Holders are recycled, so without this reset a weekday label could keep a
                    // weekend colour.
                    headerLabel.setTextColor(Color.BLACK)
                }
            }
        }
    }

    /**
     * Binds one day of the month view. The bound position is stored in a field that the click
     * lambda reads and reports.
     */
    inner class DayHolder(private val binding: CalendarContentBinding) : ItemHolder(binding.root) {
        private val dayLabel = binding.dayLabel
        private val availabilityText = binding.purchaseAvailabilityText
        private val availabilityImage = binding.purchaseAvailabilityImage
        private var position = -1

        override fun bind(item: CalendarItem, position: Int) {
            val day = item as CalendarItem.Day
            this.position = position
            val date = day.date
            // Stays false unless the status is IN_STOCK or STOCK_FEW, and the click lambda below
            // checks it.
            var isClickable = false

            // Null dates are padding cells. They get no click listener, and drop one left by an
            // earlier bind of this recycled cell.
            if (date == null) {
                itemView.setOnClickListener(null)
                dayLabel.visibility = View.GONE
                availabilityImage.visibility = View.INVISIBLE
                availabilityText.visibility = View.INVISIBLE
            } else {
                val dayStr = date.day.toString() // 日付代入
                var alpha = 1.0f

                // Without monthly stock, the cell shows only the date and cannot be clicked.
                if (day.stockMonthly != null) {
                    var status: Int? = day.stockMonthly?.status
                    val tickCount = sumTicketCounts()
                    // When tickets are selected and fewer remain than selected, the status becomes
                    // sold out, except OTHERWISE and CLOSED_DAY, which keep their own display. A
                    // null remaining counts as 0. For example, remaining 2, 3 refundable tickets
                    // selected and status IN_STOCK give a dimmed, unclickable sold-out cell.
                    if (tickCount > 0 && (day.stockMonthly?.remaining ?: 0) < tickCount) {
                        status = if (day.stockMonthly?.status == StockStatus.OTHERWISE.value) day.stockMonthly?.status
                        else if (day.stockMonthly?.status == StockStatus.CLOSED_DAY.value) day.stockMonthly?.status
                        else StockStatus.STOCK_SOLD_OUT.value
                    }
                    // Only IN_STOCK and STOCK_FEW make the day clickable. CLOSED_DAY reaches the
                    // else branch, which hides the image, and its label is shown by the check
                    // below.
                    when (status) {
                        StockStatus.IN_STOCK.value -> { // 余裕あり
                            isClickable = true
                            availabilityImage.setImageResource(R.drawable.ic_calendar_margin)
                            availabilityImage.visibility = View.VISIBLE
                        }

                        StockStatus.STOCK_FEW.value -> { // 残りわずか
                            isClickable = true
                            availabilityImage.setImageResource(R.drawable.ic_calendar_few)
                            availabilityImage.visibility = View.VISIBLE
                        }

                        StockStatus.STOCK_SOLD_OUT.value -> { // 売り切れ
                            alpha = 0.5f
                            availabilityImage.setImageResource(R.drawable.ic_calendar_soldout)
                            availabilityImage.visibility = View.VISIBLE
                        }

                        StockStatus.OTHERWISE.value -> { // その他
                            alpha = 0.5f
                            // Resource 0 clears the drawable, so a recycled cell shows no earlier
                            // icon.
                            availabilityImage.setImageResource(0)
                            availabilityImage.visibility = View.INVISIBLE
                        }

                        else -> {
                            availabilityImage.setImageResource(0)
                            availabilityImage.visibility = View.INVISIBLE
                        }
                    }

                    // 休館日表示
                    if (day.stockMonthly?.status == StockStatus.CLOSED_DAY.value) {
                        availabilityText.visibility = View.VISIBLE
                    } else {
                        availabilityText.visibility = View.INVISIBLE
                    }
                } else {
                    availabilityImage.visibility = View.INVISIBLE
                    availabilityText.visibility = View.INVISIBLE
                }

                // 日付セット
                dayLabel.text = dayStr
                dayLabel.visibility = View.VISIBLE

                // 背景色セット
                itemView.setBackgroundColor(Color.WHITE)

                // 選択状況
                dayLabel.alpha = alpha
                // A new listener is set on every bind, replacing the one from the recycled cell.
                // It calls onItemClicked only when this bind left isClickable true.
                itemView.setOnSafeClickListener {
                    if (isClickable) {
                        listener.onItemClicked(date, this.position)
                    }
                }
            }
        }
    }

    /**
     * Binds one time slot. A tap on a purchasable slot passes its date, times, stock key and
     * remaining count to onPurchaseClicked.
     */
    inner class HourlyHolder(private val context: Context, private val binding: CalendarHourlyBinding) : ItemHolder(binding.root) {
        private val hourText = binding.hourText
        private val imageView = binding.purchasableImage
        private val descriptionText = binding.purchaseDescText

        override fun bind(item: CalendarItem, position: Int) {
            val hourly = item as CalendarItem.Hourly
            if (hourly.stockDaily != null) {
                var isClickable = false
                // A missing key is passed on click as an empty string.
                val stockDetailKey: String = hourly.stockDaily.stockDetailKey ?: ""
                var alpha = 1.0f
                var description = ""
                var startTime = ""
                val stockDaily = hourly.stockDaily

                val status: Int? = stockDaily.status
                val tickCount = sumTicketCounts()
                // 選択枚数が販売数を超えているか（休館日以外）
                val exceedsSales = tickCount > 0 && (stockDaily.sales
                        ?: 0) < tickCount && status != StockStatus.CLOSED_DAY.value

                var endTime = ""

                // A null-stock or unknown-status bind may have hidden these views on this recycled
                // row, so they are shown again first.
                hourText.visibility = View.VISIBLE
                imageView.visibility = View.VISIBLE
                descriptionText.visibility = View.VISIBLE

                when (status) {
                    StockStatus.IN_STOCK.value -> {
                        isClickable = true
                        description = context.getString(R.string.purchase_calender_in_stock)
                        imageView.setImageResource(R.drawable.ic_calendar_margin)
                    }

                    StockStatus.STOCK_FEW.value -> {
                        // A remaining of 0 also blocks the slot, while a null remaining does not.
                        isClickable = !exceedsSales && stockDaily.remaining != 0
                        if (!isClickable) {
                            alpha = 0.5f
                        }
                        description = context.getString(R.string.purchase_calendar_soldout)
                        // Appends the remaining count in parentheses, followed by the count unit
                        // string.
                        description += "(${stockDaily.remaining}" + context.getString(R.string.ticket_count_unit) + ")"
                        imageView.setImageResource(R.drawable.ic_calendar_few)
                    }

                    // Both statuses dim the row and leave isClickable false, so taps do nothing.
                    StockStatus.STOCK_SOLD_OUT.value,
                    StockStatus.CLOSED_DAY.value -> {
                        alpha = 0.5f
                        description = context.getString(R.string.purchase_calender_sold_out)
                        imageView.setImageResource(R.drawable.ic_calendar_soldout)
                    }

                    else -> {
                        // An unrecognised status shows no slot: the row is cleared as for a missing
                        // stock, so a recycled row keeps no earlier text or click listener.
                        hourText.visibility = View.INVISIBLE
                        imageView.visibility = View.INVISIBLE
                        descriptionText.visibility = View.INVISIBLE
                        itemView.isEnabled = false
                        itemView.setOnClickListener(null)
                        return
                    }
                }
                imageView.alpha = alpha
                if (stockDaily.startTime != null) {
                    // The connector string is appended to the start time, and this joined string
                    // is also what the click passes as the time.
                    startTime = stockDaily.startTime + context.getString(R.string.period_connector)
                    hourText.text = startTime
                }
                endTime = stockDaily.endTime ?: ""

                hourText.alpha = alpha
                descriptionText.text = description
                descriptionText.alpha = alpha
                // Enabled again because a null-stock or unknown-status bind may have disabled this
                // recycled row.
                itemView.isEnabled = true
                // A val snapshot, so the click passes the start time as it stood at the end of
                // this bind.
                val finalStartTime = startTime
                itemView.setOnSafeClickListener { _ ->
                    if (isClickable) {
                        listener.onPurchaseClicked(hourly.date, finalStartTime, endTime, stockDetailKey, stockDaily.remaining ?: 0)
                    }
                }
            } else {
                hourText.visibility = View.INVISIBLE
                imageView.visibility = View.INVISIBLE
                descriptionText.visibility = View.INVISIBLE
                // A disabled view does not perform clicks, so any listener left from an earlier
                // bind cannot fire.
                itemView.isEnabled = false
            }
        }
    }

    /**
     * Sums selectedCount over the cart's selected tickets whose refundable flag is exactly true,
     * skipping false and null. For example, counts 2 (true), 1 (false) and 3 (true) give 5. It is
     * called on every day and hourly bind, so it reflects the cart at that moment.
     */
    fun sumTicketCounts(): Int {
        var sum = 0
        TicketCart.obtain().selectedTickets.forEach {
            if (it.refundable == true) {
                sum += it.selectedCount
            }
        }
        return sum
    }

    /**
     * Shared base that lets onBindViewHolder call bind with any item, and each subclass casts the
     * item to the subtype it expects.
     */
    abstract class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: CalendarItem, position: Int)
    }

    /**
     * onItemClicked receives a day cell's date and bound position. onPurchaseClicked receives the
     * slot date, the start time with the connector, the end time (empty if absent), the stock key
     * and the remaining count (0 if absent).
     */
    interface Listener {
        fun onItemClicked(date: CalendarDate, position: Int)
        fun onPurchaseClicked(date: CalendarDate, time: String, endTime: String, stockDetailKey: String, remainCount: Int)
    }
}
