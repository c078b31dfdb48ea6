/*
 * Sends analytics events through the ZhugeSDK tracker. A singleton maps a string type code to a
 * fixed event name and reports it with the application context and one shared JSON properties
 * object. One overload builds names for a category pick, appending the sex and index. The other
 * sends plain screen and button actions.
 */
package com.eltavik.changehaircut.util;

import com.eltavik.changehaircut.application.UniversalApplication;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

public class ZhugeIoEvent {
    static ZhugeIoEvent instance;
    /**
     * Shared JSON object sent as the properties of every event; nothing in this class adds keys to
     * it.
     */
    static JSONObject eventObject;
    private ZhugeIoEvent() {
    }

    /**
     * eventObject is created inside the same lock as instance, and before it, so the first caller
     * gets both ready before any event is sent.
     */
    public static ZhugeIoEvent getInstance() {
        if (instance == null) {
            synchronized (ZhugeIoEvent.class) {
                if (eventObject == null) {
                    eventObject = new JSONObject();

                }
                if (instance == null) {
                    instance = new ZhugeIoEvent();

                }
            }
        }
        return instance;
    }

    public void startEvent(String type, String sex, int index) {
        // A type code outside "0" to "4" leaves the name empty, and track is still called with it.
        // For example, type "1", sex "F" and index 3 give 职场发型-F-序号:3.
        String eventDes = "";
        switch (type) {
            case "0":
                eventDes = "热门发型-" + sex + "-序号:" + index;
                break;
            case "1":
                eventDes = "职场发型-" + sex + "-序号:" + index;
                break;
            case "2":
                eventDes = "女士潮流-" + sex + "-序号:" + index;
                break;
            case "3":
                eventDes = "创意发型-" + sex + "-序号:" + index;
                break;
            case "4":
                eventDes = "沙龙发型-" + sex + "-序号:" + index;
                break;
        }
        // Exceptions from the tracker are caught and dropped, so a failed report does not reach
        // the caller.
        try {
            ZhugeSDK.getInstance().track(UniversalApplication.getSharedApplication(), eventDes, eventObject);
        } catch (Exception e) {

        }
    }

    public void startEvent(String type) {
        // Codes "0" to "18" each select one fixed event name. Any other code sends an empty name.
        String eventDes = "";
        switch (type) {
            case "0":
                eventDes = "2首页-发型分类";
                break;
            case "1":
                eventDes = "2首页-拍照";
                break;
            case "2":
                eventDes = "2首页-照片";
                break;
            case "3":
                eventDes = "2首页-模特";
                break;
            case "4":
                eventDes = "2图片调整-下一步";
                break;
            case "5":
                eventDes = "2发型编辑页-下一个";
                break;
            case "6":
                eventDes = "2发型编辑-上一个";
                break;
            case "7":
                eventDes = "2发型编辑-踩";
                break;
            case "8":
                eventDes = "2发型编辑-保存";
                break;
            case "9":
                eventDes = "2发型编辑-发型tap";
                break;
            case "10":
                eventDes = "2发型编辑-发色tap";
                break;
            case "11":
                eventDes = "2发型编辑-发型素材";
                break;
            case "12":
                eventDes = "2发型编辑-发色素材";
                break;
            case "13":
                eventDes = "2首页-设置";
                break;
            case "14":
                eventDes = "2首页-私人定制";
                break;
            case "15":
                eventDes = "2首页-私人定制-我知道了";
                break;
            case "16":
                eventDes = "2首页-私人定制-发送";
                break;
            case "17":
                eventDes = "2首页-发型宝典";
                break;
            case "18":
                eventDes = "2发型编辑-分享";
                break;
        }
        try {
            ZhugeSDK.getInstance().track(UniversalApplication.getSharedApplication(), eventDes, eventObject);
        } catch (Exception e) {

        }
    }
}
