package analytics;

import android.content.Context;
import android.text.format.DateUtils;

import app.calendar.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.selroren.ticket.R;
import jp.selroren.ticket.api.response.v2.StockDaily;
import jp.selroren.ticket.api.response.v2.StockDailyResponse;
import jp.selroren.ticket.api.response.v2.StockMonthly;
import jp.selroren.ticket.api.response.v2.StockMonthlyResponse;
import jp.selroren.ticket.data.common.CalendarItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public abstract class CalendarHelper {

    public static final Companion companion = new Companion(null);

    // Static forms of the companion's methods, so Kotlin callers can write CalendarHelper.x(...)
    public static CalendarItem[] buildMonthCells(Context context, int monthOffset, StockMonthlyResponse response) { return companion.buildMonthCells(context, monthOffset, response); }
    public static CalendarItem[] buildDailyCells(CalendarDate selection, StockDailyResponse response) { return companion.buildDailyCells(selection, response); }
    public static String formatDate(Context context, CalendarDate date, boolean numeric) { return companion.formatDate(context, date, numeric, "."); }
    public static String convertDateUnit(String text, Context context) { return companion.convertDateUnit(text, context, ".", "."); }
    public static String[] formatDateParts(boolean wholeMonth, CalendarDate date) { return companion.formatDateParts(wholeMonth, date); }
    public static int monthsBetween(CalendarDate date, String monthText) { return companion.monthsBetween(date, monthText); }
    public static boolean isDateInFuture(CalendarDate date, boolean monthMode) { return companion.isDateInFuture(date, monthMode); }
    public static boolean isDateOutOfRange(CalendarDate date, String limit, boolean isEnd, boolean monthMode) { return companion.isDateOutOfRange(date, limit, isEnd, monthMode); }
    public static CalendarDate addToDate(CalendarDate date, Context context, int amount, boolean inMonths) { return companion.addToDate(date, context, amount, inMonths); }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Month is zero-based as in Calendar; labels are indexed Sunday first.
         */
        private final String getDayOfWeekLabel(Context context, int year, int month, int dayOfMonth, Integer daysToAdd) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            if (daysToAdd != null) {
                // daysToAdd may cross month and year ends.
                calendar.add(Calendar.DAY_OF_MONTH, daysToAdd.intValue());
            }
            String[] array = context.getResources().getStringArray(R.array.calender_day_of_week_parenthesis);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, giving indices 0 to 6; an array too short for
            // the index yields "".
            int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            return index < array.length ? array[index] : "";
        }

        /**
         * Builds a grid of header, blank and day cells for the month monthOffset months away from
         * the current one; a negative offset goes back.
         */
        public CalendarItem[] buildMonthCells(Context context, int monthOffset, StockMonthlyResponse stockMonthlyResponse)  {
            ArrayList arrayList = new ArrayList();
            Calendar calendar = Calendar.getInstance();
            // Move by monthOffset months, then go to the first day.
            calendar.add(Calendar.MONTH, monthOffset);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Weekday of the first day: 1 is Sunday, so a month starting on Wednesday (4) gets
            // three blank cells.
            int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);
            String[] stringArray = context.getResources().getStringArray(R.array.calender_day_of_week);
            for (String title : stringArray) {
                arrayList.add(new CalendarItem.Header(title));
            }
            int day = 1;
            // Empty cells before the first day of the month
            if (1 < firstWeekday) {
                int blank = 1;
                while (true) {
                    arrayList.add(new CalendarItem.Day(null, null));
                    if (blank == firstWeekday - 1) {
                        break;
                    }
                    blank++;
                }
            }
            // Number of days in that month, for example 29 for February 2024.
            int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (1 <= daysInMonth) {
                while (true) {
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    CalendarDate calendarCreateDate = new CalendarDate(year, month, day, "");
                    calendarCreateDate.setDayOfWeek(getDayOfWeekLabel(context, calendarCreateDate.getYear(), calendarCreateDate.getMonth(), calendarCreateDate.getDay(), null));
                    // Day n reads element n - 1 of the first inner stock list; days past its end
                    // get a null stock.
                    int dayIndex = day - 1;
                    if (dayIndex < daysInMonth) {
                        List<List<StockMonthly>> stockMonthly = stockMonthlyResponse.getStockMonthly();
                        // Without a stock list no day cells are added, only headers and blanks.
                        if (stockMonthly != null) {
                            List<StockMonthly> firstMonth = stockMonthly.get(0);
                            if (firstMonth != null) {
                                StockMonthly monthly = null;
                                if (firstMonth.size() > dayIndex) {
                                    List<List<StockMonthly>> stockMonthly2 = stockMonthlyResponse.getStockMonthly();
                                    List<StockMonthly> monthStocks = stockMonthly2 != null ? stockMonthly2.get(0) : null;
                                    if (monthStocks != null) {
                                        monthly = monthStocks.get(dayIndex);
                                    }
                                }
                                arrayList.add(new CalendarItem.Day(calendarCreateDate, monthly));
                            }
                        }
                    }
                    if (day == daysInMonth) {
                        break;
                    }
                    day++;
                }
            }
            // Pad the last week with empty cells
            int padding = 7 - (arrayList.size() % 7);
            // The count includes the header cells. Example: 7 headers, 3 blanks and 31 days make
            // 41, so one blank pads the grid to 42. A remainder of 0 gives 7, which adds nothing.
            if (padding < 7) {
                int blank = 0;
                while (true) {
                    arrayList.add(new CalendarItem.Day(null, null));
                    if (blank == padding - 1) {
                        break;
                    }
                    blank++;
                }
            }
            Object[] array = arrayList.toArray(new CalendarItem[0]);
            return (CalendarItem[]) array;
        }

        /**
         * A null list gives an empty array, and an empty list gives one placeholder cell flagged
         * true for the selection. Otherwise there is one cell per entry.
         */
        public CalendarItem[] buildDailyCells(CalendarDate selection, StockDailyResponse daily)  {
            ArrayList arrayList = new ArrayList();
            List<StockDaily> stockDaily = daily.getStockDaily();
            if (stockDaily != null) {
                if (stockDaily.isEmpty()) {
                    arrayList.add(new CalendarItem.Hourly(selection, null, true));
                } else {
                    for (StockDaily item : stockDaily) {
                        arrayList.add(new CalendarItem.Hourly(selection, item, false));
                    }
                }
            }
            Object[] array = arrayList.toArray(new CalendarItem[0]);
            return (CalendarItem[]) array;
        }

        // Applies the default values for the parameters flagged in the mask
        public static String formatDateWithDefaults(Companion companion, Context context, CalendarDate calendarDate, boolean numeric, String separator, int mask, Object obj) {
            // Bit 2 replaces the date with null, so formatDate then returns an empty string.
            if ((mask & 2) != 0) {
                calendarDate = null;
            }
            if ((mask & 8) != 0) {
                separator = ".";
            }
            return companion.formatDate(context, calendarDate, numeric, separator);
        }

        /**
         * Returns "" when the context or the date is null; numeric picks one of the two flag sets below.
         */
        public String formatDate(Context context, CalendarDate calendarDate, boolean numeric, String separator) {
            if (context == null || calendarDate == null) {
                return "";
            }
            // Numeric date with year, or abbreviated date with weekday
            int flags = numeric ? DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                    : DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY;
            Calendar calendar = Calendar.getInstance();
            // Month is zero-based; the time fields keep the current time of day.
            calendar.set(calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay());
            String strFormatDateTime = DateUtils.formatDateTime(context, calendar.getTimeInMillis(), flags);
            return StringsKt.replace(strFormatDateTime, "/", separator, false);
        }

        // Applies the default values for the parameters flagged in the mask
        public static String convertDateUnitWithDefaults(Companion companion, String text, Context context, String marker, String separator, int mask, Object obj) {
            if ((mask & 2) != 0) {
                marker = ".";
            }
            if ((mask & 4) != 0) {
                separator = ".";
            }
            return companion.convertDateUnit(text, context, marker, separator);
        }

        /**
         * The first three parts are read as year, one-based month and day. With fewer than three,
         * text comes back unchanged. Non-numeric parts throw NumberFormatException.
         */
        public String convertDateUnit(String text, Context context, String marker, String separator) {
            if (StringsKt.contains(text, marker, false)) {
                List parts = StringsKt.split(text, new String[]{separator}, false, 0);
                if (parts.size() >= 3) {
                    int year = Integer.parseInt((String) parts.get(0));
                    int month = Integer.parseInt((String) parts.get(1)) - 1;
                    // Month 0 wraps to December of the previous year, so 2024, 0, 15 becomes
                    // December 15, 2023.
                    if (month < 0) {
                        month = Calendar.DECEMBER;
                        year--;
                    }
                    // Mask 8 sets the separator to ".", and numeric true selects the numeric date
                    // with year.
                    text = formatDateWithDefaults(this, context, new CalendarDate(year, month, Integer.parseInt((String) parts.get(2)), ""), true, null, 8, null);
                }
            }
            return text;
        }

        /**
         * With wholeMonth, returns the first and last day of the date's month; without it, the date
         * itself and an empty string. A null date gives two empty strings.
         */
        public String[] formatDateParts(boolean wholeMonth, CalendarDate calendarDate) {
            String[] strArr = new String[2];
            if (calendarDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay());
                int year = calendar.get(Calendar.YEAR);
                String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
                String day = String.format("%02d", wholeMonth ? 1 : calendarDate.getDay());
                strArr[0] = year + "." + month + "." + day;
                // Example with wholeMonth for February 2024 (month 1): "2024.02.01" and "2024.02.29".
                strArr[1] = wholeMonth ? year + "." + month + "." + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : "";
            } else {
                strArr[0] = "";
                strArr[1] = "";
            }
            return strArr;
        }

        /**
         * Counts months forward from calendarDate to the month in monthText and advances
         * calendarDate in place. A month in the past gives 0.
         */
        public int monthsBetween(CalendarDate calendarDate, String monthText)  {
            int months = 0;
            List parts = StringsKt.split(monthText, new String[]{"."}, false, 0);
            if (parts.size() == 3) {
                CalendarDate target = new CalendarDate(Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)), Integer.parseInt((String) parts.get(2)), "");
                // The text month is one-based; this makes it zero-based to match calendarDate.
                target.setMonth(target.getMonth() - 1);
                // Example: calendarDate in November 2024 (10) and text "2025.02.01" give 3.
                // Month 11 wraps to 0 of the next year.
                while (true) {
                    int month = target.getYear() * 12 + target.getMonth();
                    if (month > calendarDate.getYear() * 12 + calendarDate.getMonth()) {
                        calendarDate.setMonth(calendarDate.getMonth() + 1);
                        if (calendarDate.getMonth() > 11) {
                            calendarDate.setMonth(0);
                            calendarDate.setYear(calendarDate.getYear() + 1);
                        }
                        months++;
                    } else {
                        return months;
                    }
                }
            }
            // Text without exactly three elements gives 0.
            return 0;
        }

        // Compares today (or the first of this month) with the date moved back by one day (or month)
        public boolean isDateInFuture(CalendarDate selectedDate, boolean monthMode) {
            try {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                // Works on a copy, so selectedDate itself is left unchanged.
                CalendarDate calendarB = selectedDate.copy(selectedDate.getYear(), selectedDate.getMonth(), monthMode ? 1 : selectedDate.getDay(), selectedDate.getDayOfWeek());
                addToDate(calendarB, null, -1, monthMode);
                int day = monthMode ? 1 : calendar.get(Calendar.DAY_OF_MONTH);
                // Months are zero-based here, and MM reads them one-based.
                Date dateParse = simpleDateFormat.parse(calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + day);
                Date date = simpleDateFormat.parse(calendarB.getYear() + "." + (calendarB.getMonth() + 1) + "." + calendarB.getDay());
                return dateParse != null && date != null && dateParse.compareTo(date) > 0;
            } catch (Throwable th) {
                // A ParseException from parse passes through unchecked.
                throw rethrowUnchecked(th);
            }
        }

        /**
         * Returns false for a null date. With monthMode the reference day becomes the last day of
         * the month (isEnd) or the first (not isEnd); without monthMode the given day is kept. Works
         * on a copy of the date.
         */
        public boolean isDateOutOfRange(CalendarDate providedCalendarDate, String date, boolean isEnd, boolean monthMode)  {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy" + "." + "MM" + "." + "dd", Locale.getDefault());
                boolean outOfRange = false;
                if (providedCalendarDate != null) {
                    CalendarDate calendarB = providedCalendarDate.copy(providedCalendarDate.getYear(), providedCalendarDate.getMonth(), providedCalendarDate.getDay(), providedCalendarDate.getDayOfWeek());
                    int day;
                    if (monthMode) {
                        if (isEnd) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(calendarB.getYear(), calendarB.getMonth(), calendarB.getDay());
                            day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                        } else {
                            day = 1;
                        }
                    } else {
                        day = calendarB.getDay();
                    }
                    // The parsed string uses the stored month plus one.
                    calendarB.setMonth(calendarB.getMonth() + 1);
                    if (calendarB.getMonth() > 12) {
                        calendarB.setYear(calendarB.getYear() + 1);
                    }
                    Date reference = simpleDateFormat.parse(calendarB.getYear() + "." + calendarB.getMonth() + "." + day);
                    // date must match yyyy.MM.dd; otherwise the ParseException is rethrown
                    // unchecked.
                    Date limitDate = simpleDateFormat.parse(date);
                    // With isEnd true a date later than the reference is flagged; with isEnd false
                    // an earlier one is.
                    if (reference != null && limitDate != null && (!isEnd && reference.compareTo(limitDate) > 0 || isEnd && reference.compareTo(limitDate) < 0)) {
                        outOfRange = true;
                    }
                }
                return outOfRange;
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
        }

        /**
         * Mutates and returns dateData: inMonths adds amount months, otherwise amount days.
         */
        public CalendarDate addToDate(CalendarDate dateData, Context context, int amount, boolean inMonths)  {
            Calendar calendar = Calendar.getInstance();
            calendar.set(dateData.getYear(), dateData.getMonth(), dateData.getDay());
            // Calendar clamps the day when adding months, so January 31 plus one month gives the
            // last day of February.
            calendar.add(inMonths ? Calendar.MONTH : Calendar.DAY_OF_MONTH, amount);
            dateData.setYear(calendar.get(Calendar.YEAR));
            dateData.setMonth(calendar.get(Calendar.MONTH));
            dateData.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            // Without a context the weekday label is empty.
            dateData.setDayOfWeek(context == null ? "" : getDayOfWeekLabel(context, dateData.getYear(), dateData.getMonth(), dateData.getDay(), null));
            return dateData;
        }

        private Companion() {
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // Never returns; the return type lets callers write throw rethrowUnchecked(th).
            throw (T) thrown;
        }
    }
}
