/*
 * Builds a list of day entries counting back from today, each with its date text, weekday name and
 * a seconds timestamp for that day's midnight. One shared instance comes from a synchronized lazy
 * getter, and main prints seven days as JSON.
 */
package com.lornelor.dxyshn.dxyshn.model;

import com.lornelor.dxyshn.dxyshn.pysh.GSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class RecentyBusiness {

    private static RecentyBusiness biz ;
    public static void main(String[] args) throws Exception {
        List<WeekBean> days = RecentyBusiness.getInstance().recently(7);
        System.out.printf(GSON.toJson(days));
    }
    /**
     * Returns n entries, newest first: today, then yesterday, and so on; n of zero or less gives
     * an empty list.
     */
    public List<WeekBean> recently(int n){
        List<WeekBean> weeks = new ArrayList<WeekBean>();
        Calendar ca = new GregorianCalendar();//得到一个Calendar的实例

        for(int i = 0;i<n;i++){
            String dateStr = new java.text.SimpleDateFormat("yyyy-MM-dd EEEE").format(ca.getTime());
            // The pattern gives 10 characters of date, a space, then the weekday name, so indexes
            // 0 to 9 hold the date and index 11 onward holds the weekday, whose text follows the
            // default locale.
            String date = dateStr.substring(0, 10);
            String week = dateStr.substring(11, dateStr.length());

            // Rebuilding the calendar from year, month and day drops the time of day, so the
            // timestamp is local midnight; dividing milliseconds by 1000 gives seconds, cast to
            // int.
            Calendar cal = new GregorianCalendar(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),
                    ca.get(Calendar.DATE));
            int timestamp =  (int) (cal.getTime().getTime()/1000);
            weeks.add(new WeekBean(week,date,timestamp));
            ca.add(Calendar.DAY_OF_MONTH, -1);
        }
        return weeks;
    }
    //在添加一个私有的构造方法，防止被外部通过new 来创建该对象
    private RecentyBusiness(){
    }
    /**
     * 提供了一个静态方法，当外部需要获取RecentyBusiness对象的时候，就调用此方法
     */
    public synchronized static RecentyBusiness getInstance() {
        // The method is synchronized, so the null check and the creation run as one step and only
        // one instance is made.
        if(biz == null) {
            biz = new RecentyBusiness();
        }
        return biz;
    }
}
