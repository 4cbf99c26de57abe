package com.alvatia.services;

import android.os.AsyncTask;

import com.alvatia.utils.HttpConfig;
import com.alvatia.vamos.Const;

/**
 * Sends a geocoded address to the app server. The argument is the encoded address followed by
 * its "&lattitude=…&longitude=…&status=mob" parameters.
 */
public class UploadAddressTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        try {
            return new HttpConfig().httpGet(Const.API_URL + "mobile/storeAddress?address=" + params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
