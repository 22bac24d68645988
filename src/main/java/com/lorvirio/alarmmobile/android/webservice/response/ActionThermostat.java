/*
 * Thermostat action that holds a list of value items and a map from each item's type to that item,
 * both set together by setValueItemList. The map drives the XML output and isValueSet. The list is
 * what goes into the Android Parcel, and on read it is turned back into both structures. Equality
 * and hashing cover both the list and the map.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ActionThermostat extends BaseAction {
    private ArrayList<ThermostatActionValueItem> mValueItemList;
    private HashMap<Integer, ThermostatActionValueItem> mValueItemMap;

    public ActionThermostat() {
    }

    public ActionThermostat(int id, String name, ArrayList<ThermostatActionValueItem> thermostatActionValueItems) {
        super(id, name, DeviceTypeEnumForActions.THERMOSTATS, BackendImagesEnum.NOT_SET);
        setValueItemList(thermostatActionValueItems);
    }

    public HashMap<Integer, ThermostatActionValueItem> getValueItemMap() {
        return mValueItemMap;
    }

    /**
     * Rebuilds the map from scratch on each call, and a null list throws here. When two items
     * share a type the later one wins in the map, while the list still keeps both.
     */
    public void setValueItemList(ArrayList<ThermostatActionValueItem> valueItemList) {
        mValueItemList = valueItemList;
        mValueItemMap = new HashMap<>();
        for (int index = 0; index < valueItemList.size(); index++) {
            mValueItemMap.put(valueItemList.get(index).getType(), valueItemList.get(index));
        }
    }
    @Override
    public String serialize() {
        StringBuilder thermostatActionString = new StringBuilder();
        // Items are appended in HashMap iteration order, not list order, and an item displaced by
        // a later one of the same type is not written.
        thermostatActionString.append(String.format("<atdi %1$s ><vil>", super.serialize()));
        for (ThermostatActionValueItem item : mValueItemMap.values()) {
            thermostatActionString.append(item.serialize());
        }
        thermostatActionString.append("</vil></atdi>");

        return thermostatActionString.toString();
    }

    @Override
    public boolean isValueSet() {
        for (ThermostatActionValueItem item : mValueItemMap.values()) {
            if (item.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list, not the map, so items sharing a type survive the round trip and the map
        // is rebuilt on read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mValueItemList);
    }

    protected ActionThermostat(Parcel in) {
        super(in);
        // readTypedList fills the empty list using the item CREATOR, then setValueItemList derives
        // the map as it would for any other caller.
        ArrayList<ThermostatActionValueItem> nodeList = new ArrayList<>();
        in.readTypedList(nodeList, ThermostatActionValueItem.CREATOR);
        setValueItemList(nodeList);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ActionThermostat that = (ActionThermostat) o;

        if (!Objects.equals(mValueItemList, that.mValueItemList)) {
            return false;
        }
        return Objects.equals(mValueItemMap, that.mValueItemMap);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mValueItemList != null ? mValueItemList.hashCode() : 0);
        result = 31 * result + (mValueItemMap != null ? mValueItemMap.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild an ActionThermostat from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ActionThermostat> CREATOR = new Parcelable.Creator<ActionThermostat>() {
        @Override
        public ActionThermostat createFromParcel(Parcel source) {
            return new ActionThermostat(source);
        }

        @Override
        public ActionThermostat[] newArray(int size) {
            return new ActionThermostat[size];
        }
    };
}
