/*
 * Builds the "AdjustAudioVolume" command for one controller. The constructor turns a
 * SparseIntArray of zone ids and volumes into one post value. doParseXml passes the reply to
 * AdjustAudioVolumeResponseParser.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request;

import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.audio.webservice.parser.AdjustAudioVolumeResponseParser;
import com.lorvirio.alarmmobile.model.audio.webservice.response.AdjustAudioVolumeResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdjustAudioVolumeRequest extends BaseAudioCommandRequest<AdjustAudioVolumeResponse> {
    private int mControllerDeviceId;
    private SparseIntArray mZoneIdsAndVolumes;
    
    public AdjustAudioVolumeRequest(int tokenRequestCode, int controllerDeviceId, SparseIntArray zoneIdsAndVolumes, boolean sendPushOnTimeout) {
        super(tokenRequestCode, sendPushOnTimeout);
        
        mControllerDeviceId = controllerDeviceId;
        // The array is kept by reference, not copied. Later changes to it show through
        // getZoneIdsAndVolumes but not in the post value, which is fixed at construction.
        mZoneIdsAndVolumes = zoneIdsAndVolumes;
        
        setPostData("ControllerDeviceId", Integer.toString(controllerDeviceId));
        // All zone/volume pairs travel in one string built by StringUtils.buildKeyValueString.
        setPostData("ZoneDeviceIdsAndVolumes", StringUtils.buildKeyValueString(zoneIdsAndVolumes));
    }

    @Override
    protected String getAction() {
        return "AdjustAudioVolume";
    }

    @Override
    protected AdjustAudioVolumeResponse doParseXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        AdjustAudioVolumeResponseParser parser = new AdjustAudioVolumeResponseParser();
        return parser.parse(xmlPullParser);
    }
    
    public int getControllerDeviceId() {
        return mControllerDeviceId;
    }
    
    public SparseIntArray getZoneIdsAndVolumes() {
        return mZoneIdsAndVolumes;
    }
}
