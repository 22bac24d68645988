/*
 * Builds the "ChangeSourcePlayState" command. It applies one play state to several remote sources
 * on a controller. Source ids are stored as a set and posted as a single list string, and the
 * state is posted as a number. doParseXml passes the reply to ChangeSourcePlayStateResponseParser.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request;

import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.model.audio.webservice.parser.ChangeSourcePlayStateResponseParser;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ChangeSourcePlayStateResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChangeSourcePlayStateRequest extends BaseAudioCommandRequest<ChangeSourcePlayStateResponse> {
    private int mControllerDeviceId;
    private SourcePlayStateEnum mSourcePlayState;
    /**
     * Source ids are strings, unlike the integer zone ids in the sibling requests, so
     * buildStringList is used instead of buildIntegerList.
     */
    private HashSet<String> mRemoteSourceIds;
    
    public ChangeSourcePlayStateRequest(int tokenRequestCode, int controllerDeviceId,
                ArrayList<String> remoteSourceIds, SourcePlayStateEnum sourcePlayState, boolean sendPushOnTimeout)
    {
        super(tokenRequestCode, sendPushOnTimeout);
        
        this.mControllerDeviceId = controllerDeviceId;
        this.mSourcePlayState = sourcePlayState;
        // Copying into a new set drops duplicate source ids, and a null list throws from addAll.
        this.mRemoteSourceIds = new HashSet<String>();
        this.mRemoteSourceIds.addAll(remoteSourceIds);
        
        setPostData("ControllerDeviceId", Integer.toString(controllerDeviceId));
        setPostData("RemoteSourceIds", StringUtils.buildStringList(remoteSourceIds));
        // getValue() is cast to byte before printing, so only its low eight bits survive: 2 posts
        // "2", but 200 would post "-56". A null state throws NullPointerException here.
        setPostData("SourcePlayState", Byte.toString((byte) sourcePlayState.getValue()));
    }
    
    @Override
    protected ChangeSourcePlayStateResponse doParseXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        ChangeSourcePlayStateResponseParser parser = new ChangeSourcePlayStateResponseParser();
        return parser.parse(xmlPullParser);
    }

    @Override
    protected String getAction() {
        return "ChangeSourcePlayState";
    }
    
    public int getControllerDeviceId() {
        return mControllerDeviceId;
    }
    
    public HashSet<String> getRemoteSourceIds() {
        return mRemoteSourceIds;
    }
    
    public SourcePlayStateEnum getSourcePlayState() {
        return mSourcePlayState;
    }
}
