package com.seltetix.awtech30.waterindicator.basicactivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;
import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;

public class NoInternet extends AppCompatActivity {
    TextView errortext1,errortext2;
    Button refereshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notinternet);
        errortext1=findViewById(R.id.errortext1);

        errortext2=findViewById(R.id.errortext2);
        refereshButton=findViewById(R.id.refereshButton);

        refereshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Navigates only when connected. Otherwise it stays here, and isInternetOn flashes
                // the error texts.
                if (isInternetOn()) {

                    startActivity(new Intent(NoInternet.this, NavigationActivity.class));
                    finish();
                }
            }

        });

    }

    /**
     * Checks the mobile and wifi networks (a missing one counts as neither state), and counts
     * CONNECTING the same as CONNECTED. It returns false without flashing when neither check
     * matches, such as for other states.
     */
    public final boolean isInternetOn() {

        boolean connected = false;
        // get Connectivity Manager object.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED||
                state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING||
                state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING||
                state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            connected = true;

        }

        else if (state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
            // briefly hide the error texts so a retry is visibly acknowledged
            errortext1.setVisibility(View.INVISIBLE);
            errortext2.setVisibility(View.INVISIBLE);
            // The Handler binds to the main thread, since this runs from the click listener. After
            // 200 ms the texts become visible again.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    errortext1.setVisibility(View.VISIBLE);
                    errortext2.setVisibility(View.VISIBLE);
                }
            }, ApplicationConstant.DELAY_TIME_OUT);
            connected = false;
        }

        return connected;
    }

    /** A network type that the device lacks, such as mobile on a wifi-only device, has no info: UNKNOWN. */
    private static NetworkInfo.State state(ConnectivityManager connec, int type) {
        NetworkInfo info = connec.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    }

}
