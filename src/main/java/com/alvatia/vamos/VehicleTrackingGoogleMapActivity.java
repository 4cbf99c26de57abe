package com.alvatia.vamos;

import android.support.v7.app.AppCompatActivity;

/**
 * Live tracking of the selected vehicle on Google maps.
 */
public class VehicleTrackingGoogleMapActivity extends AppCompatActivity {
}
