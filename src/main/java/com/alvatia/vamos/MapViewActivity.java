package com.alvatia.vamos;

import android.support.v7.app.AppCompatActivity;

/**
 * The selected vehicle on the map.
 */
public class MapViewActivity extends AppCompatActivity {
}
