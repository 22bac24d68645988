/*
 * Response that holds the audio controllers returned by the web service and the connection types
 * they support, and tells the dashboard whether it has anything to show. hasDashboardCardData
 * walks the controller list and returns true as soon as one controller has zones. equals and
 * hashCode compare only the two lists held here.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.response;

import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GetAudioControllersResponse extends BaseResponse implements DashboardCardResponse
{
    private List<AudioControllerItem> mAudioControllersList;
    private List<AudioConnectionTypeEnum> mSupportedConnectionTypes;

    /**
     * Leaves both lists null. hasDashboardCardData dereferences the controller list, so
     * setAudioControllersList must be called before it.
     */
    public GetAudioControllersResponse()
    {
    }
    /**
     * Stores the given list as is, without copying it. Supported connection types start as an
     * empty list for the setter to replace.
     */
    public GetAudioControllersResponse(List<AudioControllerItem> audioControllersList)
    {
        mAudioControllersList = audioControllersList;
        mSupportedConnectionTypes = new ArrayList<>();
    }

    public List<AudioControllerItem> getAudioControllersList()
    {
        return mAudioControllersList;
    }

    public void setAudioControllersList(List<AudioControllerItem> audioControllersList)
    {
        mAudioControllersList = audioControllersList;
    }

    public List<AudioConnectionTypeEnum> getSupportedConnectionTypes()
    {
        return mSupportedConnectionTypes;
    }

    public void setSupportedConnectionTypes(List<AudioConnectionTypeEnum> supportedConnectionTypes)
    {
        mSupportedConnectionTypes = supportedConnectionTypes;
    }

    /*
    The dashboard card has data only if at least one controller has a non-empty zones list.
     */
    @Override
    public boolean hasDashboardCardData()
    {
        // Example: controllers with zone lists of sizes 0 and 2 return true on the second
        // controller. An empty controller list, or zone lists that are all empty, give false. The
        // outer isEmpty check only skips the loop.
        if (!getAudioControllersList().isEmpty())
        {
            for (AudioControllerItem controller : getAudioControllersList())
            {
                if (!controller.getZones().isEmpty())
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Fields inherited from BaseResponse take no part in equality here, and hashCode uses the
        // same two lists.
        GetAudioControllersResponse that = (GetAudioControllersResponse) o;

        if (!Objects.equals(mAudioControllersList, that.mAudioControllersList))
            return false;
        return Objects.equals(mSupportedConnectionTypes, that.mSupportedConnectionTypes);
    }

    @Override
    public int hashCode() {
        int result = mAudioControllersList != null ? mAudioControllersList.hashCode() : 0;
        result = 31 * result + (mSupportedConnectionTypes != null ? mSupportedConnectionTypes.hashCode() : 0);
        return result;
    }
}
