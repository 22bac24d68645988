package com.lorvirio.alarmmobile.crypto.curve

import java.math.BigInteger
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.math.ec.ECPoint
import org.bouncycastle.util.encoders.Hex

/**
 * Yields 0x04 || X || Y; with 32-byte coordinates that is 1 + 32 + 32 = 65 bytes.
 */
fun ECPoint.decompressPoint(): ByteArray {
    // Normalizing first gives affine coordinates, which the encoding below requires.
    val decompressed = this.normalize()
    val xBytes = decompressed.xCoord.encoded
    val yBytes = decompressed.yCoord.encoded
    // uncompressed
    val concat = byteArrayOf(0x4)
    val noY = concat + xBytes
    return noY + yBytes
}

/**
 * The NIST P-256 curve with the SPAKE2+ points M and N of RFC 9383 for P-256 (n_2 is N; n is the
 * order of the base point G).
 */
internal object ECP256CurveConstants : ECCurveConstants {
    private val curveParameters = ECNamedCurveTable.getByName("secp256r1")

    override val g: ECPoint = curveParameters.g
    override val h: BigInteger = curveParameters.h
    override val n: BigInteger = curveParameters.n
    override val m: ECPoint =
        createPoint(Hex.decode("02886e2f97ace46e55ba9dd7242579f2993b64e16ef3dcab95afd497333d8fa12f"))
    override val n_2: ECPoint =
        createPoint(Hex.decode("03d8bbd6c639c62937b04d997f38c3770719c629d7014d49a24b4f98baa1292b49"))

    /**
     * Decodes a compressed or uncompressed point; a point that is not on the curve throws.
     */
    @Throws(Exception::class)
    override fun createPoint(encoded: ByteArray): ECPoint = curveParameters.curve.decodePoint(encoded)
}
