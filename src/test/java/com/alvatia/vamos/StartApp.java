package com.alvatia.vamos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.alvatia.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

/**
 * Starts the app in its host here, Robolectric, against the stand-in server, and prints the menu
 * screen of the selected vehicle once its fetch is done. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ip_adds", "http://127.0.0.1:" + server.port() + "/").commit();
        // As the vehicle list does when the user picks a vehicle.
        Constant.SELECTED_USER_ID = "demo";
        Constant.SELECTED_VEHICLE_ID = "TN01AB1234";
        Constant.SELECTED_VEHICLE_LOCATION_OBJECT.setShortName("Bull 1");

        AppCompatActivity activity = Robolectric.buildActivity(MapMenuActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getLatestDialog().isShowing()
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Server asked: " + server.requests);
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.test_title)).getText());
        for (int id : new int[]{R.id.test_mapTxt, R.id.test_infoTxt, R.id.test_historyTxt, R.id.test_trackingTxt, R.id.test_imageTxt}) {
            System.out.println("  " + ((TextView) activity.findViewById(id)).getText() + "  >");
        }
        server.http.stop(0);
    }
}
