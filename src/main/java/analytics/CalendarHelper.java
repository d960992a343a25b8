package analytics;

import android.content.Context;
import android.text.format.DateUtils;

import app.calendar.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
    public static CalendarItem[] buildMonthCells(Context c, int i, StockMonthlyResponse r) { return companion.buildMonthCells(c, i, r); }
    public static CalendarItem[] buildDailyCells(CalendarDate d, StockDailyResponse r) { return companion.buildDailyCells(d, r); }
    public static String formatDate(Context c, CalendarDate d, boolean z) { return companion.formatDate(c, d, z, "."); }
    public static String convertDateUnit(String s, Context c) { return companion.convertDateUnit(s, c, ".", "."); }
    public static String[] formatDateParts(boolean z, CalendarDate d) { return companion.formatDateParts(z, d); }
    public static int monthsBetween(CalendarDate d, String monthText) { return companion.monthsBetween(d, monthText); }
    public static boolean isDateInFuture(CalendarDate d, boolean z) { return companion.isDateInFuture(d, z); }
    public static boolean isDateOutOfRange(CalendarDate d, String date, boolean z, boolean z2) { return companion.isDateOutOfRange(d, date, z, z2); }
    public static CalendarDate addToDate(CalendarDate d, Context c, int i, boolean z) { return companion.addToDate(d, c, i, z); }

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
                // Field 5 is DAY_OF_MONTH, so daysToAdd may cross month and year ends.
                calendar.add(5, daysToAdd.intValue());
            }
            String[] array = context.getResources().getStringArray(R.array.calender_day_of_week_parenthesis);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, giving indices 0 to 6; an array too short for
            // the index yields "".
            int i = calendar.get(7) - 1;
            return i < array.length ? array[i] : "";
        }

        /**
         * Builds a grid of header, blank and day cells for the month i months away from the
         * current one; a negative i goes back.
         */
        public CalendarItem[] buildMonthCells(Context context, int i, StockMonthlyResponse stockMonthlyResponse)  {
            ArrayList arrayList = new ArrayList();
            Calendar calendar = Calendar.getInstance();
            // MONTH first, then DAY_OF_MONTH: move by i months, then go to the first day.
            calendar.add(2, i);
            calendar.set(5, 1);
            // Weekday of the first day: 1 is Sunday, so a month starting on Wednesday (4) gets
            // three blank cells.
            int i2 = calendar.get(7);
            String[] stringArray = context.getResources().getStringArray(R.array.calender_day_of_week);
            for (String str : stringArray) {
                arrayList.add(new CalendarItem.Header(str));
            }
            int i3 = 1;
            // Empty cells before the first day of the month
            if (1 < i2) {
                int i4 = 1;
                while (true) {
                    arrayList.add(new CalendarItem.Day(null, null));
                    if (i4 == i2 - 1) {
                        break;
                    }
                    i4++;
                }
            }
            // Number of days in that month, for example 29 for February 2024.
            int i5 = calendar.getActualMaximum(5);
            if (1 <= i5) {
                while (true) {
                    int i6 = calendar.get(1);
                    int i7 = calendar.get(2);
                    CalendarDate calendarCreateDate = new CalendarDate(i6, i7, i3, "");
                    calendarCreateDate.setDayOfWeek(getDayOfWeekLabel(context, calendarCreateDate.getYear(), calendarCreateDate.getMonth(), calendarCreateDate.getDay(), null));
                    // Day n reads element n - 1 of the first inner stock list; days past its end
                    // get a null stock.
                    int i8 = i3 - 1;
                    if (i8 < i5) {
                        List<List<StockMonthly>> stockMonthly = stockMonthlyResponse.getStockMonthly();
                        // Without a stock list no day cells are added, only headers and blanks.
                        if (stockMonthly != null) {
                            List<StockMonthly> firstMonth = stockMonthly.get(0);
                            if (firstMonth != null) {
                                StockMonthly monthly = null;
                                if (firstMonth.size() > i8) {
                                    List<List<StockMonthly>> stockMonthly2 = stockMonthlyResponse.getStockMonthly();
                                    List<StockMonthly> listF = stockMonthly2 != null ? stockMonthly2.get(0) : null;
                                    if (listF != null) {
                                        monthly = listF.get(i8);
                                    }
                                }
                                arrayList.add(new CalendarItem.Day(calendarCreateDate, monthly));
                            }
                        }
                    }
                    if (i3 == i5) {
                        break;
                    }
                    i3++;
                }
            }
            // Pad the last week with empty cells
            int size2 = 7 - (arrayList.size() % 7);
            // The count includes the header cells. Example: 7 headers, 3 blanks and 31 days make
            // 41, so one blank pads the grid to 42. A remainder of 0 gives 7, which adds nothing.
            if (size2 < 7) {
                int i9 = 0;
                while (true) {
                    arrayList.add(new CalendarItem.Day(null, null));
                    if (i9 == size2 - 1) {
                        break;
                    }
                    i9++;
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
        public static String formatDateWithDefaults(Companion companion, Context context, CalendarDate calendarDate, boolean z, String str, int i, Object obj) {
            // Bit 2 replaces the date with null, so formatDate then returns an empty string.
            if ((i & 2) != 0) {
                calendarDate = null;
            }
            if ((i & 8) != 0) {
                str = ".";
            }
            return companion.formatDate(context, calendarDate, z, str);
        }

        /**
         * Returns "" when the context or the date is null; z picks one of the two flag sets below.
         */
        public String formatDate(Context context, CalendarDate calendarDate, boolean z, String str) {
            if (context == null || calendarDate == null) {
                return "";
            }
            // Numeric date with year, or abbreviated date with weekday
            int i = z ? 131092 : 524306;
            Calendar calendar = Calendar.getInstance();
            // Month is zero-based; the time fields keep the current time of day.
            calendar.set(calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay());
            String strFormatDateTime = DateUtils.formatDateTime(context, calendar.getTimeInMillis(), i);
            return StringsKt.replace(strFormatDateTime, "/", str, false);
        }

        // Applies the default values for the parameters flagged in the mask
        public static String convertDateUnitWithDefaults(Companion companion, String str, Context context, String str2, String str3, int i, Object obj) {
            if ((i & 2) != 0) {
                str2 = ".";
            }
            if ((i & 4) != 0) {
                str3 = ".";
            }
            return companion.convertDateUnit(str, context, str2, str3);
        }

        /**
         * The first three elements of listU0 are read as year, one-based month and day. With fewer
         * than three, str comes back unchanged. Non-numeric elements throw NumberFormatException.
         */
        public String convertDateUnit(String str, Context context, String str2, String str3) {
            if (StringsKt.contains(str, str2, false)) {
                List listU0 = StringsKt.split(str, new String[]{str3}, false, 0);
                if (listU0.size() >= 3) {
                    int i = Integer.parseInt((String) listU0.get(0));
                    int i2 = Integer.parseInt((String) listU0.get(1)) - 1;
                    // Month 0 wraps to December of the previous year, so 2024, 0, 15 becomes
                    // December 15, 2023.
                    if (i2 < 0) {
                        i2 = 11;
                        i--;
                    }
                    // Mask 8 sets the separator to ".", and z true selects the numeric date with
                    // year.
                    str = formatDateWithDefaults(this, context, new CalendarDate(i, i2, Integer.parseInt((String) listU0.get(2)), ""), true, null, 8, null);
                }
            }
            return str;
        }

        /**
         * With z, returns the first and last day of the date's month; without it, the date itself
         * and an empty string. A null date gives two empty strings.
         */
        public String[] formatDateParts(boolean z, CalendarDate calendarDate) {
            String[] strArr = new String[2];
            if (calendarDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay());
                int year = calendar.get(1);
                String str = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(2) + 1)}, 1));
                String str2 = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(z ? 1 : calendarDate.getDay())}, 1));
                strArr[0] = year + "." + str + "." + str2;
                // Example with z for February 2024 (month 1): "2024.02.01" and "2024.02.29".
                strArr[1] = z ? year + "." + str + "." + calendar.getActualMaximum(5) : "";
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
            int i = 0;
            List listU0 = StringsKt.split(monthText, new String[]{"."}, false, 0);
            if (listU0.size() == 3) {
                CalendarDate calendarDate2 = new CalendarDate(Integer.parseInt((String) listU0.get(0)), Integer.parseInt((String) listU0.get(1)), Integer.parseInt((String) listU0.get(2)), "");
                // The text month is one-based; this makes it zero-based to match calendarDate.
                calendarDate2.setMonth(calendarDate2.getMonth() - 1);
                // Example: calendarDate in November 2024 (10) and text "2025.02.01" give 3.
                // Month 11 wraps to 0 of the next year.
                while (true) {
                    int month = calendarDate2.getYear() * 12 + calendarDate2.getMonth();
                    if (month > calendarDate.getYear() * 12 + calendarDate.getMonth()) {
                        calendarDate.setMonth(calendarDate.getMonth() + 1);
                        if (calendarDate.getMonth() > 11) {
                            calendarDate.setMonth(0);
                            calendarDate.setYear(calendarDate.getYear() + 1);
                        }
                        i++;
                    } else {
                        return i;
                    }
                }
            }
            // Text without exactly three elements gives 0.
            return 0;
        }

        // Compares today (or the first of this month) with the date moved back by one day (or month)
        public boolean isDateInFuture(CalendarDate selectedDate, boolean z) {
            try {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                // Works on a copy, so selectedDate itself is left unchanged.
                CalendarDate calendarB = selectedDate.copy(selectedDate.getYear(), selectedDate.getMonth(), z ? 1 : selectedDate.getDay(), selectedDate.getDayOfWeek());
                addToDate(calendarB, null, -1, z);
                int day = z ? 1 : calendar.get(5);
                // Months are zero-based here, and MM reads them one-based.
                Date dateParse = simpleDateFormat.parse(calendar.get(1) + "." + (calendar.get(2) + 1) + "." + day);
                Date date = simpleDateFormat.parse(calendarB.getYear() + "." + (calendarB.getMonth() + 1) + "." + calendarB.getDay());
                return dateParse != null && date != null && dateParse.compareTo(date) > 0;
            } catch (Throwable th) {
                // A ParseException from parse passes through unchecked.
                throw rethrowUnchecked(th);
            }
        }

        /**
         * Returns false for a null date. With z2 the reference day becomes the last day of the
         * month (z) or the first (not z); without z2 the given day is kept. Works on a copy of the
         * date.
         */
        public boolean isDateOutOfRange(CalendarDate providedCalendarDate, String date, boolean z, boolean z2)  {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy" + "." + "MM" + "." + "dd", Locale.getDefault());
                boolean z3 = false;
                if (providedCalendarDate != null) {
                    CalendarDate calendarB = providedCalendarDate.copy(providedCalendarDate.getYear(), providedCalendarDate.getMonth(), providedCalendarDate.getDay(), providedCalendarDate.getDayOfWeek());
                    int day;
                    if (z2) {
                        if (z) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(calendarB.getYear(), calendarB.getMonth(), calendarB.getDay());
                            day = calendar.getActualMaximum(5);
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
                    Date date2 = simpleDateFormat.parse(calendarB.getYear() + "." + calendarB.getMonth() + "." + day);
                    // date must match yyyy.MM.dd; otherwise the ParseException is rethrown
                    // unchecked.
                    Date date4 = simpleDateFormat.parse(date);
                    // With z true a date later than the reference is flagged; with z false an
                    // earlier one is.
                    if (date2 != null && date4 != null && (!z && date2.compareTo(date4) > 0 || z && date2.compareTo(date4) < 0)) {
                        z3 = true;
                    }
                }
                return z3;
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
        }

        /**
         * Mutates and returns dateData: z adds i months, otherwise i days.
         */
        public CalendarDate addToDate(CalendarDate dateData, Context context, int i, boolean z)  {
            Calendar calendar = Calendar.getInstance();
            calendar.set(dateData.getYear(), dateData.getMonth(), dateData.getDay());
            // Calendar clamps the day when adding months, so January 31 plus one month gives the
            // last day of February.
            calendar.add(z ? 2 : 5, i);
            dateData.setYear(calendar.get(1));
            dateData.setMonth(calendar.get(2));
            dateData.setDay(calendar.get(5));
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
