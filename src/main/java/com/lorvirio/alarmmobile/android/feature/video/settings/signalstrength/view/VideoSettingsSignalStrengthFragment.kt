/*
 * Shows a video device's network details, its current signal strength and its signal strength
 * history as three sections of one recycler list. The presenter is built from the device stored in
 * the fragment arguments and drives the screen through the view methods. Each of those calls
 * rebuilds one section's full item list and passes it to the section adapter under that section's
 * key, so each section is replaced without touching the others. Taps on the signal strength row
 * and on the history header's info icon go back to the presenter. The presenter can then ask the
 * fragment to show the history info action sheet or to open the related article.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsNoItemsBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSignalStrengthFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel.Ethernet
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel.WiFi
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsRecyclerHelper
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionAdapter
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem.Custom
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem.Header
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem.Header.Action
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem.History
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem.SignalStrength
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem.Simple
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client.VideoSettingsSignalStrengthClient
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo.SignalStrengthHistoryInfoActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo.SignalStrengthHistoryInfoActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo.SignalStrengthHistoryInfoActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryItemUiModel.Data
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryState.Content
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryState.Empty
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryState.Loading
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.presenter.VideoSettingsSignalStrengthPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.presenter.VideoSettingsSignalStrengthPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.LocalUrlWebViewBasicFragment
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * The fragment is the list-based implementation of VideoSettingsSignalStrengthView. The layout
 * passed to the base class is inflated into a RecyclerView that holds every section.
 */
class VideoSettingsSignalStrengthFragment :
    AlarmMvpFragment<VideoSettingsSignalStrengthClient, VideoSettingsSignalStrengthView, VideoSettingsSignalStrengthPresenter>(
        R.layout.video_settings_signal_strength_fragment
    ), VideoSettingsSignalStrengthView {

    companion object {
        /**
         * newInstance stores the device under this key, and createPresenter reads it back with the
         * same key. Both must stay in step.
         */
        private const val ARGUMENT_DEVICE = "device"

        /**
         * These keys name the sections in the adapter. The order list in onViewCreated and every
         * updateSection call must use exactly the same strings.
         */
        private const val SECTION_NETWORK = "network"
        private const val SECTION_SIGNAL_STRENGTH = "signalStrength"
        private const val SECTION_HISTORY = "history"

        /**
         * Use this to create the fragment. A fragment created without it has no device argument,
         * and createPresenter then throws.
         */
        fun newInstance(device: VideoSettingsDevice): VideoSettingsSignalStrengthFragment =
            VideoSettingsSignalStrengthFragment().apply {
                arguments = bundleOf(ARGUMENT_DEVICE to device)
            }
    }

    private val binding by viewBinding(VideoSettingsSignalStrengthFragmentBinding::bind)
    /**
     * The adapter and helper are fields built when the fragment is constructed, not when the view
     * is created. The same adapter instance is attached to every view this fragment creates.
     */
    private val adapter = VideoSettingsSectionAdapter()
    private val helper = VideoSettingsRecyclerHelper()

    /**
     * BundleCompat reads the typed parcelable in the same way on all API levels. If the arguments
     * are null or hold no device, error() throws IllegalStateException, and the presenter is never
     * created.
     */
    override fun createPresenter(): VideoSettingsSignalStrengthPresenter =
        VideoSettingsSignalStrengthPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            arguments?.let { BundleCompat.getParcelable(it, ARGUMENT_DEVICE, VideoSettingsDevice::class.java) }
                ?: error("VideoSettingsDevice not provided!"),
            VideoSettingsCacheImpl
        )

    override fun getTitleResource(): Int = R.string.video_settings_signal_strength

    override fun getMenuTitleResource(): Int = R.string.menu_video

    override fun hasTitle(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding.root is the RecyclerView itself, so the layout manager and adapter are set
        // directly on it.
        binding.root.run {
            layoutManager = LinearLayoutManager(view.context)
            // Inside run, a bare "adapter" would mean the RecyclerView's own adapter property. The
            // qualified this selects the fragment's field instead.
            this.adapter = this@VideoSettingsSignalStrengthFragment.adapter
        }

        // This fixes the display order of the three section keys before any presenter call fills
        // them.
        adapter.setSectionOrder(listOf(SECTION_NETWORK, SECTION_SIGNAL_STRENGTH, SECTION_HISTORY))
        helper.addDecorations(binding.root)
        helper.saveState(binding.root)
    }

    override fun onDestroyView() {
        helper.restoreState(binding.root)

        super.onDestroyView()
    }

    /**
     * Every connection type gets the header and the device name row, and then a branch adds
     * type-specific rows. For example, WiFi with a blank network name and band "5" gives: header,
     * device name, network name shown as the "none" string, then a band row formatted by the GHz
     * string with "5". Ethernet and Unknown each add a single connection type row without a
     * divider.
     */
    override fun showNetworkInfo(info: NetworkInfoUiModel) {
        val section = buildList {
            add(Header(R.string.video_settings_network))
            add(Simple(R.string.video_settings_network_device_name, info.deviceName).withDivider())

            when (info) {
                is Ethernet -> add(
                    Simple(
                        R.string.video_settings_network_connection_type,
                        getString(R.string.video_settings_network_connection_type_ethernet)
                    )
                )

                is WiFi -> {
                    // ifBlank also treats a name that is only whitespace as missing.
                    val networkName = info.networkName.ifBlank { getString(R.string.video_settings_network_network_name_none) }
                    add(Simple(R.string.video_settings_network_network_name, networkName).withDivider())

                    // When the band is blank, the frequency row is left out entirely instead of
                    // being shown empty.
                    if (info.frequencyBand.isNotBlank()) {
                        add(
                            Simple(
                                R.string.video_settings_network_frequency_band,
                                getString(R.string.video_settings_network_frequency_band_ghz, info.frequencyBand)
                            ).withDivider()
                        )
                    }
                }

                is NetworkInfoUiModel.Unknown -> add(
                    Simple(
                        R.string.video_settings_network_connection_type,
                        getString(R.string.video_settings_network_connection_type_unknown)
                    )
                )
            }
        }

        // The whole network section is replaced, so calling this again shows only the latest info.
        adapter.updateSection(SECTION_NETWORK, section)
    }

    /**
     * label is a string resource id for the row. The row is the section's only item, and tapping
     * it calls presenter.onRequestSignalStrengthClicked.
     */
    override fun showSignalStrength(label: Int, signalStrength: SignalStrengthUiModel) {
        adapter.updateSection(
            SECTION_SIGNAL_STRENGTH,
            listOf(
                SignalStrength(label, signalStrength) {
                    presenter.onRequestSignalStrengthClicked()
                }
            )
        )
    }

    /**
     * Each of the three states replaces the entire history section, so changing from loading to
     * content or empty leaves nothing from the earlier state.
     */
    override fun showHistory(state: SignalStrengthHistoryState) {
        when (state) {
            is Content -> showHistoryContent(state)
            is Loading -> showHistoryLoading()
            is Empty -> showHistoryEmpty()
        }
    }

    /**
     * Each history item becomes one row, in the order of state.items. Known data shows its
     * signalStrength through the percentage format (72 is passed as "72") with the icon from
     * signalHealth. Unknown data shows the unknown text with the error icon. An empty items list
     * leaves only the header.
     */
    private fun showHistoryContent(state: Content) {
        val section = buildList {
            // All three history branches build the same header with the info action, so the info
            // icon stays available whatever the history state.
            add(Header(R.string.video_settings_signal_strength_history, Action(actionIconResId = CommonR.drawable.icn_info_outline, actionIconColor = CommonR.color.gray_80) {
                presenter.onHistoryInfoClicked()
            }))

            state.items.forEach {
                add(
                    History(
                        it.dateTime,
                        when (val data = it.data) {
                            is Data.Content -> getString(R.string.x_percentage, data.signalStrength.toString())
                            is Data.Unknown -> getString(R.string.video_settings_signal_strength_history_unknown)
                        },
                        when (val data = it.data) {
                            is Data.Content -> data.signalHealth.icon
                            is Data.Unknown -> R.drawable.icn_signal_strength_error
                        }
                    ).withDivider()
                )
            }
        }

        adapter.updateSection(SECTION_HISTORY, section)
    }

    private fun showHistoryLoading() {
        val section = buildList {
            add(Header(R.string.video_settings_signal_strength_history, Action(actionIconResId = CommonR.drawable.icn_info_outline, actionIconColor = CommonR.color.gray_80) {
                presenter.onHistoryInfoClicked()
            }))

            // The loading layout shows no data, so its bind lambda does nothing.
            add(Custom(R.layout.video_settings_history_loading) {})
        }

        adapter.updateSection(SECTION_HISTORY, section)
    }

    private fun showHistoryEmpty() {
        val section = buildList {
            add(Header(R.string.video_settings_signal_strength_history, Action(actionIconResId = CommonR.drawable.icn_info_outline, actionIconColor = CommonR.color.gray_80) {
                presenter.onHistoryInfoClicked()
            }))

            // The bind lambda receives the inflated no-items view and sets its text to the empty
            // history message.
            add(Custom(R.layout.video_settings_no_items) {
                VideoSettingsNoItemsBinding.bind(it).videoSettingsNoItems.setText(R.string.video_settings_signal_strength_history_empty)
            })
        }

        adapter.updateSection(SECTION_HISTORY, section)
    }

    /**
     * The action sheet reports back to the presenter through
     * SignalStrengthHistoryInfoActionSheetListener. The presenter must implement that interface,
     * or the cast throws ClassCastException when the sheet is opened.
     */
    override fun showHistoryInfo() {
        val factory: ActionSheetFactory<AlarmNoClient> = SignalStrengthHistoryInfoActionSheetFactory(alarmApplication)
        showFragmentDialog(
            factory.getActionSheetDialog(
                SignalStrengthHistoryInfoActionSheetPresenter(
                    alarmApplication,
                    presenter as SignalStrengthHistoryInfoActionSheetListener
                )
            )
        )
    }

    /**
     * The article URL comes from the presenter and is opened in a web view fragment that uses the
     * history info title.
     */
    override fun openHistoryInfoArticle(url: String) {
        startNewFragment(
            LocalUrlWebViewBasicFragment.newInstance(url, R.string.video_settings_signal_strength_history_info_title, -1, false, false),
            true
        )
    }
}
