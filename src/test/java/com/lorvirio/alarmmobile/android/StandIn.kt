package com.lorvirio.alarmmobile.android

import android.content.Context
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Properties

/**
 * Starts the stand-in web service (stubs/webservice) on a free port of this machine, trusts its
 * certificate and points the app at it through the app's own "Environment" setting ([AppTestRunner]
 * does that before the app starts).
 */
object StandIn {

    private var process: Process? = null
    lateinit var url: String
        private set

    fun start() {
        if (process != null) return
        val dir = File("target/standin-test").apply { deleteRecursively(); mkdirs() }
        val java = File(System.getProperty("java.home"), "bin/java").path
        process = ProcessBuilder(java, "stubs/webservice/StandInWebService.java", "--port", "0", "--dir", dir.path)
            .redirectErrorStream(true).redirectOutput(File(dir, "standin.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        val envFile = File(dir, "standin.env")
        val deadline = System.currentTimeMillis() + 60_000
        while (!envFile.exists() && System.currentTimeMillis() < deadline) Thread.sleep(100)
        val env = Properties().apply { envFile.reader().use { load(it) } }
        url = env.getProperty("STANDIN_URL")
        System.setProperty("javax.net.ssl.trustStore", env.getProperty("STANDIN_TRUSTSTORE"))
        System.setProperty("javax.net.ssl.trustStorePassword", env.getProperty("STANDIN_TRUSTSTORE_PASSWORD"))
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /**
     * Sets the app's "Environment" setting to the stand-in before the app starts: the app moves it
     * from these preferences into its debug DataStore when it first opens that.
     */
    fun pointAppAtIt(context: Context) {
        start()
        context.getSharedPreferences("DEBUG_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("SELECTED_ENDPOINT", url).commit()
    }

    /**
     * Runs the main looper, its clock going on (so that frames are drawn), until [value] gives a
     * result (the requests run on their own threads).
     */
    fun <T : Any> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
