/*
 * Shows audio zones or rooms in one scrolling list, with mute-all and pause-all buttons, a spinner
 * for choosing among audio controllers and an overlay shown while polling. The fragment is the
 * view half of an MVP pair: clicks, spinner choices, lifecycle starts and dialog results go to the
 * presenter, and the presenter calls back with rows, button labels, the controller list, the title
 * and the polling state. The arguments built by newInstance supply the controller id and whether a
 * result goes back on finish. Options-dialog results return through onDialogFinished under request
 * code 0, the same code used when the dialog is shown.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.util.ViewUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioRowItemBinding
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioSelectZoneOrRoomFragmentBinding
import com.lorvirio.alarmmobile.feature.audio.permission.AudioWritePermissionChecker
import com.lorvirio.alarmmobile.feature.audio.presenter.SelectAudioZoneOrRoomPresenter
import com.lorvirio.alarmmobile.feature.audio.presenter.SelectAudioZoneOrRoomPresenterImpl
import com.lorvirio.alarmmobile.feature.audio.ui.adapter.AudioControllersSpinnerAdapter
import com.lorvirio.alarmmobile.feature.audio.ui.animation.AudioPollingAnimationHelper
import com.lorvirio.alarmmobile.feature.audio.ui.dialog.AudioOptionsBottomSheetDialogFragment
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioAdapterItem
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem
import com.lorvirio.alarmmobile.model.audio.businessobject.SourceDetailsDialogOutcomeEnum
import com.lorvirio.alarmmobile.model.audio.client.AudioClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * This fragment represents both the zones and the rooms, shown in a single list.
 */
class SelectAudioZoneOrRoomFragment : AlarmMvpFragment<AudioClient, SelectAudioZoneOrRoomView, SelectAudioZoneOrRoomPresenter>(R.layout.audio_select_zone_or_room_fragment), SelectAudioZoneOrRoomView {

    /**
     * Created in onCreate, not onViewCreated, so one adapter and its rows outlive a rebuilt view;
     * it is attached to the recycler view each time the view is created.
     */
    private lateinit var audioItemsAdapter: AudioItemsAdapter
    /**
     * Built in onViewCreated with an empty list and refilled on each setControllersAdapter call
     * that has more than one controller.
     */
    private lateinit var audioControllersAdapter: AudioControllersSpinnerAdapter
    /**
     * Assigned at the end of onViewCreated, so setClickable must not be reached before the view
     * exists or the lateinit access throws.
     */
    private lateinit var pollingAnimationHelper: AudioPollingAnimationHelper
    /**
     * Stays 0 until onViewCreated sets the zone title; getTitleResource returns whatever this
     * holds, and setTitle swaps it.
     */
    private var title: Int = 0
    private val viewBinding by viewBinding(AudioSelectZoneOrRoomFragmentBinding::bind)

    /**
     * Only request code 0 with result code 1 is handled, and only when the intent carries the
     * "extra_args" bundle; any other combination stops after super. The source or zone passed on
     * is null when its key is missing from the bundle.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        super.onDialogFinished(requestCode, resultCode, intent)
        if (requestCode == 0 && resultCode == 1) {
            val bundle = intent.getBundleExtra("extra_args")
            if (bundle != null) {
                presenter?.onSourceOptionsDialogResult(
                    SourceDetailsDialogOutcomeEnum.fromInt(bundle.getInt("SELECTED_ROW")),
                    BundleCompat.getParcelable(
                        bundle,
                        "AUDIO_SOURCE",
                        AudioSourceItem::class.java
                    ),
                    BundleCompat.getParcelable(
                        bundle,
                        "AUDIO_ZONE",
                        AudioZoneItem::class.java
                    )
                )
            }
        }
    }

    /**
     * The controller id falls back to -1 only when there are no arguments at all; arguments
     * without the key give 0 from getInt.
     */
    override fun createPresenter(): SelectAudioZoneOrRoomPresenter {
        return SelectAudioZoneOrRoomPresenterImpl(
            alarmApplication,
            arguments?.getInt("EXTRA_AUDIO_CONTROLLER_ID") ?: -1
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioItemsAdapter = AudioItemsAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The zone title is the default; the presenter may switch it to the room title later
        // through setTitle.
        title = R.string.audio_select_zone_fragment_title

        viewBinding.audioMuteAllButton.setOnClickListener {
            presenter?.muteAllButtonClicked()
        }
        viewBinding.audioPauseAllButton.setOnClickListener {
            presenter?.pauseAllButtonClicked()
        }

        viewBinding.audioZonesRecyclerView.run {
            layoutManager = LinearLayoutManager(this.context)
            adapter = audioItemsAdapter
        }

        audioControllersAdapter = AudioControllersSpinnerAdapter(viewBinding.audioControllersSpinner, arrayListOf())
        viewBinding.audioControllersSpinner.run {
            adapter = audioControllersAdapter
            // The position indexes the controllerTypes list most recently passed to
            // setControllersAdapter.
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    presenter?.onControllerSelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // Nothing to do
                }
            }
        }

        // The overlay root goes in as an extra view for the helper, spread from a one-element
        // array.
        pollingAnimationHelper = AudioPollingAnimationHelper(
            viewBinding.audioPollingProgressBar,
            *arrayOf<View>(viewBinding.audioPollingOverlay.root)
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first, so the presenter can reload state each time the
        // fragment comes back into view.
        presenter?.onStartCalled()
    }

    override fun getTitleResource(): Int = title

    /**
     * Passing true stops the polling animation. Passing false starts it, and addDelay is handed on
     * to the helper.
     */
    override fun setClickable(stopPolling: Boolean, addDelay: Boolean) {
        if (stopPolling) {
            pollingAnimationHelper.stopPolling()
        } else {
            pollingAnimationHelper.startPolling(addDelay)
        }
    }

    override fun setMuteUnmuteAllButton(isMuting: Boolean) {
        // The label names the action the button will perform: while isMuting is true it reads
        // "mute all", otherwise "unmute all".
        viewBinding.audioMuteAllButton.setText(if (isMuting) R.string.audio_mute_all else R.string.audio_unmute_all)
    }

    override fun setPausePlayAllButton(playingAll: Boolean) {
        viewBinding.audioPauseAllButton.setText(if (playingAll) R.string.audio_pause_all else R.string.audio_play_all)
    }

    override fun enableButtons(enable: Boolean) {
        viewBinding.audioMuteAllButton.isEnabled = enable
        viewBinding.audioPauseAllButton.isEnabled = enable
    }

    /**
     * The adapter keeps the given list reference and then redraws every row, with no item-level
     * diffing.
     */
    override fun setItemsAdapter(items: List<AudioAdapterItem>) {
        audioItemsAdapter.setItems(items)
        audioItemsAdapter.notifyDataSetChanged()
    }

    override fun setControllersAdapter(controllerTypes: List<String>, selectedPosition: Int) {
        // The spinner appears only for two or more controllers. With one or zero it is hidden and
        // its old entries stay in the adapter, untouched.
        if (controllerTypes.size > 1) {
            viewBinding.audioControllersSpinner.visibility = View.VISIBLE
            audioControllersAdapter.run {
                clear()
                addAll(getSpinnerItemsWithoutIcons(controllerTypes))
            }
            // The selection is applied after the entries are replaced, so selectedPosition must
            // index the new list.
            viewBinding.audioControllersSpinner.setSelection(selectedPosition)
            audioControllersAdapter.notifyDataSetChanged()
        } else {
            viewBinding.audioControllersSpinner.visibility = View.GONE
        }
    }

    override fun finishFragment(isPowered: Boolean) {
        // A result bundle is set only when the fragment was opened from playback, passing
        // isPowered on as EXTRA_START_EXPANDED. The fragment finishes in both cases.
        arguments?.getBoolean("EXTRA_COMING_FROM_PLAYBACK", false)?.takeIf { it }?.let {
            val args = Bundle()
            args.putBoolean("EXTRA_START_EXPANDED", isPowered)
            setFragmentResults(args)
        }
        finishFragment()
    }

    /**
     * The zone index lives in the shared deviceSelector under the AudioZoneItem key; 0 is returned
     * when no selector is available.
     */
    override fun getSelectedZoneId(): Int =
        deviceSelector?.getSelectedIndex(AudioZoneItem::class.java) ?: 0

    override fun setSelectedZoneId(selectedZoneId: Int) {
        deviceSelector?.setSelectedIndex(AudioZoneItem::class.java, selectedZoneId)
    }

    override fun setTitle(isRoom: Boolean) {
        title = if (isRoom) R.string.audio_select_room_fragment_title else R.string.audio_select_zone_fragment_title
        // The activity rereads getTitleResource here, so the title field has to be updated first.
        alarmActivity.updateForFragmentProperties(this)
    }

    override fun launchAudioChooseZonesForSourcesFragment(uniqueId: String) {
        // The unique id is passed straight to the casting fragment, and the new fragment is
        // started with true.
        startNewFragment(AudioCastingFragment.newInstance(uniqueId), true)
    }

    override fun showAudioSourceOptionsDialog(source: AudioSourceItem, zone: AudioZoneItem) {
        // Request code 0 and this fragment as the target tie the dialog's answer back to
        // onDialogFinished.
        showFragmentDialog(
            AudioOptionsBottomSheetDialogFragment.newInstance(
                this@SelectAudioZoneOrRoomFragment,
                0,
                zone,
                source
            )
        )
    }

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun showHistory(): Boolean = false

    private inner class AudioItemViewHolder(private val itemViewBinding: AudioRowItemBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {

        /**
         * Captured once when the holder is built, so setToInitialState can restore it after
         * setSelected has swapped in a gray background.
         */
        private val defaultBackground = itemViewBinding.root.background

        /**
         * View holders are recycled, so play bars, the background and both click listeners are
         * cleared before a new item is bound.
         */
        fun setToInitialState() {
            itemViewBinding.audioItemPlayBars.show(false)
            itemViewBinding.audioItemMoreButton.run {
                setOnClickListener(null)
            }
            itemViewBinding.root.run {
                setOnClickListener(null)
                background = defaultBackground
            }
        }

        /**
         * A row shows its source details only when the item is powered and has a source; otherwise
         * it shows the "press play" text, an empty third line and the default thumbnail. The two
         * lower text views are then selected after 1000, and the title, play bars and mute glyph
         * are set from the item.
         */
        fun update(item: AudioAdapterItem) {
            if (item.isPowered && item.source != null) {
                AudioUtils.updateSourceFavoriteView(
                    context,
                    item.source,
                    itemViewBinding.audioItemSecondaryText,
                    itemViewBinding.audioItemTertiaryText,
                    itemViewBinding.audioItemGlyph,
                    false
                )
            } else {
                itemViewBinding.audioItemSecondaryText.setText(R.string.audio_zone_off_press_play)
                itemViewBinding.audioItemTertiaryText.text = ""
                itemViewBinding.audioItemGlyph.setImageResource(R.drawable.audio_default_thumb)
            }
            arrayOf(itemViewBinding.audioItemSecondaryText, itemViewBinding.audioItemTertiaryText).let {
                ViewUtils.postSelectOnTextViews(1000, *it)
            }
            itemViewBinding.audioItemPrimaryText.setText(item.rowTitle)
            itemViewBinding.audioItemPlayBars.show(item.isPlaying)
            itemViewBinding.audioItemMuteGlyph.visibility = if (item.isMuted) View.VISIBLE else View.GONE

            // Permission is checked on every bind, so a change in rights shows up the next time a
            // row is bound.
            val hasWritePermission = hasSufficientPermissions(AudioWritePermissionChecker())
            val shouldShowMoreButton = hasWritePermission && item.showOptionsButton()
            itemViewBinding.audioItemMoreButton.visibility = if (shouldShowMoreButton) View.VISIBLE else View.GONE
            // The listener is set even when the button is hidden. It captures this item, which is
            // why setToInitialState clears it before the holder is reused.
            itemViewBinding.audioItemMoreButton.setOnClickListener {
                presenter?.onItemOptionsButtonClicked(item)
            }
            itemViewBinding.root.setOnClickListener {
                presenter?.onItemClicked(item)
            }
        }

        fun setSelected() {
            itemViewBinding.root.background = ColorDrawable(getColor(CommonR.color.light_gray))
        }
    }

    /**
     * Holds the rows and turns each one into an AudioItemViewHolder; the list starts empty and
     * only changes through setItems.
     */
    private inner class AudioItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var itemsList: List<AudioAdapterItem>

        init {
            itemsList = ArrayList()
        }

        fun setItems(items: List<AudioAdapterItem>) {
            itemsList = items
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return AudioItemViewHolder(
                AudioRowItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The row is looked up by the holder's binding adapter position, not by the position
            // argument.
            bindAudioItemViewHolder(holder as AudioItemViewHolder, itemsList[holder.getBindingAdapterPosition()])
        }

        override fun getItemCount(): Int {
            return itemsList.size
        }

        /**
         * The order matters: reset first, then bind, then highlight. Reversing it would let the
         * reset put back the default background over the selection highlight.
         */
        private fun bindAudioItemViewHolder(holder: AudioItemViewHolder, item: AudioAdapterItem) {
            holder.setToInitialState()
            holder.update(item)
            if (item.isSelected) {
                holder.setSelected()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(launchedFromPlaybackFragment: Boolean, audioControllerId: Int) =
            SelectAudioZoneOrRoomFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("EXTRA_COMING_FROM_PLAYBACK", launchedFromPlaybackFragment)
                    putInt("EXTRA_AUDIO_CONTROLLER_ID", audioControllerId)
                }
            }
    }
}
