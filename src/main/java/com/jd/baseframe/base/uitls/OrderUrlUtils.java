/*
 * Wraps a request JSON object in an envelope with a timestamp, token, MD5 signature and auth id,
 * then returns the envelope as a string.
 */
package com.jd.baseframe.base.uitls;

import base.utils.MD5Calculator;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderUrlUtils {

    public static String getJsonDataString(JSONObject jsonString){
        // One timestamp feeds both the time field and the signature, so the two match.
        long time= new Date().getTime();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("reqJson",jsonString);
            jsonObject.put("time",time+"");
            jsonObject.put("token","plp.shop.example");
            jsonObject.put("sign", MD5Calculator.calculateMD5("0"+"www.shop.example"+time+"www.shop"+".example"+
                    jsonString+"www.shop.example"));
            jsonObject.put("authId",0+"");

        } catch (JSONException e) {
            // On failure the partly filled envelope is still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
