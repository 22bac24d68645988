/*
 * Encodes a DNS query message as bytes. It writes a 12-byte header with a zero ID and zero flags,
 * the question count, and zero answer, authority and additional counts. It then writes each
 * question as length-prefixed labels, a terminating zero byte, type PTR and class IN.
 */
package com.lorvirio.alarmmobile.model.audio.mdns;

import java.io.ByteArrayOutputStream;

public class MdnsSdOutgoingQuery
{
    private final String[] questions;

    public MdnsSdOutgoingQuery(String[] questions)
    {
        this.questions = questions;
    }

    private static void writeU16(ByteArrayOutputStream s, int v)
    {
        // Writes big-endian. ByteArrayOutputStream.write keeps only the low 8 bits, so 12 becomes
        // 0x00 0x0C.
        s.write(v >> 8);
        s.write(v);
    }

    private static void writeName(ByteArrayOutputStream s, String n)
    {
        for (String p : n.split("\\."))
        {
            // Each label length and each character is written as a single byte. Example:
            // "ADM1.local" becomes 4 A D M 1 5 l o c a l 0.
            s.write(p.length());
            for (final char c : p.toCharArray())
                s.write(c);
        }
        s.write(0);
    }

    public byte[] encode()
    {
        final ByteArrayOutputStream s = new ByteArrayOutputStream();

        // Header
        writeU16(s, 0); // transaction id
        writeU16(s, 0); // flags
        writeU16(s, questions.length);
        // Answer, authority and additional record counts are all zero.
        writeU16(s, 0);
        writeU16(s, 0);
        writeU16(s, 0);

        for (String q : questions)
        {
            writeName(s, q);
            writeU16(s, 12); // QType: PTR
            writeU16(s, 1); // QClass: IN
        }

        return s.toByteArray();
    }
}
