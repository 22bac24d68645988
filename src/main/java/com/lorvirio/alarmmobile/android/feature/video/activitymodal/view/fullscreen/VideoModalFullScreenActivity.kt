/*
 * Fullscreen host activity for the video modal. On creation it installs the toolbar, sets the
 * bound layout, brands the window and hides the system UI. It then reads a serialized fragment
 * initializer from the launching intent and attaches the fragment it builds. The intent is
 * normally built by getVideoModalFullscreenActivityIntent, which packs that initializer with the
 * fragment arguments. When the shown fragment changes, the toolbar and system UI are shown only
 * for settings or web-view fragments and hidden otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoModalFullscreenActivityBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.BaseVideoModalActivity
import com.lorvirio.alarmmobile.android.util.BrandingUtils
import com.lorvirio.alarmmobile.android.util.LazyFragmentInitializer
import com.lorvirio.alarmmobile.branding.controller.BrandingProvider
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

import java.util.EnumSet

import kotlin.LazyThreadSafetyMode

class VideoModalFullScreenActivity :
        BaseVideoModalActivity(),
        BrandingProvider {

    /**
     * Inflated on first access without locking, so it must be used from the main thread. onCreate
     * first reaches it through setupSupportActionBar, via actionBar(), before setContentView.
     */
    private val binding: VideoModalFullscreenActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        VideoModalFullscreenActivityBinding.inflate(layoutInflater)
    }

    override fun getFragmentContainerId(): Int {
        return R.id.fullscreen_container
    }

    override fun getToolBarCancelButton(): ActionBarItem {
        return binding.videoModalFullscreenToolbar.cancelButton
    }

    /**
     * Lazy so that binding.root is read only once the activity needs the insets. The root gets top
     * and start/end padding and a bottom margin.
     */
    private val insetConfigs: InsetConfigCollection by lazy {
        val insetMasks: EnumSet<InsetMask> = EnumSet.of(
            InsetMask.TOP_PADDING, InsetMask.BOTTOM_MARGIN, InsetMask.START_END_PADDING
        )
        InsetConfigCollection(
            listOf(
                InsetConfig(insetMasks, binding.root)
            )
        )
    }

    override val insetConfigCollection: InsetConfigCollection
        get() = insetConfigs

    /**
     * Left empty, so no-connection requests cause no handling in this activity.
     */
    override fun <T : BaseRequest<*>> handleNoConnection(request: T?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before brandWindow, which reads supportActionBar; it also triggers the binding
        // inflation.
        setupSupportActionBar()
        setContentView(binding.root)
        brandWindow()
        hideSystemUI()
        // Attached last, after the content view with the fragment container exists.
        attachFragment()
    }

    /**
     * Always false, so no update message is treated as relevant here.
     */
    override fun isUpdateRelevant(message: String?): Boolean {
        return false
    }

    /**
     * Shows the action bar and system UI for fragments that need a toolbar, otherwise hides both.
     */
    override fun updateForFragmentProperties(fragment: AlarmFragment) {
        if (showToolbar(fragment)) {
            supportActionBar?.show()
            showSystemUI()
            // The inner brandingTextView is reached through the toolbar's nested binding.
            val brandingTextView = binding.videoModalFullscreenToolbar.brandingTextView.brandingTextView
            initActionBarTextView(fragment, brandingTextView)
        } else {
            hideSystemUI()
            supportActionBar?.hide()
        }
    }

    override fun actionBar(): Toolbar {
        return binding.videoModalFullscreenToolbar.toolbar
    }

    /**
     * Retrieves and initialize correct [LazyFragmentInitializer] from intent extras.
     * Nothing is attached when no [LazyFragmentInitializer] is provided inside intent extras.
     */
    private fun attachFragment() {
        // A null intent ends here with nothing attached.
        val intent = this.intent ?: return

        // When isVersionAtLeast13 is true, the class-typed overload is used. Otherwise the untyped
        // overload with a safe cast gives null for a missing or wrongly typed extra.
        val fragmentInitializer: LazyFragmentInitializer? = if (BaseVersionUtils.isVersionAtLeast13()) {
            intent.getSerializableExtra("FRAGMENT_TO_ATTACH", LazyFragmentInitializer::class.java)
        } else {
            intent.getSerializableExtra("FRAGMENT_TO_ATTACH") as? LazyFragmentInitializer
        }

        // Removed after reading, so a later read of this same intent object finds no initializer
        // and attaches nothing.
        intent.removeExtra("FRAGMENT_TO_ATTACH")

        if (fragmentInitializer != null) {
            // The initializer builds the fragment from FRAGMENT_BUNDLE; getBundleExtra returns
            // null if that extra is absent.
            super.attachFragment(fragmentInitializer.exec(intent.getBundleExtra("FRAGMENT_BUNDLE")), false, false)
        }
    }

    override fun brandWindow() {
        BrandingUtils.brandWindow(this, window, supportActionBar, resources, alarmApplication.brandingManager)
    }

    companion object {
        /**
         * @param [basedFragmentArguments] arguments of video modal.
         * @param [useImmersiveMode] if true, we use immersive mode with no navigation bars visible, otherwise all bars are visible.
         * @return [Intent] with video modal fragment arguments and with instruction how to properly lazy attached [VideoModalFullscreenFragment]
         *                  and activity history extra properties.
         */
        fun getVideoModalFullscreenActivityIntent(
            context: Context?,
            basedFragmentArguments: Bundle?,
            useImmersiveMode: Boolean,
            returningToAdtDashboard: Boolean,
            activityHistoryExtraProperties: ActivityHistoryExtraProperties
        ): Intent {
            val intent = Intent(context, VideoModalFullScreenActivity::class.java)
            // A null argument bundle is replaced by an empty one. A non-null bundle is changed in
            // place by the put below, so the caller's Bundle also gains EXTRA_PROPERTIES.
            val modalFragmentArguments = basedFragmentArguments ?: Bundle()
            modalFragmentArguments.putParcelable("EXTRA_PROPERTIES", activityHistoryExtraProperties)
            // Stored as a Serializable extra, which attachFragment reads back with
            // getSerializableExtra under the same key.
            intent.putExtra("FRAGMENT_TO_ATTACH", VideoModalFullscreenLazyInitializer())
            intent.putExtra("FRAGMENT_BUNDLE", modalFragmentArguments)
            intent.putExtra("USE_IMMERSIVE_MODE", useImmersiveMode)
            intent.putExtra("RETURNING_TO_ADT_DASHBOARD", returningToAdtDashboard)
            return intent
        }
    }

    override fun onBackStackChanged() {

    }

    override fun setFooterVisibility(visibility: Int) {

    }

    /**
     * The initializer placed in the intent; its newFragment builds VideoModalFullscreenFragment
     * from the given arguments bundle.
     */
    class VideoModalFullscreenLazyInitializer : LazyFragmentInitializer() {
        override fun newFragment(args: Bundle): VideoModalFullscreenFragment {
            return VideoModalFullscreenFragment.newInstance(args)
        }
    }
}
