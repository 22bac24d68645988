package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.SrtpStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.generated.EncryptionAuthType;
import com.lorvirio.alarmmobile.android.videostreamer.generated.EncryptionCipherType;
import com.lorvirio.alarmmobile.core.util.StringUtils;

/**
 * SRTP endpoint information. Contains parameters needed to setup the stream as well as the common SDP file.
 */
public class SrtpStreamEndpoint {
    /**
     * Raw text of SDP file.
     */
    private String mSdp;

    /**
     * IP address for video SRTP stream.
     */
    private String mVideoIP;

    /**
     * Destination UDP port for SRTP video stream.
     */
    private int mVideoPort;

    /**
     * Base-64 encoded key for video stream crypto.
     */
    private String mVideoCryptoKey;

    /**
     * Video stream crypto cipher parameter.
     */
    private String mVideoCryptoCipher;

    /**
     * Video stream crypto authentication parameter.
     */
    private String mVideoCryptoAuthentication;

    /**
     * IP address for outgoing audio SRTP stream.
     */
    private String mAudioIP;

    /**
     * Destination UDP port for SRTP audio stream.
     */
    private int mAudioPort;

    /**
     * Base-64 encoded key for audio stream crypto.
     */
    private String mAudioCryptoKey;

    /**
     * Audio stream crypto cipher parameter.
     */
    private String mAudioCryptoCipher;

    /**
     * Audio stream crypto authentication parameter.
     */
    private String mAudioCryptoAuthentication;

    /**
     * Number of audio channels.
     */
    private int mAudioChannels;

    /**
     * SSRC of the outgoing audio stream.
     */
    private long mOutgoingAudioSSRC;

    /**
     * SSRC of the incoming audio stream.
     */
    private long mIncomingAudioSSRC;

    /**
     * SSRC of the incoming video stream.
     */
    private long mIncomingVideoSSRC;

    public void setSDP(final String SDP) {
        mSdp = SDP;
    }

    public String getVideoIP() {
        return mVideoIP;
    }

    public void setVideoIP(final String videoIP) {
        mVideoIP = videoIP;
    }

    /**
     * Ports are not range-checked here, and a port that is never set stays 0.
     */
    public int getVideoPort() {
        return mVideoPort;
    }

    public void setVideoPort(int videoPort) {
        mVideoPort = videoPort;
    }

    /**
     * Returns hex, not the base-64 that the setter stores, and converts again on every call. For
     * example, 30 key bytes sent as 40 base-64 characters come back as 60 hex digits.
     */
    public String getVideoCryptoKey() {
        return decryptKey(mVideoCryptoKey);
    }

    public void setVideoCryptoKey(final String videoCryptoKey) {
        mVideoCryptoKey = videoCryptoKey;
    }

    public void setVideoCryptoCipher(final String videoCryptoCipher) {
        mVideoCryptoCipher = videoCryptoCipher;
    }

    public void setVideoCryptoAuthentication(final String videoCryptoAuthentication) {
        mVideoCryptoAuthentication = videoCryptoAuthentication;
    }

    public String getAudioIP() {
        return mAudioIP;
    }

    public void setAudioIP(final String audioIP) {
        mAudioIP = audioIP;
    }

    public int getAudioPort() {
        return mAudioPort;
    }

    public void setAudioPort(int audioPort) {
        mAudioPort = audioPort;
    }

    /**
     * This uses the same conversion as the video key: base-64 goes in through the setter and hex
     * comes out here.
     */
    public String getAudioCryptoKey() {
        return decryptKey(mAudioCryptoKey);
    }

    public void setAudioCryptoKey(final String audioCryptoKey) {
        mAudioCryptoKey = audioCryptoKey;
    }

    public void setAudioCryptoCipher(final String audioCryptoCipher) {
        mAudioCryptoCipher = audioCryptoCipher;
    }

    public void setAudioCryptoAuthentication(final String audioCryptoAuthentication) {
        mAudioCryptoAuthentication = audioCryptoAuthentication;
    }

    /**
     * A channel count that is never set stays 0 and is passed on unchanged.
     */
    public int getAudioChannels() {
        return mAudioChannels;
    }

    public void setAudioChannels(int audioChannels) {
        mAudioChannels = audioChannels;
    }

    /**
     * RTP SSRCs are unsigned 32-bit values, so they are held in long to keep values above
     * 2147483647 positive.
     */
    public long getOutgoingAudioSSRC() {
        return mOutgoingAudioSSRC;
    }

    public void setOutgoingAudioSSRC(final long outgoingAudioSSRC) {
        mOutgoingAudioSSRC = outgoingAudioSSRC;
    }

    public long getIncomingAudioSSRC() {
        return mIncomingAudioSSRC;
    }

    public void setIncomingAudioSSRC(final long incomingAudioSSRC) {
        mIncomingAudioSSRC = incomingAudioSSRC;
    }

    public long getIncomingVideoSSRC() {
        return mIncomingVideoSSRC;
    }

    public void setIncomingVideoSSRC(final long incomingVideoSSRC) {
        mIncomingVideoSSRC = incomingVideoSSRC;
    }

    // Converts the base-64 encoded key to a hex string.
    private String decryptKey(final String base64EncodedKey) {
        return StringUtils.base64ToHexString(base64EncodedKey);
    }

    /**
     * Addresses and ports go audio first, then video, and the SSRCs go outgoing audio, incoming
     * audio, incoming video. Swapping arguments of the same type still compiles.
     */
    public SrtpStreamProperties toStreamProperties(final float initialPlayTimeMs,
                                                   final Identifier loggingId,
                                                   final boolean isLiveStream,
                                                   final String mHostName) {
        // Both streams use AES_CM_128 with HMAC_SHA1_80, fixed in this call, and their keys reach
        // SrtpStreamProperties as hex through the getters.
        return new SrtpStreamProperties(getAudioIP(),
                getVideoIP(), getAudioPort(),
                getVideoPort(),
                getOutgoingAudioSSRC(), getIncomingAudioSSRC(), getIncomingVideoSSRC(),
                EncryptionCipherType.AES_CM_128,
                EncryptionAuthType.HMAC_SHA1_80,
                getVideoCryptoKey(), EncryptionCipherType.AES_CM_128,
                EncryptionAuthType.HMAC_SHA1_80,
                getAudioCryptoKey(),
                initialPlayTimeMs, isLiveStream,
                getAudioChannels(), loggingId, mHostName);
    }
}
