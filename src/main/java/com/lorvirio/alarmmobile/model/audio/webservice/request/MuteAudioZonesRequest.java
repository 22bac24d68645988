/*
 * Builds the "MuteAudioZones" command. It names a controller, the zones to mute and the zones to
 * unmute in one call. Both zone lists are copied into sets and also posted as integer list
 * strings. doParseXml passes the reply to MuteAudioZonesResponseParser.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request;

import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.audio.webservice.parser.MuteAudioZonesResponseParser;
import com.lorvirio.alarmmobile.model.audio.webservice.response.MuteAudioZonesResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MuteAudioZonesRequest extends BaseAudioCommandRequest<MuteAudioZonesResponse>{
    private int mControllerDeviceId;
    /**
     * Nothing prevents a zone id from being in both the mute and unmute sets; the code passes both
     * on as given.
     */
    private HashSet<Integer> mZoneDeviceIdsToMute;
    private HashSet<Integer> mZoneDeviceIdsToUnmute;
    
    public MuteAudioZonesRequest(int tokenRequestCode, int controllerDeviceId, ArrayList<Integer> zoneDeviceIdsToMute, 
            ArrayList<Integer> zoneDeviceIdsToUnmute, boolean sendPushOnTimeout) {
        super(tokenRequestCode, sendPushOnTimeout);
        
        mControllerDeviceId = controllerDeviceId;
        // Both sets exist before either addAll runs, so a null list throws after construction of
        // the sets. Copies keep later changes to the caller's lists out.
        mZoneDeviceIdsToMute = new HashSet<Integer>();
        mZoneDeviceIdsToUnmute = new HashSet<Integer>();
        mZoneDeviceIdsToMute.addAll(zoneDeviceIdsToMute);
        mZoneDeviceIdsToUnmute.addAll(zoneDeviceIdsToUnmute);
        
        setPostData("ControllerDeviceId", Integer.toString(controllerDeviceId));
        // The post values are built from the caller's ArrayLists, not from the deduplicated sets.
        setPostData("ZoneDeviceIdsToMute", StringUtils.buildIntegerList(zoneDeviceIdsToMute));
        setPostData("ZoneDeviceIdsToUnmute", StringUtils.buildIntegerList(zoneDeviceIdsToUnmute));
    }
    
    @Override
    protected MuteAudioZonesResponse doParseXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        MuteAudioZonesResponseParser parser = new MuteAudioZonesResponseParser();
        return parser.parse(xmlPullParser);
    }

    @Override
    protected String getAction() {
        return "MuteAudioZones";
    }
    
    public int getControllerDeviceId() {
        return mControllerDeviceId;
    }

    /**
     * Returns the live internal set, so changes made through it affect this request but not the
     * posted value.
     */
    public HashSet<Integer> getZoneDeviceIdsToMute() {
        return mZoneDeviceIdsToMute;
    }

    public HashSet<Integer> getZoneDeviceIdsToUnmute() {
        return mZoneDeviceIdsToUnmute;
    }
}
