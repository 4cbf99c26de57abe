/*
 * Tests the menu screen of the selected vehicle. On start it takes the server URL from the
 * "ip_adds" setting unless that setting is blank, and shows a progress dialog while it fetches the
 * user's vehicle locations. It titles itself with the vehicle's short name and sizes its rows to
 * the screen. The map, history and tracking rows and Back each start another screen and finish the
 * menu, while the info row opens a sheet. Each test first seeds the settings and Constant's
 * selected user and vehicle, and open() waits until the fetch has finished before any assertion
 * runs.
 */
package com.alvatia.vamos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MapMenuActivityTest {

    private StandInServer server;
    private SharedPreferences prefs;
    private String serverUrl;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        serverUrl = "http://127.0.0.1:" + server.port() + "/";
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the setting is in place before the activity reads it.
        prefs.edit().putString("ip_adds", serverUrl).commit();
        // The user "demo" and vehicle TN01AB1234 exist in StandInServer's table, so the fetch gets
        // a non-empty reply.
        Constant.SELECTED_USER_ID = "demo";
        Constant.SELECTED_VEHICLE_ID = "TN01AB1234";
        Constant.SELECTED_VEHICLE_LOCATION_OBJECT.setShortName("Bull 1");
    }

    @After
    public void tearDown() {
        server.http.stop(0);
    }

    /** Opens the menu and lets its status fetch finish. */
    private MapMenuActivity open() throws Exception {
        MapMenuActivity activity = Robolectric.buildActivity(MapMenuActivity.class).setup().get();
        // Idles the main looper so that posted results can run, repeating every 20 ms until the
        // latest dialog stops showing, and fails after 10 s.
        for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getLatestDialog().isShowing(); Thread.sleep(20)) {
            assertTrue("fetch did not finish", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void opensWithTitleSizedRowsAndFetchesStatus() throws Exception {
        MapMenuActivity activity = open();

        assertEquals("Bull 1", ((TextView) activity.findViewById(R.id.test_title)).getText().toString());
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams row = (LinearLayout.LayoutParams) activity.findViewById(R.id.test_historyLayout).getLayoutParams();
        // The history row is 20% of the screen height using integer division: a 1920-pixel screen
        // gives 384.
        assertEquals(height * 20 / 100, row.height);
        assertEquals("Live tracking", ((TextView) activity.findViewById(R.id.test_trackingTxt)).getText().toString());
        assertEquals(serverUrl, Const.API_URL);
        // The request log holds path plus raw query, so this shows that the fetch used the new URL
        // exactly once with the selected user id.
        assertEquals("[/mobile/getVehicleLocations?userId=demo]", server.requests.toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void blankIpAddsKeepsApiUrl() throws Exception {
        // A setting of only spaces counts as blank, so API_URL keeps its earlier value, and the
        // request path carries the extra app/ segment. The server matches paths by suffix, so it
        // still answers that request.
        prefs.edit().putString("ip_adds", "   ").commit();
        Const.API_URL = serverUrl + "app/";

        open();

        assertEquals(serverUrl + "app/", Const.API_URL);
        assertEquals("[/app/mobile/getVehicleLocations?userId=demo]", server.requests.toString());
    }

    @Test
    public void failedOrEmptyReplyLeavesScreenStanding() throws Exception {
        // "nobody" owns no vehicles, so the reply is an empty array and the screen must still stay
        // open.
        Constant.SELECTED_USER_ID = "nobody";
        assertFalse(open().isFinishing());

        // With the server stopped the fetch fails, and the screen must stay open and keep its
        // title.
        server.http.stop(0);
        MapMenuActivity activity = open();
        assertFalse(activity.isFinishing());
        assertEquals("Bull 1", ((TextView) activity.findViewById(R.id.test_title)).getText().toString());
    }

    /**
     * Opens a fresh menu and either clicks the given row or, when viewId is 0, presses Back. It
     * then checks that the started intent names the target class, the menu is finishing, the
     * target is declared in the manifest, and the target starts with that intent.
     */
    private void assertOpens(int viewId, Class<?> target) throws Exception {
        MapMenuActivity activity = open();
        if (viewId == 0) {
            activity.onBackPressed();
        } else {
            activity.findViewById(viewId).performClick();
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull("not in the manifest", activity.getPackageManager().resolveActivity(started, 0));
        assertNotNull(Robolectric.buildActivity(target.asSubclass(android.app.Activity.class), started).setup().get());
    }

    @Test
    public void rowsAndBackOpenTheirScreens() throws Exception {
        assertOpens(R.id.test_view_Back, VehicleListActivity.class);
        assertOpens(0, VehicleListActivity.class);
        assertOpens(R.id.test_mapLayout, MapViewActivity.class);
        assertOpens(R.id.test_historyLayout, HistoryGoogleMapActivity.class);
        // No enabled_map has been set at this point, so tracking opens the OpenStreetMap screen.
        assertOpens(R.id.test_trackingLayout, VehicleTrackingActivity.class);
    }

    @Test
    public void liveTrackingFollowsEnabledMap() throws Exception {
        // Each assertOpens builds a new menu after the setting changes: "osm" leads to the
        // OpenStreetMap tracking screen, and "Google" leads to the Google maps one.
        prefs.edit().putString("enabled_map", "osm").commit();
        assertOpens(R.id.test_trackingLayout, VehicleTrackingActivity.class);
        prefs.edit().putString("enabled_map", "Google").commit();
        assertOpens(R.id.test_trackingLayout, VehicleTrackingGoogleMapActivity.class);
    }

    @Test
    public void infoShowsVehicleSheet() throws Exception {
        Constant.SELECTED_VEHICLE_SHORT_NAME = "Bull 1";
        Constant.SELECTED_VEHICLE_ADDRESS = "Anna Salai, Chennai";
        Constant.SELECTED_DRIVER_NAME = "Ravi";
        MapMenuActivity activity = open();

        activity.findViewById(R.id.test_infoLayout).performClick();
        // Idling lets the fragment transaction run, so the sheet is attached and its view exists.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment sheet = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof NewVehicleInfoFrag);
        String text = ((TextView) sheet.getView()).getText().toString();
        assertTrue(text, text.contains("Bull 1") && text.contains("Anna Salai, Chennai") && text.contains("Ravi"));
        // Showing info keeps the menu open, unlike the other rows.
        assertFalse(activity.isFinishing());
    }
}
