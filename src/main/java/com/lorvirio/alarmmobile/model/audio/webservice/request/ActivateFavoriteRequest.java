/*
 * Builds the "ActivateFavorite" audio command. The constructor stores the controller, zone,
 * favorite id, play-on-current-zone flag and zones to activate, and writes each as a post value.
 * doParseXml hands the server's XML reply to ActivateFavoriteResponseParser. The getters return
 * the stored values.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request;

import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.audio.webservice.parser.ActivateFavoriteResponseParser;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ActivateFavoriteResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActivateFavoriteRequest extends BaseAudioCommandRequest<ActivateFavoriteResponse> {
    private int mControllerDeviceId;
    private int mZoneDeviceId;
    private String mRemoteFavoriteId;
    private boolean mPlayOnCurrentZone;
    /**
     * Holds a deduplicated copy of the caller's zones. The post value is built from the caller's
     * list rather than from this set.
     */
    private HashSet<Integer> mZoneDeviceIdsToActivate;
    
    public ActivateFavoriteRequest(int tokenRequestCode, int controllerDeviceId, int zoneDeviceId, String remoteFavoriteId, boolean playOnCurrentZone,
            ArrayList<Integer> zoneDeviceIdsToActivate, boolean sendPushOnTimeout)
    {
        super(tokenRequestCode, sendPushOnTimeout);
        
        mControllerDeviceId = controllerDeviceId;
        mZoneDeviceId = zoneDeviceId;
        mRemoteFavoriteId = remoteFavoriteId;
        mPlayOnCurrentZone = playOnCurrentZone;
        // Copying into a new set keeps later edits to the caller's list out of this field. A null
        // list makes addAll throw NullPointerException.
        mZoneDeviceIdsToActivate = new HashSet<Integer>();
        mZoneDeviceIdsToActivate.addAll(zoneDeviceIdsToActivate);
        
        // Ids are posted as decimal text and the flag as "true" or "false"; for example, zone 12
        // becomes "12".
        setPostData("ControllerDeviceId", Integer.toString(controllerDeviceId));
        setPostData("ZoneDeviceId", Integer.toString(zoneDeviceId));
        setPostData("RemoteFavoriteId", remoteFavoriteId);
        setPostData("PlayOnCurrentZone", Boolean.toString(playOnCurrentZone));
        setPostData("ZoneDeviceIdsToActivate", StringUtils.buildIntegerList(zoneDeviceIdsToActivate));
    }
    
    @Override
    protected ActivateFavoriteResponse doParseXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        ActivateFavoriteResponseParser parser = new ActivateFavoriteResponseParser();
        return parser.parse(xmlPullParser);
    }

    @Override
    protected String getAction() {
        return "ActivateFavorite";
    }
    
    public int getControllerDeviceId() {
        return mControllerDeviceId;
    }

    public int getZoneDeviceId() {
        return mZoneDeviceId;
    }

    public String getRemoteFavoriteId() {
        return mRemoteFavoriteId;
    }

    /**
     * Returns the internal set itself, so changing it changes this request's state but not the
     * post value already set.
     */
    public HashSet<Integer> getZoneDeviceIdsToActivate() {
        return mZoneDeviceIdsToActivate;
    }
    
    public boolean getPlayOnCurrentZone() {
        return mPlayOnCurrentZone;
    }
}
