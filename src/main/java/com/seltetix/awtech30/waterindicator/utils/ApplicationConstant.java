/*
 * Holds shared constants for the application, namely fixed string names, two delay values and a
 * base address, plus a helper that shows a short toast message.
 */
package com.seltetix.awtech30.waterindicator.utils;

import android.content.Context;
import android.widget.Toast;

public class ApplicationConstant {
    public static final String APPLICATION_NAME = "mailsend";
    public static final long SPLASH_TIME_OUT = 3000;
    public static final long DELAY_TIME_OUT = 200;

    public static final String IS_LOGIN = "isLogin";
    public static final String IS_APPLICATION_RUN_FIRSTTIME = "isApplicationRunFirstTime";
    public static final String TOKEN = "token";
    public static final String NAME = "name";
    public static final String Mobile = "mobile";
    /** Settings key of the app server's API base (the key LoginManager reads). */
    public static final String API_BASE_URL = "https://service.example/api/";
    /**
     * String names for a feed address and for mail connection details: host, port, sender and
     * password.
     */
    public static final String FEED_URL = "feedUrl";
    public static final String MAIL_HOST = "mailHost";
    public static final String MAIL_PORT = "mailPort";
    public static final String MAIL_SENDER = "mailSender";
    public static final String MAIL_PASSWORD = "mailPassword";

    /**
     * Shows the message for Toast.LENGTH_SHORT; Android requires this call on a thread with a
     * Looper, usually the main thread.
     */
    public  static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
