/*
 * Holds the text and image fields for a refer-a-friend feature page and its email: a page title
 * and message, a dealer image value, and an email subject and body. Each field is a String that
 * stays null until its setter is called. Each getter returns the stored value without change or
 * default.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class GetReferAFriendResponse extends BaseResponse
{
    //region Private Members

    private String mFeaturePageTitle;
    /**
     * Stored as a String only; nothing here parses or loads it.
     */
    private String mDealerImage;
    private String mFeaturePageMessage;
    private String mEmailSubject;
    private String mEmailMessage;

    //endregion

    //region Getters/Setters

    public String getFeaturePageTitle()
    {
        return mFeaturePageTitle;
    }

    public void setFeaturePageTitle(String pFeaturePageTitle)
    {
        mFeaturePageTitle = pFeaturePageTitle;
    }

    public String getDealerImage()
    {
        return mDealerImage;
    }

    public void setDealerImage(String pDealerImage)
    {
        mDealerImage = pDealerImage;
    }

    public String getFeaturePageMessage()
    {
        return mFeaturePageMessage;
    }

    public void setFeaturePageMessage(String pFeaturePageMessage)
    {
        mFeaturePageMessage = pFeaturePageMessage;
    }

    public String getEmailSubject()
    {
        return mEmailSubject;
    }

    public void setEmailSubject(String pEmailSubject)
    {
        mEmailSubject = pEmailSubject;
    }

    public String getEmailMessage()
    {
        return mEmailMessage;
    }

    public void setEmailMessage(String pEmailMessage)
    {
        mEmailMessage = pEmailMessage;
    }

    //endregion
}
