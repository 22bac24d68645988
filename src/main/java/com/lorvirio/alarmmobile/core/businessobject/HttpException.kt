/*
 * Sealed hierarchy of HTTP failures, each carrying a status code and an HttpErrorMessage whose
 * debug text becomes the Throwable message; client errors derive from the open ClientException.
 */
package com.lorvirio.alarmmobile.core.businessobject

/**
 * ClientException is open, so the sealed rule covers only the direct subclasses, and further
 * subclasses of ClientException may be declared anywhere.
 */
sealed class HttpException(val errorCode: Int, val errorMessage: HttpErrorMessage) :
    Throwable(message = errorMessage.debugErrorMessage) {

    /**
     * 4xx Exceptions
     * REQUEST READ/PROCESSING ERROR
     */
    open class ClientException(errorCode: Int, errorResponse: HttpErrorMessage) :
        HttpException(errorCode, errorResponse)

    // ---------- 4xx REQUEST READ/PROCESSING ERRORS ----------------------------------------- */

    // 401 - UNAUTHORIZED
    class ApiNotLoadedException(message: String) : ClientException(
        401,
        errorResponse = HttpErrorMessage(debugErrorMessage = message)
    )

    // 404 - Not Supported
    class ApiNotSupportedException(message: String) : ClientException(
        404,
        errorResponse = HttpErrorMessage(debugErrorMessage = message)
    )
}
