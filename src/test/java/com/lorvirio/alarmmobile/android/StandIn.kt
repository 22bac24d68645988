package com.lorvirio.alarmmobile.android

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.RandomAccessFile
import java.security.KeyStore
import java.time.Duration
import java.util.Properties
import java.util.Timer
import kotlin.concurrent.timerTask
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Starts the stand-in web service (stubs/webservice) on a free port of this machine, trusts its
 * certificate and points the app at it through the app's own "Environment" setting ([AppTestRunner]
 * does that before the app starts).
 */
object StandIn {

    private var process: Process? = null
    lateinit var url: String
        private set

    /** The stand-in's log of this JVM: each request it answered, and what it did. */
    lateinit var log: File
        private set

    fun start() {
        if (process != null) return
        // Its classes serve every test class's JVM of a run (compiled by one JVM at a time); its key, log
        // and address are each JVM's own, so that test classes may also run side by side.
        val shared = File("target/standin-test").apply { mkdirs() }
        val dir = File(shared, "jvm-" + ProcessHandle.current().pid()).apply { deleteRecursively(); mkdirs() }
        val envFile = File(dir, "standin.env")
        val bin = File(System.getProperty("java.home"), "bin")
        val classes = File(shared, "classes")
        val sources = File("stubs/webservice").listFiles { f -> f.name.endsWith(".java") }!!
        val compiled = File(classes, "StandInWebService.class")
        RandomAccessFile(File(shared, "compile.lock"), "rw").channel.use { lock ->
            lock.lock()
            if (sources.any { it.lastModified() >= compiled.lastModified() }) {
                classes.deleteRecursively()
                val javac = ProcessBuilder(listOf(File(bin, "javac").path, "-d", classes.path) + sources.map { it.path }).inheritIO().start()
                if (javac.waitFor() != 0) {
                    classes.deleteRecursively()
                    error("the stand-in web service does not compile")
                }
            }
        }
        log = File(dir, "standin.log")
        process = ProcessBuilder(File(bin, "java").path, "-cp", classes.path, "StandInWebService", "--port", "0", "--dir", dir.path)
            .redirectErrorStream(true).redirectOutput(log).start()
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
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
            idle { idleFor(Duration.ofMillis(50)) }
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Runs [run] on the main looper. Robolectric draws frames on its own, its clock going on with
     * each, so an endless animation (a polling row's pulse) would keep [run] from ever ending: past
     * five seconds, frames come only as the clock goes on, for the rest of the test.
     */
    fun idle(run: ShadowLooper.() -> Unit = { idle() }) {
        val guard = Timer(true).apply { schedule(timerTask { ShadowChoreographer.setPaused(true) }, 5_000) }
        try {
            shadowOf(Looper.getMainLooper()).run()
        } finally {
            guard.cancel()
        }
    }

    /**
     * Taps [view] as a finger does: brings it on screen (its scrolling parents scroll to it), then
     * touches down and up at its middle through its window, so that a view laid over it takes the tap.
     */
    fun tap(view: View) {
        // A view that has just come to show is laid out with a coming frame.
        await { view.takeIf { it.width > 0 && it.height > 0 } }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        tapAt(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    /** Touches down and up at ([x], [y]) in [root]'s window, as a finger does. */
    fun tapAt(root: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        for ((action, eventTime) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50)) {
            val event = MotionEvent.obtain(time, eventTime, action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** Swipes [pager] leftwards to its next page as a finger does: a drag across its middle through its window. */
    fun swipe(pager: View) = drag(pager, pager.width * 0.8f, pager.width * 0.2f)

    /**
     * Drags a finger across [view]'s middle from [from] to [to] (x within the view) as a finger does: brought on
     * screen, it is touched down, moved and lifted through its window.
     */
    fun drag(view: View, from: Float, to: Float) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (step in 0..10) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(time, time + step * 20L, action, at[0] + from + (to - from) * step / 10f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** The texts that [view] and the views inside it show, depth first. */
    fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The launcher's log-in screen, as the launcher starts it. */
    fun launcher(): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /** Fills in the log-in screen (remember me ticked) and taps its log-in button. */
    fun LoginActivity.logIn(user: String, password: String) {
        findViewById<EditText>(R.id.login_edittext_username)!!.setText(user)
        findViewById<EditText>(R.id.login_edittext_password)!!.setText(password)
        findViewById<CheckBox>(R.id.login_checkbox_remember_me)!!.isChecked = true
        tap(findViewById<View>(R.id.login_button_login)!!)
    }

    /**
     * Logs in from the launcher as a user does and hands back the main screen that the log-in
     * opens, once its dashboard's cards are laid out. [onLogin] sees the log-in screen first.
     */
    fun logIn(
        user: String = "jordan.avery",
        password: String = "Lakeside-2041",
        onLogin: (LoginActivity) -> Unit = {}
    ): MainActivity {
        val login = launcher()
        onLogin(login)
        login.logIn(user, password)
        return mainScreenAfter(login)
    }

    /** Opens the app again from the launcher: the kept token logs in, and the main screen opens with its dashboard's cards. */
    fun reopen(): MainActivity = mainScreenAfter(launcher())

    /** The main screen that [login] opens, once its dashboard's cards are laid out. */
    private fun mainScreenAfter(login: LoginActivity): MainActivity {
        val next = await { shadowOf(login).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        await { main.findViewById<ViewGroup>(R.id.dashboard_recycler_view)?.takeIf { it.childCount > 0 } }
        return main
    }

    /**
     * Delivers a push of the system [customerId] as FCM does (its [data], dated now) and taps its
     * notification titled [subject]: the app opens through the log-in screen on the main screen,
     * which routes to what the push names. Tests that use it shadow [TwilioVoiceStandIn] (the push
     * service asks it about calls).
     */
    fun openFromPush(customerId: Int, subject: String, vararg data: Pair<String, String>): MainActivity {
        val service = Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf("Date" to BaseDateUtils.getCurrentDateUtc(),
            "CustomerId" to "$customerId", "Subject" to subject, *data)).build())
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        val posted = await { notifications.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == subject } }
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, await { shadowOf(login).nextStartedActivity }).setup().get()
    }

    /**
     * Lets the platform's own HTTPS connections (HttpsURLConnection, which Glide's image fetcher
     * uses) trust the stand-in too, as a device trusts its server's certificate authority.
     */
    fun trustOnPlatformConnections() {
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
    }
}
