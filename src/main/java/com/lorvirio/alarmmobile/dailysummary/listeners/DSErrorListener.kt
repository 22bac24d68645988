/*
 * Error reporting contract for daily summary code, pairing an error code with an Int message
 * value.
 */
package com.lorvirio.alarmmobile.dailysummary.listeners

interface DSErrorListener {
    enum class ErrorCode {
        UNAUTHORIZED,
        INVALID_OPERATION,
        PLAYLIST_PARSE_ERROR,
        NO_SUCH_EVENT,
        NO_PLAYER_SET,
        PLAY_LIST_NOT_READY,
        ERROR_PLAYING,
    }

    fun onError(errorCode: ErrorCode, errorMsg: Int)
}
