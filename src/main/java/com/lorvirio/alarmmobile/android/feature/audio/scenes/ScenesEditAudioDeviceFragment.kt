/*
 * Edits one audio action of a scene: the user checks audio zones, optionally sets a volume per
 * zone and, when the source row is shown, picks a source or favorite. Each UI event is handed to
 * the presenter, which drives the screen back through the view methods here. Dialog results come
 * back through onDialogFinished, keyed by the request code each dialog was built with. When the
 * presenter decides the edit is over it calls finishFragment, which posts the action set to the
 * parent fragment manager and closes the screen.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ScenesEditAudioDeviceFragmentBinding
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.adapteritem.AudioScenesAdapterItem
import com.lorvirio.alarmmobile.android.util.ActionsUtils
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioZoneCheckboxItemBinding
import com.lorvirio.alarmmobile.feature.audio.ui.view.AudioVolumeView
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceFavoriteItem
import com.lorvirio.alarmmobile.model.audio.client.AudioClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

import java.util.ArrayList

class ScenesEditAudioDeviceFragment :
    AlarmMvpFragment<AudioClient, ScenesEditAudioDeviceView, ScenesEditAudioDevicePresenter>(),
    ScenesEditAudioDeviceView {

    /**
     * Assigned in onCreateView; any view method the presenter calls before that would throw
     * because the property is still uninitialized.
     */
    private lateinit var scenesEditAudioDeviceFragmentBinding: ScenesEditAudioDeviceFragmentBinding

    /**
     * Created once per fragment instance and reattached to the new RecyclerView on every
     * onCreateView.
     */
    private val zonesAdapter = ZonesAdapter()

    /**
     * Request code 0 is the source dialog and 2 is the zone warning; code 1 (the no-source notice)
     * has no branch, so closing it only dismisses it.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        super.onDialogFinished(requestCode, resultCode, intent)
        when (requestCode) {
            // select source or favorite dialog
            0 -> {
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    // Null reaches the presenter when either the extras bundle or the parcelable
                    // is missing.
                    val item = intent.getBundleExtra("extra_args")?.let {
                        BundleCompat.getParcelable(it, "SELECTED_SOURCE_OR_FAVORITE", AudioSourceFavoriteItem::class.java)
                    }
                    presenter.onSourceOrFavoriteChanged(item)
                }
            }
            // zone action exists warning dialog
            2 -> {
                // Falls back to position 0 when the extra is absent; both outcomes pass the
                // position so the presenter knows which zone raised the warning.
                val position = intent.getBundleExtra("extra_args")?.getInt("EXTRA_AUDIO_ZONE_ADAPTER_POSITION") ?: 0
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    presenter.onZoneWarningDialogConfirmClicked(position)
                } else {
                    presenter.onZoneWarningDialogCancelClicked(position)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Called for its side effects only; the returned view is ignored in favour of the binding
        // root.
        super.onCreateView(inflater, container, savedInstanceState)
        scenesEditAudioDeviceFragmentBinding = ScenesEditAudioDeviceFragmentBinding.inflate(inflater).apply {
            audioSelectZonesRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            audioSelectZonesRecyclerView.adapter = zonesAdapter
            audioSelectSourceRow.setOnClickListener {
                presenter.onSourceOrFavoriteClicked()
            }
        }

        // A missing action type defaults to 3, which getTitleResource maps to the play title.
        val actionType = arguments?.getInt("EXTRA_AUDIO_ACTION_TYPE", 3) ?: 3
        val selectedUniqueId = arguments?.getString("EXTRA_AUDIO_SELECTED_UNIQUE_ID")
        val isInEditMode = arguments?.getBoolean("EXTRA_AUDIO_EDIT_MODE", false) ?: false

        // The presenter receives the arguments before readiness is queried below.
        presenter.onCreateViewCalled(actionType, selectedUniqueId, isInEditMode)

        // The indicator stays up until showTurnOnZonesView hides it; no other method here hides
        // it.
        if (!presenter.getIsReadyToDisplayZones()) {
            showProgressIndicatorForZones()
        }

        return scenesEditAudioDeviceFragmentBinding.root
    }

    /**
     * Maps 2 to turn off, 3 to play and 30 to mute; any other value, for example 5, also yields
     * the mute title.
     */
    override fun getTitleResource(): Int {
        return when (presenter.getActionType()) {
            2 -> R.string.audio_turn_off
            3 -> R.string.audio_play
            30 -> R.string.audio_mute
            else -> R.string.audio_mute // default
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStartCalled()
    }

    override fun showProgressIndicatorForZones() {
        showProgressIndicator(true)
    }

    /**
     * Does nothing while the presenter is not ready, so the progress indicator keeps showing. The
     * source label and glyph are reset to their defaults here; a chosen source is drawn later by
     * updateSelectedSourceOrFavorite.
     */
    override fun showTurnOnZonesView(enabled: Boolean) {
        if (presenter.getIsReadyToDisplayZones()) {
            hideProgressIndicator()
            scenesEditAudioDeviceFragmentBinding.apply {
                audioSelectSourceContainer.visibility = View.VISIBLE
                audioSelectSourceRow.isEnabled = enabled
                audioSourceName.setText(R.string.audio_select_source)
                audioSourceGlyph.setImageResource(R.drawable.audio_default_thumb)
                audioSelectZonePrompt.setText(R.string.audio_select_zones_turn_on)
            }
        }
    }

    /**
     * The source container is hidden because only the turn-on layout uses a source.
     */
    override fun showTurnOffZonesView() {
        scenesEditAudioDeviceFragmentBinding.apply {
            audioSelectSourceContainer.visibility = View.GONE
            audioSelectZonePrompt.setText(R.string.audio_select_zones_turn_off)
        }
    }

    override fun showMuteZonesView() {
        scenesEditAudioDeviceFragmentBinding.apply {
            audioSelectSourceContainer.visibility = View.GONE
            audioSelectZonePrompt.setText(R.string.audio_select_zones_mute)
        }
    }

    override fun showSelectSourceOrFavoriteDialog(selectedUniqueId: String?, items: ArrayList<AudioScenesAdapterItem>) {
        // Request code 0 must match the first branch of onDialogFinished, and listenerTag routes
        // the result back to this fragment.
        showFragmentDialog(SelectAudioSourceDialog.newInstance(selectedUniqueId, items, listenerTag, 0))
    }

    override fun showNoSelectedSourceOrFavoriteDialog() {
        // Built with only a negative button and request code 1, so it is purely informative.
        val dialog = AlarmDialogFragmentNew.Builder(this, 1)
            .message(getString(R.string.audio_no_source_selected))
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.okay)
            .build()
        showFragmentDialog(dialog)
    }

    override fun showZoneActionExistWarningDialog(zoneName: String, sourceName: String, position: Int) {
        // The position travels in the dialog's extra args and returns in the result intent under
        // the same key read in onDialogFinished.
        val args = Bundle().apply { putInt("EXTRA_AUDIO_ZONE_ADAPTER_POSITION", position) }
        // Not cancelable, so the dialog can only close through one of its two buttons.
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, 2)
                .title(com.lorvirio.alarmmobile.android.R.string.warning)
                .message(getString(R.string.audio_zone_action_exists_warning).format(zoneName, sourceName))
                .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.okay)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .cancelable(false)
                .extraArgs(args)
                .build()
        )
    }

    override fun updateSelectedSourceOrFavorite(item: AudioSourceFavoriteItem) {
        AudioUtils.updateSourceFavoriteView(context, item, scenesEditAudioDeviceFragmentBinding.audioSourceName, null, scenesEditAudioDeviceFragmentBinding.audioSourceGlyph, false)
    }

    /**
     * Stores the list reference without copying it and redraws every row.
     */
    override fun setAudioZonesAdapter(audioZoneItems: List<AudioZoneAdapterItem>) {
        zonesAdapter.setZonesList(audioZoneItems)
        zonesAdapter.notifyDataSetChanged()
    }

    /**
     * Only rebinds the row; the data comes from the list last passed to setAudioZonesAdapter, so
     * any change must already be in that item.
     */
    override fun updateAudioZonesAdapterItem(position: Int) {
        zonesAdapter.notifyItemChanged(position)
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Menu item id 1 is the done action; the presenter decides whether the edit can finish.
        initializeMenuStringItem(menu, 1, com.lorvirio.alarmmobile.android.R.string.scenes_done) {
            presenter.onDoneMenuItemClicked()
        }
    }

    override fun hasTitle() = true

    override fun createPresenter(): ScenesEditAudioDevicePresenter {
        // Reads the same arguments onCreateView uses, so they must be set before the presenter is
        // created, as newInstance does; a missing action set gives null.
        val actionSet = arguments?.let { BundleCompat.getParcelable(it, "EXTRA_ACTION_SET", ActionSet::class.java) }
        return ScenesEditAudioDevicePresenterImpl(alarmApplication, actionSet)
    }

    override fun showNoConnectionView() = Unit

    override fun showBackArrow() = true

    override fun showHistory() = false

    override fun canRefresh() = false

    /**
     * The action set result is posted in both cases before the screen closes; an incomplete edit
     * finishes with code 3.
     */
    override fun finishFragment(completed: Boolean, actionSet: ActionSet) {
        ActionsUtils.setActionSetResult(parentFragmentManager, actionSet)
        if (completed) {
            super.finishFragment()
        } else {
            super.finishFragment(3)
        }
    }

    // region View Holders

    inner class ZoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val audioZoneCheckboxItemBinding: AudioZoneCheckboxItemBinding = AudioZoneCheckboxItemBinding.bind(itemView)

        /**
         * Runs on every bind, including reuse of a recycled row, so every listener is replaced
         * here rather than stacked.
         */
        fun update(item: AudioZoneAdapterItem) {
            audioZoneCheckboxItemBinding.apply {
                audioZoneName.setText(item.audioZoneItem.name)

                audioZoneWarningGlyph.visibility = if (item.showWarning) View.VISIBLE else View.GONE

                // The volume selector appears only when the item allows it and is both checked and
                // enabled.
                audioVolumeSelector.visibility = if (item.showVolumeOnClick && item.isChecked && item.isEnabled) View.VISIBLE else View.GONE

                audioVolumeSelector.update(item)

                // Only the end of a volume drag is forwarded, so the presenter gets one value per
                // drag rather than every step.
                audioVolumeSelector.setListener(object : AudioVolumeView.Listener {
                    override fun onMuteClicked(mute: Boolean) = Unit

                    override fun onSpeakerButtonClicked() = Unit

                    override fun onStartTrackingVolume() = Unit

                    override fun onStopTrackingVolume(volume: Int) {
                        // The position is read when the callback fires, so it reflects the row's
                        // current place in the adapter.
                        presenter.onZoneVolumeChanged(bindingAdapterPosition, volume)
                    }

                    override fun onVolumeChanged(volume: Int) = Unit
                })

                // Detaching the listener first keeps the programmatic isChecked below from calling
                // onZoneChecked and notifying the presenter about a row that is just being bound.
                audioZoneCheckbox.setOnCheckedChangeListener(null)
                // A disabled zone is always drawn unchecked, even if its item is marked checked.
                audioZoneCheckbox.isChecked = item.isChecked && item.isEnabled
                audioZoneCheckbox.setOnCheckedChangeListener { _, zoneChecked -> onZoneChecked(zoneChecked, item.showVolumeOnClick) }
                // Tapping the container toggles the checkbox, which fires the checked listener, so
                // both taps follow the same path.
                audioZoneCheckboxContainer.setOnClickListener { audioZoneCheckbox.isChecked = !audioZoneCheckbox.isChecked }

                setEnabled(item.isEnabled)
            }
        }

        private fun setEnabled(enabled: Boolean) {
            audioZoneCheckboxItemBinding.apply {
                root.isEnabled = enabled
                root.isClickable = enabled
                audioZoneCheckboxContainer.isEnabled = enabled
                audioZoneCheckbox.isEnabled = enabled
                // Enabled rows use gray text; disabled rows use button_gray.
                audioZoneName.setTextColor(getColor(if (enabled) com.lorvirio.alarmmobile.commonui.R.color.gray else com.lorvirio.alarmmobile.commonui.R.color.button_gray))
            }
        }

        private fun onZoneChecked(isChecked: Boolean, showVolume: Boolean) {
            // The row is shown or hidden at once, before the presenter learns of the change.
            audioZoneCheckboxItemBinding.audioVolumeSelector.visibility = if (showVolume && isChecked) View.VISIBLE else View.GONE
            presenter.onZoneChecked(bindingAdapterPosition, isChecked)
        }
    }

    // endregion

    private inner class ZonesAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Starts empty, so getItemCount returns 0 until the presenter supplies zones.
         */
        private var items: List<AudioZoneAdapterItem> = ArrayList()

        fun setZonesList(zones: List<AudioZoneAdapterItem>) {
            items = zones
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.audio_zone_checkbox_item, parent, false)
            return ZoneViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Indexes by bindingAdapterPosition instead of the position parameter; during a bind
            // these normally agree.
            bindZoneViewHolder(holder as ZoneViewHolder, items[holder.bindingAdapterPosition])
        }

        override fun getItemCount() = items.size

        private fun bindZoneViewHolder(holder: ZoneViewHolder, item: AudioZoneAdapterItem) {
            holder.update(item)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(actionSet: ActionSet?, actionType: Int, isInEditMode: Boolean, selectedUniqueId: String? = null): ScenesEditAudioDeviceFragment {
            val bundle = Bundle().apply {
                putParcelable("EXTRA_ACTION_SET", actionSet)
                putInt("EXTRA_AUDIO_ACTION_TYPE", actionType)
                putBoolean("EXTRA_AUDIO_EDIT_MODE", isInEditMode)
                putString("EXTRA_AUDIO_SELECTED_UNIQUE_ID", selectedUniqueId)
            }
            val fragment = ScenesEditAudioDeviceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
