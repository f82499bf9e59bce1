/*
 * Shows the static about page. Each time its view is created, it sets NavigationActivity's shared
 * toolbar title to "About Us".
 */
package com.seltetix.awtech30.waterindicator.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;

public class FragmentAboutus extends Fragment{

    public static final String TAG = FragmentAboutus.class.getSimpleName();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static toolbar view must already be set by the host activity, or this line throws.
        NavigationActivity.textViewToolbar.setText("About Us");
        return inflater.inflate(R.layout.activity_aboutus, container, false);
    }


}
