package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.CommandMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ErrorMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.IceCandidateJSON
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.IceCandidateMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.InfoMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessageEnum
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionDescriptionJSON
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionDescriptionMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionStartInfo
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.WarningMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import java.io.IOException

/**
 * Json serializer for signaling messages and associated business objects.
 */
class MessageHandler {
    companion object {
        private const val DELIMITER = " "
    }

    /**
     * One Moshi instance with no added adapters. Each adapter below is built once per handler and
     * reused for every parse and serialize call. emptySet() means no qualifier annotations.
     */
    private val moshi: Moshi = Moshi.Builder()
        .build()

    private val sessionStartJsonAdapter: JsonAdapter<SessionStartInfo> = moshi.adapter(
        SessionStartInfo::class.java,
        emptySet()
    )

    private val sdpJsonAdapter: JsonAdapter<SessionDescriptionMessage> = moshi.adapter(
        SessionDescriptionMessage::class.java,
        emptySet()
    )

    private val iceCandidateMessageJsonAdapter: JsonAdapter<IceCandidateMessage> = moshi.adapter(
        IceCandidateMessage::class.java,
        emptySet()
    )

    private val commandMessageJsonAdapter: JsonAdapter<CommandMessage> = moshi.adapter(
        CommandMessage::class.java,
        emptySet()
    )

    private val reportMessageJsonAdapter: JsonAdapter<ReportMessage> = moshi.adapter(
        ReportMessage::class.java,
        emptySet()
    )

    private val warningMessageJsonAdapter: JsonAdapter<WarningMessage> = moshi.adapter(
        WarningMessage::class.java,
        emptySet()
    )

    private val infoMessageJsonAdapter: JsonAdapter<InfoMessage> = moshi.adapter(
        InfoMessage::class.java,
        emptySet()
    )

    private val errorMessageJsonAdapter: JsonAdapter<ErrorMessage> = moshi.adapter(
        ErrorMessage::class.java,
        emptySet()
    )

    /**
     * Parses a message containing the [SessionStartInfo].
     *
     * @param message The session started message.
     * @return The [SessionStartInfo]
     */
    @Throws(IOException::class)
    fun parseSessionStartedMessage(message: String): SessionStartInfo? {
        // Only IndexOutOfBoundsException and JsonDataException become a null return. Malformed
        // JSON syntax surfaces from Moshi as an IOException, which is not caught here and reaches
        // the caller, as declared by @Throws.
        try {
            // Takes the text between the first and second space, e.g. "<prefix> {...}" yields
            // "{...}". A message with no space throws IndexOutOfBoundsException, which is caught
            // below. Anything after a further space is not parsed.
            val json: String = message.split(DELIMITER)[1]
            return sessionStartJsonAdapter.fromJson(json)
        } catch (e: IndexOutOfBoundsException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse session started message: ${e.message}")
        } catch (e: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse session started message: ${e.message}")
        }

        return null
    }

    /**
     * Marshalls the SDP offer message returned from the server.
     *
     * @param offerString The SDP Offer message returned from the server.
     * @return The Session Description
     */
    @Throws(IOException::class)
    fun parseSdpOffer(offerString: String): SessionDescriptionMessage? {
        // A JSON document with the wrong shape returns null. Broken JSON syntax throws IOException
        // to the caller, and a literal JSON null also yields null.
        try {
            return sdpJsonAdapter.fromJson(offerString)
        } catch (e: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse SDP offer message: ${e.message}")
        }

        return null
    }

    /**
     * Marshalls the Ice Candidate Message returned from the server.
     *
     * @param iceCandidateString The Ice Candidate message returned from the server.
     * @return The Ice Candidate Message.
     *
     */
    @Throws(IOException::class)
    fun parseIceCandidateMessage(iceCandidateString: String): IceCandidateMessage? {
        try {
            return iceCandidateMessageJsonAdapter.fromJson(iceCandidateString)
        } catch (e: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse ICE candidate Message: ${e.message}")
        }

        return null
    }

    /**
     * Same contract as the other parsers: wrong shape returns null, and broken syntax throws
     * IOException.
     */
    @Throws(IOException::class)
    fun parseWarningMessage(warningMessageString: String): WarningMessage? {
        try {
            return warningMessageJsonAdapter.fromJson(warningMessageString)
        } catch (e: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse Warning Message: ${e.message}")
        }

        return null
    }

    @Throws(IOException::class)
    fun parseInfoMessage(infoMessageString: String): InfoMessage? {
        try {
            return infoMessageJsonAdapter.fromJson(infoMessageString)
        } catch (e: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse Info Message: ${e.message}")
        }

        return null
    }

    @Throws(IOException::class)
    fun parseErrorMessage(errorMessageString: String): ErrorMessage? {
        try {
            return errorMessageJsonAdapter.fromJson(errorMessageString)
        } catch (e: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse Error Message: ${e.message}")
        }

        return null
    }

    /**
     * Generates the HELLO message to the server.
     *
     * @param version The webRTC version number.
     * @return The Hello Message sent to the server.
     */
    fun createHelloMessage(version: String): String {
        // Plain text, not JSON, e.g. version "1.0" gives "HELLO 1.0".
        return "HELLO $version"
    }

    /**
     * Generates the SDP Answer Message to the server.
     *
     * @param publisherPeerId The WebRTC peer id of the publisher.
     * @return The SDP Answer Message sent to the server.
     */
    fun createSdpAnswerMessage(publisherPeerId: String, answer: SessionDescription): String {
        // canonicalForm gives the lowercase type name, e.g. ANSWER becomes "answer".
        val sessionDescription = SessionDescriptionJSON(answer.type.canonicalForm(), answer.description)
        val sdpMessage = SessionDescriptionMessage(publisherPeerId, sessionDescription)
        return sdpJsonAdapter.toJson(sdpMessage).toString()
    }

    /**
     * Generates the Ice Candidate Message to the server.
     *
     * @param publisherPeerId The WebRTC peer id of the publisher.
     * @param iceCandidate The Ice Candidate object received from WebRTC.
     * @return The Ice Candidate Message sent to the server.
     */
    fun createIceCandidateMessage(publisherPeerId: String, iceCandidate: IceCandidate): String {
        // Copies the WebRTC candidate fields into a plain object that the adapter can serialize.
        val iceCandidateObj = IceCandidateJSON(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp)
        val iceCandidateMessageObj = IceCandidateMessage(publisherPeerId, iceCandidateObj)
        return iceCandidateMessageJsonAdapter.toJson(iceCandidateMessageObj).toString()
    }

    /**
     * Generates the Command Message to the server.
     *
     * @param publisherPeerId The WebRTC peer id of the publisher.
     * @param command The command to send to the publisher (i.e. startStream).
     * @param localPeerId The webRTC Id of the local peer.
     * @return The Command Message sent to the server.
     */
    fun createCommandMessage(publisherPeerId: String, command: String, localPeerId: String): String {
        val commandObj = CommandMessage(publisherPeerId, command, localPeerId)
        return commandMessageJsonAdapter.toJson(commandObj).toString()
    }

    fun createReportMessage(pair: ReportMessageEnum) : String {
        // The enum value is converted to a ReportMessage first, since the adapter only serializes
        // that type.
        val reportObj = ReportMessageEnum.toReportMessage(pair)
        return reportMessageJsonAdapter.toJson(reportObj).toString()
    }

    /**
     * @throws [org.json.JSONException] if [message] is not a valid JSON object
     */
    @Throws(org.json.JSONException::class)
    fun containsKey(message: String, key: String) : Boolean {
        // Parses the whole message on every call and checks only top-level keys, e.g. key "a" in
        // {"b":{"a":1}} gives false.
        return JSONObject(message).has(key)
    }
}
