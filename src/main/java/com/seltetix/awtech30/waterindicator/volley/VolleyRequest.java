/*
 * Wraps Volley JSON object requests for the screens. Each call can show a progress dialog and then
 * queues the request on the application's shared queue. On either outcome the dialog is dismissed
 * first. Then the JSON body or an error message goes to the single VolleyResponse, together with
 * the caller's tag, so one listener can tell several requests apart.
 */
package com.seltetix.awtech30.waterindicator.volley;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.seltetix.awtech30.waterindicator.utils.WaterTankApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends JSON requests through the application's Volley queue and hands each reply, or the failure, to the
 * VolleyResponse with the tag of its request.
 */
public class VolleyRequest {
    private final Context context;
    private final VolleyResponse volleyResponse;

    public VolleyRequest(Context context, VolleyResponse volleyResponse) {
        this.context = context;
        this.volleyResponse = volleyResponse;
    }

    /**
     * While the request runs, a progress dialog with the given message is shown when showDialog
     * is set; cancelable says whether the user may dismiss it.
     */
    public void volleyJSONObjectRequest(int method, String url, JSONObject body, final HashMap<String, String> headers,
                                        boolean showDialog, String message, boolean cancelable, final String tag) {
        // Null when no dialog was asked for, which dismiss tolerates; both listeners capture it,
        // so it closes on success and on failure.
        final ProgressDialog dialog = showDialog ? ProgressDialog.show(context, null, message, true, cancelable) : null;
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismiss(dialog);
                try {
                    // A JSONException thrown while the listener handles the body is reported
                    // through error with the same tag, not thrown to Volley.
                    volleyResponse.getResponse(response, tag);
                } catch (JSONException e) {
                    volleyResponse.error(e.getMessage(), tag);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismiss(dialog);
                // getMessage can be null, and String.valueOf turns that into the text null rather
                // than passing null on.
                volleyResponse.error(String.valueOf(error.getMessage()), tag);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        ((WaterTankApplication) context.getApplicationContext()).getRequestQueue().add(request);
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
