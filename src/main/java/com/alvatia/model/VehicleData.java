package com.alvatia.model;

/**
 * One vehicle of the user's vehicle list.
 */
public class VehicleData {

    private String shortName;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
