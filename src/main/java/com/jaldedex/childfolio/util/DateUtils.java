package com.jaldedex.childfolio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The servers' dates, ISO 8601 in UTC such as "2018-09-01T08:30:00.000Z", read and shown.
 */
public class DateUtils {
    public static final String patternFullZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * The date of a server string, or null when it is empty or not a date.
     */
    public static Date getDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(patternFullZ, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A rating period's start or end day, e.g. "2018/09/01"; "" when there is none.
     */
    public static String formatRatingPeriodDate2tv(String date) {
        Date d = getDate(date);
        return d == null ? "" : new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(d);
    }
}
