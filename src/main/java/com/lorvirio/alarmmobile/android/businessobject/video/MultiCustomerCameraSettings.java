package com.lorvirio.alarmmobile.android.businessobject.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson object representing the camera settings json of every customer on this app instance.
 */
public class MultiCustomerCameraSettings {
    @SerializedName("Customers")
    @Expose
    private List<CustomerCameraSettings> customers;

    /**
     * Start with an empty list so lookups work on a freshly built object, e.g. one parsed from "{}".
     */
    public MultiCustomerCameraSettings() {
        customers = new ArrayList<>();
    }

    /**
     * Gets the settings of the given customer, or creates and adds empty ones if there are none.
     */
    public CustomerCameraSettings getCameraSettingForCustomer(int customerId) {
        if (customers == null) {
            customers = new ArrayList<>();
        }

        for (CustomerCameraSettings customer : customers) {
            if (customer.getCustomerId() == customerId) {
                return customer;
            }
        }

        CustomerCameraSettings newCustomer = new CustomerCameraSettings();
        newCustomer.setCustomerId(customerId);
        customers.add(newCustomer);
        return newCustomer;
    }
}
