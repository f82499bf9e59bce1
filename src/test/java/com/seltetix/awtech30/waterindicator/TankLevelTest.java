/*
 * Checks how Home turns the channel feed into charts. Each reading posted to channel 235602 must
 * appear as the pie's Filled/Empty split and as a bar. An unreachable feed must toast "No Data
 * found", and the bar fragment must keep only the newest day's readings. Home must also send the
 * device's push token to the server for the logged-in user. values() reduces a data set to its
 * plain floats in entry order, so whole lists can be compared with assertEquals.
 */
package com.seltetix.awtech30.waterindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.seltetix.awtech30.waterindicator.basicactivity.LoginActivity;
import com.seltetix.awtech30.waterindicator.fragments.BarFragment;
import com.seltetix.awtech30.waterindicator.fragments.FragmentLevelofWater;
import com.seltetix.awtech30.waterindicator.levelofwater.Product;
import com.seltetix.awtech30.waterindicator.levelofwater.ThingspeakManager;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;
import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The tank level from the channel feed, and the push token sent from Home. */
public class TankLevelTest extends AppTest {

    private static List<Float> values(DataSet<?> dataSet) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : dataSet.getEntries()) {
            values.add(entry.getVal());
        }
        return values;
    }

    /** Opens Home and waits until the feed has arrived and its loader has closed. */
    private static NavigationActivity openHome() {
        NavigationActivity activity = NavigationTest.openDrawerScreen();
        idleUntil(() -> FragmentLevelofWater.progressdialog == null);
        return activity;
    }

    @Test
    public void currentLevelShowsTheLastReadingAndDailyUsageItsDay() throws Exception {
        // Each row holds the posted field1, then the expected pie labels and values. A partial
        // level gives Filled at the level and Empty at 100 minus it, so 75 gives 75 and 25. A full
        // or empty tank gives a single slice of 100 and drops the other label.
        Object[][] expected = {{"100", Arrays.asList("Filled"), Arrays.asList(100f)},
                {"50", Arrays.asList("Filled", "Empty"), Arrays.asList(50f, 50f)},
                {"0", Arrays.asList("Empty"), Arrays.asList(100f)},
                {"75", Arrays.asList("Filled", "Empty"), Arrays.asList(75f, 25f)}};
        NavigationActivity activity = null;
        // Each pass posts one more reading and reopens Home, so the pie must always follow the
        // newest reading rather than the first.
        for (Object[] reading : expected) {
            send("POST", "channels/235602/update?field1=" + reading[0], null, null);
            activity = openHome();
            PieData pie = ((PieChart) activity.findViewById(R.id.pieChart)).getData();
            assertEquals(reading[1], pie.getXVals());
            assertEquals(reading[2], values(pie.getDataSet()));
        }
        BarChart bars = (BarChart) activity.findViewById(R.id.barChart);
        // The bar chart of the last Home lists all four readings in the order they were posted,
        // the 0 included.
        assertEquals(Arrays.asList(100f, 50f, 0f, 75f), values(bars.getData().getDataSet()));
    }

    @Test
    public void unreachableFeedToastsNoData() {
        // Points the feed address at a path on the test server where no feed exists, so the fetch
        // fails.
        setting(ApplicationConstant.FEED_URL, base + "nothing/here");
        openHome();
        assertTrue(ShadowToast.showedToast("No Data found"));
    }

    @Test
    public void dailyUsageShowsOnlyTheNewestDay() {
        // Fills the manager directly, without the server. Two readings fall on an earlier day and
        // three on the newest, one of which has field1 as the string "null". Only the newest day's
        // valid readings, 100 and 50, are expected, and each is labelled with that day in
        // day-month-year form.
        ThingspeakManager.getInstance().setProductArrayList(new ArrayList<>(Arrays.asList(
                new Product("2026-12-14T08:00:00Z", "1", "90"), new Product("2026-12-14T20:00:00Z", "2", "40"),
                new Product("2026-12-15T07:00:00Z", "3", "100"), new Product("2026-12-15T19:00:00Z", "4", "null"),
                new Product("2026-12-15T21:00:00Z", "5", "50"))));
        // A bare FragmentActivity hosts BarFragment, and commitNow runs the transaction at once,
        // so the chart view exists before it is looked up.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BarFragment()).commitNow();
        BarChart bars = (BarChart) activity.findViewById(R.id.barChart);
        assertEquals(Arrays.asList(100f, 50f), values(bars.getData().getDataSet()));
        assertEquals(Arrays.asList("15-12-2026", "15-12-2026"), bars.getData().getXVals());
    }

    @Test
    public void homeSendsThePushTokenOfTheLoggedInUser() throws Exception {
        // The ThingSpeakID is the channel the other tests post readings to.
        send("POST", "api/user/signup", "application/x-www-form-urlencoded",
                "Name=Ann&Email=ann%40example.com&ThingSpeakID=235602&Mobile=5550100&Password=secret");
        LoginActivity login = LoginSignupTest.logIn("ann@example.com", "secret");
        idleUntil(login::isFinishing);
        // Right after login no push token is stored for the user, so a later match can only come
        // from Home.
        assertNull(server.user("ann@example.com").get("FcmToken"));
        NavigationTest.openDrawerScreen();
        // Waits until the FcmToken stored for Ann equals the token FirebaseInstanceId gives, which
        // shows that Home sent this device's token under the logged-in user.
        idleUntil(() -> FirebaseInstanceId.getInstance().getToken().equals(server.user("ann@example.com").get("FcmToken")));
    }
}
