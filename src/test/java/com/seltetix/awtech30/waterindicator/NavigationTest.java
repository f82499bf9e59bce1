/*
 * Exercises NavigationActivity through its drawer menu, the side effects of its pages, and the
 * offline path. Fragment changes are committed asynchronously, so the helpers idle the main looper
 * after opening the screen and after every menu choice. Only then does a test read the frame or
 * the title. setNetwork rewrites the shadow ConnectivityManager, so one test can start offline and
 * later come online.
 */
package com.seltetix.awtech30.waterindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.seltetix.awtech30.waterindicator.basicactivity.NoInternet;
import com.seltetix.awtech30.waterindicator.fragments.FragmentAboutus;
import com.seltetix.awtech30.waterindicator.fragments.FragmentCleaner;
import com.seltetix.awtech30.waterindicator.fragments.FragmentLevelofWater;
import com.seltetix.awtech30.waterindicator.fragments.FragmentMailsend;
import com.seltetix.awtech30.waterindicator.fragments.FragmentPurity;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The drawer screen, its pages, and the way back from no network. */
public class NavigationTest extends AppTest {

    static NavigationActivity openDrawerScreen() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Runs the home page's pending commit, so its fragment and title exist when the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void choose(NavigationActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the static toolbar view, so it reflects the most recently created NavigationActivity.
     */
    private static String title() {
        return NavigationActivity.textViewToolbar.getText().toString();
    }

    @Test
    public void drawerOpensOnHomeAndShowsEachPage() {
        NavigationActivity activity = openDrawerScreen();
        assertEquals("Home", title());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(FragmentLevelofWater.TAG));
        // Each row holds a menu item, the TAG its page is stored under and the title it must show;
        // the last row goes back to Home.
        Object[][] pages = {{R.id.nav_purity, FragmentPurity.TAG, "Purity"}, {R.id.nav_mail, FragmentMailsend.TAG, "Mail Send"},
                {R.id.nav_aboutus, FragmentAboutus.TAG, "About Us"}, {R.id.nav_cleaner, FragmentCleaner.TAG, "About Us"},
                {R.id.nav_home, FragmentLevelofWater.TAG, "Home"}};
        for (Object[] page : pages) {
            choose(activity, (Integer) page[0]);
            assertNotNull((String) page[1], activity.getSupportFragmentManager().findFragmentByTag((String) page[1]));
            assertEquals(page[2], title());
        }
        choose(activity, R.id.nav_cleaner);
        assertEquals("5550100003", ((TextView) activity.findViewById(R.id.tankcleaner3)).getText().toString());
    }

    @Test
    public void purityPageSendsTheSms() {
        // Opening the Purity page alone sends the SMS; the shadow SmsManager records the last
        // message for the checks below.
        choose(openDrawerScreen(), R.id.nav_purity);
        assertEquals("5550123456", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Purity of water is good", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertTrue(ShadowToast.showedToast("Messege sent"));
    }

    @Test
    public void tankCleanerIsCalledOnlyWithThePermission() {
        NavigationActivity activity = openDrawerScreen();
        choose(activity, R.id.nav_cleaner);
        // Drops the activities started while opening, so only what the tap starts is inspected.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.tankcleaner1).performClick();
        // Without CALL_PHONE the tap starts exactly one activity, which is not a call, and a
        // request for CALL_PHONE is recorded.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, a tap on the second number places the call directly with
        // a tel: URI.
        shadowOf(activity).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.tankcleaner2).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel: 5550100002", call.getDataString());
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network first keeps an earlier connected state from leaking into an
        // offline setup.
        shadowOf(manager).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, connected,
                    connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
        if (connected) {
            // Only a connected setup gets an active network, the mobile one; offline,
            // getActiveNetworkInfo stays null, which isNetworkConnected reads as no network.
            shadowOf(manager).setActiveNetworkInfo(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
        }
    }

    @Test
    public void withoutNetworkNoInternetWaitsUntilOnline() {
        setNetwork(false);
        NavigationActivity drawer = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Offline, onCreate finishes at once and starts NoInternet instead of building the drawer.
        assertTrue(drawer.isFinishing());
        Intent next = shadowOf(drawer).getNextStartedActivity();
        assertEquals(NoInternet.class.getName(), next.getComponent().getClassName());

        NoInternet noInternet = Robolectric.buildActivity(NoInternet.class, next).setup().get();
        noInternet.findViewById(R.id.refereshButton).performClick();
        // While offline, a refresh hides the first error text at once and shows the second within
        // 200 ms of looper time, and it starts nothing.
        assertEquals(View.INVISIBLE, noInternet.findViewById(R.id.errortext1).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, noInternet.findViewById(R.id.errortext2).getVisibility());
        assertNull(shadowOf(noInternet).getNextStartedActivity());

        setNetwork(true);
        // a wifi-only device has no mobile network info
        shadowOf((ConnectivityManager) noInternet.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The refresh must still find the connection with no mobile info, then open the drawer
        // screen and finish itself.
        noInternet.findViewById(R.id.refereshButton).performClick();
        assertEquals(NavigationActivity.class.getName(), shadowOf(noInternet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noInternet.isFinishing());
    }
}
