/*
 * Builds a screen listing audio actions that can be added to a scene: play zones, turn off zones
 * and mute zones. The turn-off and mute rows are always set up. The play row is set up only when
 * the cached audio controllers response holds a controller that can show in scene editing and has
 * sources or favorites. Each set-up row opens ScenesEditAudioDeviceFragment on tap, passing the
 * action set stored in this fragment's arguments plus that row's subtype. newInstance must create
 * the fragment so the action set is under the key that initRow reads back.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.ScenesAddAudioActionsFragmentBinding
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.commonui.R as commonuiR
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class ScenesAddAudioActionsFragment : AlarmFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = ScenesAddAudioActionsFragmentBinding.inflate(inflater)

        // When no cached response exists, the loop is skipped and the play row is never passed to
        // initRow.
        val body =
            getCachedResponse(GetAudioControllersResponse::class.java)

        if (body != null) {
            // The loop stops at the first qualifying controller, so one match is enough and the
            // row is set up only once.
            for (item in body.audioControllersList) {
                if (item.canShowInEditScenes() && (item.sources.isNotEmpty() || item.favorites.isNotEmpty())) {
                    binding.scenesAudioTurnOnZones.glyph.setImageResource(
                        GlyphConstants.SOUND_HIGH
                    )
                    BaseBrandingUtils.setImageViewTint(
                        binding.scenesAudioTurnOnZones.glyph,
                        getColor(commonuiR.color.gray_80)
                    )
                    binding.scenesAudioTurnOnZones.text.setText(R.string.audio_play_zones)
                    initRow(binding.scenesAudioTurnOnZones.root, 3)
                    break
                }
            }
        }

        binding.scenesAudioTurnOffZones.glyph.setImageResource(GlyphConstants.SOUND_OFF)
        BaseBrandingUtils.setImageViewTint(
            binding.scenesAudioTurnOffZones.glyph,
            getColor(commonuiR.color.gray_80)
        )
        binding.scenesAudioTurnOffZones.text.setText(R.string.audio_turn_off_zones)

        initRow(binding.scenesAudioTurnOffZones.root, 2)

        binding.scenesAudioMuteZones.glyph.setImageResource(GlyphConstants.SOUND_MUTE)
        BaseBrandingUtils.setImageViewTint(
            binding.scenesAudioMuteZones.glyph,
            getColor(commonuiR.color.gray_80)
        )
        binding.scenesAudioMuteZones.text.setText(R.string.audio_mute_zones)

        initRow(binding.scenesAudioMuteZones.root, 30)

        return binding.root
    }

    /**
     * subType is forwarded unchanged; the action set is read from arguments on each click, so it
     * is null when arguments are absent or hold none.
     */
    private fun initRow(view: View, subType: Int) {
        view.setOnClickListener {
            startNewFragment(
                ScenesEditAudioDeviceFragment.newInstance(
                    arguments?.let {
                        BundleCompat.getParcelable(it, "EXTRA_ACTION_SET", ActionSet::class.java)
                    }, subType, false
                ), true
            )
        }

        // Any row passed to initRow becomes visible here, after its click listener is attached.
        view.visibility = View.VISIBLE
    }

    override fun showHistory() = false

    override fun showBackArrow() = true

    override fun getTitleResource() = R.string.audio_add_action

    companion object {
        @JvmStatic
        fun newInstance(actionSet: ActionSet?): ScenesAddAudioActionsFragment {
            return ScenesAddAudioActionsFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in initRow; a null actionSet is stored as
                    // given.
                    putParcelable("EXTRA_ACTION_SET", actionSet)
                }
            }
        }
    }
}
