/*
 * Shows the purity screen. Each time its view is created, it sends a fixed SMS saying the water
 * purity is good to a hard-coded number through the default SmsManager, then shows a toast.
 */
package com.seltetix.awtech30.waterindicator.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;

public class FragmentPurity extends Fragment {
    String name, no;
    public static final String TAG = FragmentPurity.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NavigationActivity.textViewToolbar.setText("Purity");
        // Runs on every onCreateView, so each return to this screen sends another message.
        messagesend();
        return inflater.inflate(R.layout.purityofwater, container, false);

    }

    private void messagesend() {


        String number = "5550123456";
        SmsManager sm = SmsManager.getDefault();
        // With null sent and delivery intents, no result comes back, so the toast below appears
        // whether or not the SMS goes out.
        sm.sendTextMessage(number, null, "Purity of water is good", null, null);
        Toast.makeText(getActivity(), "Messege sent", Toast.LENGTH_LONG).show();



    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }
}
