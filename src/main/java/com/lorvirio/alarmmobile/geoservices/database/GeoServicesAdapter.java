package com.lorvirio.alarmmobile.geoservices.database;

/**
 * Stores the geo services password and whether geofencing is enabled.
 */
public interface GeoServicesAdapter
{
    void setGeoFencePassword(String geofencePassword);

    String getGeoFencePassword();

    void clearGeoFencePassword();

    void setGeoFenceIsEnabled(boolean isEnabled);

    boolean getGeoFenceIsEnabled();
}
