package com.alvatia.utils;

import org.json.JSONObject;

/**
 * Reads the address text out of a geocode reply.
 */
public class GoogleAddressConverter {

    /**
     * The formatted address of the first result when the reply's status is OK, else null.
     */
    public String getAddress(JSONObject json) {
        try {
            if (json.getString("status").equalsIgnoreCase("OK")) {
                return json.getJSONArray("results").getJSONObject(0).getString("formatted_address");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
