/*
 * Pairs a numeric role id with its display text; equality and hashing use both values, and
 * toString returns the text so the object can be shown wherever its string form is used.
 */
package com.lorvirio.alarmmobile.android.businessobject;

public class CSContactRole {

    private int mRoleId;
    private String mRoleValue;

    public CSContactRole() {

    }

    public CSContactRole(int roleId, String roleValue) {
        mRoleId = roleId;
        mRoleValue = roleValue;
    }

    public int getRoleId() {
        return mRoleId;
    }

    public String getRoleValue() {
        return mRoleValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CSContactRole role = (CSContactRole) obj;

        if (getRoleId() != role.getRoleId()) {
            return false;
        }

        // Assumes a non-null role value; an instance from the no-argument constructor has none, so
        // equals and hashCode would throw on it.
        return getRoleValue().equals(role.getRoleValue());
    }

    @Override
    public int hashCode() {
        return 31 * getRoleId() + getRoleValue().hashCode();
    }

    @Override
    public String toString() {
        return getRoleValue();
    }
}
