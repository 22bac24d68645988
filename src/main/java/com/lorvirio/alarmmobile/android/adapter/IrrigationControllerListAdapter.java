/*
 * Fills a spinner-style list of irrigation controllers from one row layout, with a compact closed
 * view and a richer drop-down row. Both views reuse the recycled row or inflate one through
 * buildConvertView, which stores a ViewHolder in the row's tag. The drop-down row dims the
 * watering icon unless a child zone is watering. It shows the done mark on the row whose position
 * matches the index reported by a DeviceSelector context.
 */
package com.lorvirio.alarmmobile.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.databinding.IrrigationControllerListItemBinding;
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.presentation.controller.DeviceSelector;

import java.util.List;

/**
 * ArrayAdapter for irrigation controllers that marks the currently selected controller in the drop-down list.
 */
public class IrrigationControllerListAdapter extends ArrayAdapter<IrrigationControllerItem>
{
    /**
     * When true, getView applies mTextColor to the closed view's text; otherwise the text color is
     * left unchanged.
     */
    private final boolean mIsInToolbar;
    private final int mTextColor;

    /**
     * Kept so buildConvertView can reach the inflater service and getDropDownView can test whether
     * the context is a DeviceSelector.
     */
    private final Context mContext;

    public IrrigationControllerListAdapter(Context context, int resourceId, List<IrrigationControllerItem> devices, int textColor) {
        super(context, resourceId, devices);
        this.mContext = context;
        this.mIsInToolbar = false;
        this.mTextColor = textColor;
    }

    public IrrigationControllerListAdapter(Context context, int resourceId, List<IrrigationControllerItem> devices, boolean isInToolbar, int textColor) {
        super(context, resourceId, devices);
        this.mContext = context;
        this.mIsInToolbar = isInToolbar;
        this.mTextColor = textColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = buildConvertView(parent);
        }

        // The tag is the ViewHolder stored by buildConvertView, so the cast holds for rows this
        // adapter inflated.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        IrrigationControllerItem item = getItem(position);

        // Both icons are hidden in the closed view, and setting them on every call also resets any
        // state a recycled row carried.
        viewHolder.doneIcon.setVisibility(View.GONE);
        viewHolder.textView.setText(StringUtils.capitalize(item.getControllerName()));
        if (mIsInToolbar) {
            viewHolder.textView.setTextColor(this.mTextColor);
        }
        viewHolder.wateringIcon.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = buildConvertView(parent);
            if (convertView == null) {
                // Context was null.
                return null;
            }
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        IrrigationControllerItem item = getItem(position);

        viewHolder.textView.setText(StringUtils.capitalize(item.getControllerName()));

        // Alpha is set in both branches because a recycled row may still carry the other value.
        if (item.isChildZoneWatering()) {
            viewHolder.wateringIcon.setAlpha(1.0f);
        } else {
            viewHolder.wateringIcon.setAlpha(0.3f);
        }

        // Show the done icon for the currently selected device.
        viewHolder.doneIcon.setVisibility(View.GONE);
        // Without a DeviceSelector context no row gets the done mark; with one, only the row whose
        // position equals the selected index does.
        if (mContext instanceof DeviceSelector) {
            if (position == ((DeviceSelector)mContext).getSelectedIndex(IrrigationControllerItem.class)) {
                viewHolder.doneIcon.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private View buildConvertView(ViewGroup parent) {
        if (mContext != null) {
            // Inflating with attachToRoot false leaves adding the row to parent to the list view
            // itself.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            IrrigationControllerListItemBinding binding = IrrigationControllerListItemBinding.inflate(inflater, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.wateringIcon = binding.wateringIconImageView;
            viewHolder.textView = binding.controllerNameText;
            viewHolder.doneIcon = binding.doneIconImageView;
            binding.getRoot().setTag(viewHolder);
            return binding.getRoot();
        }
        // A null context yields a null row, which getDropDownView returns to its caller.
        return null;
    }

    /**
     * Caches the row's views in its tag so rebinding a recycled row needs no new lookups.
     */
    private static class ViewHolder {
        ImageView doneIcon;
        ImageView wateringIcon;
        TextView textView;
    }
}
