/*
 * Compares epoch-millisecond instants by calendar day and by elapsed whole days.
 */
package com.avast.android.utils.time;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
public final class TimeUtils {
    public static boolean isInSameDay(long time1millis, long time2millis) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date(time1millis));

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(time2millis));

        // Calendar.getInstance uses the default time zone. Both the year and the day-of-year must
        // match, so Dec 31 and Jan 1 count as different days.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    public static int getDaysDiff(long time1millis, long time2millis) {
        // toDays truncates toward zero: +36 hours gives 1 and −36 hours gives −1.
        return (int) TimeUnit.MILLISECONDS.toDays(time1millis - time2millis);
    }
}
