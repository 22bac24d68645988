/*
 * Acts as a launch-only screen for an actionable video notification. It inflates a placeholder
 * layout, builds its presenter from identifiers stored in its arguments, and then opens whichever
 * destination the view methods are called with. newInstance writes the five identifiers under
 * private keys and createPresenter reads them back with the same keys, so both must change
 * together. The exit paths finish this fragment, while the video paths open either a new fragment
 * or a new activity.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DynamicVideoNotificationProperties
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DynamicVideoNotificationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.client.DynamicVideoNotificationClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SnapshotFragment
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class DynamicVideoNotificationFragment: AlarmMvpFragment<DynamicVideoNotificationClient, DynamicVideoNotificationView, DynamicVideoNotificationPresenterImpl>(), DynamicVideoNotificationView {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.empty_launch_fragment, container, false)
    }

    override fun createPresenter(): DynamicVideoNotificationPresenterImpl {
        // The -1 defaults apply only when arguments is null; if a Bundle exists but lacks a key,
        // getLong and getInt return 0, while a missing story GUID still falls back to the empty
        // string because getString returns null.
        val correlatedId = arguments?.getLong(EXTRA_CORRELATED_ID) ?: -1
        val deviceTypeId = arguments?.getInt(EXTRA_DEVICE_TYPE_ID) ?: -1
        val deviceId = arguments?.getInt(EXTRA_DEVICE_ID) ?: -1
        val eventTypeId = arguments?.getInt(EXTRA_EVENT_TYPE_ID) ?: -1
        val storyGuid = arguments?.getString(EXTRA_STORY_GUID) ?: ""
        val alarmApplication = getAlarmApplication()
        val multiSystemAccessManager = MultiSystemAccessManager()
        val requestProcessor = RequestProcessor()
        val dynamicVideoNotificationProperties = DynamicVideoNotificationProperties(correlatedId,
                deviceTypeId, deviceId, eventTypeId, storyGuid)
        // Permissions are checked once here and passed on as a plain Boolean, so the presenter
        // keeps this snapshot for as long as it lives.
        val hasSufficientPermissions = hasSufficientPermissions(StoriesPermissionsChecker())
        return DynamicVideoNotificationPresenterImpl(alarmApplication, multiSystemAccessManager,
                requestProcessor, dynamicVideoNotificationProperties, hasSufficientPermissions)
    }

    /**
     * The message is a string resource id, and the toast is requested before the fragment is
     * finished.
     */
    override fun exitWithErrorMessage(@StringRes message: Int) {
        showToastFromBackground(message)
        finishFragment()
    }

    override fun exit() {
        finishFragment()
    }

    override fun launchSavedClip(eventId: String) {
        // Opens playback for a single clip by wrapping eventId in a one-element list, tagged with
        // the same source label the live-video paths use.
        startNewFragment(SavedClipExoPlaybackFragment.newInstance(
                arrayListOf(eventId), true, "Actionable Notification"), true)
    }

    override fun launchSnapshot(snapshot: Snapshot) {
        startNewFragment(SnapshotFragment.newInstance(snapshot), true)
    }

    override fun launchLiveNonDoorbellVideo(deviceId: Int) {
        // These keys are string literals rather than the companion constants, so the receiving
        // screen must read these exact names.
        val bundle = BundleUtils.newBundle("EXTRA_DEVICE_ID", deviceId)
        bundle.putBoolean("LIMIT_TO_ONE_CAMERA", true)
        bundle.putString("EVENT_SOURCE", "Actionable Notification")
        startActivity(LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(context,
                LandscapeFullscreenActivity.LiveLazyFragmentInitializer(), bundle, true, false))
    }

    override fun launchLiveDoorbellVideo(deviceId: Int) {
        // requireContext throws if the fragment is not attached, whereas the non-doorbell path
        // above passes the nullable context property.
        startActivity(DoorbellStreamActivity.getDoorbellStreamIntent(requireContext(),
                false, deviceId, "Actionable Notification"))
    }

    companion object {
        private const val EXTRA_CORRELATED_ID = "EXTRA_CORRELATED_ID"
        private const val EXTRA_DEVICE_TYPE_ID = "EXTRA_DEVICE_TYPE_ID"
        private const val EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID"
        private const val EXTRA_EVENT_TYPE_ID = "EXTRA_EVENT_TYPE_ID"
        private const val EXTRA_STORY_GUID = "EXTRA_STORY_GUID"
        /**
         * Packs the identifiers under the same private keys createPresenter reads, so a fragment
         * built without this method gets the fallback values instead.
         */
        fun newInstance(correlatedId: Long, deviceTypeId: Int, deviceId: Int, eventTypeId: Int, storyGuid: String): DynamicVideoNotificationFragment {
            val bundle = Bundle()
            val fragment = DynamicVideoNotificationFragment()
            bundle.putLong(EXTRA_CORRELATED_ID, correlatedId)
            bundle.putInt(EXTRA_DEVICE_TYPE_ID, deviceTypeId)
            bundle.putInt(EXTRA_DEVICE_ID, deviceId)
            bundle.putInt(EXTRA_EVENT_TYPE_ID, eventTypeId)
            bundle.putString(EXTRA_STORY_GUID, storyGuid)
            fragment.arguments = bundle
            // Remove it from presenterCache so it gets a fresh presenter created in its own instance lifecycle
            fragment.removePresenterFromCacheIfPresent()
            return fragment
        }
    }
}
