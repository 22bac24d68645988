/*
 * Holds one thermostat action value: an int type, a list of double values and an enabled flag. The
 * values can be supplied as a list, a double array or semicolon-separated text. serialize turns
 * the item back into a single vi XML element with its values joined by semicolons. The item can
 * also be written to and rebuilt from a Parcel, and equals and hashCode compare all three fields.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ThermostatActionValueItem implements Parcelable {

    public int type;
    public ArrayList<Double> values;
    public boolean enabled;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList<Double> getValues() {
        return values;
    }

    /**
     * Casts each value to int, which truncates toward zero, so [68.0, 72.9, -0.5] gives [68, 72,
     * 0].
     */
    public ArrayList<Integer> getValuesAsIntegers() {
        ArrayList<Integer> intValues = new ArrayList<Integer>();
        for(int i=0; i < values.size(); i++)
            intValues.add((int) values.get(i).doubleValue());
        return intValues;
    }

    public void setValues(ArrayList<Double> values) {
        this.values = values;
    }

    /**
     * Splits on semicolons and skips empty tokens, so "68;;72.5" gives [68.0, 72.5] and "" gives
     * an empty list. Any other non-numeric token makes Double.parseDouble throw.
     */
    public void setValues(String vals) {
        String[] values = vals.split(";");
        ArrayList<Double> valList = new ArrayList<Double>();
        for(String s: values) {
            if(!StringUtils.isNullOrEmpty(s)) {
                valList.add(Double.parseDouble(s));
            }
        }
        this.values = valList;
    }

    public String serialize() {
        // With type 3, values [68.0, 72.5] and enabled true, this yields <vi vt="3"
        // val="68.0;72.5" e="true" />.
        return String.format("<vi vt=\"%1$s\" val=\"%2$s\" e=\"%3$s\" />", Integer.valueOf(type), serializeValues(), Boolean.valueOf(enabled));
    }

    /**
     * Appends each value in Double's string form, so 68 becomes "68.0". A semicolon goes between
     * values but not after the last one, and an empty list gives an empty string.
     */
    private String serializeValues() {
        StringBuilder sb = new StringBuilder();
        for(int i=0; i < getValues().size(); i++) {
            sb.append(getValues().get(i));
            if(i != (getValues().size() -1)) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public ThermostatActionValueItem() {
    }

    public ThermostatActionValueItem(int type, ArrayList<Double> values, boolean enabled) {
        this.type = type;
        this.values = values;
        this.enabled = enabled;
    }

    public ThermostatActionValueItem(int type, double[] values, boolean enabled) {
        this.type = type;
        ArrayList<Double> valArray = new ArrayList<Double>();
        for(double val: values) {
            valArray.add(val);
        }
        this.values = valArray;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so an instance of a subclass never equals a plain item.
        if (o == null || getClass() != o.getClass()) return false;
        ThermostatActionValueItem that = (ThermostatActionValueItem) o;
        if (type != that.type) return false;
        if (enabled != that.enabled) return false;
        // ArrayList equality compares elements in order, so the same values in a different order
        // are not equal.
        return Objects.equals(values, that.values);
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (enabled ? 1 : 0);
        // Combines the same three fields that equals compares, so equal items get equal hashes.
        result = 31 * result + (values != null ? values.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        // The write order of int, then byte, then list must match the read order in the Parcel
        // constructor. Otherwise fields would be read from the wrong positions.
        dest.writeList(this.values);
    }

    protected ThermostatActionValueItem(Parcel in) {
        this.type = in.readInt();
        this.enabled = in.readByte() != 0;
        this.values = new ArrayList<Double>();
        // Reads into a newly created ArrayList, so a rebuilt item gets its own list instance.
        in.readList(this.values, List.class.getClassLoader());
    }

    public static final Parcelable.Creator<ThermostatActionValueItem> CREATOR = new Parcelable.Creator<ThermostatActionValueItem>() {
        @Override
        public ThermostatActionValueItem createFromParcel(Parcel source) {
            return new ThermostatActionValueItem(source);
        }

        @Override
        public ThermostatActionValueItem[] newArray(int size) {
            return new ThermostatActionValueItem[size];
        }
    };
}
