package com.alvatia.vamos;

import android.support.v7.app.AppCompatActivity;

/**
 * The selected vehicle's history on Google maps.
 */
public class HistoryGoogleMapActivity extends AppCompatActivity {
}
