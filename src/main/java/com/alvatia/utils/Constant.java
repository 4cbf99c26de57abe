/*
 * Holds app-wide state as public static fields that screens write and read (selected vehicle,
 * user, driver and employee, notification and group lists, fuel report filters, screen size, login
 * flag), plus static helpers built on top. The helpers pick or tint a vehicle marker image, append
 * a text log to a timestamped file on external storage, and reverse-geocode a latitude/longitude.
 * The geocoding path runs getAddress or getAddressForServer, which fetch JSON through HttpConfig
 * and hand it to updateAddressToServer, which uploads a cleaned address through UploadAddressTask.
 * The last two helpers render a View into a Drawable and build an osmdroid tile overlay.
 */
package com.alvatia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvatia.model.NotificationFilterDto;
import com.alvatia.model.PushNotificationDto;
import com.alvatia.model.VehicleData;
import com.alvatia.services.UploadAddressTask;
import com.alvatia.vamos.Const;
import com.alvatia.vamos.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.views.overlay.TilesOverlay;

public class Constant {

    /**
     * These selection fields start as null and stay null until some screen assigns them, so
     * readers must check for null. Being static, one value is shared by every caller in the
     * process.
     */
    public static String SELECTED_VEHICLE_ADDRESS;
    public static String SELECTED_VEHICLE_TYPE;
    public static String SELECTED_ODO_DISTANCE;
    public static String SELECTED_VEHICLE_ID;
    public static String SELECTED_VEHICLE_SHORT_NAME;
    public static String SELECTED_MAIN_VEHICLE_LAT;
    public static String SELECTED_MAIN_VEHICLE_LNG;
    public static String SELECTED_GROUP;

    public static String SELECTED_TRIP_FROM_DATE;
    public static String SELECTED_TRIP_TO_DATE;
    public static String SELECTED_AC_STATUS;

    public static String SELECTED_USER_ID;
    public static String SELECTED_DRIVER_NAME;
    public static String SELECTED_DRIVER_CONTACT_NUMBER;
    public static String SELECTED_USER_PWD;

    /**
     * Unlike the other selection fields, this flag has a default: true until something clears it.
     */
    public static boolean SELECTED_EMP_NOTI_ENABLE_STATUS = true;

    public static String SELECTED_EMP_ID;
    public static String SELECTED_EMP_PWD;

    public static String SELECTED_USER_LAT;
    public static String SELECTED_USER_LNG;

    /* Notification */
    public static List<PushNotificationDto> mPushDataList = new ArrayList<PushNotificationDto>();
    /**
     * The lists are created eagerly, so callers can add to them without a null check. They live as
     * long as the process does unless code clears them.
     */
    public static List<PushNotificationDto> mPushDataListAdapter = new ArrayList<PushNotificationDto>();
    public static List<NotificationFilterDto> mNotificationFilterList = new ArrayList<NotificationFilterDto>();

    public static List<String> mUserGroupList = new ArrayList<String>();
    public static List<String> mSupportDbList = new ArrayList<>();
    /**
     * Both values stay 0 until assigned, so any code that divides by them or schedules with them
     * must handle the 0 case.
     */
    public static long db_refresh_rate = 0;
    public static long db_history_interval= 0;
    public static String mDbUserId;

    /* Fuel */
    public static String mFuelStoredFromDate = null;
    public static String mFuelStoredToDate = null;
    public static String mFuelStoredFromTime = null;
    public static String mFuelStoredToTime = null;
    public static String mFuelInterval = null;
    public static boolean mFuelIsChartView = false;

    public static JSONObject SELECTED_VEHICLE_JSON_OBJECT;

    /**
     * Created eagerly so that reading a field of the selected vehicle before any selection gives
     * default values, not a NullPointerException.
     */
    public static VehicleData SELECTED_VEHICLE_LOCATION_OBJECT = new VehicleData();
    public static List<VehicleData> SELECTED_VEHICLE_LOCATION_LIST_OBJECT = new ArrayList<VehicleData>();
    public static List<VehicleData> VEHILCE_LIST_DATA = new ArrayList<VehicleData>();
    public static int ScreenWidth;
    public static int ScreenHeight;
    /**
     * Starts at 1, not 0.
     */
    public static int gcm_count=1;
    public static boolean mIsFirstTime = false;

    public static boolean mUserLocationNearby = false;
    public static boolean mUserLocationNearbyActivityCalled = false;

    public static boolean is_logged_in=false;





    /**
     * Chooses the marker image for the given vehicle type and compass direction, sets it on the
     * given ImageView and returns that same view so the call can be chained. Each matched
     * direction sets R.drawable.bull. A direction matching none of the listed strings leaves the
     * view's image unchanged. Both strings must be non-null, because equals is called on them.
     */
    public static ImageView vehicle_direction_in_map(String vehicle_type, String vehicle_direction, ImageView vehicle_direction_imageView) {

        Log.d("consvehicle",""+vehicle_type);
        // The comparison is case-sensitive, so "bull" or "Bull" falls through to the else branch.
        if(vehicle_type.equals("BULL")){

            if(vehicle_direction.equals("N"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);

            }
            else if(vehicle_direction.equals("S"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("E"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("W"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("NE"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("NW"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("SE"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("SW"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }else if(vehicle_direction.equals("null"))
            {
                // Matches the four-letter text "null", such as a direction field that was turned
                // into a string. A real Java null would already have thrown at the first equals
                // call.
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
        }else {

            if(vehicle_direction.equals("N"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);

            }
            else if(vehicle_direction.equals("S"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("E"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("W"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("NE"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("NW"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("SE"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }
            else if(vehicle_direction.equals("SW"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }else if(vehicle_direction.equals("null"))
            {
                vehicle_direction_imageView.setImageResource(R.drawable.bull);
            }


        }


  return vehicle_direction_imageView;
    }

    /**
     * Maps a position code to a tint, ignoring case: P is black, M is green, U is red, S is yellow
     * and anything else is grey. For example, ("m", ctx, "bull") returns a green-tinted bull
     * drawable. Any vehicle type other than BULL returns null, so callers must handle a null
     * drawable.
     */
    public static Drawable setVehicleImage(String vehicle_position, Context context, String vehicle_type){
        Log.d("drawavehicle",""+vehicle_type);
        if(vehicle_position.equalsIgnoreCase("P")){
            if (vehicle_type.equalsIgnoreCase("BULL")) {
                return setVehicleDrawable(context.getResources().getDrawable(R.drawable.bull),
                        context.getResources().getColor(R.color.black));
            }

        }
        else if(vehicle_position.equalsIgnoreCase("M")){
            if (vehicle_type.equalsIgnoreCase("BULL")) {
                return setVehicleDrawable(context.getResources().getDrawable(R.drawable.bull),
                        context.getResources().getColor(R.color.green));
            }

        }
        else if(vehicle_position.equalsIgnoreCase("U")){
            if (vehicle_type.equalsIgnoreCase("BULL")) {
                return setVehicleDrawable(context.getResources().getDrawable(R.drawable.bull),
                        context.getResources().getColor(R.color.red));
            }
        }
        else if(vehicle_position.equalsIgnoreCase("S")){
            if (vehicle_type.equalsIgnoreCase("BULL")) {
                return setVehicleDrawable(context.getResources().getDrawable(R.drawable.bull),
                        context.getResources().getColor(R.color.yellow));
            }

        }
        else{
            if (vehicle_type.equalsIgnoreCase("BULL")) {
                return setVehicleDrawable(context.getResources().getDrawable(R.drawable.bull),
                        context.getResources().getColor(R.color.grey));
            }

        }

        return null;
    }
    /**
     * DrawableCompat.wrap lets setTint work through the support library on older API levels. The
     * tint is applied to the wrapped drawable that is returned, not to the argument.
     */
    private static Drawable setVehicleDrawable(Drawable drawable, int color) {
        Drawable myDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(myDrawable, color);
        return myDrawable;
    }

    /**
     * Writes the text, prefixed with "###", to a new file named <millis>_error_log.txt under
     * GPSVTS/log on external storage. Nothing is written unless the media is mounted. Every
     * exception is caught and ignored, so a failed write is silent.
     */
    public static void  writeAFile(String temp){

        try {

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {

                String root = Environment.getExternalStorageDirectory()
                        .getPath();
                // mkdirs also creates any missing parent directories; its boolean result is not
                // checked.
                File root1 = new File(root, "/GPSVTS/log");
                if (!root1.exists()) {
                    root1.mkdirs(); // this will create folder.
                }

                // The millisecond timestamp keeps names apart between calls. Two calls in the same
                // millisecond would produce the same path.
                String filePath = root1.getAbsolutePath() + "/"
                        + System.currentTimeMillis() + "_error_log.txt"; // file path
                File error_file = new File(filePath);
                // Whichever branch runs, the FileOutputStream opened below creates the file again
                // if needed, so the write goes ahead in both cases.
                if (error_file.exists()) {
                    error_file.delete();
                } else {
                    error_file.createNewFile();
                }

                // Try-with-resources closes the writer and then the stream, which flushes the
                // text. The writer uses the platform's default charset.
                try (FileOutputStream fOut = new FileOutputStream(error_file);
                     OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut)) {
                    myOutWriter.append("###" + temp);
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Turns a geocode JSON response into an address string through GoogleAddressConverter and
     * uploads it with its coordinates. Nothing is uploaded when the converter returns null.
     */
    private static void updateAddressToServer(JSONObject obj,String lat,String lng)
    {

        GoogleAddressConverter googleAddressConverter = new GoogleAddressConverter();
        googleAddressConverter.getAddress(obj);
        String addr=	googleAddressConverter.getAddress(obj);
        if(addr!=null)
        {
            // Removes every character outside 0x00–0x7F. For example, "Road – Town" loses its en
            // dash and becomes "Road  Town".
            addr = addr.replaceAll("[^\\x00-\\x7F]", "");
            UploadAddressTask upload=new UploadAddressTask();
            try {
                // Encoding keeps spaces, '&' and '=' in the address from splitting the query.
                // UTF-8 is a charset every Java platform must support.
                addr = URLEncoder.encode(addr,"utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The encoded address comes first with no parameter name, followed by lattitude,
            // longitude and status=mob. The coordinates are appended as given, without encoding.
            upload.execute(addr+"&lattitude="+lat+"&longitude="+lng+"&status=mob");
        }
    }
    /**
     * Fetches the reverse-geocode JSON for the point and passes it on for upload. Nothing is
     * returned, and every exception is swallowed, so callers get no sign of failure.
     */
    public  static void getAddressForServer(String latitude,String longitude){

        try {
            JSONObject obj=HttpConfig.getJSONfromURL("http://maps.googleapis.com/maps/api/geocode/json?latlng="
                    + latitude + ","
                    + longitude + "&sensor=true");
            updateAddressToServer(obj, latitude, longitude);
        } catch (Exception e) {

        }

    }
    /**
     * Returns a comma-joined address for the point and, as a side effect, uploads it through
     * updateAddressToServer. Any failure yields an empty string or a partial address.
     */
    public  static String getAddress( String lat , String lng){

        String address="",locality="",subLocality="",state="",country="",postalCode="",distName="";
        try {
            JSONObject json = HttpConfig.getJSONfromURL("http://maps.googleapis.com/maps/api/geocode/json?latlng="
                    + lat + ","
                    + lng + "&sensor=true");

            updateAddressToServer(json, lat, lng);

            // A null response throws a NullPointerException here; it is caught below and the
            // method returns an empty string.
            if (json.getString("status").equalsIgnoreCase("OK")) {
                // Only the first result is read, and only its address_components.
                JSONObject results = json.getJSONArray("results").getJSONObject(0);
                JSONArray	 address_components = results.getJSONArray("address_components");


                for(int j=0;j<address_components.length();j++)
                {
                    JSONObject address_component=address_components.getJSONObject(j);
                    String component = address_component.getString("long_name");
                    String get_type = null;
                    JSONArray fin_type=address_component.getJSONArray("types");
                    // Only the first type of each component is checked. For example, types
                    // ["locality","political"] is treated as locality.
                    get_type = fin_type.getString(0);

                    if(!TextUtils.isEmpty(component)||!component.equals(null)||component.length()>0||component!="")
                    {
                        // street_number replaces address with "12 " and route then appends to it,
                        // giving "12 Main Road". If route arrives first, a later street_number
                        // overwrites it.
                        if (get_type.equalsIgnoreCase("street_number")) {
                            address = component+" ";
                        }else if (get_type.equalsIgnoreCase("route")) {
                            address = address+component;
                        }else if (get_type.equalsIgnoreCase("sublocality")) {
                            subLocality = component;
                        }else if (get_type.equalsIgnoreCase("locality")) {
                            locality = component;
                        }else if (get_type.equalsIgnoreCase("administrative_area_level_2")) {
                            distName = component;
                        }
                        else if (get_type.equalsIgnoreCase("administrative_area_level_1")) {
                            state = component;
                        }else if(get_type.equalsIgnoreCase("country")){
                            country = component;
                        }else if(get_type.equalsIgnoreCase("postal_code")){
                            postalCode = component;
                        }
                    }

                }


            }
        } catch (Exception e) {
            // Values parsed before the exception are kept and still joined below.
            e.printStackTrace();
        }
        // Non-empty parts are joined in a fixed order, each followed by a comma, except the postal
        // code. With no street, sublocality or district and no postal code, "Madurai", "Tamil
        // Nadu" and "India" give "Madurai,Tamil Nadu,India,", with a trailing comma. If every part
        // is empty, the result is "".
        StringBuffer str = new StringBuffer();

        if(address!=null && !address.isEmpty())
            str.append(address+",");
        if(subLocality!=null && !subLocality.isEmpty())
            str.append(subLocality+",");
        if(locality!=null && !locality.isEmpty())
            str.append(locality+",");
        if(distName!=null && !distName.isEmpty())
            str.append(distName+",");
        if(state!=null && !state.isEmpty())
            str.append(state+",");
        if(country!=null && !country.isEmpty())
            str.append(country+",");
        if(postalCode!=null && !postalCode.isEmpty())
            str.append(postalCode);

        return str.toString();
    }


    /**
     * The context must be an Activity because of the cast, or a ClassCastException is thrown. The
     * result is a BitmapDrawable holding a snapshot of the view at its measured size.
     */
    public static Drawable createDrawableFromViewNew(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The raw pixel counts are passed as MeasureSpecs. Their mode bits are zero, which means
        // UNSPECIFIED, so the view measures to the size it wants rather than to the screen.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels,
                displayMetrics.heightPixels);
        view.buildDrawingCache();
        System.out.println("Hi view width " + displayMetrics.widthPixels + " " + view.getMeasuredWidth() + " height " + displayMetrics.heightPixels + " " + view.getMeasuredHeight());
        // Bitmap.createBitmap throws IllegalArgumentException if the measured width or height is
        // 0, for example when the view has no content.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return new BitmapDrawable(bitmap);
    }

    /**
     * Builds an overlay that loads 256-pixel PNG tiles for zoom levels 1 to 18 from Const.OSM_URL,
     * using the given context.
     */
    public static TilesOverlay getTilesOverlay(Context context)

    {

        final MapTileProviderBasic tileProvider = new MapTileProviderBasic(
                context);
        tileProvider.setTileSource(new XYTileSource("FietsRegionaal", 1, 18,
                256, ".png", new String[]{Const.OSM_URL}));

        final TilesOverlay tilesOverlay = new TilesOverlay(tileProvider,
                context);



        // A transparent loading background leaves whatever lies beneath the overlay visible until
        // its tiles arrive.
        tilesOverlay.setLoadingBackgroundColor(Color.TRANSPARENT);

        return tilesOverlay;

    }
}
