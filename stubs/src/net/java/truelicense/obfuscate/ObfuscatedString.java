/*
 * Stand-in for TrueLicense's ObfuscatedString, which no package registry serves. It holds the
 * app's hidden values without decoding them: toString() gives an empty string, never the hidden
 * text, and array() gives a one-way digest of its input, not a decodable form. Hidden server
 * addresses therefore stay unknown; the app reaches a server through its "Environment" setting.
 */
package net.java.truelicense.obfuscate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ObfuscatedString {

    private final long[] obfuscated;

    public ObfuscatedString(final long[] obfuscated) {
        this.obfuscated = obfuscated.clone();
    }

    /**
     * A one-way digest of the text (eight longs); nothing turns it back into the text.
     */
    public static long[] array(final String text) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            final long[] result = new long[digest.length / 8];
            for (int i = 0; i < result.length; i++) {
                long value = 0;
                for (int j = 0; j < 8; j++) {
                    value = (value << 8) | (digest[i * 8 + j] & 0xffL);
                }
                result[i] = value;
            }
            return result;
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decodes nothing: the hidden value stays hidden.
     */
    @Override
    public String toString() {
        return "";
    }
}
