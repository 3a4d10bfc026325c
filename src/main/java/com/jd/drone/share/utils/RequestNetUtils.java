/*
 * Builds requests with a JSON body and adds them to the global queue through DroneRequestManager.
 * All four methods follow the same steps: copy the parameters into a JSONObject given to a
 * RequestEntity, wrap it in a JDStringRequest with the caller's listener and an error listener,
 * then enqueue it. requestNetData targets BASE_URL, sets method 1, and sends the call name as the
 * "functionId" parameter. The other three append the call name to BASE_URL2 and send "functionId"
 * as "1". They differ in errors: posting a cancel ProgressMessage, doing nothing, or showing a
 * network toast.
 */
package com.jd.drone.share.utils;

import android.content.Context;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;
import base.utils.ShowTools;

import com.jd.drone.share.data.ProgressMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestNetUtils {

    /*
     * 以POST方式请求BASE_URL，functionId作为请求参数
     * @param context
     * @param functionId
     * @param params
     * @param listener
     */
    public static void requestNetData(Context context, String functionId, Map<String, String> params, JDListener<String> listener) {
        // The object is handed to the entity first and filled with the parameters afterwards.
        JSONObject jsonObject = new JSONObject();
        RequestEntity entity = new RequestEntity(ServiceProtocol.BASE_URL, jsonObject);
        // Only this method sets method explicitly; the BASE_URL2 variants leave the entity's
        // default.
        entity.method = 1;
        entity.putParam("functionId", functionId);

        try {
            // A null map throws a NullPointerException here, which is not caught. Because the
            // catch surrounds the whole loop, a JSONException on one key skips all remaining keys.
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                String value = params.get(key);
                jsonObject.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //网络请求错误回调
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String errMsg, int statusCode) {
                // On failure the caller's listener is not called. Instead a ProgressMessage(100,
                // "cancel") goes to the event bus so a subscriber can close its progress display.
                EventBusManager.getInstance().post(new ProgressMessage(100, "cancel"));
            }
        };

        JDStringRequest request = new JDStringRequest(entity, listener, errorListener);
        //将请求加入全局请求队列
        DroneRequestManager.addRequest(request, context);
    }

    /*
     * 请求BASE_URL2 + functionId
     * @param context
     * @param functionId
     * @param params
     * @param listener
     */
    public static void requestNetDataOrder(Context context, String functionId, Map<String, String> params, JDListener<String> listener) {
        JSONObject jsonObject = new JSONObject();
        // The call name becomes part of the URL, for example BASE_URL2 + "abc", instead of being
        // sent as a parameter.
        RequestEntity entity = new RequestEntity(ServiceProtocol.BASE_URL2 + functionId, jsonObject);
        // Because the URL already carries the call name, this parameter is sent as the literal
        // "1".
        entity.putParam("functionId", "1");

        try {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                String value = params.get(key);
                jsonObject.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //网络请求错误回调
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String errMsg, int statusCode) {
                EventBusManager.getInstance().post(new ProgressMessage(100, "cancel"));
            }
        };

        JDStringRequest request = new JDStringRequest(entity, listener, errorListener);
        //将请求加入全局请求队列
        DroneRequestManager.addRequest(request, context);
    }

    /*
     * 请求BASE_URL2 + functionId，参数值为任意对象
     * @param context
     * @param functionId
     * @param params
     * @param listener
     */
    public static void requestNetDataOrderByOBJ(Context context, String functionId, Map<String, Object> params, JDListener<String> listener) {
        JSONObject jsonObject = new JSONObject();
        RequestEntity entity = new RequestEntity(ServiceProtocol.BASE_URL2 + functionId, jsonObject);
        entity.putParam("functionId", "1");

        try {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                // Values are arbitrary objects, so numbers, booleans or nested JSON objects keep
                // their types in the body instead of being sent as strings.
                Object value = params.get(key);
                jsonObject.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //网络请求错误回调
        JDErrorListener errorListener = new JDErrorListener() {
            // Errors are ignored here: no cancel message is posted and no toast is shown.
            @Override
            public void onErrorResponse(String errMsg, int statusCode) {
            }
        };

        JDStringRequest request = new JDStringRequest(entity, listener, errorListener);
        //将请求加入全局请求队列
        DroneRequestManager.addRequest(request, context);
    }

    /*
     * 请求BASE_URL2 + functionId，出错时提示检查网络
     * @param context
     * @param functionId
     * @param params
     * @param listener
     */
    public static void requestNetDataOrderGet(Context context, String functionId, Map<String, String> params, JDListener<String> listener) {
        JSONObject jsonObject = new JSONObject();
        RequestEntity entity = new RequestEntity(ServiceProtocol.BASE_URL2 + functionId, jsonObject);
        entity.putParam("functionId", "1");

        try {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                String value = params.get(key);
                jsonObject.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //网络请求错误回调
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String errMsg, int statusCode) {
                // This variant only shows a toast on failure and posts no ProgressMessage.
                ShowTools.toast("请检查网络连接");
            }
        };

        JDStringRequest request = new JDStringRequest(entity, listener, errorListener);
        //将请求加入全局请求队列
        DroneRequestManager.addRequest(request, context);
    }
}
