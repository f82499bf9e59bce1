/*
 * Sends the device's messaging token to the server through a single shared instance.
 * setVolleyRequestForToken must be called first to create the request helper and store the
 * context. updateToken keeps the token so getHeader can send it in a "Token" header, then POSTs
 * the given JSON to the stored API base address plus Constant.SAVE_FCM. The reply or error for
 * that tag is reported with a toast.
 */
package com.seltetix.awtech30.waterindicator.manager;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.seltetix.awtech30.waterindicator.commaninterface.Constant;
import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;
import com.seltetix.awtech30.waterindicator.utils.SharedPreference;
import com.seltetix.awtech30.waterindicator.volley.VolleyRequest;
import com.seltetix.awtech30.waterindicator.volley.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenUpdateManger implements VolleyResponse {
    private static TokenUpdateManger ourInstance = new TokenUpdateManger();
    /**
     * Empty until updateToken runs, so any headers built before then carry an empty token.
     */
    private String userToken="";
    private VolleyRequest volleyRequest;
    Context mContext;

    public static TokenUpdateManger getInstance() {
        return ourInstance;
    }

    private TokenUpdateManger() {
    }
    public void setVolleyRequestForToken(Context context) {
        this.volleyRequest = new VolleyRequest(context, this);
        this.mContext=context;
    }
    public void updateToken(JSONObject jsonObject, String token) {
        // The token must be stored before the request is built, because getHeader reads it while
        // the request is being made.
        userToken=token;
        String url = SharedPreference.getInstance(mContext).getString(ApplicationConstant.API_BASE_URL, "https://service.example/api/") + Constant.SAVE_FCM;
        volleyRequest.volleyJSONObjectRequest(Request.Method.POST, url, jsonObject, getHeader(), true, "Loading", true, Constant.FCM_UPDATE);
    }

    @Override
    public void getResponse(JSONObject response, String tag) throws JSONException {
        switch (tag) {
            case Constant.FCM_UPDATE:
                // The reply body is not read; any reply with this tag counts as success.
                Toast.makeText(mContext, "successfully token update", Toast.LENGTH_SHORT).show();
            break;
            }
        }
    @Override
    public void error(String message, String tag) {
        if (tag.equals(Constant.FCM_UPDATE)){
            Toast.makeText(mContext, "error update token", Toast.LENGTH_SHORT).show();
        }

        }
    private HashMap<String, String> getHeader() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Token",userToken);

        return headers;
    }
    }
