/*
 * Wraps a single upsell offer item alongside the inherited response fields. The item stays null
 * until set and is returned as stored.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class GetUpsellOfferDetailsResponse extends BaseResponse
{
    private UpsellOfferItem mUpsellOfferItem;

    public UpsellOfferItem getUpsellOfferItem()
    {
        return mUpsellOfferItem;
    }

    public void setUpsellOfferItem(UpsellOfferItem pUpsellOfferItem)
    {
        mUpsellOfferItem = pUpsellOfferItem;
    }
}
