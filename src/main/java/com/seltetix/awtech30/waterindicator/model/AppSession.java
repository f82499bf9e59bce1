/*
 * Reads and writes strings in the private preferences file "TimeApp", including a stored token and
 * resource id. The preferences and editor are static and set only by the constructor, so the
 * static methods need an instance to have been built first, through getSingletonInstance or the
 * public constructor. Building another instance replaces both with ones from the new context.
 * Getters return "" for a missing key, and each setter commits before it returns.
 */
package com.seltetix.awtech30.waterindicator.model;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSession {
    private static final String SHARED = "TimeApp";
    private static final String USER_SESSION = "user";
    private static final String TOKEN_VALUE = "Token";
    private static final String RESOURCE_ID_VALUE = "resourceId";
    private static AppSession singleton;
    private static SharedPreferences sharedPref;
    private static SharedPreferences.Editor editor;

    public static AppSession getSingletonInstance(Context context) {
        if(singleton == null) {
            singleton = new AppSession(context);
        }
        return singleton;
    }

    /**
     * constructor of session
     * @param context app context
     */
    public AppSession(Context context) {
        try {
            sharedPref = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
            editor =sharedPref.edit();
        } catch (Exception ex) {
            // Any failure while opening the preferences is rethrown unchecked, so construction
            // fails instead of leaving the fields null.
            throw new RuntimeException(ex);
        }
    }

    /**
     * @param key of the value to sharedPrefrence
     * @param value value to store
     */
    public static void setValueToSharPrefrence(String key, String value  ){

        editor.putString(key, value);
        // commit writes the change synchronously, so a read right after this sees the new value.
        editor.commit();
    }


    /**
     * @param key of the value to sharedPrefrence
     *
     */
    public static String getValueFromShareprefrence(String key){

       return   sharedPref.getString(key, "");

    }
    /**
     * get stored token
     */
    public static  String getTokenValue() {
        return sharedPref.getString(TOKEN_VALUE, "");
    }

    /**
     * store token
     */
    public void setTokenValue( String tokenValue) {
        // Although this is an instance method, it writes through the same static editor as the
        // static setters.
        editor.putString(TOKEN_VALUE, tokenValue);
        editor.commit();
    }
    /**
     * get stored resource id
     */
    public static  String getResourceIdValue() {
        return sharedPref.getString(RESOURCE_ID_VALUE, "");
    }

    /**
     * store resource id
     */
    public static void setResourceIdValue( String resourceIdValue) {
        editor.putString(RESOURCE_ID_VALUE, resourceIdValue);
        editor.commit();
    }
}
