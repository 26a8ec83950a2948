/*
 * Holds a doctor-consultation status made of a visit code, an order type, a message, a count and a
 * time span, all filled through setters. getOrderTypeMessage turns the order type and fields into
 * display text. skipClassByVisitOrToastMsg uses the visit code to pick what the user sees: visit 1
 * opens NoServicecardActivity, visit 2 opens MyServiceCardActivity, visits 3 to 5 pass that text
 * to ToastUtil.show, and any other code does nothing. The class is Serializable, so it can be
 * passed whole between components.
 */
package com.ralvavan.user.wapi.bean;

import android.content.Context;
import android.content.Intent;

import com.ralvavan.user.activity.ask.MyServiceCardActivity;
import com.ralvavan.user.activity.ask.NoServicecardActivity;
import com.ralvavan.user.data.UserManager;
import com.ralvavan.utils.ToastUtil;

import java.io.Serializable;

/**
 * 获取医生咨询状态
 */
public class ConsultStatus implements Serializable {
    /**有效时间*/
    public static final int VISIT_USEFUL = 1;
    /**无效时间*/
    public static final int VISIT_UNUSEFUL = 2;
    /**未设置出诊时间*/
    public static final int VISIT_NO_DOCTOR_TIME = 3;
    /**医生已经下班*/
    public static final int VISIT_NO_DOCTOR_ON = 4;
    /**没有购买该服务卡*/
    public static final int VISIT_NO_BUY_SERVICE = 5;

    /**限定时间段*/
    public static final int ORDER_TYPE_ONE = 1;
    /**限定次数*/
    public static final int ORDER_TYPE_TOW = 2;
    /**不限次数*/
    public static final int ORDER_TYPE_THREE = 3;

    /**出诊状态*/
    private int visit;

    /**就诊类型*/
    private int orderType;

    /**服务 可以咨询的剩余次數*/
    private int count;

    /**信息*/
    private String msg;

    /**开始时间*/
    private String startTime ;

    /**结束时间*/
    private String endTime;


    public int getCount() {
        return count;
    }

    public String getEndTime() {
        return endTime;
    }


    public String getMsg() {
        return msg;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Builds the text by order type. Type 1 gives msg, a full-width colon and a newline, then
     * startTime 至 endTime. Type 2 gives msg followed directly by count, so msg "left " with count
     * 3 yields "left 3". Type 3 and any other value give msg alone. StringBuffer writes a null
     * field as the text null, so the result is never null.
     */
    public String getOrderTypeMessage(){
        StringBuffer sb = new StringBuffer();
        switch (orderType){
            case ORDER_TYPE_ONE:
                sb.append(msg);
                sb.append("：\n");
                sb.append(startTime);

                sb.append(" 至 ");

                sb.append(endTime);
                break;

            case ORDER_TYPE_TOW:
                sb.append(msg);
                sb.append(count);
                break;
            case ORDER_TYPE_THREE:
                sb.append(msg);
                break;
            default:
                sb.append(msg);
                break;
        }
        return sb.toString();
    }

    public String getStartTime() {
        return startTime;
    }

    public int getVisit() {
        return visit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVisit(int visit) {
        this.visit = visit;
    }

    /**
     * 根据出诊状态跳转到对应界面或提示信息
     * @param ctx 上下文
     */
    public void skipClassByVisitOrToastMsg(Context ctx ){
        switch (visit){
            case VISIT_USEFUL:
                    Intent intent = new Intent(ctx, NoServicecardActivity.class);
                    String message = getOrderTypeMessage();
                    // The text showGoodList is a marker: when the built message equals it, a
                    // boolean showGoodList extra is sent instead of a message extra. Since
                    // getOrderTypeMessage never returns null, equals can be called on it directly.
                    if (message.equals("showGoodList")) {
                        intent.putExtra("showGoodList", true);
                    } else {
                        intent.putExtra("message", message);
                    }
                // For order type 3 the message extra is written with the raw msg even after the
                // showGoodList marker was handled, so in that case both extras reach the activity.
                if(orderType == ORDER_TYPE_THREE){
                    intent.putExtra("message",msg);
                }
                    intent.putExtra("useful", true);
                   ctx.startActivity(intent);
                break;
            case VISIT_UNUSEFUL:
                Intent serviceCardIntent = new Intent(ctx, MyServiceCardActivity.class);
                // The message is built twice here, once for the marker check and once for the
                // extra; both calls give the same text because no field changes in between.
                if (getOrderTypeMessage().equals("showGoodList")) {
                    serviceCardIntent.putExtra("showGoodList", true);
                } else {
                    serviceCardIntent.putExtra("message", getOrderTypeMessage());
                }
                if (UserManager.getInstance().getUserType() == 1) {
                    serviceCardIntent.putExtra("useful", true);
                } else {
                    serviceCardIntent.putExtra("useful", true);
                }
                ctx.startActivity(serviceCardIntent);
                break;
            // Visits 3, 4 and 5 only show the built text as a toast and open nothing.
            case VISIT_NO_DOCTOR_TIME:
                ToastUtil.show(getOrderTypeMessage());
                break;
            case VISIT_NO_DOCTOR_ON:
                ToastUtil.show(getOrderTypeMessage());
                break;
            case VISIT_NO_BUY_SERVICE:
                ToastUtil.show(getOrderTypeMessage());
                break;
            default:break;
        }
    }

    @Override
    public String toString() {
        return "ConsultStatus{" +
                "visit=" + visit +
                ", msg='" + msg + '\'' +
                ", orderType=" + orderType +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", count=" + count +
                '}';
    }
}
