/*
 * Static helpers that convert between Date values, epoch times and formatted text, and compare
 * dates by calendar day, week or year. Two shared formatters fix the minute pattern and the day
 * pattern. daysBetween and isDateStringToday go through the day pattern, so the time of day is
 * dropped before comparing. formatMillis and parseMillis build a new formatter on each call from
 * the caller's pattern. Most parse and format failures are caught and printed, leaving an empty
 * string, null or 0 as the result; daysBetween and getAge throw instead.
 */
package com.ixneren.reader.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils2 {

    /**
     * Used only by formatSeconds; it is one static instance, so every call formats with the same
     * pattern.
     */
    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * Day-only pattern. Formatting a Date with it and parsing the text back truncates the Date to
     * local midnight, which daysBetween relies on; isDateStringToday and currentDate also use it.
     */
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 计算两个时间差，返回的是的天数
     */
    public static int daysBetween(Date sDay, Date edDay) throws ParseException {
        // The round trip through the day pattern drops the hours, so 23:59 on the 1st and 00:01 on
        // the 2nd come out one day apart.
        Date smDate = dayFormat.parse(dayFormat.format(sDay));
        Date bDate = dayFormat.parse(dayFormat.format(edDay));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smDate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bDate);
        long time2 = cal.getTimeInMillis();
        // A day is 86,400,000 ms; the quotient is rounded so a daylight-saving hour does not drop a day.
        long between_days = Math.round((time2 - time1) / (1000d * 3600 * 24));
        // The long is turned into an int by parsing its decimal text; the result is negative when
        // edDay falls before sDay.
        return Integer.parseInt(String.valueOf(between_days));
    }


    /**
     * 将秒时间解析成 yyyy/MM/dd HH:mm 格式的
     */
    public static String formatSeconds(long time) {
        String result = "";
        // Seconds are scaled to milliseconds before the check, so an input of 0 or below gives the
        // current time, and 90 gives 90,000 ms after the epoch.
        long millis = time * 1000L;
        try {
            //如果时间不大于0，则使用当前时间
            if (millis <= 0) {
                millis = System.currentTimeMillis();
            }
            Date date = new Date();
            date.setTime(millis);
            // The long is passed straight to format, which accepts a Number as well as a Date.
            result = minuteFormat.format(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Current local time to the second, formatted with an explicit 24-hour pattern through
     * formatMillis.
     */
    public static String currentDateTime() {
        return formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 判断是否是今天
     */
    private static boolean isToday(Date date) {
        if (null == date) {
            return false;
        }
        // Compares the year, month and day of month of the given date with those of now in the
        // default time zone; the time of day plays no part.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int mouth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        calendar.setTime(new Date());
        int curYear = calendar.get(Calendar.YEAR);
        int curMouth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DATE);
        return (year == curYear && mouth == curMouth && day == curDay);
    }

    /**
     * The week of the year is compared, and the dates must lie less than seven days apart, so
     * week 10 of another year does not match. Null gives false.
     */
    public static boolean isSameWeek(Date date) {
        if (null == date) {
            return false;
        }
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(new Date());
        calendar2.setTime(date);
        // WEEK_OF_YEAR follows the default locale's first day of the week, so where the week
        // boundary falls depends on the device locale.
        int intervalWeek = calendar1.get(Calendar.WEEK_OF_YEAR) - calendar2.get(Calendar.WEEK_OF_YEAR);
        return intervalWeek == 0 && Math.abs(calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) < 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * @param formatter 时间格式化的格式 如果为空使用 yyyy-MM-dd HH:mm
     */
    public static String formatMillis(long time, String formatter) {
        String result = "";
        try {
            //如果time不大于0，则使用当前时间
            if (time <= 0) {
                time = System.currentTimeMillis();
            }
            //如果formatter为空，使用默认时间格式化
            if (formatter == null) {
                formatter = "yyyy-MM-dd HH:mm";
            }

            Date date = new Date();
            date.setTime(time);
            // A new formatter per call lets each caller pass its own pattern; an invalid pattern
            // throws IllegalArgumentException, which the catch turns into an empty result.
            result = new SimpleDateFormat(formatter).format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断是在开始时间之后
     */
    public static boolean isAfter(Date startDate, Date endDate) {
        // Strictly later: equal dates give false, and so does a null on either side.
        boolean isAfter = false;
        if (startDate != null && endDate != null) {
            isAfter = endDate.after(startDate);
        }
        return isAfter;
    }

    /**
     * 将时间字符串按给定格式转为Date对象
     */
    public static Date parseDate(String textDate, String DateType) {
        // Null or empty text returns null before any formatter is built. Text that fails to parse
        // also yields null, but a null or invalid pattern throws out of the method, because only
        // ParseException is caught.
        if (TextUtils.isEmpty(textDate)) {
            return null;
        }
        Date date = null;
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat(DateType);
            date = sdf.parse(textDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 判定一个时间是否到达下一天
     *
     * @param oldTime 对比的旧时间
     * @param newTime 对比的新的时间
     */
    public static boolean isAtLeastNextDay(Date oldTime, Date newTime) {
        if (null == oldTime) {
            return false;
        }
        Calendar t2 = new GregorianCalendar();
        t2.setTime(oldTime);
        // Adds exactly one calendar day and keeps the time of day. With oldTime at 10:00 on the
        // 5th, newTime counts only from 10:00 on the 6th, so passing midnight alone is not enough.
        t2.add(Calendar.DAY_OF_MONTH, 1);
        Date d2 = t2.getTime();
        return null != d2 && null != newTime && (newTime.equals(d2) || newTime.after(d2));
    }

    public static String formatNow() {
        // Passing null selects the default minute pattern in formatMillis.
        return formatMillis(System.currentTimeMillis(), null);
    }

    /**
     * 判断一个字符串时间是否是今天
     *
     * @param date 字符串形式的时间，格式为yyyy-MM-dd
     */
    public static boolean isDateStringToday(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        Date d = null;
        try {
            // Text that does not match yyyy-MM-dd leaves d null, so isToday returns false; parse
            // ignores any extra text after a valid date.
            d = dayFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isToday(d);
    }


    public static String currentDate() {
        // Today's local date in the shared day pattern.
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        return dayFormat.format(d);
    }


    /**
     * 根据用户生日计算年龄
     */
    public static int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();
        // A birthday later than now is rejected with IllegalArgumentException; a null birthDay
        // makes before throw NullPointerException.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DATE);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DATE);
        // Starts from the gap in years and takes one off when this year's birthday has not come
        // yet. For someone born on the 20th of a month, the age on the 19th of that month is one
        // less than the gap, and on the 20th it equals the gap.
        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

    /**
     * Returns epoch milliseconds for timeStr read with pattern, or 0 when parsing fails or either
     * argument cannot be used, since every exception is caught.
     */
    public static long parseMillis(String timeStr, String pattern) {
        long time = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            Date date = dateFormat.parse(timeStr);
            time = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

}
