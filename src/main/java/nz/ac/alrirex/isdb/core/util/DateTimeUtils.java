package nz.ac.alrirex.isdb.core.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    /**
     * Checks whether two dates are equal by comparing years and days of year (not the actual time).
     * @param d1 the first date
     * @param d2 the second date
     * @return true if both dates refer to the same year and day, otherwise false.
     */
    public static boolean sameDay(Date d1, Date d2) {

        // A null date never counts as the same day, which makes formatDateRange format a null
        // "until" without the time.
        if (d1 == null || d2 == null) {
            return false;
        }

        // Both calendars use the default time zone, so two instants can be the same day here but
        // different days elsewhere.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);

        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatDateRange(Context context, Date from, Date until, int flags) {
        if (sameDay(from, until)) {
            // show the time, if from and until are on the same day
            flags = flags | DateUtils.FORMAT_SHOW_TIME;
        }

        // "from" must be non-null on both paths.
        if (until == null) {
            // there is no time span, format @from on its own
            return DateUtils.formatDateTime(context, from.getTime(), flags);
        }

        return DateUtils.formatDateRange(context, from.getTime(), until.getTime(), flags);
    }

    public static String formatDate(Context context, Date date, int flags) {
        return DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    /**
     * Formats the time of the given date in the abbreviated time format,
     * as defined by the DateUtils.
     * @param context
     *      the context that is used to obtain locale settings, formatting options and localised
     *      strings for the formatted time string.
     * @param date
     *      the date that is to be formatted
     * @return
     *      the formatted time, as a String.
     */
    public static String formatDate(Context context, Date date) {
        // Shows only the abbreviated time of day, not the date.
        return formatDate(context, date, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME);
    }
}
