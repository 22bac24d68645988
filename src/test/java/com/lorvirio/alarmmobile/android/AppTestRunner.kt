package com.lorvirio.alarmmobile.android

import android.app.Application
import android.app.Instrumentation
import android.content.pm.PackageManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.util.livedata.DialogLiveDataHolderImpl
import java.security.Security
import javax.inject.Named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.android.internal.RoboMonitoringInstrumentation
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * Runs the app as Android starts it, pointed at the stand-in web service: the content providers of
 * the (merged) manifest, among them Firebase's init provider and androidx.startup's, are created
 * before the Application's onCreate (Robolectric creates them only on first use otherwise), and the
 * app's "Environment" setting names the stand-in before the Application starts. The device's
 * Android Keystore, which Robolectric lacks, is the in-memory [AndroidKeyStoreStandIn]; its H.264
 * decoder is one in Robolectric's codec list, and it has NFC.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(
    testClass,
    defaultInjector().bind(
        AndroidSandbox.TestEnvironmentSpec::class.java,
        AndroidSandbox.TestEnvironmentSpec(ProvidersFirstEnvironment::class.java)
    ).build()
)

class ProvidersFirstEnvironment(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
    init {
        setInstallContentProviders(true)
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreStandIn())
    }

    override fun pickInstrumentation(): Instrumentation = object : RoboMonitoringInstrumentation() {
        override fun callApplicationOnCreate(app: Application) {
            StandIn.pointAppAtIt(app)
            // A phone has an H.264 decoder; Robolectric's codec list starts empty.
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.standin.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                    .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
                    .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                        profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
                        level = MediaCodecInfo.CodecProfileLevel.AVCLevel51
                    })).build())
                .build())
            // Its decoder takes the stand-in's frames whole (Robolectric's default buffers hold 512 bytes).
            ShadowMediaCodec.addDecoder("c2.standin.avc.decoder", ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> output.put(input) })
            // A phone has NFC with card emulation (switched off until a test turns it on).
            ShadowNfcAdapter.setNfcHardwareExists(true)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
            // A new process keeps no presenters yet (the app's PresenterCache outlives each test's
            // Application in this JVM).
            PresenterCache.clear()
            // Nor activities that wait for its in-app dialogs (an intercom call's sheet): those of the
            // tests before, never stopped, would take the dialog from this test's screen.
            val dialogs = DialogLiveDataHolderImpl::class.java.getDeclaredField("liveData").apply { isAccessible = true }.get(null) as LiveData<Any?>
            (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(dialogs) as Iterable<*>)
                .map { (it as Map.Entry<*, *>).key as Observer<Any?> }.forEach { dialogs.removeObserver(it) }
            // Nor a real-time channel: the test before's is closed, and the next log-in opens its own.
            SocketSessionInitializer.getInstance().stop()
            SocketSessionInitializer::class.java.getDeclaredField("hasBeenInitialized").apply { isAccessible = true }.setBoolean(null, false)
            super.callApplicationOnCreate(app)
        }
    }
}
