package com.lorvirio.alarmmobile.feature.audio.ui.fragment

import java.io.ByteArrayOutputStream
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.SocketException

/**
 * A stand-in for a Legrand whole-home audio controller on this machine's loopback network (the
 * real device can't be had here): it answers the app's mDNS question for "ADM1.local" on the
 * loopback interface with its service (SRV and A records: 127.0.0.1 and its TCP port) and answers
 * each provisioning message, a request ending with a zero byte, with its identity as JSON
 * ({"mac", "name", "zones"}) ending with a zero byte.
 */
class AudioControllerStandIn(private val mac: String, private val name: String, private val zones: List<String>) : AutoCloseable {

    private val loopback = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress())
    private val group = InetAddress.getByName("224.0.0.251")
    private val mdns = MulticastSocket(5353).apply {
        networkInterface = loopback
        joinGroup(InetSocketAddress(group, 5353), loopback)
    }
    private val server = ServerSocket(0, 5, InetAddress.getLoopbackAddress())

    init {
        Thread(::answerQuestions, "audio-controller-mdns").apply { isDaemon = true }.start()
        Thread(::answerMessages, "audio-controller-tcp").apply { isDaemon = true }.start()
    }

    private fun answerQuestions() {
        val buffer = ByteArray(9000)
        while (!mdns.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            try {
                mdns.receive(packet)
            } catch (e: SocketException) {
                return
            }
            val flags = ((buffer[2].toInt() and 0xff) shl 8) or (buffer[3].toInt() and 0xff)
            val text = String(buffer, 0, packet.length, Charsets.ISO_8859_1)
            if (flags and 0x8000 == 0 && text.contains("\u0004ADM1\u0005local")) {
                val answer = answer()
                mdns.send(DatagramPacket(answer, answer.size, group, 5353))
            }
        }
    }

    /** A response with three records: PTR ADM1.local -> instance, SRV instance -> host:port, A host -> 127.0.0.1. */
    private fun answer(): ByteArray = ByteArrayOutputStream().apply {
        fun u16(value: Int) { write(value shr 8); write(value) }
        fun u32(value: Int) { u16(value shr 16); u16(value) }
        fun name(dotted: String) = ByteArrayOutputStream().apply {
            dotted.split('.').forEach { write(it.length); write(it.toByteArray()) }
            write(0)
        }.toByteArray()
        fun record(owner: String, type: Int, data: ByteArray) {
            write(name(owner)); u16(type); u16(1); u32(120); u16(data.size); write(data)
        }
        u16(0); u16(0x8400); u16(0); u16(3); u16(0); u16(0)
        record("ADM1.local", 12, name("standin.ADM1.local"))
        val port = server.localPort
        record("standin.ADM1.local", 33, byteArrayOf(0, 0, 0, 0, (port shr 8).toByte(), port.toByte()) + name("standin-controller.local"))
        record("standin-controller.local", 1, byteArrayOf(127, 0, 0, 1))
    }.toByteArray()

    private fun answerMessages() {
        while (!server.isClosed) {
            val socket = try {
                server.accept()
            } catch (e: SocketException) {
                return
            }
            socket.use {
                val input = it.getInputStream()
                while (true) {
                    val next = input.read()
                    if (next <= 0) break
                }
                val identity = "{\"mac\":\"$mac\",\"name\":\"$name\",\"zones\":\"${zones.joinToString(";")}\"}"
                it.getOutputStream().apply { write(identity.toByteArray()); write(0); flush() }
            }
        }
    }

    override fun close() {
        mdns.close()
        server.close()
    }
}
