/*
 * Shows the menu screen for the selected vehicle. Tapping the map, history or live-tracking rows
 * opens that screen and finishes this one; tapping info opens a bottom sheet. onCreate binds the
 * views and wires the clicks, sizes every row as a share of the screen's pixel size, and reads the
 * server address and map provider from default preferences. It then starts a background request
 * for the user's vehicle locations. Each nested AsyncTask runs one HTTP GET off the main thread
 * and reports the outcome with a toast on the UI thread. All of these tasks show their spinner
 * through the one shared progressDialog field.
 */
package com.alvatia.vamos;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.MyCustomProgressDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the menu rows and the back arrow, so every tap is
 * routed through the single switch in onClick.
 */
public class MapMenuActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgMap, imgInfo, imgHistroy, imgMapArrow, imgHistroyArrow, imgInfoArrow, imgLiveTracking, imgShowImage, imgLiveTrackingArrow, imgShowImageArrow, backArrow, imgDriverDetails;
    TextView txtTitle, textMap, textInfo, textHistroy, txtLiveTracking, txtShowImage;
    LinearLayout layoutMap, layoutInfo, layoutHistroy, layoutLiveTracking, layoutShowImage;
    View viewRight, viewInfo, viewLiveTrack, view5, view20, view8;
    int width, height;
    Dialog dialog1, dialog;
    Dialog marker_info_dialog;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    SharedPreferences sp;
    String data;
    private Timer myTimer;
    String mTO_MOBILE_NUMBER;
    String mSMS_CONTENT;
    JSONObject jsonObject;
    int lock_unlock_timeout = 5000;
    String [] time_array = {"Days","1","2","3","4","5","6","7","8","9","10","1 Month" , "3 Month" , "1 Year"};
    String mTimeSpinnerSelectedValue = null ;
    String  enable = "yes";
    String  disable = "no" ;

    /**
     * Defaults to true, so when no map preference is stored, live tracking opens
     * VehicleTrackingActivity rather than the Google map version.
     */
    boolean isOsmEnabled=true;
    final CompoundButton.OnCheckedChangeListener toggleButtonChangeListenerNew = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: intialization must run before screenArrange, because screenArrange
        // dereferences the view fields that intialization fills in from the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_menu_layout);
        intialization();
        screenArrange();
        cd = new ConnectionDetector(getApplicationContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A stored "ip_adds" value replaces the static Const.API_URL, so every later request that
        // builds its URL from it goes to that address, including the buttonstatus request started
        // at the end of onCreate. A missing or blank value leaves Const.API_URL unchanged, because
        // getString falls back to "" and trim().length() is then 0.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }

        // The stored provider is compared with the osm string resource, ignoring case. Any other
        // non-blank value switches tracking to the Google map activity, and a blank value keeps
        // the default of true.
        if(sp.getString("enabled_map", "") != null && sp.getString("enabled_map", "").trim().length() > 0){
            System.out.println("hi enabled map is "+sp.getString("enabled_map", ""));
            if(sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))){
                isOsmEnabled=true;
            }else{
                isOsmEnabled=false;
            }
        }

        // The title falls back to the literal "Menu" when no vehicle object has been selected,
        // which avoids calling getShortName on null.
        if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT != null) {
            txtTitle.setText(Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getShortName());
        } else {
            txtTitle.setText("Menu");
        }

        // Runs after the preference override above, so the location request uses the stored server
        // address rather than the default one.
        viewstatus();

    }




    /**
     * Looks up every view from map_menu_layout and makes this activity the click handler for five
     * row layouts and the back arrow. Each row's handling then depends on its layout id matching a
     * case in onClick.
     */
    private void intialization() {
        imgMap = (ImageView) findViewById(R.id.test_mapIcon);
        imgInfo = (ImageView) findViewById(R.id.test_infoIcon);
        imgHistroy = (ImageView) findViewById(R.id.test_historyIcon);
        imgMapArrow = (ImageView) findViewById(R.id.test_mapIconRight);
        imgInfoArrow = (ImageView) findViewById(R.id.test_InfoIconRight);
        imgHistroyArrow = (ImageView) findViewById(R.id.test_historyIconRight);
        imgLiveTrackingArrow = (ImageView) findViewById(R.id.test_trackingIconRight);
        imgLiveTracking = (ImageView) findViewById(R.id.test_trackingIcon);
        imgShowImage = (ImageView) findViewById(R.id.test_imageIcon);
        imgShowImageArrow = (ImageView) findViewById(R.id.test_imageIconRight);
        backArrow = (ImageView) findViewById(R.id.test_view_Back);
        txtTitle = (TextView) findViewById(R.id.test_title);
        textMap = (TextView) findViewById(R.id.test_mapTxt);
        textInfo = (TextView) findViewById(R.id.test_infoTxt);
        textHistroy = (TextView) findViewById(R.id.test_historyTxt);
        txtLiveTracking = (TextView) findViewById(R.id.test_trackingTxt);
        txtShowImage = (TextView) findViewById(R.id.test_imageTxt);
        layoutMap = (LinearLayout) findViewById(R.id.test_mapLayout);
        layoutInfo = (LinearLayout) findViewById(R.id.test_infoLayout);
        layoutHistroy = (LinearLayout) findViewById(R.id.test_historyLayout);
        layoutLiveTracking = (LinearLayout) findViewById(R.id.test_trackingLayout);
        layoutShowImage=(LinearLayout) findViewById(R.id.test_imageLayout);
        viewRight = findViewById(R.id.test_viewRight);
        viewInfo = findViewById(R.id.test_viewInfo);
        viewLiveTrack=findViewById(R.id.test_viewLiveTrack);
        layoutMap.setOnClickListener(this);
        layoutInfo.setOnClickListener(this);
        layoutHistroy.setOnClickListener(this);
        layoutLiveTracking.setOnClickListener(this);
        layoutShowImage.setOnClickListener(this);
        backArrow.setOnClickListener(this);

        isValidMobile(Constant.SELECTED_DRIVER_CONTACT_NUMBER);
    }

    /**
     * Starts a new buttonstatus task each time it is called; an AsyncTask instance can be executed
     * only once, so a fresh one is needed per call. The empty string argument is ignored by that
     * task.
     */
    private void viewstatus() {
        new buttonstatus().execute("");
    }

    /**
     * Accepts a number only when it is non-null, is not made up entirely of ASCII letters, and is
     * 6 to 13 characters long inclusive. Pattern.matches must match the whole string, so "abc123"
     * passes the letter test while "abcdef" fails it. By length, "12345" (5 characters) fails and
     * "+91 98765" (9 characters) passes. Spaces, signs and punctuation are not rejected.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (phone != null && !Pattern.matches("[a-zA-Z]+", phone) && phone.length() >= 6 && phone.length() <= 13) {
            check = true;
        } else {
            check = false;
        }

        return check;
    }

    /**
     * Dispatches on the tapped view's id. Every navigation case calls finish() after
     * startActivity, so this menu does not stay on the back stack; returning here means going back
     * through VehicleListActivity. The info case opens a bottom sheet over this screen without
     * finishing it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.test_view_Back:
                Intent intent = new Intent(this, VehicleListActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.test_mapLayout:
                Intent mapIntent = new Intent(this, MapViewActivity.class);
                startActivity(mapIntent);
                finish();
                break;
            case R.id.test_infoLayout:

                // The fragment is shown through the support fragment manager using its own
                // getTag() as the tag; a freshly created fragment has no tag yet, so that value is
                // null.
                BottomSheetDialogFragment bottomSheetDialogFragmentNew = new NewVehicleInfoFrag();
                bottomSheetDialogFragmentNew.show(getSupportFragmentManager(), bottomSheetDialogFragmentNew.getTag());

                break;
            case R.id.test_historyLayout:
                Intent historyIntent = new Intent(this, HistoryGoogleMapActivity.class);
                startActivity(historyIntent);
                finish();
                break;
            case R.id.test_trackingLayout:
                // Chooses the tracking screen from the isOsmEnabled flag that onCreate derived
                // from preferences; both branches finish this activity.
                if(isOsmEnabled){
                    Intent trackingIntent = new Intent(this, VehicleTrackingActivity.class);
                    startActivity(trackingIntent);
                    finish();
                }else{
                    Intent trackingIntentNew = new Intent(this, VehicleTrackingGoogleMapActivity.class);
                    startActivity(trackingIntentNew);
                    finish();
                }
                break;

        }
    }

    /**
     * Reads the endpoint and the selected user and vehicle ids into locals, then only warns with a
     * short toast when ConnectionDetector reports no connection. Any exception thrown by that
     * check is printed and swallowed.
     */
    private void sendSafeParking(boolean isChecked) {

        String url = Const.NEW_API_URL;
        String mUserId = Constant.SELECTED_USER_ID;
        String mVehicleId = Constant.SELECTED_VEHICLE_ID;

        try {
            if (!cd.isConnectingToInternet()) {
                Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules a single run 40000 ms (40 seconds) later on the Timer's own background thread. The
     * task cancels the timer, which also ends that thread, and then asks for the switch state to
     * be reset to false. onStop cancels the same timer, so a pending run is dropped once the
     * activity stops.
     */
    private void safeParkingTimer() {
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // myTimer is re-read when the task fires, so if a newer Timer has since been
                // assigned to the field, that one is the timer cancelled.
                if (myTimer != null) {
                    myTimer.cancel();
                }
                setCheckedForSwitch(false);
            }
        }, 40000);
    }

    /**
     * The call can arrive from the Timer thread, so the work is posted with runOnUiThread; Android
     * views may only be touched on the main thread.
     */
    private void setCheckedForSwitch(final boolean isEnable) {
        runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }


    /**
     * super.onBackPressed() already finishes this activity. VehicleListActivity is then started
     * explicitly, because the navigation paths finish screens and it may not be below this one on
     * the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, VehicleListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Sizes every element as a percentage of the display's pixel width and height, using integer
     * math that truncates. For example, at 1080×1920 the back arrow gets 162×192, the title 918
     * wide, each row 1080×384, each icon 140×153, each label 702×384 with 108 left padding, each
     * arrow 108×96, and each divider 9 high. The width of 1080 then selects text size 16.
     */
    private void screenArrange() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        // The back arrow (15%) and the title (85%) together take the full width of their row.
        LinearLayout.LayoutParams backButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backButtonLayoutParams.width = width * 15 / 100;
        backButtonLayoutParams.height = height * 10 / 100;
        backButtonLayoutParams.gravity = Gravity.CENTER;
        backArrow.setLayoutParams(backButtonLayoutParams);
        backArrow.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);

        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParam.width = width * 85 / 100;
        titleParam.height = height * 10 / 100;
        txtTitle.setLayoutParams(titleParam);
        txtTitle.setPadding(width * 2 / 100, 0, 0, 0);
        txtTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // One LayoutParams object is handed to all five rows, and setLayoutParams keeps that
        // reference, so changing this object later would resize every row at once. The icon, label
        // and arrow params below are shared the same way.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.width = width;
        layoutParams1.height = height * 20 / 100;
        layoutMap.setLayoutParams(layoutParams1);
        layoutHistroy.setLayoutParams(layoutParams1);
        layoutInfo.setLayoutParams(layoutParams1);
        layoutLiveTracking.setLayoutParams(layoutParams1);
        layoutShowImage.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageLayoutParam.width = width * 13 / 100;
        imageLayoutParam.height = height * 8 / 100;
        imageLayoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        imageLayoutParam.leftMargin = width * 5 / 100;
        imgMap.setLayoutParams(imageLayoutParam);
        imgInfo.setLayoutParams(imageLayoutParam);
        imgHistroy.setLayoutParams(imageLayoutParam);
        imgLiveTracking.setLayoutParams(imageLayoutParam);
        imgShowImage.setLayoutParams(imageLayoutParam);

        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Icon margin 5%, icon 13%, label 65% and arrow 10% add up to 93% of the width, leaving
        // the rest of each row empty.
        textParam.width = width * 65 / 100;
        textParam.height = height * 20 / 100;
        textMap.setLayoutParams(textParam);
        textHistroy.setLayoutParams(textParam);
        textInfo.setLayoutParams(textParam);
        txtLiveTracking.setLayoutParams(textParam);
        txtShowImage.setLayoutParams(textParam);
        textMap.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textHistroy.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textInfo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txtLiveTracking.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txtShowImage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textMap.setPadding(width * 10 / 100, 0, 0, 0);
        textHistroy.setPadding(width * 10 / 100, 0, 0, 0);
        textInfo.setPadding(width * 10 / 100, 0, 0, 0);
        txtLiveTracking.setPadding(width * 10 / 100, 0, 0, 0);
        txtShowImage.setPadding(width * 10 / 100, 0, 0, 0);


        LinearLayout.LayoutParams imageArrowLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageArrowLayoutParam.width = width * 10 / 100;
        imageArrowLayoutParam.height = height * 5 / 100;
        imageArrowLayoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        imgMapArrow.setLayoutParams(imageArrowLayoutParam);
        imgHistroyArrow.setLayoutParams(imageArrowLayoutParam);
        imgInfoArrow.setLayoutParams(imageArrowLayoutParam);
        imgLiveTrackingArrow.setLayoutParams(imageArrowLayoutParam);
        imgShowImageArrow.setLayoutParams(imageArrowLayoutParam);


        LinearLayout.LayoutParams viewLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewLayoutParam.width = width;
        // Evaluated left to right as ((height × 1) / 2) / 100, which is half a percent truncated;
        // 1920 gives 960, then 9.
        viewLayoutParam.height = height * 1 / 2 / 100;
        viewRight.setLayoutParams(viewLayoutParam);
        viewInfo.setLayoutParams(viewLayoutParam);
        viewLiveTrack.setLayoutParams(viewLayoutParam);

        // Thresholds are in raw pixels of widthPixels, and each width falls into exactly one
        // branch: 600 and above gives 16, 500–599 gives 15, 261–499 gives 14, and 260 or less
        // gives 13. The single-argument setTextSize treats the value as scaled pixels.
        if (width >= 600) {
            textMap.setTextSize(16);
            textInfo.setTextSize(16);
            textHistroy.setTextSize(16);
            txtLiveTracking.setTextSize(16);
            txtShowImage.setTextSize(16);
        } else if (width >= 500 && width < 600) {
            textMap.setTextSize(15);
            textInfo.setTextSize(15);
            textHistroy.setTextSize(15);
            txtLiveTracking.setTextSize(15);
            txtShowImage.setTextSize(15);
        } else if (width > 260 && width < 500) {
            textMap.setTextSize(14);
            textInfo.setTextSize(14);
            textHistroy.setTextSize(14);
            txtLiveTracking.setTextSize(14);
            txtShowImage.setTextSize(14);
        } else if (width <= 260) {
            textMap.setTextSize(13);
            textInfo.setTextSize(13);
            textHistroy.setTextSize(13);
            txtLiveTracking.setTextSize(13);
            txtShowImage.setTextSize(13);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // myTimer stays null until safeParkingTimer has run, so the check prevents a
        // NullPointerException when no timer was ever scheduled.
        if (myTimer != null) {
            myTimer.cancel();
        }
    }


    /**
     * Sends a GET to the URL passed as the first argument. A reply counts as success only when it
     * is non-null, non-empty and contains no "<html>" text, so an HTML page returned by the server
     * is treated as failure.
     */
    private class sendUrlDataToMobile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog field. The field therefore always refers to the
            // dialog of the task that most recently started, and that is the one each
            // onPostExecute checks and dismisses.
            progressDialog = MyCustomProgressDialog.ctor(MapMenuActivity.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... uri) {
            // Any exception from the request is printed and null is returned. onPostExecute, which
            // runs on the UI thread, treats null the same as an empty reply.
            String responseString = null;
            try {
                responseString = new HttpConfig().httpGet(uri[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        public void onPostExecute(String data) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // Reassigning the data parameter below only changes the toast text; it has no
                // effect outside this method.
                if (data != null && !data.isEmpty() && ! data.contains("<html>")) {
                    marker_info_dialog.hide();
                    Toast.makeText(getApplicationContext(), "Mail send to your email i'd", Toast.LENGTH_LONG).show();
                } else {
                    data = "Please Try Again" ;
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a GET to the URL passed in and stays silent when the trimmed reply equals "Success" in
     * any letter case. Any other non-empty reply is shown to the user as-is, and a null or empty
     * reply, or an exception while handling it, shows the generic failure toast.
     */
    private class sendSafeParkingStatus extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = MyCustomProgressDialog.ctor(MapMenuActivity.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... uri) {
            String responseString = null;
            try {

                responseString = new HttpConfig().httpGet(uri[0]);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return responseString;
        }

        @Override
        public void onPostExecute(String data) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                if (data != null && !data.isEmpty()) {

                    if (!data.trim().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Failure! Please Try Again", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failure! Please Try Again", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Ignores its arguments and always builds the closeDoor URL from Const.API_URL, the selected
     * vehicle and user ids, and fcode=true. Const.API_URL must therefore end with the path
     * separator, since "mobile/..." is appended directly.
     */
    private class FetchCloseDoorData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = MyCustomProgressDialog.ctor(MapMenuActivity.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... uri) {
            String responseString = null;
            try {
                responseString = new HttpConfig().httpGet(Const.API_URL + "mobile/closeDoor?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&userId=" + Constant.SELECTED_USER_ID + "&fcode=true");
            } catch (Exception e) {
                e.printStackTrace();

            }
            return responseString;
        }

        @Override
        public void onPostExecute(String data) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                if (data != null && !data.isEmpty()) {

                    // Only a reply of "Yes" counts as success, after trimming and in any letter
                    // case. Any other non-empty text shows "Failure", and null or empty shows
                    // "Please Try Again".
                    if (data.trim().equalsIgnoreCase("Yes")) {

                        Toast.makeText(getApplicationContext(), "Successfully Door Closed", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Failure", Toast.LENGTH_LONG).show();

                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MapMenuActivity.this, "Please try again later.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Mirrors FetchCloseDoorData but calls the openDoor endpoint; its arguments are likewise
     * ignored and the same "Yes" reply rule applies.
     */
    private class FetchOpenDoorData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = MyCustomProgressDialog.ctor(MapMenuActivity.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... uri) {
            String responseString = null;
            try {
                responseString = new HttpConfig().httpGet(Const.API_URL + "mobile/openDoor?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&userId=" + Constant.SELECTED_USER_ID + "&fcode=true");
            } catch (Exception e) {
                e.printStackTrace();

            }
            return responseString;
        }

        @Override
        public void onPostExecute(String data) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                if (data != null && !data.isEmpty()) {

                    if (data.trim().equalsIgnoreCase("Yes")) {

                        Toast.makeText(getApplicationContext(), "Successfully Door Opened", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Failure", Toast.LENGTH_LONG).show();

                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MapMenuActivity.this, "Please try again later.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the new short name passed as the first argument to the changeVehicleShortName endpoint
     * for the selected vehicle and user.
     */
    private class UpdateVehicleName extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = MyCustomProgressDialog.ctor(MapMenuActivity.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String responseString = null;
            try {

                // The name is concatenated into the query string without URL encoding, so spaces
                // or '&' in it change the request. This path also begins with "/" after
                // Const.API_URL, unlike the door and location requests.
                responseString = new HttpConfig().httpGet(Const.API_URL + "/mobile/changeVehicleShortName?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&vehicleName=" + params[0] + "&userId=" + Constant.SELECTED_USER_ID);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return responseString;
        }

        @Override
        public void onPostExecute(String data) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                if (data != null && !data.isEmpty()) {

                    // Unlike the other tasks, the reply is not trimmed here, so only a reply that
                    // is exactly "success" in any letter case is accepted; surrounding whitespace
                    // or a newline makes it a failure.
                    if (data.equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), "Vehicle name successfully updated", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Failure! Please Try Again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Failure! Please Try Again", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MapMenuActivity.this, "Lock message not sent... Please try again later.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches every vehicle location for the selected user and looks for the entry whose vehicleId
     * matches the selected vehicle, so that entry's safetyParking value can be read.
     */
    private class buttonstatus extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = MyCustomProgressDialog.ctor(MapMenuActivity.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String responseString = null;
            try {

                // The whole reply is returned as one string and parsed on the UI thread in
                // onPostExecute, not here on the background thread.
                responseString = new HttpConfig().httpGet(Const.API_URL + "mobile/getVehicleLocations?userId=" + Constant.SELECTED_USER_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null && result.length() > 0) {
                Log.d("parkingresult",""+result);
                try {
                    // The reply is trimmed before parsing so surrounding whitespace does not break
                    // it. A reply that is not a JSON array throws a JSONException, which lands in
                    // the catch below and leaves the screen unchanged.
                    JSONArray jsonArray = new JSONArray(result.trim());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Assigned to the activity field rather than a local, so after the loop
                        // the field holds the last top-level element that was read.
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("vehicleLocations")) {

                            JSONArray jsonArray1 = jsonObject.getJSONArray("vehicleLocations");

                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject object = jsonArray1.getJSONObject(j);

                                // getString throws when an entry has no "vehicleId". That
                                // exception, like one from a null selected id at the comparison
                                // below, is caught by the outer catch and ends the scan of all
                                // remaining entries.
                                String mVehicleId =  object.getString("vehicleId");
                                Log.d("vehicleid",""+mVehicleId);
                                String m_vid = Constant.SELECTED_VEHICLE_ID;
                                Log.d("selectvehicle",""+m_vid);

                                if(object.has("safetyParking")){
                                    String status = object.getString("safetyParking");
                                    Log.d("parkingstatus",""+status);
                                    // The ids are compared ignoring case. The status is then
                                    // matched against "yes" or "no" in any letter case, and any
                                    // other value falls through both branches.
                                    if(m_vid.equalsIgnoreCase(mVehicleId)){
                                        if(status.equalsIgnoreCase("yes")){

                                        }else if(status.equalsIgnoreCase("no")){

                                        }
                                    }
                                }

                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }


}
