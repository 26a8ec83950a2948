/*
 * Works out reading times for a monitoring session and turns current indexes into glucose values
 * through a shared calculator engine. The single instance caches the session start time. It reads
 * that time from DeviceConnectionManager when built, reads it again on reset, and reads it in
 * getMeasureTime when the cache is null; clearStartTime drops it. The engine is static and created
 * on first use; reset discards it and replays the stored values from DeviceDataManager into a new
 * one. All calendars use the GMT+8 zone, and days are matched by day-of-month number alone when
 * times snap to the 22:30 and 07:30 cutoffs.
 */
package com.ralvavan.utils;

import android.util.Log;

import com.ralvavan.user.data.DeviceConnectionManager;
import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.user.wapi.bean.SugarValueBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 处理日期问题
 */
public class AlgorithmUtil {
    private static com.SanMediTech.DGMS.algorithm.GlucoseCalculator algorithmEngine;
    //开始监测时间
    String startTime;

    ArrayList<SugarValueBean> sugarValues ;
    private static AlgorithmUtil sInstance;
    private AlgorithmUtil(){
        startTime = DeviceConnectionManager.getStartMonitorTime();
    }
    /**
     * Creates the instance on the first call and reuses it afterwards, so a changed start time
     * reaches it only through reset or clearStartTime.
     */
    public static AlgorithmUtil getInstance(){
        if(sInstance ==  null){
            sInstance = new AlgorithmUtil();
        }
        return sInstance;
    }

    /**
     * Returns null when no values are stored or the start is unknown. If cal is on the start day,
     * the result is 22:30 that day once the last value is at or after 22:30, and null otherwise.
     * On other days, a last value before 22:30 on the start day gives 22:30 of that day. Any other
     * last value gives 07:30 the day after it, but only once cal is past 07:30, else null.
     * Example: start on the 10th, last value on the 10th at 22:40, now the 11th at 08:00 gives
     * 07:30 on the 11th.
     */
    private Date computeMonitorDate(Calendar cal){
        Date current = null;
        sugarValues = DeviceDataManager.getInstance().getSugarValues();
        if(sugarValues == null || sugarValues.size() == 0){
            return null;
        }

        if(startTime == null) {
            return null;
        }

        Calendar calForReference = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        SugarValueBean lastSugarBean  = sugarValues.get(sugarValues.size()-1);

        Calendar calForStartTime  = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calForStartTime.setTime(DateUtil.getInstance().parseDate(startTime, "yyyy-MM-dd HH:mm:ss"));

        Calendar calForLastData  = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calForLastData.setTime(DateUtil.getInstance().parseDate(lastSugarBean.getTime(), "yyyy-MM-dd HH:mm:ss"));

        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        int startDay = calForStartTime.get(Calendar.DAY_OF_MONTH);
        if(currentDay == startDay){
            if(isInWindow(calForLastData, DayType.JC_START_DAY)){
                calForReference.setTime(cal.getTime());
                calForReference.set(Calendar.HOUR_OF_DAY, 22);
                calForReference.set(Calendar.MINUTE, 30);
                current = calForReference.getTime();
            }
        } else{

            if(calForStartTime.get(Calendar.DAY_OF_MONTH) == calForLastData.get(Calendar.DAY_OF_MONTH)){
                if(isInWindow(calForLastData, DayType.JC_START_DAY)){
                    current = nextMorningAfter(cal,  calForReference,  calForLastData);
                }else{
                    calForReference.setTime(calForLastData.getTime());
                    calForReference.set(Calendar.HOUR_OF_DAY, 22);
                    calForReference.set(Calendar.MINUTE, 30);
                    current = calForReference.getTime();
                }
            } else{
                current = nextMorningAfter(cal,  calForReference,  calForLastData);
            }

        }
        return current;
    }

    /**
     * Returns 07:30 on the day after start's date when cal's time of day is at or past 07:30, and
     * null otherwise; destCal is overwritten to build the result.
     */
    private Date nextMorningAfter(Calendar cal, Calendar destCal, Calendar start){
        Date current = null;
        if(isInWindow(cal, DayType.AFTER_DAY)){
            destCal.setTime(start.getTime());
            destCal.set(Calendar.HOUR_OF_DAY, 7);
            destCal.set(Calendar.MINUTE, 30);
            destCal.add(Calendar.DAY_OF_MONTH, 1);
            current = destCal.getTime();
        }
        return current;
    }


    /**
     * True when cal's time of day is at or after the chosen cutoff, 22:30 or 07:30: 22:29 is
     * false, while 22:30 and 23:05 are true. The date part is ignored.
     */
    private boolean isInWindow(Calendar cal, DayType dayType){
        int hour = 0;
        int minute = 0;
        switch (dayType){
            case JC_START_DAY:
                hour = 22; //22点
                minute = 30; //30分钟
                break;
            case AFTER_DAY:
                hour = 7; //7点
                minute = 30; //30分钟
                break;
        }

        if(cal.get(Calendar.HOUR_OF_DAY) == hour && cal.get(Calendar.MINUTE) >= minute){
            return true;
        }else if(cal.get(Calendar.HOUR_OF_DAY) > hour){
            return true;
        } else{
            return false;
        }
    }

    private static com.SanMediTech.DGMS.algorithm.GlucoseCalculator getEngine() {
        if(algorithmEngine == null){
            algorithmEngine = new com.SanMediTech.DGMS.algorithm.GlucoseCalculator();
        }
        return algorithmEngine;
    }

    /**
     * The engine result is rounded half up to two decimals through its decimal string form, so
     * 5.675 becomes 5.68.
     */
    public double computeSugarValue(double ei, Date current) {
        Double sugarValue = getEngine().calculate(ei, current);
        return BigDecimal.valueOf(sugarValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Each index is 3 minutes after the one before, offset by −12 minutes from the start: index 4
     * gives the start itself, and index 10 gives the start plus 18 minutes.
     */
    public Date getMeasureTime(int index) {

        if (startTime == null) {
            startTime = DeviceConnectionManager.getStartMonitorTime();
            if(startTime == null){
                Log.e("msg","开始监测时间为空");
                return null;
            }
        }

        Date startDate = DateUtil.getInstance().parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        cal.setTime(startDate);
        int time = index * 3;
        int befor = -12 ;
        cal.add(Calendar.MINUTE, time+befor);
        return cal.getTime();
    }

    /**
     * On the start day, times at or after 22:30 snap to 22:30; earlier times give start−3 min. On
     * other days, times at or after 07:30 snap to 07:30 that day. Earlier times go to the previous
     * day: 07:30 when d's day number exceeds the start day's by more than 1, otherwise 22:30. For
     * example, with start on the 10th, d of the 11th at 06:00 gives 22:30 on the 10th.
     */
    public Date adjustToWindow(Date d) {
        Date result = null;

        Calendar resultCal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

        Calendar startCal  = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        startCal.setTime(DateUtil.getInstance().parseDate(startTime,"yyyy-MM-dd HH:mm:ss"));

        resultCal.setTime(d);
        if(resultCal.get(Calendar.DAY_OF_MONTH) == startCal.get(Calendar.DAY_OF_MONTH)){
            if(isInWindow(resultCal, DayType.JC_START_DAY)){
                resultCal.set(Calendar.HOUR_OF_DAY, 22);
                resultCal.set(Calendar.MINUTE, 30);
                result = resultCal.getTime();
            }else{
                startCal.add(Calendar.MINUTE, -3);
                result = startCal.getTime();
            }
        } else{
            if(isInWindow(resultCal, DayType.AFTER_DAY)){
                resultCal.set(Calendar.HOUR_OF_DAY, 7);
                resultCal.set(Calendar.MINUTE, 30);
                result = resultCal.getTime();
            } else{
                int dayDelta = resultCal.get(Calendar.DAY_OF_MONTH) - startCal.get(Calendar.DAY_OF_MONTH);
                // More than one day past the start, the previous day is an after day, so its 07:30
                // cutoff is used; exactly one day past, the previous day is the start day, so
                // 22:30 is used.
                if(dayDelta > 1){
                    resultCal.set(Calendar.HOUR_OF_DAY,7);
                    resultCal.set(Calendar.MINUTE, 30);
                    resultCal.add(Calendar.DAY_OF_MONTH, -1);
                } else{
                    resultCal.set(Calendar.HOUR_OF_DAY,22);
                    resultCal.set(Calendar.MINUTE, 30);
                    resultCal.add(Calendar.DAY_OF_MONTH, -1);
                }
                result = resultCal.getTime();
            }
        }
        return result;
    }

    /**
     * Passes each stored value and its parsed time to the engine in list order and discards the
     * results. reset calls this right after dropping the engine, so the new engine receives the
     * whole stored history.
     */
    public void replayHistory(){
        ArrayList<SugarValueBean> sugarValues = DeviceDataManager.getInstance().getSugarValues();
        if(sugarValues != null){
            for(SugarValueBean sugarValue: sugarValues){
                Date current = DateUtil.getInstance().parseDate(sugarValue.getTime(), "yyyy-MM-dd HH:mm:ss");
                getEngine().calculate(Double.valueOf(sugarValue.getValue().doubleValue()), current);
            }
        }
    }

    /**
     * Sets the stored start so that getMeasureTime(index) lands on now: start = now − (index−3)×3
     * + 3 minutes. Index 10 puts the start 18 minutes ago, and getMeasureTime(10) adds those 18
     * minutes back. The cached startTime is not touched, so reset or clearStartTime must follow
     * before the new start is used here.
     */
    public void restartMonitoring(int index){
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int delta = ( index - 3 ) * 3;
        int temp = 3;
        cal.add(Calendar.MINUTE, -delta + temp);
        DeviceConnectionManager.setStartMonitorTime(DateUtil.getInstance().formatDate(cal.getTime().getTime(), "yyyy-MM-dd HH:mm:ss"));
        Log.e("msg", "开始监测时间：" + cal.getTime().toString());
    }


    /**
     * Starts over: the start time is read again, and a new engine is given the stored values.
     */
    public void reset(){
        startTime = DeviceConnectionManager.getStartMonitorTime();
        algorithmEngine = null;
        replayHistory();
    }

    public Date getCurrentMonitorTime(){
        return computeMonitorDate(Calendar.getInstance(TimeZone.getTimeZone("GMT+8")));
    }

    /**
     * After this, getMeasureTime re-reads the stored start on its next call; until then
     * computeMonitorDate returns null.
     */
    public void clearStartTime(){
        startTime = null;
    }
}
