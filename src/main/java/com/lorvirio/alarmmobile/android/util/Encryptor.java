package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.AlarmException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import net.java.truelicense.obfuscate.ObfuscatedString;

public class Encryptor {

    /**
     * encrypt and decrypt both look the key pair up by this alias, so changing it generates a new
     * pair and leaves earlier RSA values undecryptable.
     */
    private static final String KEYSTORE_ALIAS = "adcSettingsKey";
    private static final String KEYSTORE_TYPE = "AndroidKeyStore";
    private static final String KEYSTORE_CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * RSA output is this prefix followed by Base64 text; decrypt strips exactly this many
     * characters before decoding.
     */
    private static final String ENCRYPTED_FORMAT = KEYSTORE_CIPHER_ALGORITHM + ":";
    private static final String OBFUSCATED_FORMAT = "OBF:";
    /**
     * A hashed value reads "Hashed:" then salt hex, ':' and digest hex, which verifyHash splits on
     * ':'.
     */
    private static final String HASHED_FORMAT = "Hashed:";

    /**
     * Set once by the constructor; when false every encrypt call goes to the OBF: fallback, while
     * decrypt still tries the keystore for RSA values.
     */
    private boolean mEncryptionUsable;

    private KeyStore mKeyStore;

    /**
     * load(null) must run before an AndroidKeyStore can be queried; the pair is generated only
     * when the alias is missing, so later instances reuse it.
     */
    public Encryptor(Context context) {
        try {
            mKeyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            mKeyStore.load(null);

            if (!mKeyStore.containsAlias(KEYSTORE_ALIAS)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // Certificate validity runs from now until 30 years later.
                end.add(Calendar.YEAR, 30);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(KEYSTORE_ALIAS)
                        .setSubject(new X500Principal("CN=Settings Cert, O=Example Corp"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", KEYSTORE_TYPE);
                generator.initialize(spec);

                // The provider stores the new pair under the alias itself, so the returned KeyPair
                // is not kept.
                generator.generateKeyPair();
            }
            mEncryptionUsable = true;
        } catch (Exception e) {
            // Any failure, such as a missing keystore provider, leaves only the fallback usable;
            // mKeyStore may then be null or unloaded.
            mEncryptionUsable = false;
            BaseLogger.e(e, "Exception during EncryptionUtils initialization");
        }
    }

    /**
     * The prefix checks throw NullPointerException on null; the methods in this class that call
     * them check for null or empty first.
     */
    private boolean isEncrypted(String encrypted) {
        return encrypted.startsWith(ENCRYPTED_FORMAT);
    }

    private boolean isObfuscated(String encrypted) {
        return encrypted.startsWith(OBFUSCATED_FORMAT);
    }

    public boolean isHashed(String hashed) {
        return hashed.startsWith(HASHED_FORMAT);
    }

    /**
     * Hashed values do not count as secure, so encrypt would wrap a Hashed: string.
     */
    public boolean isSecure(String encrypted) {
        return isEncrypted(encrypted) || isObfuscated(encrypted);
    }

    public String hash(String hashed) {
        if (!StringUtils.isNullOrEmpty(hashed) && !isHashed(hashed)) {
            try {
                // A fresh 16-byte random salt each call means two hashes of the same input differ;
                // compare them with verifyHash, never by equality.
                SecureRandom random = new SecureRandom();
                byte[] salt = new byte[16];
                random.nextBytes(salt);

                MessageDigest digest = MessageDigest.getInstance("SHA-512");
                // The salt is fed before the UTF-8 text, and verifyHash uses the same order.
                digest.update(salt);
                byte[] hashedStr = digest.digest(hashed.getBytes(StandardCharsets.UTF_8));

                StringBuilder out = new StringBuilder();
                out.append(HASHED_FORMAT);
                out.append(StringUtils.toHex(salt));
                out.append(":");
                out.append(StringUtils.toHex(hashedStr));
                return out.toString();
            } catch (NoSuchAlgorithmException e) {
                BaseLogger.e(e, "Exception while hashing");
                // Without SHA-512 the value is encrypted instead, so the result carries the RSA or
                // OBF: prefix rather than Hashed:.
                return encrypt(hashed);
            }
        }
        return hashed;
    }

    public String encrypt(String encrypted) {
        // Null, empty and already tagged values come back unchanged, so calling encrypt twice does
        // not wrap a value twice.
        if (!StringUtils.isNullOrEmpty(encrypted) && !isSecure(encrypted)) {
            if (!mEncryptionUsable) {
                return obfuscate(encrypted);
            }

            try {
                Cipher output = getEncryptCipher();

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, output);
                cipherOutputStream.write(encrypted.getBytes("UTF-8"));
                // close() runs the cipher's final step; the RSA block is produced only then, so
                // reading the buffer before closing would give no bytes.
                cipherOutputStream.close();

                byte[] vals = outputStream.toByteArray();
                // Base64.DEFAULT can insert line breaks; decrypt decodes with the same flag, which
                // accepts them.
                return ENCRYPTED_FORMAT + Base64.encodeToString(vals, Base64.DEFAULT);
            } catch (Exception e) {
                BaseLogger.e(e, "Exception while encrypting");
                // Any cipher or keystore failure falls back to the OBF: form rather than throwing.
                return obfuscate(encrypted);
            }
        }
        return encrypted;
    }

    /**
     * Both branches encrypt with the public key from the alias's certificate; when
     * isVersionAtLeastPie() is true the certificate is read directly, otherwise through the
     * private key entry.
     */
    private Cipher getEncryptCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, KeyStoreException, UnrecoverableEntryException {
        Cipher input = Cipher.getInstance(KEYSTORE_CIPHER_ALGORITHM);
        if (BaseVersionUtils.isVersionAtLeastPie()) {
            Certificate certificate = mKeyStore.getCertificate(KEYSTORE_ALIAS);
            PublicKey publicKey = certificate.getPublicKey();
            input.init(Cipher.ENCRYPT_MODE, publicKey);
        } else {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) mKeyStore.getEntry(KEYSTORE_ALIAS, null);
            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
            input.init(Cipher.ENCRYPT_MODE, publicKey);
        }
        return input;
    }

    /**
     * Mirrors getEncryptCipher with the private key, read by getKey or through the private key
     * entry depending on isVersionAtLeastPie().
     */
    private Cipher getDecryptCipher() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, NoSuchPaddingException, InvalidKeyException {
        Cipher output = Cipher.getInstance(KEYSTORE_CIPHER_ALGORITHM);
        if (BaseVersionUtils.isVersionAtLeastPie()) {
            PrivateKey privateKey = (PrivateKey) mKeyStore.getKey(KEYSTORE_ALIAS, null);
            output.init(Cipher.DECRYPT_MODE, privateKey);
        } else {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) mKeyStore.getEntry(KEYSTORE_ALIAS, null);
            PrivateKey privateKey = privateKeyEntry.getPrivateKey();
            output.init(Cipher.DECRYPT_MODE, privateKey);
        }
        return output;
    }

    private String obfuscate(String encrypted) {
        long[] obfuscated = ObfuscatedString.array(encrypted);

        StringBuilder output = new StringBuilder();
        output.append(OBFUSCATED_FORMAT);
        for (int count = 0; count < obfuscated.length; count++) {
            if (count > 0) {
                output.append(";");
            }
            output.append(obfuscated[count]);
        }
        return output.toString();
    }

    /**
     * Returns false unless both strings are non-empty and hashed carries the Hashed: prefix.
     */
    public boolean verifyHash(String toVerify, String hashed) {
        if (!StringUtils.isNullOrEmpty(toVerify) && !StringUtils.isNullOrEmpty(hashed) && isHashed(hashed)) {

            // A well-formed value splits into "Hashed", salt hex and digest hex; any other part
            // count returns false.
            String[] vals = hashed.split(":");
            if (vals.length != 3) {
                return false;
            }

            byte[] salt = StringUtils.fromHex(vals[1]);

            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-512");
                digest.update(salt);
                byte[] digested = digest.digest(toVerify.getBytes(StandardCharsets.UTF_8));

                String digestedString = StringUtils.toHex(digested);
                // This is an exact string match, so toHex must yield the same text form both when
                // hashing and when verifying.
                return digestedString.equals(vals[2]);
            } catch (NoSuchAlgorithmException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Throws AlarmException when an RSA value cannot be decrypted; untagged input is not an error.
     */
    public String decrypt(String decrypted) throws AlarmException {
        if (!StringUtils.isNullOrEmpty(decrypted) && isSecure(decrypted)) {
            if (isObfuscated(decrypted)) {
                // This call sits outside the try, so a malformed OBF: value surfaces as
                // NumberFormatException rather than AlarmException.
                return deobfuscate(decrypted);
            }

            try {
                Cipher output = getDecryptCipher();

                // Strips the RSA prefix and Base64-decodes the rest into the cipher stream.
                ByteArrayInputStream bytes = new ByteArrayInputStream(Base64.decode(decrypted.substring(ENCRYPTED_FORMAT.length()), Base64.DEFAULT));
                CipherInputStream input = new CipherInputStream(bytes, output);

                // Collects plaintext one byte at a time because its length is known only once the
                // stream ends.
                List<Byte> test = new ArrayList<Byte>();
                int nextByte;
                while ((nextByte = input.read()) != -1) {
                    test.add((byte) nextByte);
                }

                byte[] vals = new byte[test.size()];
                for (int count = 0; count < vals.length; count++) {
                    vals[count] = test.get(count);
                }

                return new String(vals, 0, vals.length, "UTF-8");
            } catch (Exception e) {
                BaseLogger.e(e, "Exception while decrypting");
                // Keystore, Base64 and cipher failures all become AlarmException, including a null
                // keystore left by a failed constructor.
                throw new AlarmException("Exception while decrypting");
            }
        }
        // Untagged values, such as plain text stored before encryption, pass through unchanged.
        return decrypted;
    }

    private String deobfuscate(String encrypted) {
        String[] obfuscatedVals = encrypted.substring(OBFUSCATED_FORMAT.length()).split(";");
        long[] deobfuscated = new long[obfuscatedVals.length];

        for (int count = 0; count < obfuscatedVals.length; count++) {
            deobfuscated[count] = Long.parseLong(obfuscatedVals[count]);
        }
        return new ObfuscatedString(deobfuscated).toString();
    }
}
