/*
 * `WlTransaction.start` passes `cp`, its size, `kmd` and `dUId` to native code.
 */
package com.galvavel.leafble

data class WlCredential(val cp: ByteArray, val kmd: ByteArray, val dUId: ByteArray)
