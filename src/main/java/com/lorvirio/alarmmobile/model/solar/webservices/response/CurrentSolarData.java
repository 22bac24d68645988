/*
 * Holds a solar reading as a BaseResponse: the current output and consumption, both doubles named
 * in kW, and an integer status code. Setters fill the fields, and equals and hashCode compare by
 * value over all three. Consumption has a setter but no getter, yet it still counts toward
 * equality and the hash.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class CurrentSolarData extends BaseResponse {
    private double currentKwOutput;
    private double currentKwConsumption;
    private int solarResponseStatusValue;


    public double getCurrentKwOutput() {
        return currentKwOutput;
    }

    public int getSolarResponseStatusValue() {
        return solarResponseStatusValue;
    }

    public void setCurrentKwOutput(double currentKwOutput) {
        this.currentKwOutput = currentKwOutput;
    }

    public void setCurrentKwConsumption(double currentKwConsumption) {
        this.currentKwConsumption = currentKwConsumption;
    }

    public void setSolarResponseStatusValue(int solarResponseStatusValue) {
        this.solarResponseStatusValue = solarResponseStatusValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CurrentSolarData that = (CurrentSolarData) o;

        // Double.compare is used instead of == so NaN equals NaN and 0.0 differs from -0.0, which
        // matches the bit-based hash below.
        if (Double.compare(that.currentKwOutput, currentKwOutput) != 0) return false;
        if (Double.compare(that.currentKwConsumption, currentKwConsumption) != 0) return false;
        return solarResponseStatusValue == that.solarResponseStatusValue;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each double's 64 bits are folded to an int by XOR-ing the high half onto the low half.
        // The status code is added last with the usual 31 multiplier, so equal objects always hash
        // equally.
        temp = Double.doubleToLongBits(currentKwOutput);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(currentKwConsumption);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + solarResponseStatusValue;
        return result;
    }
}
