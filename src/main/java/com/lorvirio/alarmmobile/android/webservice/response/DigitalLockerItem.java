package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.List;

/**
 * Parcelable item from the web service. The item id and the field map are not written to the
 * Parcel, so an unparceled copy has item id 0 and a field map rebuilt from its field list.
 */
public class DigitalLockerItem implements Parcelable {

    // Standard Parcelable code for creation and parceling.
    public static final Parcelable.Creator<DigitalLockerItem> CREATOR
            = new Parcelable.Creator<DigitalLockerItem>() {
        @Override
        public DigitalLockerItem createFromParcel(Parcel in) {
            return new DigitalLockerItem(in);
        }

        @Override
        public DigitalLockerItem[] newArray(int size) {
            return new DigitalLockerItem[size];
        }
    };

    // This is not parceled.
    private int mItemId;

    // Item data from the web service.
    private String mItemName;
    private String mItemTypeName;
    private int mItemTypeId;
    private List<DigitalLockerFieldItem> mFieldsList;

    // This map is for quick access to a field's data by field id using SparseArray.
    // This is not parceled.
    private SparseArray<DigitalLockerFieldItem> mFieldsMap;

    /**
     * Also rebuilds the id-to-field map from the new list. A null list throws on size(). If two
     * fields share an id, the later one replaces the earlier one in the map.
     */
    public void setFieldsList(List<DigitalLockerFieldItem> fieldItems) {
        mFieldsList = fieldItems;

        // Build digital locker field item map.
        mFieldsMap = new SparseArray<>();
        for (int i = 0; i < mFieldsList.size(); ++i) {
            mFieldsMap.append(mFieldsList.get(i).getFieldId(), mFieldsList.get(i));
        }
    }

    public void setItemTypeName(String itemTypeName) {
        mItemTypeName = itemTypeName;
    }

    public void setItemId(int itemId) {
        mItemId = itemId;
    }

    public String getItemName() {
        return mItemName;
    }

    public void setItemName(String itemName) {
        mItemName = itemName;
    }

    /**
     * Compares name, type name, type id and field list. The item id and the field map are left
     * out.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DigitalLockerItem that = (DigitalLockerItem) o;

        if (mItemTypeId != that.mItemTypeId) return false;
        if (mItemName != null ? !mItemName.equals(that.mItemName) : that.mItemName != null)
            return false;
        if (mItemTypeName != null ? !mItemTypeName.equals(that.mItemTypeName) : that.mItemTypeName != null)
            return false;
        return mFieldsList != null ? mFieldsList.equals(that.mFieldsList) : that.mFieldsList == null;

    }

    @Override
    public int hashCode() {
        int result = mItemName != null ? mItemName.hashCode() : 0;
        result = 31 * result + (mItemTypeName != null ? mItemTypeName.hashCode() : 0);
        result = 31 * result + mItemTypeId;
        result = 31 * result + (mFieldsList != null ? mFieldsList.hashCode() : 0);
        return result;
    }

    /**
     * Writes the data owned by an instance of DigitalLockerItem to a Parcel.
     *
     * @param dest  the parcel to be written to.
     * @param flags Additional flags about how the object should be written. May be 0 or
     *              PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. A change on one
        // side shifts every later value.
        dest.writeString(mItemName);
        dest.writeString(mItemTypeName);
        dest.writeInt(mItemTypeId);
        dest.writeTypedList(mFieldsList);
    }

    public DigitalLockerItem() {

    }

    /**
     * Creates a new instance of DigitalLockerItem initialized from the given Parcel.
     *
     * @param in the parcel to read from.
     */
    private DigitalLockerItem(Parcel in) {
        mItemName = in.readString();
        mItemTypeName = in.readString();
        mItemTypeId = in.readInt();
        // The field map is rebuilt here from the field list when the list is present.
        mFieldsList = in.createTypedArrayList(DigitalLockerFieldItem.CREATOR);
        if (mFieldsList != null) {
            setFieldsList(mFieldsList);
        }
    }

    public SparseArray<DigitalLockerFieldItem> getFieldsMap() {
        return mFieldsMap;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled
     * representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
