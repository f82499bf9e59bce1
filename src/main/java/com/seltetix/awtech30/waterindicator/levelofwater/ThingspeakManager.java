/*
 * Keeps the latest feed readings in a single shared instance. setVolleyRequest must run before
 * thingspeakcall, because it creates the request helper and stores the context and callback.
 * thingspeakcall sends a GET request tagged "login". getResponse turns the reply's "feeds" array
 * into Product entries, keeps them, and reports success to the callback. Request errors are passed
 * to the same callback.
 */
package com.seltetix.awtech30.waterindicator.levelofwater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.seltetix.awtech30.waterindicator.commaninterface.CommonInterface;
import com.seltetix.awtech30.waterindicator.commaninterface.CommonMethods;
import com.seltetix.awtech30.waterindicator.commaninterface.Constant;
import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;
import com.seltetix.awtech30.waterindicator.utils.SharedPreference;
import com.seltetix.awtech30.waterindicator.volley.VolleyRequest;
import com.seltetix.awtech30.waterindicator.volley.VolleyResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThingspeakManager extends Activity implements VolleyResponse {
    /**
     * The single instance is created eagerly when the class loads, through the private
     * constructor.
     */
    private static ThingspeakManager ourInstance = new ThingspeakManager();
    private LayoutInflater inflater;
    private ViewGroup container;
    private Bundle savedInstanceState;
    private VolleyRequest volleyRequest;
    private CommonInterface commonInterface;
    /**
     * Starts empty, so a reader that comes before the first response gets an empty list rather
     * than null.
     */
    private ArrayList<Product> productArrayList = new ArrayList<Product>();
    /**
     * These fields outlive each loop pass, so a null feed would add the previous feed's values
     * again.
     */
    private String field1;
    private String entry_id;
    private String created_at;

    public ArrayList<Product> getProductArrayList() {
        return productArrayList;
    }

    public void setProductArrayList(ArrayList<Product> productArrayList) {
        this.productArrayList = productArrayList;
    }

    public static ThingspeakManager getInstance() {
        return ourInstance;
    }
    Context mContext;
 public void setVolleyRequest(Context context, CommonInterface commonInterface) {
        this.volleyRequest = new VolleyRequest(context, this);
        this.commonInterface = commonInterface;
        this.mContext=context;
    }
 public void thingspeakcall(){
        // The feed address is read from preferences on each call, falling back to
        // Constant.BASE_URL, so a changed setting applies to the next request.
        String url = SharedPreference.getInstance(mContext).getString(ApplicationConstant.FEED_URL, Constant.BASE_URL);
     volleyRequest.volleyJSONObjectRequest(Request.Method.GET, url,null, getHeader(), true, "Loading", true, "login");
 }
    private ThingspeakManager() {
    }
    @Override
    public void getResponse(JSONObject response, String tag) throws JSONException {
        switch (tag){
            case "login":
                    try {
                        if (response != null) {

                            if (response.has("feeds")) {
                                // A new list replaces the old one, so anyone holding the old
                                // reference keeps the old readings.
                                productArrayList=new ArrayList<>();
                                JSONArray feeds = response.getJSONArray("feeds");
                                for (int j = 0; j < feeds.length(); j++) {
                                    JSONObject feed = feeds.getJSONObject(j);
                                    if (feed != null) {
                                         // getString throws JSONException when a key is missing;
                                         // the catch below then skips the success callback and
                                         // leaves only the entries parsed so far.
                                         created_at = feed.getString("created_at");
                                         entry_id = feed.getString("entry_id");
                                         field1 = feed.getString("field1");
                                    }
                                    drawpiechart();
                                    productArrayList.add(new Product(created_at,entry_id,field1));
                                }
                            }

                        }
                        setProductArrayList(productArrayList);
                        // Success is also reported when the response is null or has no "feeds"; in
                        // that case the previous list stays.
                        commonInterface.success(CommonMethods.ObjectStatus.SUCCESS, tag);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                break;
        }
    }
    private void drawpiechart() {

    }
    @Override
    public void error(String message, String tag) {
        commonInterface.error(message, tag);
    }
    private HashMap<String, String> getHeader() {
        HashMap<String, String> headers = new HashMap<String, String>();

        return headers;
    }

}
