package com.alvatia.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog that each request task shows while it runs.
 */
public class MyCustomProgressDialog {

    public static ProgressDialog ctor(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }
}
