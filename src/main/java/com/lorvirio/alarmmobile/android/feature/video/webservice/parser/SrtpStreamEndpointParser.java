package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SrtpStreamEndpoint;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the "srtp" block of a video stream endpoint: the SDP and, for video and audio, the
 * address, port and crypto settings, plus the audio channel count and the stream SSRCs. Missing
 * attributes give empty strings and zeros.
 * The attribute names are not named anywhere else in the code; they were chosen here, after the
 * model's property names as the sibling WebRTCStreamEndpointParser does, and the web service
 * stand-in must use the same names.
 */
public class SrtpStreamEndpointParser extends BaseParser<SrtpStreamEndpoint> {

    @Override
    protected SrtpStreamEndpoint doParse(XmlPullParser parser) {
        SrtpStreamEndpoint endpoint = new SrtpStreamEndpoint();
        endpoint.setSDP(getString(parser, "Sdp", ""));
        endpoint.setVideoIP(getString(parser, "VideoIP", ""));
        endpoint.setVideoPort(getInteger(parser, "VideoPort", 0));
        endpoint.setVideoCryptoKey(getString(parser, "VideoCryptoKey", ""));
        endpoint.setVideoCryptoCipher(getString(parser, "VideoCryptoCipher", ""));
        endpoint.setVideoCryptoAuthentication(getString(parser, "VideoCryptoAuthentication", ""));
        endpoint.setAudioIP(getString(parser, "AudioIP", ""));
        endpoint.setAudioPort(getInteger(parser, "AudioPort", 0));
        endpoint.setAudioCryptoKey(getString(parser, "AudioCryptoKey", ""));
        endpoint.setAudioCryptoCipher(getString(parser, "AudioCryptoCipher", ""));
        endpoint.setAudioCryptoAuthentication(getString(parser, "AudioCryptoAuthentication", ""));
        endpoint.setAudioChannels(getInteger(parser, "AudioChannels", 0));
        endpoint.setOutgoingAudioSSRC(getLong(parser, "OutgoingAudioSSRC", 0L));
        endpoint.setIncomingAudioSSRC(getLong(parser, "IncomingAudioSSRC", 0L));
        endpoint.setIncomingVideoSSRC(getLong(parser, "IncomingVideoSSRC", 0L));
        return endpoint;
    }
}
