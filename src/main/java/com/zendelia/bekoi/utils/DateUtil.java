/*
 * Formats and parses dates with SimpleDateFormat patterns in the default time zone, turns second
 * counts into zero-padded clock strings, and pads numbers to two or three digits.
 */
package com.zendelia.bekoi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String dataYMD(String format){
        SimpleDateFormat yymmdd = new SimpleDateFormat(format);
        Date currentTime = new Date();
        return yymmdd.format(currentTime);
    }

    public static long getStringToDate(String dateString, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date();
        try{
            // If parsing fails, the current time is returned, because date keeps its new Date()
            // value.
            date = formatter.parse(dateString);
        } catch(Exception e){
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getStringToString(String dateString, String oldFormat,String newFormat) {
        long date = getStringToDate(dateString, oldFormat);
        return stampToDate(date, newFormat);
    }


    /**
     * Hours are dropped: 3725 s gives minutes 62 % 60 = 2 and seconds 5, so "02:05".
     */
    public static String getTime(int duration) {
        int seconds = duration % 60;
        int minutes = (duration / 60) % 60;
        return unitFormat(minutes) + ":" + unitFormat(seconds);
    }

    /**
     * 3725 s gives "01:02:05"; hours do not wrap, so 90000 s gives "25:00:00".
     */
    public static String getTimeWithHours(long duration) {
        long seconds = duration % 60;
        long minutes = (duration / 60) % 60;
        long hours = duration / 3600;
        return unitFormat(hours) + ":" + unitFormat(minutes) + ":" + unitFormat(seconds);
    }

    /**
     * Same fields with no separators: 3725 s gives "010205".
     */
    public static String getTimeDigitsWithHours(long duration) {
        long seconds = duration % 60;
        long minutes = (duration / 60) % 60;
        long hours = duration / 3600;
        return unitFormat(hours) + unitFormat(minutes) + unitFormat(seconds);
    }

    public static long getTomorrow10ToDate(int day){
        // Today's date string is parsed back to local midnight, then 10 hours and day whole days
        // are added; day 1 gives tomorrow at 10:00.
        long date = getStringToDate(dataYMD("yyyy-MM-dd"),"yyyy-MM-dd");
        return date + 10 * 60 * 60 * 1000 + (day * 24 * 60 * 60 * 1000);
    }

    public static long getTomorrow8ToDate(int day){
        long date = getStringToDate(dataYMD("yyyy-MM-dd"),"yyyy-MM-dd");
        return date + 8 * 60 * 60 * 1000 + (day * 24 * 60 * 60 * 1000);
    }

    /**
     * Returns an empty string if formatting throws.
     */
    public static String stampToDate(long date, String format) {
        String res = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat(format);
        Date timeDate = new Date(date);
        try {
            res = simpleDateFormat.format(timeDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * Only 0 to 9 gain a leading zero: 7 gives "07", while 12 and -3 come back as they are.
     */
    public static String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * 7 gives "007" and 42 gives "042"; 1234 and negatives are unchanged.
     */
    public static String unitFormatThreeDigits(long i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "00" + i;
        } else if (i >= 10 && i < 100) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
