package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject.BaseMessageItem;

/**
 * An upsell offer shown on the dashboard's message card: id, header and body text, and the offer
 * image, whose bytes arrive with the details response.
 */
public class UpsellOfferItem extends BaseMessageItem {
}
