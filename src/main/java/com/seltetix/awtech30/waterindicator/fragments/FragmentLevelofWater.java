/*
 * Home screen that hosts a two-tab pager for current level and daily usage, and starts the data
 * fetch. On view creation it builds the tabs and pager, shows the progress dialog, and registers
 * itself with ThingspeakManager as the CommonInterface callback before starting the call. It then
 * sends the push token. success hides the loader and rebuilds the pager adapter; error hides it
 * and shows a toast. The dialog is held in a static field, so it is shared across instances.
 */
package com.seltetix.awtech30.waterindicator.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.adapter.ViewPagerWaterLevel;
import com.seltetix.awtech30.waterindicator.commaninterface.CommonInterface;
import com.seltetix.awtech30.waterindicator.commaninterface.CommonMethods;
import com.seltetix.awtech30.waterindicator.levelofwater.ThingspeakManager;
import com.seltetix.awtech30.waterindicator.manager.TokenUpdateManger;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;
import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;
import com.seltetix.awtech30.waterindicator.utils.SharedPreference;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLevelofWater extends Fragment implements CommonInterface{
    public static final String TAG = FragmentLevelofWater.class.getSimpleName();
    private View view;
    private Context context;
    private TabLayout tabLayout;
    private ViewPagerWaterLevel viewPagerWaterLevel;
    private ViewPager viewPager;
    /**
     * Static and shared by every instance. showLoader and hideLoader recreate and null it.
     */
    public static ProgressDialog progressdialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_levelofwater, container, false);
        NavigationActivity.textViewToolbar.setText("Home");
        setTabLayout();
        callDataFromServer();

        // If the token is null, JSONObject.put leaves the FcmToken key out of the JSON.
        sendPushToken(FirebaseInstanceId.getInstance().getToken());

        return view;

    }

    private void sendPushToken(String fcmToken) {
        try {
            // onAttach runs before onCreateView, so context is already set when the manager
            // receives it. It is handed over before updateToken is called.
            TokenUpdateManger.getInstance().setVolleyRequestForToken(context);
            // Sends the token saved under ApplicationConstant.TOKEN, or an empty string if none
            // has been saved.
            TokenUpdateManger.getInstance().updateToken(new JSONObject().put("FcmToken", fcmToken),
                    SharedPreference.getInstance(context).getString(ApplicationConstant.TOKEN, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setTabLayout() {
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.currentLevel));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.dailyusage));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        findViewPagerAndSetAdapterToViewPager();
    }

    /**
     * Called from setTabLayout and again from success. Each call creates a new adapter on the
     * child fragment manager.
     */
    private void findViewPagerAndSetAdapterToViewPager() {

        viewPager = view.findViewById(R.id.viewpager);
        // The page count comes from the tab count, so the tabs must be added before this runs.
        viewPagerWaterLevel = new ViewPagerWaterLevel(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(viewPagerWaterLevel);
        // Keeps up to two neighbouring pages alive, so both pages stay loaded when switching.
        viewPager.setOffscreenPageLimit(2);
        setListnerToTabLayout();
    }

    private void setListnerToTabLayout() {
        // Binds both ways: swiping updates the selected tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // setOnTabSelectedListener replaces any earlier listener, whereas addOnPageChangeListener
        // above adds another on each call.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void callDataFromServer() {
        try {
            // The loader is shown before the request starts, so either callback has a dialog to
            // hide.
            showLoader();
            ThingspeakManager.getInstance().setVolleyRequest(context, this);
            ThingspeakManager.getInstance().thingspeakcall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is created only when none exists or the current one is not showing. A visible
     * dialog is left as it is.
     */
    public void showLoader() {
        try {
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = new ProgressDialog(getActivity());
                    progressdialog.setMessage("Please Wait....");
                    progressdialog.show();
                }
            } else {
                progressdialog = new ProgressDialog(getActivity());
                progressdialog.setMessage("Please Wait....");
                progressdialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is cleared only after a showing dialog is dismissed, so the next showLoader
     * creates a fresh one.
     */
    public void hideLoader() {
        if (progressdialog != null) {
            if (progressdialog.isShowing()) {
                progressdialog.dismiss();
                progressdialog = null;
            }
        }
    }

    @Override
    public void success(CommonMethods.ObjectStatus objectStatus, String tag) {
        hideLoader();
        try {
            // The pager adapter is rebuilt so its child pages are created again once the request
            // has finished.
            findViewPagerAndSetAdapterToViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(String msg, String tag) {
        hideLoader();
        // The callback's message is ignored; the user always sees the same text.
        Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static dialog is dismissed here but not set to null.
        if(progressdialog!=null) {
            progressdialog.dismiss();
        }
    }
}
