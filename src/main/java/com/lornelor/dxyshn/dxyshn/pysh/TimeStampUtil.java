/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and millisecond epoch strings using the default
 * time zone, and turns Dates into epoch seconds as ints.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeStampUtil {
    // 将字符串转为时间戳
    public static String dateToStamp(String s) throws Exception {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A string that does not match the pattern makes parse throw ParseException.
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    // 将时间戳转为字符串
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Text that is not a number throws NumberFormatException.
        long lt = new Long(s);

        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    public static int getSecondTimestamp(Date date){
        if (null == date) {
            return 0;
        }
        // Dropping the last three digits equals dividing by 1000: "1500000000123" gives
        // 1500000000. Values with three or fewer digits give 0.
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0,length-3));
        } else {
            return 0;
        }

    }

    public static int getSecondTimestampTwo(Date date){
        if (null == date) {
            return 0;
        }
        String timestamp = String.valueOf(date.getTime()/1000);
        // Integer division cuts off the milliseconds. Seconds beyond the int range make
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(timestamp);
    }

}
