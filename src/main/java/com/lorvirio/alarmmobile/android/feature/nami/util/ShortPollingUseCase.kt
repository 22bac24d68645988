/*
 * Calls a suspending request repeatedly, pausing between tries, until a check passes or retries
 * run out.
 */
package com.lorvirio.alarmmobile.android.feature.nami.util

class ShortPollingUseCase {

    suspend fun <T> run(
        request: suspend () -> T,
        isDone: (T) -> Boolean,
        maxAttemps: Int = 12, //quantidade padrao de tentativas max.
        delay: Long = 5_000 // tempo padrao entre tentativas
    ): Boolean {
        var attempt = 0
        var response = request()

        // Defaults allow 13 requests, one initial plus twelve retries, 5 s apart; a maxAttemps of
        // 0 means exactly one request.
        while (!isDone(response) && attempt < maxAttemps) {
            kotlinx.coroutines.delay(delay)
            attempt++
            response = request()
        }

        return isDone(response);
    }
}
