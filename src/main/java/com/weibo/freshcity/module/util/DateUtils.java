/*
 * Date helpers that format and parse with Locale.CHINA patterns, build clock-style duration
 * strings and produce a relative "time ago" label. Parsing defaults to a fixed UTC+8 zone, but
 * formatDate, formatWithPattern, formatDateTime and getYear use the device's default zone. A
 * string that is parsed and then formatted again can therefore shift on a device set to another
 * zone. Each call creates its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.weibo.freshcity.module.util;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class DateUtils {
    /**
     * A fixed eight-hour offset with no daylight-saving rules; it is null if the platform lists no
     * zone ID for that offset.
     */
    public static final TimeZone DEFAULT_ZONE = timeZoneForOffset(8);
    public static String[] MONTH_ABBREVIATIONS = new String[]{"Jan.", "Feb.", "Mar.", "Apr.", "May.", "Jun.", "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec."};
    public static String[] MONTH_NAMES = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    public static Date now() {
        return Calendar.getInstance().getTime();
    }

    public static String today() {
        return formatNow("yyyy-MM-dd");
    }

    public static String nowDateTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    public static String formatNow(String pattern) {
        return formatDate(Calendar.getInstance().getTime(), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        // A null or empty pattern falls back to the full date and time.
        if (pattern == null || "".equals(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date parseDateTime(String datetime) {
        return parseDate(datetime, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date parseDate(String yyyyMMdd, String pattern) {
        return parseDate(yyyyMMdd, pattern, DEFAULT_ZONE);
    }

    /**
     * Returns null for a null or empty string and for text the pattern cannot parse, because the
     * ParseException is swallowed. A null or empty pattern means "yyyy-MM-dd", and a null zone
     * leaves the device default in place.
     */
    public static Date parseDate(String date, String pattern, TimeZone customZone) {
        Date result = null;
        if (!TextUtils.isEmpty(date)) {
            if (pattern == null || "".equals(pattern)) {
                pattern = "yyyy-MM-dd";
            }
            SimpleDateFormat f;
            try {
                f = new SimpleDateFormat(pattern, Locale.CHINA);
                if (customZone != null) {
                    f.setTimeZone(customZone);
                }
                result = f.parse(date);
            } catch (ParseException e) {
            }
        }
        return result;
    }

    public static String formatWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDateTime(Date datetime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(datetime);
    }

    /** The month's abbreviation, e.g. "May.", in DEFAULT_ZONE, where parseDate reads dates (SubjectImageActivity). */
    public static String formatMonth(Date date) {
        Calendar cal = Calendar.getInstance(DEFAULT_ZONE);
        cal.setTime(date);
        return MONTH_ABBREVIATIONS[cal.get(Calendar.MONTH)];
    }

    /** The day of the month in two digits, e.g. "05", in DEFAULT_ZONE. */
    public static String formatDay(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("dd", Locale.CHINA);
        f.setTimeZone(DEFAULT_ZONE);
        return f.format(date);
    }

    public static String getYear(Date datetime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(datetime);
        // Field 1 is Calendar.YEAR, read in the device's default zone.
        return cal.get(1) + "";
    }

    /**
     * Builds a clock-style string from seconds: "00:mm:ss" under an hour and "hh:mm:ss" otherwise.
     * Example: 3725 gives totalMinutes 62, hours 1 and minutes 2; seconds is 125 after the whole
     * hour is removed and 5 after the minutes are removed, so the result is "01:02:05". An input
     * of 125 gives "00:02:05", and zero or negative input gives the two-field "00:00".
     */
    public static String formatDuration(long timeInSec) {
        String formatted;
        if (timeInSec <= 0) {
            formatted = "00:00";
        } else {
            long minutes;
            long seconds;
            long sec_remaining;
            long hours;
            long totalMinutes = timeInSec / 60;
            if (totalMinutes < 60) {
                minutes = totalMinutes;
                seconds = timeInSec % 60;
                formatted = "00:" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            } else {
                hours = totalMinutes / 60;
                minutes = totalMinutes % 60;
                seconds = timeInSec - ((hours * 60) * 60);
                sec_remaining = seconds - (60 * minutes);
                formatted = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(sec_remaining);
            }
        }
        return formatted;
    }

    /**
     * Works like formatDuration, but under an hour it drops the hours field: 125 gives "02:05",
     * while 3725 still gives "01:02:05".
     */
    public static String formatShortDuration(long timeInSec) {
        String formatted;
        if (timeInSec <= 0) {
            formatted = "00:00";
        } else {
            long minutes;
            long seconds;
            long sec_remaining;
            long hours;
            long totalMinutes = timeInSec / 60;
            if (totalMinutes < 60) {
                minutes = totalMinutes;
                seconds = timeInSec % 60;
                formatted = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            } else {
                hours = totalMinutes / 60;
                minutes = totalMinutes % 60;
                seconds = timeInSec - ((hours * 60) * 60);
                sec_remaining = seconds - (60 * minutes);
                formatted = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(sec_remaining);
            }
        }
        return formatted;
    }

    /**
     * Pads only the values 0 to 9. Larger values keep all their digits, so 100 hours prints as
     * "100", and negative values are left as they are.
     */
    private static String padTwoDigits(long value) {
        String result;
        if (value >= 0 && value < 10) {
            result = "0" + Long.toString(value);
        } else {
            result = value + "";
        }
        return result;
    }

    /**
     * Picks a label by age relative to the current time. A date in another calendar year gets
     * "yyyy-MM-dd HH:mm". Within the same year, more than a day gives "MM-dd HH:mm" and more than
     * an hour gives whole hours with the hour label (9,000,000 ms, or 2.5 h, gives 2). More than a
     * minute gives whole minutes, and anything shorter, including future times, gives "1" with the
     * minute label. A null date gives "".
     */
    public static String formatRelativeTime(Context context, Date date) {
        if (date == null) {
            return "";
        }
        Date now = new Date();
        long delta = now.getTime() - date.getTime();
        if (getYear(now).equals(getYear(date))) {
            if (delta > 86400000) {
                return formatWithPattern(date, "MM-dd HH:mm");
            }
            if (delta > 3600000) {
                int hour = (int) (delta / 3600000);
                if (hour <= 0) {
                    hour = 1;
                }
                return String.format("%d%s", new Object[]{Integer.valueOf(hour), context.getString(R.string.hour_label)});
            } else if (delta > 60000) {
                int minute = (int) (delta / 60000);
                if (minute <= 0) {
                    minute = 1;
                }
                return String.format("%d%s", new Object[]{Integer.valueOf(minute), context.getString(R.string.minute_label)});
            } else {
                return String.format("%d%s", new Object[]{Integer.valueOf(1), context.getString(R.string.minute_label)});
            }
        } else {
            return formatWithPattern(date, "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * Offsets outside -12 to 13 hours give null. The offset in hours becomes milliseconds, so 8
     * gives 28,800,000. The first zone ID listed for that raw offset is used only as the name of a
     * SimpleTimeZone with no daylight-saving rules.
     */
    public static TimeZone timeZoneForOffset(int offset) {
        if (offset > 13 || offset < -12) {
            return null;
        }
        String[] ids = TimeZone.getAvailableIDs(((offset * 60) * 60) * 1000);
        return ids.length == 0 ? null : new SimpleTimeZone(((offset * 60) * 60) * 1000, ids[0]);
    }
}
