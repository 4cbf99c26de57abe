package com.alvatia.vamos;

import android.support.v7.app.AppCompatActivity;

/**
 * The user's vehicle list.
 */
public class VehicleListActivity extends AppCompatActivity {
}
