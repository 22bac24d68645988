/*
 * Serves the JCA lookups for a KeyStore of type "AndroidKeyStore" and an AES KeyGenerator from
 * this provider, both backed by one map in the companion. The generator stores each new key under
 * the alias its spec names, and Store then returns, lists and deletes those entries. A key
 * therefore appears in the store only after a generateKey with its alias. The map outlives each
 * test's Application, and load and store do nothing, so nothing is persisted or read back.
 */
package com.lorvirio.alarmmobile.android

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Stand-in for the device's Android Keystore, which Robolectric lacks: an in-memory key store
 * under the provider name "AndroidKeyStore", with the AES key generation (from a
 * KeyGenParameterSpec) that the app's encrypted preferences ask it for.
 */
class AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "In-memory stand-in for the Android Keystore") {

    /**
     * The JCA looks up each engine by the class name registered here and creates it by reflection,
     * so both classes need public no-argument constructors.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases() = Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        /**
         * Replaces any key already under the alias; password and chain are ignored.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        /**
         * Set by engineInit; engineGenerateKey throws NullPointerException if no spec was given
         * first.
         */
        private var spec: AlgorithmParameterSpec? = null

        /**
         * A KeyGenParameterSpec, read by its getters: the provider stays registered for the JVM, and
         * a test class with its own Robolectric configuration loads the Android classes anew.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            check(params.javaClass.name == KeyGenParameterSpec::class.java.name) { "needs a KeyGenParameterSpec" }
            spec = params
        }
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")

        override fun engineGenerateKey(): SecretKey {
            val spec = spec!!
            val generator = KeyGenerator.getInstance("AES")
            // The getters are read by reflection for the same reason the class is checked by name.
            // A default JCE AES generator makes the key, so a spec of size 256 gives a 256-bit
            // key.
            generator.init(spec.javaClass.getMethod("getKeySize").invoke(spec) as Int)
            // The key is stored before it is returned, so a later KeyStore lookup of the spec's
            // alias finds it; generating again with the same alias replaces the first key.
            return generator.generateKey().also { keys[spec.javaClass.getMethod("getKeystoreAlias").invoke(spec) as String] = it }
        }
    }

    companion object {
        /**
         * Shared by every Store and generator in the JVM and never cleared here, so keys persist
         * from test to test.
         */
        private val keys = ConcurrentHashMap<String, Key>()
    }
}
