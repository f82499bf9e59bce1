/*
 * Holds shared endpoint strings: relative paths such as user/login and user/signup, request tags
 * such as login and signup, the feed URL and a notification API base URL.
 */
package com.seltetix.awtech30.waterindicator.commaninterface;

public class Constant {
    public static final String SAVE_FCM = "user/fcm";
    public static final String LOGIN_URL = "user/login";
    public static final String FCM_UPDATE = "fcmUpdate";

    public static final String BASE_URL = "http://184.106.153.149/channels/235602/feed.json";

    public static final String BASE_API_NOTIFICATION_URL = "https://waterapi.example/api/";

    public static final String SIGNUP_URL = "user/signup";

    public static final String LOGIN = "login";

    public static final String SIGNUP = "signup";

    public static final String NEWLOGIN = "login1";

}
