/*
 * Date helpers: the current date as yyyy-MM-dd text, the current Date, and the whole-day
 * difference between two Dates.
 */
package com.eltavik.changehaircut.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    //获取当前日期的字符串 yyyy-MM-dd
    public static String getTheCurrentDateFormatString(){
        // A fresh formatter is built on each call, using the default time zone.
        SimpleDateFormat    formatter    =   new    SimpleDateFormat    ("yyyy-MM-dd");
        Date    curDate    =new    Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    //获取当前日期
    public static Date getTheCurrentDate(){
        return new Date(System.currentTimeMillis());
    }

    /**
     *此方法计算时间差，输入两个date类型时间，返回int类型相间多少天
     * （不足一天的部分被舍去）
     */
    public static int getTimeInterval(Date date1,Date date2){

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        long time1 = cal1.getTimeInMillis();
        cal1.setTime(date2);
        long time2 = cal1.getTimeInMillis();
        // Divides the millisecond gap by 86,400,000 and truncates toward zero: 36 hours gives 1
        // and minus 36 hours gives -1, so date2 before date1 yields a negative result.
        long between_days=(time2-time1)/(1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

}
