/*
 * Holds the recording items for recording schedules returned by the service. The setter keeps the
 * given list reference and the getter returns it unchanged, so callers share one list.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetRecordingSchedulesResponse extends BaseResponse
{
    //region Private Members

    private ArrayList<RecordingsListItem> mRecordingsList;

    //endregion

    public ArrayList<RecordingsListItem> getRecordingsList()
    {
        return mRecordingsList;
    }

    public void setRecordingsList(ArrayList<RecordingsListItem> pRecordingsList)
    {
        mRecordingsList = pRecordingsList;
    }
}
