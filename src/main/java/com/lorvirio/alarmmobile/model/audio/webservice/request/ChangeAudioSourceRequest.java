/*
 * Builds the "ChangeAudioSource" command. The constructor names a controller and a remote source,
 * plus the zones to start playing it and the zones to turn off. Both zone lists are copied into
 * sets and posted as separate values. doParseXml passes the reply to
 * ChangeAudioSourceResponseParser.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request;

import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.audio.webservice.parser.ChangeAudioSourceResponseParser;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ChangeAudioSourceResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChangeAudioSourceRequest extends BaseAudioCommandRequest<ChangeAudioSourceResponse> {
    private int mControllerDeviceId;
    private String mRemoteSourceId;
    /**
     * Nothing here stops one zone id from appearing in both the play and turn-off collections, so
     * both would carry it.
     */
    private HashSet<Integer> mZoneDeviceIdsToPlay;
    private HashSet<Integer> mZoneDeviceIdsToTurnOff;
    
    public ChangeAudioSourceRequest(int tokenRequestCode, int controllerDeviceId, String remoteSourceId, 
            ArrayList<Integer> zoneDeviceIdsToPlay, ArrayList<Integer> zoneDeviceIdsToTurnOff, boolean sendPushOnTimeout)
    {
        super(tokenRequestCode, sendPushOnTimeout);
        
        mControllerDeviceId = controllerDeviceId;
        mRemoteSourceId = remoteSourceId;
        // Both sets are created before either is filled, so a null argument throws from addAll
        // after the sets exist.
        mZoneDeviceIdsToPlay = new HashSet<Integer>();
        mZoneDeviceIdsToTurnOff = new HashSet<Integer>();
        mZoneDeviceIdsToPlay.addAll(zoneDeviceIdsToPlay);
        mZoneDeviceIdsToTurnOff.addAll(zoneDeviceIdsToTurnOff);
        
        setPostData("ControllerDeviceId", Integer.toString(controllerDeviceId));
        setPostData("RemoteSourceId", remoteSourceId);
        // The posted lists come from the caller's ArrayLists rather than the sets, so any repeated
        // ids reach buildIntegerList unchanged.
        setPostData("ZoneDeviceIdsToPlay", StringUtils.buildIntegerList(zoneDeviceIdsToPlay));
        setPostData("ZoneDeviceIdsToTurnOff", StringUtils.buildIntegerList(zoneDeviceIdsToTurnOff));
    }
    
    @Override
    protected ChangeAudioSourceResponse doParseXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        ChangeAudioSourceResponseParser parser = new ChangeAudioSourceResponseParser();
        return parser.parse(xmlPullParser);
    }

    @Override
    protected String getAction() {
        return "ChangeAudioSource";
    }

    public int getControllerDeviceId() {
        return mControllerDeviceId;
    }

    public String getRemoteSourceId() {
        return mRemoteSourceId;
    }

    public HashSet<Integer> getZoneDeviceIdsToPlay() {
        return mZoneDeviceIdsToPlay;
    }

    /**
     * Like the other getter, this returns the live internal set rather than a copy.
     */
    public HashSet<Integer> getZoneDeviceIdsToTurnOff() {
        return mZoneDeviceIdsToTurnOff;
    }
}
