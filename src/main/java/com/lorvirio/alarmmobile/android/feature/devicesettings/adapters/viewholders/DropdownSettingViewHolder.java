/*
 * Binds a dropdown setting row made of a title, a text showing the current selection and a spinner
 * that appears only while choosing. Multi-select settings hand row clicks to the presenter.
 * Single-select ones fill the spinner with the items, preselect the current key and report new
 * picks through DropdownItemSelectedListener. mPosition is shared between the holder and that
 * listener and marks the index that must not be reported again. In both modes the selection text
 * is rebuilt from the comma-separated keys in the setting's current value.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.DropdownSettingSpinnerLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DropdownSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingSpinner;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

public class DropdownSettingViewHolder extends BaseItemViewHolder<DropdownSettingPresentable> {
    private final TextView mDropdownTitleText;
    private final LinearLayout mDropdownLinearLayout;
    /**
     * Index of the item already applied; it is reset on every single-select bind because holders
     * are recycled across settings.
     */
    private int mPosition;
    private final DropdownSettingSpinner mSpinner;
    private final FrameLayout mDropdownMainLayout;
    private final TextView mCurrentSelection;

    public DropdownSettingViewHolder(SettingsFrameworkPresenter presenter, DropdownSettingSpinnerLayoutBinding binding) {
        super(presenter, binding.getRoot());
        mDropdownLinearLayout = binding.dropdownLinearLayout;
        mDropdownMainLayout = binding.dropdownLayout;
        mSpinner = binding.dropdown;
        mDropdownTitleText = binding.dropdownTitle;
        mCurrentSelection = binding.dropdownCurrentValue;
    }

    @Override
    public void updateContents(DropdownSettingPresentable mmSetting) {
        if (mmSetting.isMultiSelect()) {
            if (mmSetting.hasPermissionToClick()) {
                // Multi-select choices are left to the presenter; this holder only displays the
                // resulting value.
                mDropdownLinearLayout.setOnClickListener(view -> mPresenter.onDropdownRowClicked(mmSetting));
            } else {
                mDropdownLinearLayout.setOnClickListener(null);
            }
            updateCurrentSelectionOnUI(mmSetting);
        } else {
            // A new listener per bind ties callbacks to this bind's presentable; it is attached
            // after setSelection, and mPosition still filters any callback for the preselected
            // index.
            DropdownItemSelectedListener dropdownItemSelectedListener = new DropdownItemSelectedListener();
            dropdownItemSelectedListener.mmSetting = mmSetting;

            if (mmSetting.hasPermissionToClick()) {
                // Built from one copy of the items, while the listener looks items up by position
                // in a fresh copy, so both lists must keep the same order.
                DropdownAdapter spinnerItemsAdapter = new DropdownAdapter(mmSetting.getDropdownSettingItems());
                mSpinner.setAdapter(spinnerItemsAdapter);

                mDropdownLinearLayout.setOnClickListener(view -> {
                    // The spinner is shown only while choosing; onItemSelected and
                    // onNothingSelected hide it again.
                    mSpinner.setVisibility(View.VISIBLE);
                    mSpinner.performClick();

                });
                // Records the index of the current value so the listener can ignore the callback
                // for it. When no key matches it is the spinner's default selection, and if keys
                // repeat the last match wins.
                mPosition = mSpinner.getSelectedItemPosition();
                for (int i = 0; i < mmSetting.getDropdownSettingItems().size(); i++) {
                    if (mmSetting.getDropdownSettingItems().get(i).getKey().equals(mmSetting.getCurrentValue())) {
                        mPosition = i;
                        mSpinner.setSelection(i, false);
                    }
                }
                mSpinner.setEnabled(true);
                mSpinner.setOnItemSelectedListener(dropdownItemSelectedListener);
            } else {
                // Without permission the spinner is disabled and both listeners are removed, so a
                // recycled holder keeps no handlers from an earlier bind.
                mSpinner.setEnabled(false);
                mDropdownLinearLayout.setOnClickListener(null);
                mSpinner.setOnItemSelectedListener(null);
            }

            mSpinner.setBackground(null);

            updateCurrentSelectionOnUI(mmSetting);
        }

        ViewExtensionsKt.setEnabledAndAlpha(mDropdownLinearLayout, true);

        mDropdownMainLayout.setVisibility(View.VISIBLE);

        this.mDropdownTitleText.setText(getSettingTitle(mmSetting));
        // The spoken description is built from the name, even when the visible title uses getTitle
        // for a required setting.
        this.mDropdownTitleText.setContentDescription(this.mDropdownTitleText.getContext().getString(R.string.accessibility_dropdown_menu, mmSetting.getName()));

        mDropdownMainLayout.setVisibility(View.VISIBLE);
    }

    private void updateCurrentSelectionOnUI(DropdownSettingPresentable mmSetting) {
        // Example: value "a,,c" with items a→Alpha and c→Gamma gives Alpha and Gamma on two lines,
        // since empty pieces are dropped before lookup.
        List<String> currentSelections = Arrays.stream(mmSetting.getCurrentValue().split(",")).filter(string -> !string.isEmpty()).collect(Collectors.toList());
        StringBuilder currentSelectionBuilder = new StringBuilder();
        Iterator<String> listIterator = currentSelections.iterator();

        while (listIterator.hasNext()) {
            // The separator is added before the key is looked up, so an unmatched key after a
            // matched one still adds a line break, e.g. a,x,c gives Alpha, an empty line, then
            // Gamma.
            if (currentSelectionBuilder.length() > 0) {
                currentSelectionBuilder.append("\n");
            }

            String key = listIterator.next();
            DropdownSettingItemRow dropdownSettingItemRow = CollectionsKt.firstOrNull(mmSetting.getDropdownSettingItems(), dropdownSettingItem -> Objects.equals(dropdownSettingItem.getKey(), key));

            if (dropdownSettingItemRow != null) {
                currentSelectionBuilder.append(dropdownSettingItemRow.getDropdownItemText());
            }
        }

        String finalSelection = currentSelectionBuilder.toString();
        // An empty result, from no keys or no matching items, shows the select-an-option prompt as
        // both the text and the content description.
        mCurrentSelection.setText(StringUtils.isNullOrEmpty(finalSelection) ? itemView.getContext().getResources().getString(R.string.setting_select_an_option) : finalSelection);
        mCurrentSelection.setContentDescription(StringUtils.isNullOrEmpty(finalSelection) ? itemView.getContext().getResources().getString(R.string.setting_select_an_option) : finalSelection);
    }

    private static class DropdownAdapter extends BaseAdapter {
        private final List<DropdownSettingItemRow> mmDropdownSettingItemRows;

        DropdownAdapter(List<DropdownSettingItemRow> dropdownItems) {
            mmDropdownSettingItemRows = dropdownItems;
        }

        @Override
        public int getCount() {
            return mmDropdownSettingItemRows.size();
        }

        @Override
        public DropdownSettingItemRow getItem(int position) {
            return mmDropdownSettingItemRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView and its tagged holder when one is given, inflating the platform
            // simple spinner item layout only for new views; BaseAdapter also uses this view for
            // the open dropdown list.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.mmDescription.setText(getItem(position).getDropdownItemText());

            // Set on reused views as well, so every item announces the select action.
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(viewHolder.mmDescription, convertView.getContext().getString(R.string.accessibility_dropdown_select));
            return convertView;
        }
        private static class ViewHolder {
            TextView mmDescription;

            ViewHolder(View view) {
                mmDescription = view.findViewById(android.R.id.text1);
            }
        }
    }

    /**
     * An inner class, so it reads and updates the holder's mPosition, presenter and spinner;
     * mmSetting must be assigned before the listener is attached.
     */
    public class DropdownItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private DropdownSettingPresentable mmSetting;

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
            // Example: if the current value matches item 2, mPosition is 2 and the spinner's
            // callback for position 2 is dropped, while picking 4 is reported and 4 becomes the
            // new mPosition.
            if (mPosition == pos) {
                return; //don't allow initialization or reselection to matter
            }

            DropdownSettingItemRow selectedItem = mmSetting.getDropdownSettingItems().get(pos);
            mPresenter.onDropdownItemSelected(selectedItem, mmSetting.getUniqueMobileSettingId());
            mPosition = pos;
            mSpinner.setVisibility(View.GONE);
            // The text is rebuilt from the setting's current value, so it shows the new item only
            // once that value has changed.
            updateCurrentSelectionOnUI(mmSetting);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            mSpinner.setVisibility(View.GONE);
        }
    }
}
