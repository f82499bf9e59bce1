/*
 * Sends login requests and handles their replies through a single shared instance.
 * setVolleyRequest must run before login1, because it creates the request helper and stores the
 * context and callback. A reply tagged Constant.NEWLOGIN is parsed for data.ResourceObj.resourceId
 * when it has "requests", shows a toast, and is reported as success to the callback. A SIGNUP
 * reply only has its "requests" key checked. Request errors are passed to the callback.
 */
package com.seltetix.awtech30.waterindicator.model;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.seltetix.awtech30.waterindicator.commaninterface.CommonInterface;
import com.seltetix.awtech30.waterindicator.commaninterface.CommonMethods;
import com.seltetix.awtech30.waterindicator.commaninterface.Constant;
import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;
import com.seltetix.awtech30.waterindicator.utils.SharedPreference;
import com.seltetix.awtech30.waterindicator.volley.VolleyRequest;
import com.seltetix.awtech30.waterindicator.volley.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager implements VolleyResponse {
    private static LoginManager ourInstance = new LoginManager();
    Context mContext;
    private VolleyRequest volleyRequest;
    private CommonInterface commonInterface;


    public static LoginManager getInstance() {
        return ourInstance;
    }

    private LoginManager() {
    }

    public void setVolleyRequest(Context mContext, CommonInterface commonInterface) {
        this.volleyRequest = new VolleyRequest(mContext, this);
        this.commonInterface = commonInterface;
        this.mContext = mContext;
    }
    public void login1(JSONObject jsonObject) {

        // The base address is read from preferences under this key, and the login path is appended
        // to whatever is stored there.
        String url = SharedPreference.getInstance(mContext).getString(ApplicationConstant.API_BASE_URL, "") + Constant.LOGIN_URL;
        // The "login1" tag sends the reply to that case, which reports success.
        volleyRequest.volleyJSONObjectRequest(Request.Method.POST, url, jsonObject, getHeader(), true, "Load", true, Constant.NEWLOGIN);
    }

    @Override
    public void getResponse(JSONObject response, String tag) throws JSONException {
        switch (tag) {

            case Constant.SIGNUP:

                if (response != null) {
                    try {
                        if (response.has("requests")) {


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case Constant.NEWLOGIN:

                if (response != null) {

                    try {
                        if (response.has("requests")) {
                            // getJSONObject throws when "data" is missing; the catch then skips
                            // the toast, but success is still reported below.
                            JSONObject data = response.getJSONObject("data");
                            if (data != null) {
                                if (data.has("ResourceObj")) {
                                    JSONObject obj = data.getJSONObject("ResourceObj");
                                    if (obj != null) {
                                        UserBean userBean = new UserBean();
                                        userBean.setResourceId(CommonMethods.getValueOfJsonObject(obj, "resourceId"));


                                    }
                                }


                            }

                        }
                        // The toast shows whenever parsing did not throw, even when the reply has
                        // no "requests" key.
                        Toast.makeText(mContext, "Sucessfully Login", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Runs for every NEWLOGIN reply, including a null response or one that failed to
                // parse.
                commonInterface.success(CommonMethods.ObjectStatus.SUCCESS, tag);

                break;


            // Replies with any other tag get no callback.
            default:
                break;
        }
    }

    @Override
    public void error(String message, String tag) {
        commonInterface.error(message, tag);
    }

    /**
     * No headers are added, so login requests are sent without a token.
     */
    private HashMap<String, String> getHeader() {
        HashMap<String, String> headers = new HashMap<String, String>();


        return headers;
    }
}
