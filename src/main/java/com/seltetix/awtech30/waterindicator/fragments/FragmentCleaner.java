/*
 * Shows three tank-cleaner phone numbers as text views and places a direct call to the one that is
 * tapped. Each tap asks the host NavigationActivity through checkcallpermission, and the
 * ACTION_CALL intent is started only when that returns true. The views are looked up on the
 * activity rather than the fragment view, so this needs the layout to be attached.
 */
package com.seltetix.awtech30.waterindicator.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;

public class FragmentCleaner extends Fragment implements View.OnClickListener{
    public static final String TAG = FragmentCleaner.class.getSimpleName();

    TextView  tankcleaner1 , tankcleaner2 , tankcleaner3 ;
    /**
     * Result of the most recent permission check, overwritten on every tap.
     */
    boolean result;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_cleaner, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the inflated layout is already in the activity's view tree
        // and these lookups can find it.
        tankcleaner1 = getActivity().findViewById(R.id.tankcleaner1);
        tankcleaner2 = getActivity().findViewById(R.id.tankcleaner2);
        tankcleaner3 = getActivity().findViewById(R.id.tankcleaner3);
        tankcleaner1.setOnClickListener(this);
        tankcleaner2.setOnClickListener(this);
        tankcleaner3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        getActivity().getSupportFragmentManager().beginTransaction();
        switch (v.getId()){
            case R.id.tankcleaner1:
                // The cast requires the host to be a NavigationActivity; any other host throws
                // ClassCastException.
                result = ((NavigationActivity)getActivity()).checkcallpermission();
                String tel1 = tankcleaner1.getText().toString();
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The number dialled is whatever text the view currently shows, appended after
                // "tel: ".
                callIntent.setData(Uri.parse("tel: " + tel1));
                // Without permission, the intent is built but never started.
                if(result){
                    startActivity(callIntent);
                }
                break;

            case R.id.tankcleaner2:
                result = ((NavigationActivity)getActivity()).checkcallpermission();
                String tel2 = tankcleaner2.getText().toString();
                Intent callIntent2 = new Intent(Intent.ACTION_CALL);
                callIntent2.setData(Uri.parse("tel: " + tel2));
                if(result){
                    startActivity(callIntent2);
                }
                break;

            case R.id.tankcleaner3:
                result = ((NavigationActivity)getActivity()).checkcallpermission();
                String tel3 = tankcleaner3.getText().toString();
                Intent callIntent3 = new Intent(Intent.ACTION_CALL);
                callIntent3.setData(Uri.parse("tel: " + tel3));
                if(result){
                    startActivity(callIntent3);
                }
                break;
        }
    }
}
