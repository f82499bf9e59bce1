/*
 * Hosts the app's pages in one content frame behind a navigation drawer. onCreate first checks for
 * an active connection; without one it hands over to NoInternet and finishes before any view
 * exists. Otherwise it builds the toolbar and drawer, publishes the title view in a static field
 * for the pages, and shows the level page. Each drawer choice replaces the frame's fragment under
 * that page's TAG and then closes the drawer.
 */
package com.seltetix.awtech30.waterindicator.nevigationdrawer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.basicactivity.NoInternet;
import com.seltetix.awtech30.waterindicator.fragments.FragmentAboutus;
import com.seltetix.awtech30.waterindicator.fragments.FragmentCleaner;
import com.seltetix.awtech30.waterindicator.fragments.FragmentLevelofWater;
import com.seltetix.awtech30.waterindicator.fragments.FragmentMailsend;
import com.seltetix.awtech30.waterindicator.fragments.FragmentPurity;

/**
 * The drawer screen: a toolbar whose title the pages set, and a drawer menu that shows Home, Purity,
 * Tank cleaner, Mail and About us. Without a network it gives way to NoInternet.
 */
public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static so a page can set the title without a reference to this activity; it points at the
     * view of the most recently created instance that got past the network check.
     */
    public static TextView textViewToolbar;
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so an offline start never inflates the layout or touches
        // textViewToolbar.
        if (!isNetworkConnected()) {
            startActivity(new Intent(this, NoInternet.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_navigation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is shown in textViewToolbar instead, so the action bar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        textViewToolbar = findViewById(R.id.textViewToolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState draws the drawer icon to match the drawer's current open or closed state.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // On recreation the fragment manager restores the page that was showing, so adding the
        // home page again would replace that page.
        if (savedInstanceState == null) {
            showFragment(new FragmentLevelofWater(), FragmentLevelofWater.TAG);
        }
    }

    private boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo answers null when no network is active, hence the null check before
        // isConnected.
        return info != null && info.isConnected();
    }

    private void showFragment(Fragment fragment, String tag) {
        // replace drops whatever page is in the frame, and the tag lets findFragmentByTag find the
        // new one. commit is asynchronous, so the page appears only after the main looper runs it.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, tag).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_purity:
                showFragment(new FragmentPurity(), FragmentPurity.TAG);
                break;
            case R.id.nav_cleaner:
                showFragment(new FragmentCleaner(), FragmentCleaner.TAG);
                break;
            case R.id.nav_mail:
                showFragment(new FragmentMailsend(), FragmentMailsend.TAG);
                break;
            case R.id.nav_aboutus:
                showFragment(new FragmentAboutus(), FragmentAboutus.TAG);
                break;
            // Home and any unlisted item both land here, so an unknown menu entry shows the level
            // page.
            default:
                showFragment(new FragmentLevelofWater(), FragmentLevelofWater.TAG);
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * True when CALL_PHONE is granted; otherwise asks for it and answers false.
     */
    public boolean checkcallpermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer arrives later through the permission callback, so this call answers
        // false even if the user then grants it.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        return false;
    }
}
