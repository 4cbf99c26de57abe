/*
 * Tests the static helpers of Constant under Robolectric: vehicle icons chosen by direction and
 * tinted by position code, the error log on external storage, reverse geocoding with its address
 * upload, drawing a view into a drawable, and the OpenStreetMap tile source. Each test starts a
 * fresh StandInServer. API_URL points at it for uploads, and the JVM HTTP proxy properties route
 * the geocode requests to it as well. Uploads run on a background task, so upload() polls the
 * server's list rather than reading it once.
 */
package com.alvatia.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.alvatia.vamos.Const;
import com.alvatia.vamos.R;
import com.alvatia.vamos.VehicleListActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.overlay.TilesOverlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and port() reads back the one it chose.
        server = StandInServer.start(0);
        Const.API_URL = "http://127.0.0.1:" + server.port() + "/";
        // The geocode URL in Constant reaches the stand-in through the JVM's proxy settings.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM don't send plain-HTTP requests through a
        // server that has been stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // stop(0) closes at once, without waiting for exchanges still in progress.
        server.http.stop(0);
    }

    @Test
    public void directionSetsBullOnlyForKnownCodes() {
        ImageView known = Constant.vehicle_direction_in_map("BULL", "NE", new ImageView(context));
        assertEquals(R.drawable.bull, shadowOf(known.getDrawable()).getCreatedFromResId());
        // A CAR type still gets the bull image, so for these inputs the type does not decide the
        // drawable.
        ImageView otherType = Constant.vehicle_direction_in_map("CAR", "SW", new ImageView(context));
        assertEquals(R.drawable.bull, shadowOf(otherType.getDrawable()).getCreatedFromResId());

        // An unrecognised direction code leaves the image view with no drawable rather than
        // throwing.
        assertNull(Constant.vehicle_direction_in_map("BULL", "X", new ImageView(context)).getDrawable());
    }

    /**
     * Native graphics mode makes Robolectric really draw pixels, which the color check below
     * depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vehicleImageIsTintedByPosition() {
        // Each position code is paired by index with the tint its icon must show: P black, m
        // green, U red, S yellow, Z grey.
        String[] positions = {"P", "m", "U", "S", "Z"};
        int[] colors = {R.color.black, R.color.green, R.color.red, R.color.yellow, R.color.grey};
        for (int i = 0; i < positions.length; i++) {
            Drawable drawable = Constant.setVehicleImage(positions[i], context, "bull");
            Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, 32, 32);
            drawable.draw(new Canvas(bitmap));
            // The pixel at (16, 24) of the 32x32 bitmap must carry the tint, and the position code
            // serves as the failure message.
            assertEquals(positions[i], context.getResources().getColor(colors[i]), bitmap.getPixel(16, 24));
        }
        // An image name of "CAR" gives null instead of a drawable.
        assertNull(Constant.setVehicleImage("P", context, "CAR"));
    }

    @Test
    public void errorLogIsWrittenOnlyWhenMounted() throws Exception {
        File logs = new File(Environment.getExternalStorageDirectory(), "GPSVTS/log");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Constant.writeAFile("lost");
        // Nothing may be written while storage is unmounted, and the folder may be either absent
        // or empty.
        assertTrue(!logs.exists() || logs.list().length == 0);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Constant.writeAFile("crash at start");
        File[] written = logs.listFiles();
        assertEquals(1, written.length);
        // The file name is digits followed by _error_log.txt, and the content is the message with
        // ### in front.
        assertTrue(written[0].getName(), written[0].getName().matches("\\d+_error_log\\.txt"));
        assertEquals("###crash at start", new String(Files.readAllBytes(written[0].toPath()), "UTF-8"));
    }

    /** Waits for the upload task to reach the stand-in and returns what it stored. */
    private String[] upload() throws Exception {
        // Polls every 20 ms for up to 10 s and fails with "no upload" once the deadline passes.
        for (long end = System.currentTimeMillis() + 10000; server.addresses.isEmpty(); Thread.sleep(20)) {
            assertTrue("no upload", System.currentTimeMillis() < end);
        }
        // Returns only the first upload, since each test expects exactly one.
        return server.addresses.get(0);
    }

    @Test
    public void addressJoinsGeocodedPartsAndUploadsIt() throws Exception {
        // getAddress joins every geocode component with commas, including the district, so Chennai
        // appears twice. The upload instead carries the formatted_address together with the
        // latitude and longitude of the request.
        assertEquals("12 Anna Salai,Teynampet,Chennai,Chennai,Tamil Nadu,India,600018",
                Constant.getAddress("13.0604", "80.2496"));
        assertArrayEquals(new String[]{"12 Anna Salai, Teynampet, Chennai, Tamil Nadu 600018, India", "13.0604", "80.2496"}, upload());
    }

    @Test
    public void noPlaceGivesEmptyAddressAndNoUpload() throws Exception {
        // Coordinates that are near none of the server's places give ZERO_RESULTS, which
        // getAddress turns into an empty string.
        assertEquals("", Constant.getAddress("0.0", "0.0"));
        // The 300 ms pause gives an upload task time to arrive before the test checks that none
        // came.
        Thread.sleep(300);
        assertTrue(server.addresses.isEmpty());
    }

    @Test
    public void addressForServerUploadsAsciiAddress() throws Exception {
        Constant.getAddressForServer("47.3769", "8.5417");
        // The server's Zürich spelling arrives without its ü, so the uploaded address keeps only
        // ASCII letters.
        assertArrayEquals(new String[]{"1 Bahnhofstrasse, Altstadt, Zrich, Zrich 8001, Switzerland", "47.3769", "8.5417"}, upload());
    }

    @Test
    public void drawableFromViewHasMeasuredSize() {
        Activity activity = Robolectric.buildActivity(VehicleListActivity.class).setup().get();
        View view = new View(activity);
        view.setMinimumWidth(40);
        view.setMinimumHeight(20);

        // The view has no layout params, so its minimum sizes of 40 by 20 become its measured
        // size, and the bitmap takes that size.
        Bitmap bitmap = ((BitmapDrawable) Constant.createDrawableFromViewNew(activity, view)).getBitmap();

        assertEquals(40, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
    }

    @Test
    public void tilesComeFromOsmUrl() throws Exception {
        TilesOverlay overlay = Constant.getTilesOverlay(context);
        // Reflection reads the private mTileProvider field to reach the overlay's tile source.
        Field provider = TilesOverlay.class.getDeclaredField("mTileProvider");
        provider.setAccessible(true);
        OnlineTileSourceBase source = (OnlineTileSourceBase) ((MapTileProviderBase) provider.get(overlay)).getTileSource();
        // Zoom 5, x 3, y 7 must map to OSM_URL plus "5/3/7.png", following the zoom/x/y.png
        // scheme.
        assertEquals(Const.OSM_URL + "5/3/7.png", source.getTileURLString(MapTileIndex.getTileIndex(5, 3, 7)));
    }
}
