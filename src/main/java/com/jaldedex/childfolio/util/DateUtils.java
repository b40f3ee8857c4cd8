package com.jaldedex.childfolio.util;

import android.content.Context;

import com.jaldedex.childfolio.R;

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

    /**
     * The day heading of a moments list group: "Today", "Yesterday" or e.g. "Dec 16, 2026", in
     * the device's time zone.
     */
    public static String formatListGroupDate(String date, Context context) {
        Date d = getDate(date);
        if (d == null) {
            return "";
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        long now = System.currentTimeMillis();
        if (day.format(d).equals(day.format(new Date(now)))) {
            return context.getString(R.string.moment_today);
        }
        if (day.format(d).equals(day.format(new Date(now - 24L * 3600 * 1000)))) {
            return context.getString(R.string.moment_yesterday);
        }
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(d);
    }

    /**
     * A time in milliseconds in the given pattern, in the device's time zone.
     */
    public static String getSimpleDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * A filter date as the filter shows it, e.g. "2018/09/01"; "" for none.
     */
    public static String getMomentFilterDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date);
    }

    /**
     * A time in milliseconds as the servers take it.
     */
    public static String getFullDate(long millis) {
        return getFullDate(new Date(millis));
    }

    /**
     * A date as the servers take it, e.g. "2018-09-01T08:30:00.000Z"; null for none.
     */
    public static String getFullDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(patternFullZ, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * A filter date in the summary: "12/31/2018" for the US, else "2018/12/31".
     */
    public static String getMomentFilterDateIsUS(Date date, boolean isUS) {
        return new SimpleDateFormat(isUS ? "MM/dd/yyyy" : "yyyy/MM/dd", Locale.US).format(date);
    }

    /**
     * The day heading of a moments list group, in Chinese ("2018年9月1日") or as
     * formatListGroupDate.
     */
    public static String formatListGroupDateForCNorEN(String date, Context context, boolean isCN) {
        Date d = getDate(date);
        if (!isCN || d == null) {
            return formatListGroupDate(date, context);
        }
        return new SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5", Locale.US).format(d);
    }

    /**
     * A queued moment's time in its list: "2018年9月1日 08:30" in Chinese, else "Sep 1, 2018 08:30";
     * the string itself when it is not a date.
     */
    public static String formatMomentListItemTimeForCNorEN(String date, boolean isCN) {
        Date d = getDate(date);
        if (d == null) {
            return date;
        }
        return new SimpleDateFormat(isCN ? "yyyy\u5e74M\u6708d\u65e5 HH:mm" : "MMM d, yyyy HH:mm", Locale.US).format(d);
    }

    /**
     * A moment's time in the detail: e.g. "Dec 16, 2026 15:00", in the device's time zone.
     */
    public static String formatMomentListItemTime(String date) {
        Date d = getDate(date);
        return d == null ? "" : new SimpleDateFormat("MMM d, yyyy HH:mm", Locale.US).format(d);
    }

    /**
     * A comment's time: e.g. "Dec 16, 15:00", in the device's time zone.
     */
    public static String formatMomentCommentDate(String date, Context context) {
        Date d = getDate(date);
        return d == null ? "" : new SimpleDateFormat("MMM d, HH:mm", Locale.US).format(d);
    }

    /**
     * A date in the given pattern, in the device's time zone.
     */
    public static String getSimpleDate(Date date, String pattern) {
        return getSimpleDate(date.getTime(), pattern);
    }
}
