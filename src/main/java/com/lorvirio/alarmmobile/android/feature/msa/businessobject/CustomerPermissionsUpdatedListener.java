package com.lorvirio.alarmmobile.android.feature.msa.businessobject;

import android.os.Bundle;

/**
 * Told when the permissions of a customer have been updated (from the cache or the server), with
 * the extras of the update, or that the update failed.
 */
public interface CustomerPermissionsUpdatedListener {

    void onCustomerPermissionsUpdated(int customerId, Bundle extras);

    void onError();
}
