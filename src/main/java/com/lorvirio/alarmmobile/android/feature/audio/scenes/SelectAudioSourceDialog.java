/*
 * Shows a single-choice list of audio sources and favorites as a dialog and records the picked
 * item for the caller. newInstance packs the current selection id, the items, a tag and a request
 * code into the fragment arguments. onCreateDialog reads them back and inflates one row per item.
 * All rows share the dialog's mSelectedViewItem, and the positive button writes that row's item
 * into an "extra_args" bundle inside the arguments.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.databinding.AudioScenesSelectSourceDialogBinding;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.adapteritem.AudioScenesAdapterItem;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioSourceFavoriteItemBinding;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;

public class SelectAudioSourceDialog extends AlarmDialogFragmentNew {

    private AudioSourceFavoriteViewItem mSelectedViewItem;

    /**
     * A null selection id is allowed and leaves every row unselected. The keys written here must
     * match the ones read in onCreateDialog.
     */
    public static SelectAudioSourceDialog newInstance(String selectedSourceOrFavoriteId, ArrayList<AudioScenesAdapterItem> audioSourcesAndFavorites, String tag, int requestCode) {
        SelectAudioSourceDialog fragment = new SelectAudioSourceDialog();

        Bundle bundle = new Bundle();

        // tag
        bundle.putString("tag", tag);
        bundle.putInt("request_code", requestCode);

        // buttons: OK and cancel
        bundle.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.okay);
        bundle.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);

        // adapter items
        bundle.putString("SELECTED_SOURCE_OR_FAVORITE", selectedSourceOrFavoriteId);
        bundle.putParcelableArrayList("AUDIO_SOURCES_AND_FAVORITES", audioSourcesAndFavorites);

        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public Dialog onCreateDialog(Bundle instance) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        Bundle extra = getArguments();

        // Without arguments the dialog is built with no rows and without the buttons that
        // initButtons would add.
        if (extra != null) {
            String selectedSourceOrFavoriteId = extra.getString("SELECTED_SOURCE_OR_FAVORITE");
            ArrayList<AudioScenesAdapterItem> audioSourcesAndFavorites = extra.getParcelableArrayList("AUDIO_SOURCES_AND_FAVORITES");

            View customView = getCustomView(selectedSourceOrFavoriteId, audioSourcesAndFavorites);
            builder.customView(customView, false);

            // setup buttons
            initButtons(extra, builder);
        }

        return builder.build();
    }

    /**
     * Rows are added in list order. Only the first row whose id equals the selection id is
     * preselected, because setSelected sets mSelectedViewItem and later rows then fail the null
     * check.
     */
    private View getCustomView(String selectedSourceOrFavoriteId, ArrayList<AudioScenesAdapterItem> audioSourcesAndFavorites) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        AudioScenesSelectSourceDialogBinding audioSourcesBinding = AudioScenesSelectSourceDialogBinding.inflate(layoutInflater);

        for (AudioScenesAdapterItem adapterItem : audioSourcesAndFavorites) {
            AudioSourceFavoriteViewItem sourceFavoriteViewItem = new AudioSourceFavoriteViewItem(layoutInflater, audioSourcesBinding.audioSourcesContainer, adapterItem);

            if (mSelectedViewItem == null && selectedSourceOrFavoriteId != null && selectedSourceOrFavoriteId.equals(adapterItem.getSourceFavoriteItem().getUniqueId())) {
                sourceFavoriteViewItem.setSelected(true);

            }

            audioSourcesBinding.audioSourcesContainer.addView(sourceFavoriteViewItem.getRow());

        }

        return audioSourcesBinding.getRoot();
    }

    @Override
    protected void positiveButtonClicked() {
        // Get any current results
        Bundle result = getArguments().getBundle("extra_args");
        if (result == null) {
            result = new Bundle();
        }

        // Add the new data
        result.putParcelable("SELECTED_SOURCE_OR_FAVORITE", mSelectedViewItem == null ? null : mSelectedViewItem.mmItem);

        // Put everything back in the argument bundle
        getArguments().putBundle("extra_args", result);
    }

    /**
     * Wraps one inflated row and the source or favorite it shows.
     */
    private class AudioSourceFavoriteViewItem {
        private final AudioSourceFavoriteItemBinding mmViewBinding;
        private AudioSourceFavoriteItem mmItem;

        public AudioSourceFavoriteViewItem(LayoutInflater layoutInflater, ViewGroup container, AudioScenesAdapterItem adapterItem) {
            mmViewBinding = AudioSourceFavoriteItemBinding.inflate(layoutInflater, container, false);

            // Setup views
            mmViewBinding.audioSourceFavoriteRadioButton.setVisibility(View.VISIBLE);
            // The radio button ignores taps, so the row's click listener is the only way to change
            // the selection.
            mmViewBinding.audioSourceFavoriteRadioButton.setClickable(false);

            mmViewBinding.audioSourceFavoritePlayBars.setVisibility(View.GONE);

            if (adapterItem.shouldShowMetadata()) {
                mmViewBinding.audioSourceFavoriteContentCreator.setVisibility(View.VISIBLE);

            }
            else {
                mmViewBinding.audioSourceFavoriteContentCreator.setVisibility(View.GONE);

            }

            AudioUtils.updateSourceFavoriteView(SelectAudioSourceDialog.this.getContext(), adapterItem.getSourceFavoriteItem(), mmViewBinding.audioSourceFavoriteName, mmViewBinding.audioSourceFavoriteContentCreator, mmViewBinding.audioSourceFavoriteGlyph, true);

            // setup interactions
            mmViewBinding.getRoot().setOnClickListener(view -> {
                // The previous row is unchecked before this one is checked, which keeps at most
                // one radio button on.
                if (mSelectedViewItem != null) {
                    mSelectedViewItem.setSelected(false);
                }
                setSelected(true);
            });

            mmItem = adapterItem.getSourceFavoriteItem();
        }

        public View getRow() {
            return mmViewBinding.getRoot();
        }

        /**
         * Passing false only unchecks the button. mSelectedViewItem changes only when a row
         * becomes selected.
         */
        public void setSelected(boolean isSelected) {
            mmViewBinding.audioSourceFavoriteRadioButton.setChecked(isSelected);

            if (isSelected) {
                mSelectedViewItem = this;

            }

        }

    }

}
