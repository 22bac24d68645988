/*
 * Shows a two-row settings list for one device, where tapping a row opens a web view screen for
 * that device. onCreateView builds the list and hands the adapter two localized titles plus the
 * device id read from the arguments. The adapter gives each view holder a title and a click lambda
 * chosen by row position. The click lambda pushes an EmberWebViewFragment through the enclosing
 * fragment's startNewFragment. The inner classes rely on the outer fragment for getString and
 * startNewFragment, so they only work while attached to it.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LightguardSettingsHubFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.LightguardSettingsHubItemBinding
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Keeps the device id in the fragment arguments, so Android can make the fragment again with its
 * no-argument constructor.
 */
class LightGuardSettingsHubFragment() : AlarmFragment() {
    constructor(deviceId: Int) : this() {
        arguments = Bundle().apply { putInt("DEVICE_ID", deviceId) }
    }

    /**
     * Reads the arguments again on every access. requireArguments throws if no Bundle was set, and
     * a Bundle without the key yields 0.
     */
    private val deviceId: Int
        get() = requireArguments().getInt("DEVICE_ID")

    /**
     * Holds the inflated binding. onCreateView is the only place in this class that assigns it.
     */
    private var viewBinding: LightguardSettingsHubFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = LightguardSettingsHubFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        with(binding.lightGuardSettingsHubRecyclerview) {
            // The title order is a contract with onBindViewHolder: index 0 must be the motion
            // title and index 1 the activation rules title, because clicks are dispatched by
            // position.
            adapter =
                LightGuardSettingsHubAdapter(
                    listOf(
                        getString(R.string.light_guard_settings_motion_title),
                        getString(R.string.light_guard_settings_activation_rules_title),
                    ),
                    deviceId,
                )
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        viewBinding = binding
        return binding.root
    }

    /**
     * Declared inner so that launchWebViewFragment can reach the enclosing fragment's
     * startNewFragment.
     */
    inner class LightGuardSettingsHubAdapter(
        private val items: List<String>,
        private val deviceId: Int,
    ) : RecyclerView.Adapter<LightGuardSettingsViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): LightGuardSettingsViewHolder =
            LightGuardSettingsViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.lightguard_settings_hub_item, parent, false),
            )

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(
            holder: LightGuardSettingsViewHolder,
            position: Int,
        ) {
            holder.update(items[position]) {
                // Position 0 opens motion detection settings and position 1 opens trigger
                // settings. Any other position is silently ignored, so a third title added to the
                // list needs its own branch here.
                when (position) {
                    0 ->
                        launchWebViewFragment(
                            WebViewItemEnum.LIGHT_GUARD_MOTION_DETECTION_SETTINGS,
                            deviceId,
                        )
                    1 ->
                        launchWebViewFragment(
                            WebViewItemEnum.LIGHT_GUARD_TRIGGER_SETTINGS,
                            deviceId,
                        )
                }
            }
        }

        private fun launchWebViewFragment(
            webViewItem: WebViewItemEnum,
            deviceId: Int,
        ) {
            // The device id is passed as text, so 42 becomes "42".
            startNewFragment(
                EmberWebViewFragment.newInstance(
                    webViewItem,
                    deviceId.toString(),
                    com.lorvirio.alarmmobile.commonui.R.string.empty_string,
                    true,
                ),
                true,
            )
        }
    }

    inner class LightGuardSettingsViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding = LightguardSettingsHubItemBinding.bind(itemView)

        fun update(
            title: String,
            onItemClicked: () -> Unit,
        ) {
            viewBinding.lightguardHubItemTitle.text = title
            // The listener is replaced on every bind, so a recycled holder always runs the lambda
            // for the position it was last bound to.
            viewBinding.root.setOnClickListener { onItemClicked() }
        }
    }
}
