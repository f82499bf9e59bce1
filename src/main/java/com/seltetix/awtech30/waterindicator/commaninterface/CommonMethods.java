/*
 * Reads a JSON field as a string, turning absent fields, the text "null" and parse failures into
 * an empty string. Also defines the result statuses passed through CommonInterface.success.
 */
package com.seltetix.awtech30.waterindicator.commaninterface;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonMethods {

    public static String getValueOfJsonObject(JSONObject jsonObject, String param){
        String value = "";
        try{
            if(jsonObject.has(param)){
                // org.json returns the text "null" for a JSON null value, so this comparison keeps
                // that text from reaching callers.
                value = ("null".equals(jsonObject.getString(param)))?"":(jsonObject.getString(param) == null)?"":jsonObject.getString(param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public enum ObjectStatus{
        SUCCESS,
        INVALID_LOGIN,
        UNKNOWN_ERROR,
        NETWORK_ERROR;
    }
}
