/*
 * Shows a list of SettingPresentable items in a RecyclerView, one row per item. Each item's
 * getViewType picks a view type, onCreateViewHolder maps types 1 to 11 to a holder and binding
 * pair, and onBindViewHolder hands the item to that holder's update. Every holder shares the same
 * presenter; only TextViewHolder also gets the locale. For example, an item whose view type is 6
 * gets a TextViewHolder built on the text setting layout with mLocale.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.BasicSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DatePickerSettingLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DeviceSettingsChildGroupLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DeviceSettingsHeaderGroupLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DropdownSettingSpinnerLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.PhotoSettingLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.SliderSettingLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.TextSettingLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.ToggleSettingsFrameworkLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.BaseItemViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.ChildGroupViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.DatePickerSettingViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.DropdownSettingViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.GroupViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.HeaderGroupViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.InformativeViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.PhotoSettingViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.SliderSettingViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.TextViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.ToggleViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.WebViewViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;

import java.util.ArrayList;
import java.util.Locale;

public class SettingItemsAdapter extends RecyclerView.Adapter<BaseItemViewHolder<? extends SettingPresentable>>
{
    private final SettingsFrameworkPresenter mPresenter;
    private final Locale mLocale;
    /**
     * Null until setSettingsList is called; the list is kept as given, so changes made to it later
     * need another notify call before the rows reflect them.
     */
    private ArrayList<SettingPresentable> mSettingsList;

    public SettingItemsAdapter(SettingsFrameworkPresenter presenter, Locale locale)
    {
        mPresenter = presenter;
        mLocale = locale;
    }

    public void setSettingsList(ArrayList<SettingPresentable> settingsList)
    {
        mSettingsList = settingsList;
        // Rebinds every row rather than computing item-level changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The returned value must be one of the cases below, or the row falls to the default
        // holder.
        return mSettingsList.get(position).getViewType();
    }

    @Override
    public int getItemCount()
    {
        int size = 0;

        // With no list set, the count is 0, so RecyclerView asks for no view types or bindings.
        if (mSettingsList != null)
        {
            size = mSettingsList.size();
        }

        return size;
    }

    @NonNull
    @Override
    public BaseItemViewHolder<? extends SettingPresentable> onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Types 1, 4 and 5 inflate the same binding but are separate view types, so RecyclerView
        // never reuses one kind of holder for another.
        switch(viewType)
        {
            case 1:
            {
                return new GroupViewHolder(mPresenter, (BasicSettingsLayoutBinding.inflate(inflater, parent, false)));
            }
            case 2:
            {
                return new DropdownSettingViewHolder(mPresenter, (DropdownSettingSpinnerLayoutBinding.inflate(inflater, parent, false)));
            }
            case 3:
            {
                return new SliderSettingViewHolder(mPresenter, (SliderSettingLayoutBinding.inflate(inflater, parent, false)));
            }
            case 4:
            {
                return new WebViewViewHolder(mPresenter, (BasicSettingsLayoutBinding.inflate(inflater, parent, false)));
            }
            case 5:
            {
                return new InformativeViewHolder(mPresenter, (BasicSettingsLayoutBinding.inflate(inflater, parent, false)));
            }
            case 6:
            {
                // The locale is handed only to this holder.
                return new TextViewHolder(mPresenter, (TextSettingLayoutBinding.inflate(inflater, parent, false)), mLocale);
            }
            case 7:
            {
                return new ToggleViewHolder(mPresenter, (ToggleSettingsFrameworkLayoutBinding.inflate(inflater, parent, false)));
            }
            case 8:
            {
                return new DatePickerSettingViewHolder(mPresenter, (DatePickerSettingLayoutBinding.inflate(inflater, parent, false)));
            }
            case 9:
            {
                return new PhotoSettingViewHolder(mPresenter, (PhotoSettingLayoutBinding.inflate(inflater, parent, false)));
            }
            case 10:
            {
                return new HeaderGroupViewHolder(mPresenter, (DeviceSettingsHeaderGroupLayoutBinding.inflate(inflater, parent, false)));
            }
            case 11:
            {
                return new ChildGroupViewHolder(mPresenter, (DeviceSettingsChildGroupLayoutBinding.inflate(inflater, parent, false)));
            }
            default:
                // Any unknown type, such as 0 or 12, gets a base holder over the basic layout
                // inflated without a binding class.
                return new BaseItemViewHolder<>(mPresenter, generateLayout(parent, R.layout.basic_settings_layout));
        }
    }

    private ViewGroup generateLayout(ViewGroup parent, @LayoutRes int layoutId)
    {
        // Inflating against the parent supplies its layout params while attachToRoot false leaves
        // adding the view to RecyclerView; the cast requires the layout's root to be a ViewGroup.
        return (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position)
    {
        // The raw holder type lets update take any SettingPresentable; each holder was chosen by
        // the same item's view type.
        holder.update(mSettingsList.get(position));
    }
}
