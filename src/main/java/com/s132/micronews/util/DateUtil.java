/*
 * Computes a cutoff date by moving the current local calendar back a whole number of days.
 */
package com.s132.micronews.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    // The moment that many days before now
    public static Date getExpiryDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }
}
