/*
 * Bottom-sheet dialog offering play now, play multiple, play all, open the companion app, and
 * cancel, for either an audio source or a favorite in a zone. Both factories store the target tag,
 * request code, zone and connection type in the arguments bundle, plus the source or the favorite.
 * getCustomView reads these back, inflates the binding and configures the rows through update. A
 * play choice writes its outcome value into the arguments and sends result 1, while open-app and
 * cancel send 0.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioOptionsDialogBinding;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourceDetailsDialogOutcomeEnum;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmBottomSheetDialogFragment;

public class AudioOptionsBottomSheetDialogFragment
        extends AlarmBottomSheetDialogFragment {

    /**
     * Set in getCustomView and cleared in onDestroyView; it is valid only between those calls.
     */
    private AudioOptionsDialogBinding mAudioOptionsDialogBinding;

    public static AudioOptionsBottomSheetDialogFragment newInstance(
            DialogListener callingFragment, int requestCode,
            AudioZoneItem zone, AudioSourceItem source) {
        AudioOptionsBottomSheetDialogFragment dialog = new AudioOptionsBottomSheetDialogFragment();

        // The source variant takes the connection type from the source, while the favorite variant
        // takes it from the caller.
        Bundle args = initArgs(callingFragment, requestCode, zone, source.getConnectionType());
        args.putParcelable("AUDIO_SOURCE", source);

        dialog.setArguments(args);
        return dialog;
    }

    public static AudioOptionsBottomSheetDialogFragment newInstance(
            DialogListener callingFragment, int requestCode, AudioZoneItem zone,
            AudioFavoriteItem favorite, AudioConnectionTypeEnum connectionType) {
        AudioOptionsBottomSheetDialogFragment dialog = new AudioOptionsBottomSheetDialogFragment();

        Bundle args = initArgs(callingFragment, requestCode, zone, connectionType);
        args.putParcelable("AUDIO_FAVORITE", favorite);

        dialog.setArguments(args);
        return dialog;
    }

    private static Bundle initArgs(
            DialogListener callingFragment, int requestCode,
            AudioZoneItem zone, AudioConnectionTypeEnum connectionType) {
        Bundle args = new Bundle();
        args.putString("TARGET_FRAGMENT", callingFragment.getListenerTag());
        args.putInt("REQUEST_CODE", requestCode);
        args.putParcelable("AUDIO_ZONE", zone);
        // Stored as an int and converted back with fromInt in getCustomView.
        args.putInt("AUDIO_CONTROLLER_TYPE", connectionType.toInt());
        return args;
    }

    @Override
    protected String getTargetFragmentTag() {
        return getArguments().getString("TARGET_FRAGMENT");
    }

    @Override
    protected int getRequestCode() {
        return getArguments().getInt("REQUEST_CODE");
    }

    @Override
    protected View getCustomView() {
        AudioConnectionTypeEnum connectionType =
                AudioConnectionTypeEnum.fromInt(getArguments().getInt("AUDIO_CONTROLLER_TYPE"));
        AudioZoneItem zone = getArguments().getParcelable("AUDIO_ZONE");
        // Each factory stores only one of the source or the favorite, so the other reads null and
        // decides which branch runs below.
        AudioSourceItem source = getArguments().getParcelable("AUDIO_SOURCE");
        AudioFavoriteItem favorite = getArguments().getParcelable("AUDIO_FAVORITE");
        mAudioOptionsDialogBinding = AudioOptionsDialogBinding.inflate(getLayoutInflater());

        if (source != null) {
            // Play now is disabled only when the source is playing and this zone is playing it;
            // play multiple and play all both follow supportsPlayMultiple.
            boolean alreadyPlaying = source.isPlaying() && AudioUtils.zoneIsPlayingSource(zone, source);
            update(source, alreadyPlaying, source.supportsPlayMultiple(),
                    source.supportsPlayMultiple(), connectionType);
        } else if (favorite != null) {
            // For a favorite, play now stays enabled, play multiple is hidden, and play all
            // appears only if the favorite is not controller-level.
            update(favorite, false, false, !favorite.isControllerLevelFavorite(), connectionType);
        }

        return mAudioOptionsDialogBinding.getRoot();
    }

    private void finish(SourceDetailsDialogOutcomeEnum outcome) {
        // The outcome is written into the arguments before sendResult(1), so it is present when
        // the result is delivered.
        getArguments().putInt("SELECTED_ROW", outcome.getValue());
        sendResult(1);
        dismiss();
    }

    private void disableRow(TextView textView) {
        textView.setEnabled(false);
        // Disabled rows stay visible but greyed out, unlike play multiple and play all, which are
        // hidden when unavailable.
        textView.setTextColor(ContextCompat.getColor(requireContext(), com.lorvirio.alarmmobile.commonui.R.color.black_40));
    }

    private void update(AudioSourceFavoriteItem item, boolean disablePlayNow,
            boolean enablePlayMultiple, boolean enablePlayAll, AudioConnectionTypeEnum connectionType) {
        AudioUtils.updateSourceFavoriteView(getContext(), item,
                mAudioOptionsDialogBinding.audioDialogPrimaryText,
                mAudioOptionsDialogBinding.audioDialogSecondaryText,
                mAudioOptionsDialogBinding.audioDialogGlyph,
                true);

        if (disablePlayNow) {
            disableRow(mAudioOptionsDialogBinding.audioDialogPlayNow);
        } else {
            mAudioOptionsDialogBinding.audioDialogPlayNow.setOnClickListener(view -> {
                finish(SourceDetailsDialogOutcomeEnum.PLAY_NOW);
            });
        }

        if (enablePlayMultiple) {
            mAudioOptionsDialogBinding.audioDialogPlayMultiple.setOnClickListener(view -> {
                finish(SourceDetailsDialogOutcomeEnum.PLAY_MULTIPLE);
            });
        } else {
            mAudioOptionsDialogBinding.audioDialogPlayMultiple.setVisibility(View.GONE);
        }

        if (enablePlayAll) {
            mAudioOptionsDialogBinding.audioDialogPlayAll.setOnClickListener(view -> {
                finish(SourceDetailsDialogOutcomeEnum.PLAY_ALL);
            });
        } else {
            mAudioOptionsDialogBinding.audioDialogPlayAll.setVisibility(View.GONE);
        }

        // The link text is the resource format string filled with the connection type's string
        // form.
        mAudioOptionsDialogBinding.audioDialogOpenAppText.setText(
                String.format(getString(R.string.audio_open_app_link),
                        connectionType.toString()));

        // A glyphId of 0 means no icon. Legrand and both Sonos types map to drawables, and every
        // other type hides the glyph view.
        int glyphId = 0;
        switch (connectionType) {
            case LEGRAND:
                glyphId = R.drawable.legrand;
                break;
            case SONOS:
            case SONOS_CLOUD:
                glyphId = R.drawable.sonos;
                break;
            default:
                mAudioOptionsDialogBinding.audioDialogAppGlyph.setVisibility(View.GONE);
                break;
        }

        if (glyphId != 0) {
            mAudioOptionsDialogBinding.audioDialogAppGlyph.setImageResource(glyphId);
        }
        // Opening the companion app reports result 0, the same as cancel, so no outcome is
        // recorded.
        mAudioOptionsDialogBinding.audioDialogOpenApp.setOnClickListener(view -> {
            AudioUtils.launchSecondaryApp(getContext(), connectionType);
            sendResult(0);
            dismiss();
        });
        mAudioOptionsDialogBinding.audioDialogCancel.setOnClickListener(view -> {
            sendResult(0);
            dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is no longer referenced.
        mAudioOptionsDialogBinding = null;
    }
}
