/*
 * Wraps one CameraListItem and exposes its flags, credentials and endpoints through
 * ICameraMemberModel, reading and writing straight through to that item. On top of these
 * pass-through accessors it picks one stream protocol by a fixed priority, builds
 * RtspStreamProperties from a VPN and a direct EndPointUrl made with StreamerUtils, and turns
 * itself into identifiers, group models and live-view configs. Its only state of its own is an
 * optional siren status. Equality and hashing use the MAC address alone, so two models over
 * different items with the same MAC compare equal.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoAudioDumpHelper;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.model.CameraSirenStatus;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.AssociatedDeviceItem;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CellConnectorInformation;
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamerUtils;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;
import java.util.List;

public class CameraMemberModel implements ICameraMemberModel
{
    /**
     * The constructor stores the caller's reference, and getCameraListItem returns it. The setters
     * below therefore change an item that other holders of it also see.
     */
    private final CameraListItem mCamera;
    /**
     * Null until setSirenStatus is called. It is held here rather than on the item, so a newly
     * built model for the same camera starts with no siren status.
     */
    private CameraSirenStatus mSirenStatus = null;

    public CameraMemberModel(CameraListItem cameraListItem)
    {
        mCamera = cameraListItem;
    }

    public String getMacAddress()
    {
        return mCamera.getMacAddress();
    }

    public String getIdentifier()
    {
        return mCamera.getIdentifier();
    }

    public String getCameraDescription()
    {
        return mCamera.getCameraDescription();
    }

    public boolean getSupportsRecordNow()
    {
        return mCamera.getSupportsRecordNow();
    }

    public boolean getSupportsSignalStrength()
    {
        return mCamera.getSupportsSignalStrength();
    }

    public boolean getSupportsPanTilt()
    {
        return mCamera.getSupportsPanTilt();
    }

    public int getDeviceId()
    {
        return mCamera.getDeviceId();
    }

    public int getUnitId()
    {
        return mCamera.getUnitId();
    }

    public boolean isUnableToConnect()
    {
        return mCamera.getUnableToConnect();
    }

    public CellConnectorInformation getCellConnectorInformation()
    {
        return mCamera.getCellConnectorInformation();
    }

    public boolean isEnabled()
    {
        return mCamera.getEnabled();
    }

    public ArrayList<PanTiltPreset> getPanTiltPresetItems()
    {
        return mCamera.getPanTiltPresetItems();
    }

    public boolean supportsRtspStreaming()
    {
        return mCamera.getSupportsRtspStreaming();
    }

    public boolean supportsWebRTC() {
        return mCamera.getSupportsWebRTC();
    }

    public CameraListItem getCameraListItem()
    {
        return mCamera;
    }

    public boolean supportsEnhancedMode()
    {
        return mCamera.getSupportsEnhancedMode();
    }

    public boolean supportsCameraLight()
    {
        return mCamera.getSupportsCameraLight();
    }

    public boolean supportsMJpegStreaming()
    {
        return mCamera.getSupportsMJpegStreaming();
    }

    public boolean supportsTwoWayAudio()
    {
        return mCamera.supportsTwoWayAudio();
    }

    public boolean getSupportsCenterCamera() { return mCamera.getSupportsCenterCamera(); }

    /**
     * Writes through to the wrapped item. The change is visible to anyone else holding the same
     * CameraListItem, and so is the change made by setUnableToConnect below.
     */
    public void setEnabled(boolean enabled)
    {
        mCamera.setEnabled(enabled);
    }

    public void setUnableToConnect(boolean unableToConnect)
    {
        mCamera.setUnableToConnect(unableToConnect);
    }

    public boolean isIsInEnhancedMode()
    {
        return mCamera.isInEnhancedMode();
    }

    public double getEnhancedModeZoomThreshold()
    {
        return mCamera.getEnhancedModeZoomThreshold();
    }

    /**
     * Writes through to the wrapped item, so isIsInEnhancedMode on any model sharing this item
     * reflects it.
     */
    public void setIsInEnhancedMode(boolean isInEnhancedMode)
    {
        mCamera.setInEnhancedMode(isInEnhancedMode);
    }

    public boolean supportsUpstreamAudio()
    {
        return mCamera.getSupportsUpstreamAudio();
    }

    public boolean supportsDownStreamAudio()
    {
        return mCamera.getSupportsDownStreamAudio();
    }

    public boolean hasRecordingDevice()
    {
        return mCamera.getHasRecordingDevice();
    }

    @Override
    public int getStreamConnectionType()
    {
        return mCamera.getStreamConnectionType();
    }

    /**
     * Milliseconds. Both stream-property builders pass this as the offset of the VPN EndPointUrl.
     */
    public int getBufferForMobileRtspVpnStreamingInMs()
    {
        return mCamera.getBufferForMobileRtspVpnStreamingInMs();
    }

    /**
     * Milliseconds. Both stream-property builders pass this as the offset of the DIRECT
     * EndPointUrl.
     */
    public int getBufferForMobileRtspDirectStreamingInMs()
    {
        return mCamera.getBufferForMobileRtspDirectStreamingInMs();
    }

    public boolean supportsSeasonalContent()
    {
        return mCamera.getSupportsSeasonalOverlay();
    }

    public String getPassword()
    {
        return mCamera.getPassword();
    }

    public String getLogin()
    {
        return mCamera.getLogin();
    }

    public String getVpnEndpoint()
    {
        return mCamera.getVpnEndpoint();
    }

    public String getDirectEndpoint()
    {
        return mCamera.getDirectEndpoint();
    }

    public boolean hasLiveVideoFrameThumbnailUrl()
    {
        return mCamera.hasLiveVideoFrameThumbnailUrl();
    }

    public String getLiveVideoFrameThumbnailUrl()
    {
        return mCamera.getLiveVideoFrameThumbnailUrl();
    }

    @Override
    public boolean supportsFullDuplex()
    {
        return mCamera.getSupportsFullDuplex();
    }

    public boolean isNestCamera() {
        return mCamera.isNestCamera();
    }

    public String getThirdPartyDeviceID() {
        return mCamera.getThirdPartyDeviceID();
    }

    /**
     * Compares the item's protocol enum rather than a boolean support flag, so only a protocol of
     * exactly OESP yields true.
     */
    public boolean shouldUseOESP() {
        return mCamera.getStreamProtocol() == StreamProtocolEnum.OESP;
    }

    /**
     * Unlike supportsRtspStreaming, this is derived from the protocol enum. An item whose protocol
     * is RTSP yields false here even if its RTSP flag is set.
     */
    public boolean supportsRtspsStreaming()
    {
        return mCamera.getStreamProtocol() == StreamProtocolEnum.RTSPS;
    }

    public boolean shouldDisplayTimestamp() {
        return mCamera.getShouldDisplayTimestamp();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CameraMemberModel cameraMemberModel = (CameraMemberModel) o;

        return mCamera.getMacAddress().equals(cameraMemberModel.mCamera.getMacAddress());
    }

    @Override
    public int hashCode() {
        // Hashes the same MAC string that equals compares, so equal models land in the same hash
        // bucket.
        return mCamera.getMacAddress().hashCode();
    }

    public CameraGroupModel toCameraGroup()
    {
        // Each call builds a new group around this model. The overload below also sets the group
        // id on it.
        return new BoundedCameraGroupModel(this, false);
    }

    public CameraGroupModel toCameraGroup(long groupId)
    {
        CameraGroupModel group = new BoundedCameraGroupModel(this, false);
        group.setGroupId(groupId);
        return group;
    }

    @Override
    public String toString() {
        return "CameraMemberModel{" +
                "mCamera=" + mCamera.getCameraDescription() +
                '}';
    }

    public VideoViewHolderTypeEnum getViewType()
    {
        return mCamera.getViewType();
    }

    /**
     * The checks run in a fixed order and the first match wins. For example, a camera whose WebRTC
     * flag is true and whose protocol enum is RTSPS returns WEBRTC. One with no WebRTC flag,
     * protocol RTSP, the RTSP flag set and the MJPEG flag set returns RTSP.
     */
    public StreamProtocolEnum getStreamProtocol() {
        if(this.supportsWebRTC()) {
            return StreamProtocolEnum.WEBRTC;
        } else if(this.shouldUseOESP()) {
            return StreamProtocolEnum.OESP;
        } else if(this.supportsRtspsStreaming()) {
            return StreamProtocolEnum.RTSPS;
        } else if (this.supportsRtspStreaming()) {
            return StreamProtocolEnum.RTSP;
        } else if (this.supportsMJpegStreaming()) {
            return StreamProtocolEnum.MJPEG;
        } else {
            // Only logs a warning; the caller receives UNKNOWN and must handle it.
            BaseLogger.w("Camera does not have a supported stream protocol");
            return StreamProtocolEnum.UNKNOWN;
        }
    }

    /**
     * StreamerUtils chooses between the direct and VPN RTSP URLs for the given endpoint kind,
     * combining the choice with the camera's session token.
     */
    private String getRtspEndpointForCamera(StreamEndpointEnum endpoint)
    {
        return StreamerUtils.getRtspEndpointForCamera(
                mCamera.getRtspDirectEndpoint(),
                mCamera.getVpnRtspEndpoint(),
                mCamera.getCameraSessionToken(),
                endpoint);
    }

    /**
     * Pairs the video URL and the upstream-audio URL for the same endpoint kind, so a VPN
     * EndPointUrl never carries the direct audio URL.
     */
    private EndPointUrl getRtspEndpoint(final StreamEndpointEnum endpoint, final int byOffsetMilliSeconds)
    {
        String upstreamAudioEndpoint = StreamerUtils.getUpstreamAudioEndpoint(
                mCamera.getDirectUpstreamAudioEndpoint(),
                mCamera.getVpnUpstreamAudioEndpoint(),
                mCamera.getCameraSessionToken(),
                endpoint);

        return new EndPointUrl(endpoint, getRtspEndpointForCamera(endpoint), upstreamAudioEndpoint, byOffsetMilliSeconds);
    }

    public RtspStreamProperties toStreamProperties2wa(final float jitterBuffer,
                                                      final boolean playUpstreamAudio,
                                                      final boolean playDownstreamAudio)
    {
        // Read straight from the item; this is the same value supportsFullDuplex() returns.
        boolean fullDuplex = mCamera.getSupportsFullDuplex();

        //Stream for videoAudioDumpFile
        VideoAudioDumpHelper videoAudioDumpHelper = new VideoAudioDumpHelper();
        // A new helper is created on every call, and the location it returns is handed to the
        // stream properties.
        String videoAudioDumpFile = videoAudioDumpHelper.getVideoAudioDumpFileLocation();

        // The VPN EndPointUrl is built with the VPN buffer and the DIRECT one with the direct
        // buffer. The final argument reflects the RTSPS protocol check, not the RTSP flag.
        return new RtspStreamProperties(
                true, // Dynamic
                playUpstreamAudio,
                jitterBuffer,
                videoAudioDumpFile,
                mCamera.getLogin(),
                mCamera.getPassword(),
                getRtspEndpoint(StreamEndpointEnum.VPN, getBufferForMobileRtspVpnStreamingInMs()),
                playDownstreamAudio,
                getRtspEndpoint(StreamEndpointEnum.DIRECT, getBufferForMobileRtspDirectStreamingInMs()),
                mCamera.getDirectConnectionMayWork(),
                mCamera.getVpnForcedDelayMs(),
                new Identifier(mCamera.getMacAddress(), mCamera.getCameraDescription()),
                false, /*is recording*/
                fullDuplex,
                supportsRtspsStreaming());
    }

    /**
     * The shorter constructor takes no credentials, jitter buffer, audio flags or full-duplex
     * setting. It still builds both the VPN and DIRECT endpoints with their buffers.
     */
    public RtspStreamProperties toStreamProperties()
    {
        //Stream for videoAudioDumpFile
        VideoAudioDumpHelper videoAudioDumpHelper = new VideoAudioDumpHelper();
        String videoAudioDumpFile = videoAudioDumpHelper.getVideoAudioDumpFileLocation();

        return new RtspStreamProperties(
                getRtspEndpoint(StreamEndpointEnum.VPN, getBufferForMobileRtspVpnStreamingInMs()),
                getRtspEndpoint(StreamEndpointEnum.DIRECT, getBufferForMobileRtspDirectStreamingInMs()),
                videoAudioDumpFile,
                mCamera.getDirectConnectionMayWork(),
                mCamera.getVpnForcedDelayMs(),
                new Identifier(mCamera.getMacAddress(), mCamera.getCameraDescription()),
                false /*is recording*/
        );
    }

    /**
     * The stream properties above key their Identifier on the MAC address, but this one uses the
     * camera's identifier string.
     */
    public Identifier toIdentifier()
    {
        return new Identifier(getIdentifier(), getCameraDescription());
    }

    public void setSirenStatus(CameraSirenStatus sirenStatus) {
        this.mSirenStatus = sirenStatus;
    }

    public CameraSirenStatus getSirenStatus() {
        return mSirenStatus;
    }

    public LiveVideoWrapperConfig toConfig(boolean fullscreen, boolean isMuted)
    {
        // The doorbell flag here comes from the view type. isDoorbellCamera below reads a separate
        // flag on the item instead.
        boolean isDoorbell = this.getViewType() == VideoViewHolderTypeEnum.DOORBELL;
        return new LiveVideoWrapperConfig(fullscreen, getCameraDescription(), isDoorbell, isMuted);
    }

    public boolean isDoorbellCamera() {
        return this.getCameraListItem().isDoorbellCamera();
    }

    public List<AssociatedDeviceItem> getAssociatedItems() {
        return mCamera.getAssociatedDeviceItems();
    }
}
