/*
 * Shows the selected vehicle's name, address, type, odometer, driver and contact as six labelled
 * lines in one text view. The values are read from static fields of Constant each time the sheet's
 * view is created, so they must be set before the sheet is shown.
 */
package com.alvatia.vamos;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.utils.Constant;

/**
 * Bottom sheet with the details of the selected vehicle that Constant holds.
 */
public class NewVehicleInfoFrag extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast holds only if the root of vehicle_info_layout is itself a TextView.
        TextView info = (TextView) inflater.inflate(R.layout.vehicle_info_layout, container, false);
        // A field that is null prints as the text "null", because string concatenation converts it
        // that way.
        info.setText("Vehicle: " + Constant.SELECTED_VEHICLE_SHORT_NAME
                + "\nAddress: " + Constant.SELECTED_VEHICLE_ADDRESS
                + "\nType: " + Constant.SELECTED_VEHICLE_TYPE
                + "\nOdometer: " + Constant.SELECTED_ODO_DISTANCE
                + "\nDriver: " + Constant.SELECTED_DRIVER_NAME
                + "\nContact: " + Constant.SELECTED_DRIVER_CONTACT_NUMBER);
        return info;
    }
}
