/*
 * Base RecyclerView adapter for editing scene actions, where each card shows a row of state
 * buttons with at most one highlighted. The constructor keeps only the actions whose device
 * appears in the device map. Subclasses supply the helper and its resource arrays, the view
 * holder, binding, the state comparison and what a button press writes back. Binding a card goes
 * through initCard, which resets every button with clearRecycledViewUI, restores the saved
 * selection through selectButtonAtIndex and wires click listeners that move the highlight and call
 * updateAction.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper;
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ScenesEditDeviceAdapter<A extends BaseAction> extends RecyclerView.Adapter<ScenesViewHolder> {

    /**
     * Supplies per-button state values, on and off backgrounds and color resources; each array
     * needs at least as many entries as a holder has buttons, since the loops index them by button
     * position.
     */
    protected ScenesEditDeviceAdapterHelper mHelper;
    protected ArrayList<A> mItems;
    protected AlarmApplication mAlarmApplication;


    public ScenesEditDeviceAdapter(AlarmApplication application,
                                   HashMap<Integer, BaseAction> devices,
                                   ArrayList<A> actions) {
        mAlarmApplication = application;
        // getAdapterHelper runs during construction, before a subclass's own constructor body, so
        // it cannot rely on fields the subclass sets there.
        mHelper = getAdapterHelper();
        initAdapter(devices, actions);
        notifyDataSetChanged();
    }

    @Override
    public ScenesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view itself; the subclass wraps
        // the inflated card in its own holder.
        LinearLayout cardStub = (LinearLayout) inflater.inflate(
                R.layout.scenes_card_stub, parent, false);

        return createViewHolder(cardStub);
    }

    @Override
    public void onBindViewHolder(ScenesViewHolder holder, int position) {
        onBindScenesViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // mItems is null before initAdapter has run, so this reports 0 rather than failing.
        if(mItems == null) {
            return 0;
        } else {
            return mItems.size();
        }
    }


    /**
     * Rebuilds the list from scratch, keeping actions in their given order when their device id is
     * a key of devices, duplicates included. For example, actions on devices 3, 7 and 3 with only
     * key 3 present yield both device-3 actions. It does not notify observers itself, so callers
     * outside the constructor must do so.
     */
    public final void initAdapter(HashMap<Integer, BaseAction> devices, ArrayList<A> actions) {
        mItems = new ArrayList<>();

        for (A action : actions) {
            final int actionId = action.getDeviceId();
            if(devices.containsKey(actionId)) {
                mItems.add(action);
            }
        }
    }

    public abstract ScenesEditDeviceAdapterHelper getAdapterHelper();

    public abstract void onBindScenesViewHolder(final ScenesViewHolder holder, final int position);



    public abstract ScenesViewHolder createViewHolder(LinearLayout cardStub);

    protected abstract boolean desiredStateEqualsCurrentState(int index, int state);

    /**
     * Subclasses return false to hide the card header instead of showing the device name.
     */
    protected boolean hasHeader() {
        return true;
    }

    protected void initCard(final ScenesViewHolder holder,
                            final String deviceName,
                            final int desiredDeviceState) {
        // Holders are recycled, so every button is first reset to its off look before a selection
        // is applied.
        clearRecycledViewUI(holder);

        if(hasHeader()) {
            holder.mmDeviceName.setText(deviceName);
        } else {
            holder.mmHeader.setVisibility(View.GONE);
        }

        final int states[] = mHelper.getButtonDeviceStates();

        // Restore the previous selection
        for (int i = 0; i < states.length; i++) {

            // Only the first index whose state matches is highlighted; if none matches, all
            // buttons stay off.
            if (desiredStateEqualsCurrentState(i, desiredDeviceState)) {
                selectButtonAtIndex(i,
                        holder,
                        desiredDeviceState);
                    break;
            }
        }

        // Each listener captures its own copy of the index and the bind-time desired state;
        // pressing an already matching button does nothing, otherwise the highlight moves and
        // updateAction is called.
        for (int i = 0; i < holder.mmButtons.length; i++) {
            final int index = i;
            holder.mmButtons[i].setOnClickListener(v -> {
                if (!desiredStateEqualsCurrentState(index, desiredDeviceState)) {
                    selectButtonAtIndex(
                            index,
                            holder,
                            desiredDeviceState);

                    updateAction(index, holder, desiredDeviceState);
                }
            });
        }
    }

    protected void clearRecycledViewUI(ScenesViewHolder holder) {
        final int[] offBackgrounds = mHelper.getButtonBackgroundOffResourceIds();
        // These are color resource ids, resolved with ContextCompat.getColor against the item
        // view's context before use.
        final int[] colors = mHelper.getButtonColors();

        for (int i = 0; i < holder.mmButtons.length; i++) {
            final View button = holder.mmButtons[i];
            final ImageView imageView = holder.mmButtonGlyphs[i];
            TextView textView = null;
            // Button texts are optional; when present, the array must be as long as the buttons
            // array.
            if(holder.mmButtonTexts != null && holder.mmButtonTexts.length > 0) {
                textView = holder.mmButtonTexts[i];
            }

            button.setBackgroundResource(offBackgrounds[i]);
            setGlyphTintColor(imageView, ContextCompat.getColor(holder.itemView.getContext(), colors[i]));
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), colors[i]));
            }
        }
    }

    /**
     * For example, with three buttons and index 1, button 1 gets its on background and white glyph
     * and text, while buttons 0 and 2 get their off backgrounds and own colors.
     */
    protected void selectButtonAtIndex(int index, ScenesViewHolder holder, int desiredDeviceState) {
        final int[] onBackgrounds = mHelper.getButtonBackgroundOnResourceIds();
        final int[] offBackgrounds = mHelper.getButtonBackgroundOffResourceIds();
        final int[] colors = mHelper.getButtonColors();

        for (int i = 0; i < holder.mmButtons.length; i++) {
            final View mmButton = holder.mmButtons[i];
            final ImageView imageView = holder.mmButtonGlyphs[i];
            TextView textView = null;
            if(holder.mmButtonTexts != null && holder.mmButtonTexts.length > 0) {
                textView = holder.mmButtonTexts[i];
            }
            if (i == index) {
                mmButton.setBackgroundResource(onBackgrounds[i]);
                setGlyphTintColor(imageView,
                        ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                }

            } else {
                mmButton.setBackgroundResource(offBackgrounds[i]);
                setGlyphTintColor(imageView,
                        ContextCompat.getColor(holder.itemView.getContext(), colors[i]));
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), colors[i]));
                }
            }
        }
    }

    protected abstract void updateAction(final int index,
                                         final ScenesViewHolder holder,
                                         final int desiredDeviceState);

    /**
     * Despite the parameter name, callers pass a color value already resolved by
     * ContextCompat.getColor, not a resource id.
     */
    public void setGlyphTintColor(ImageView imageView, int resourceId) {
        BaseBrandingUtils.setImageViewTint(imageView, resourceId);
    }
}
