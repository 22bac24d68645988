/*
 * Gives the crypto classes one logging entry point. The bodies shown produce no output, and
 * isDebug returns false.
 */
package com.lorvirio.alarmmobile.crypto

internal object AlarmCryptoLogger {

        @Synchronized
        fun d(message: String) {
            if (this.isDebug()) {

            }
        }

        @Synchronized
        fun e(t: Throwable, message: String) {
        }

        private fun isDebug(): Boolean {
            return false
        }

        fun pe(t: Throwable, message: String) {
        }

        @Synchronized
        fun w(message: String) {
        }
}
