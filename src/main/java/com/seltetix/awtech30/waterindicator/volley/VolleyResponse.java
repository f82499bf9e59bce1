package com.seltetix.awtech30.waterindicator.volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The method string returned with each result lets one listener tell its requests apart.
 */
public interface VolleyResponse {
    public void getResponse(JSONObject result, String method) throws JSONException;
    public void error(String erroCode, String errorMessage);
}
