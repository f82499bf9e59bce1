package com.seltetix.awtech30.waterindicator.volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag returned with each result lets one listener tell its requests apart.
 */
public interface VolleyResponse {
    public void getResponse(JSONObject result, String tag) throws JSONException;
    public void error(String message, String tag);
}
