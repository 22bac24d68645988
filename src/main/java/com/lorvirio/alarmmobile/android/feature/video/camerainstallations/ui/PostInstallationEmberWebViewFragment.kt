/*
 * Hosts an Ember web view inside the post-installation step flow and turns the page's close
 * request into moving on to the next step. newInstance packs the web view settings together with
 * the shared camera and this step's position into the arguments. doCloseWebView reads the camera
 * and position back from those arguments and adds one to the position. If that position is still
 * inside the camera's post-installation steps, it opens that step's fragment. Otherwise it marks
 * post-installation complete and returns to the ConfigureCameraFragment back stack entry.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceWebViewInfo
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.core.util.BaseLogger

import org.json.JSONObject

class PostInstallationEmberWebViewFragment : EmberWebViewFragment() {

    override fun doCloseWebView(callbackInfo: JSONObject?) {
        BaseLogger.i("Close native bridge feature invoked from ember webview. But not closing the webview because we handle post-installation webview differently.")

        val sharedInstallingCamera: SharedInstallingCamera? = arguments?.let {
            BundleCompat.getParcelable(it, "EXTRA_CAMERA", SharedInstallingCamera::class.java)
        }
        // With missing arguments the position becomes 0 + 1 = 1. For example, stored position 2
        // with 4 steps gives 3, so steps[3] opens; stored position 3 gives 4, which finishes the
        // flow.
        val position = (arguments?.getInt("EXTRA_POSITION") ?: 0) + 1
        // A missing camera gives an empty list, so any position satisfies the check below and the
        // flow is treated as finished.
        val steps = sharedInstallingCamera?.postInstallationSteps ?: arrayListOf()

        if (position >= steps.size) {
            sharedInstallingCamera?.isPostInstallationComplete = true
            // The completion flag is set even when this fragment is not active; only the back
            // stack pop waits for it.
            if (isActiveFragment) {
                // Flag 0 pops the entries above the named entry but keeps that entry. If no entry
                // has that name, nothing is popped.
                requireActivity().supportFragmentManager.popBackStack(
                    ConfigureCameraFragment::class.java.canonicalName,
                    0
                )
            }
        } else {
            startNewFragment(steps[position].getPostInstallationFragment(sharedInstallingCamera, position), true)
        }
    }

    override fun locksToPortrait(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(
            webViewInfo: VideoDeviceWebViewInfo,
            camera: SharedInstallingCamera,
            position: Int
        ): PostInstallationEmberWebViewFragment {
            val fragment = PostInstallationEmberWebViewFragment()
            val args = Bundle()
            args.putInt("WEB_VIEW_URL_ENUM", webViewInfo.webViewUrlEnum.value)
            args.putString("SPECIFIC_ID", webViewInfo.specificId)
            args.putInt("TITLE_RES_ID", webViewInfo.titleResId)
            webViewInfo.extraWebViewInfo?.let {
                args.putString("WEB_VIEW_REQUEST_EXTRAS", it)
            }
            // These two keys must match the ones doCloseWebView reads, or the flow restarts at
            // step 1 with no camera.
            args.putParcelable("EXTRA_CAMERA", camera)
            args.putInt("EXTRA_POSITION", position)
            args.putBoolean("SHOW_BACK_ARROW", true)
            fragment.arguments = args
            return fragment
        }
    }
}
