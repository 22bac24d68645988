/*
 * Edits the shade actions inside a scene: each row shows two state buttons plus, for shades that
 * support levels, a seek bar with a percentage label. Binding looks the shade up in the cached
 * shades list to decide whether the seek bar is shown, treating an unknown shade as multilevel.
 * Pressing a button sets the action's desired open/close status from the helper's state table.
 * Releasing the seek bar stores the level, sets status 2 for level 0 or 3 otherwise, and selects
 * the matching button. Button index 0 is treated as closed and index 1 as open throughout, so the
 * button arrays and those indices must stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.shades.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.scenes.adapter.ScenesEditDeviceAdapter;
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources;
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.holder.ShadesAdapterHelper;
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.holder.ShadesViewHolder;
import com.lorvirio.alarmmobile.android.feature.shades.util.ShadesUtils;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ActionShade;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper;
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction;

import java.util.ArrayList;
import java.util.HashMap;

public class ShadesScenesEditDevicesAdapter extends ScenesEditDeviceAdapter<ActionShade> {

    public ShadesScenesEditDevicesAdapter(AlarmApplication application, HashMap<Integer, BaseAction> originalDeviceActionMap, ArrayList<ActionShade> actionItems) {
        super(application, originalDeviceActionMap, actionItems);
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    public ScenesViewHolder createViewHolder(LinearLayout v) {

        // The order fixes the button indices: 0 is the off button and 1 is the on button, matching
        // selectButtonAtIndex and the index chosen in onStopTrackingTouch.
        int buttons[] = {
                R.id.light_row_light_off_button,
                R.id.light_row_light_on_button,
        };

        int buttonGlyphs[] = {

                R.id.light_row_light_off_button_glyph,
                R.id.light_row_light_on_button_glyph,
        };

        // An empty third array is passed, so no extra resources beyond the two buttons and their
        // glyphs are supplied.
        return new ShadesViewHolder(v, new SceneActionButtonResources(buttons, buttonGlyphs, new int[0]));
    }

    @Override
    protected void updateAction(int buttonIndex, ScenesViewHolder holder, int adaptPos) {
        ActionShade actionShade = mItems.get(adaptPos);

        // The desired state comes from the helper's table, indexed by the pressed button, not from
        // the button position itself.
        int desiredStateValue = mHelper.getButtonDeviceStates()[buttonIndex];

        // 3 is the open state
        boolean isOpen = desiredStateValue == 3;

        // Set the desired open close state, according to what the button state is requested to become.
        actionShade.setDesiredOpenCloseStatus(desiredStateValue);

        ShadesViewHolder shadeHolder = (ShadesViewHolder)holder;

        // The seek bar is reset to the stored level, which a button press does not change, so only
        // its colour reflects the new state.
        shadeHolder.mSeekBar.setProgress(actionShade.getShadeLevel());

        ShadesUtils.setSeekBarColorOpenClosed(holder.itemView.getContext(), shadeHolder.mSeekBar, isOpen);
    }

    @Override
    protected boolean desiredStateEqualsCurrentState(int buttonIndex, int adaptPos) {
        // A button matches when the action's desired status equals that button's entry in the
        // helper's state table.
        return mItems.get(adaptPos).getDesiredOpenCloseStatus() == mHelper.getButtonDeviceStates()[buttonIndex];
    }

    @Override
    protected void clearRecycledViewUI(ScenesViewHolder holder) {
        // The base reset runs first, then the shade-specific views are cleared. The seek bar is
        // made INVISIBLE, keeping its space, while the label is removed with GONE.
        super.clearRecycledViewUI(holder);
        ShadesViewHolder shadeHolder = (ShadesViewHolder) holder;
        shadeHolder.mShadeGlyphFrame.setOnClickListener(null);
        shadeHolder.mShadeName.setText("");
        shadeHolder.mShadeNameCenter.setText("");
        shadeHolder.mSeekBar.setVisibility(View.INVISIBLE);
        shadeHolder.mSeekBarLabel.setVisibility(View.GONE);
    }


    @Override
    public void onBindScenesViewHolder(ScenesViewHolder holder, int position) {

        final ActionShade shade = mItems.get(position);
        super.initCard(holder, shade.getDeviceName(), position);

        final ShadesViewHolder shadesHolder = (ShadesViewHolder)holder;

        // Depends on a shades list already being cached in the application.
        GetShadesListResponse response = mAlarmApplication.getCachedResponse(GetShadesListResponse.class);

        ShadeItem shadeItem = getShadeItemFromId(response, shade.getDeviceId());

        // A shade missing from the cached list is treated as multilevel, so its seek bar is shown.
        boolean supportsMultilevel = shadeItem == null ? true : shadeItem.getSupportsMultilevel();

        setupView(shadesHolder, shade, supportsMultilevel);
    }

    private ShadeItem getShadeItemFromId(GetShadesListResponse response, int id) {
        // A linear scan that returns the first shade whose id matches, or null when none does.
        for (ShadeItem shade: response.getShadesList()) {
            if (shade.getId() == id) {
                return shade;
            }
        }
        return null;
    }

    @Override
    protected void selectButtonAtIndex(int index, ScenesViewHolder holder, int adaptPos) {
        super.selectButtonAtIndex(index, holder, adaptPos);
        ShadesViewHolder shadeHolder = (ShadesViewHolder)holder;

        // Index 0 counts as closed and any other index as open, which drives the seek bar colour.
        boolean isOpen = index != 0;

        ShadesUtils.setSeekBarColorOpenClosed(holder.itemView.getContext(), shadeHolder.mSeekBar, isOpen);
    }

    protected void setupView(final ShadesViewHolder holder, final ActionShade actionShade, boolean multilevel) {

        // The initial colour comes from the level: 0 shows closed and any other level shows open.
        ShadesUtils.setSeekBarColorOpenClosed(holder.itemView.getContext(),holder.mSeekBar, actionShade.getShadeLevel() != 0);

        // Multilevel rows show the side name, the seek bar and its label; other rows show only the
        // centred name.
        holder.mShadeNameCenter.setVisibility(multilevel ? View.GONE : View.VISIBLE);
        holder.mShadeName.setVisibility(multilevel ? View.VISIBLE : View.GONE);
        holder.mSeekBarLabel.setVisibility(multilevel ? View.VISIBLE : View.GONE);
        holder.mSeekBar.setVisibility(multilevel ? View.VISIBLE : View.GONE);

        holder.mShadeName.setText(actionShade.getDeviceName());
        holder.mShadeNameCenter.setText(actionShade.getDeviceName());

        holder.mSeekBar.setProgress(actionShade.getShadeLevel());

        // The label is rendered from the seek bar's progress after it is set, so it shows the same
        // level the bar does.
        String label = String.format(holder.itemView.getContext().getResources().getString(R.string.seekbar_label),
                holder.mSeekBar.getProgress());
        holder.mSeekBarLabel.setText(label);

        // A new listener is set on each bind and captures this row's holder and action, replacing
        // any listener left over from a recycled row.
        holder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                holder.mSeekBarLabel.setText(String.format(holder.itemView.getContext().getResources().getString(R.string.seekbar_label), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // For example, releasing at 40 stores level 40, sets status 3 and selects button
                // 1. Releasing at 0 sets status 2 and selects button 0.
                int level = seekBar.getProgress();
                int closedVal = 2;
                int openedVal = 3;

                actionShade.setShadeLevel(level);
                actionShade.setDesiredOpenCloseStatus(level == 0 ? closedVal : openedVal);

                // Passing -1 as the adapter position rather than a real row index.
                selectButtonAtIndex(level == 0 ? 0 : 1, holder, -1);
            }
        });

    }

    @Override
    public ScenesEditDeviceAdapterHelper getAdapterHelper() {
        // A new helper instance is returned on every call.
        return new ShadesAdapterHelper();
    }
}
