/*
 * `WlTransaction` returns these values, mapping native state 3 to COMPLETE and 1 to AUTHENTICATED.
 */
package com.galvavel.leafble

enum class WlStatus(val intvalue: Int) {
    OK(0),
    FAILED(1),
    AUTHENTICATED(2),
    COMPLETE(3),
    UNKNOWN(255);

    companion object
}
