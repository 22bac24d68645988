/*
 * Row holder for web-view settings that reuses the basic settings layout and changes only what a
 * click does: the row's current value, parsed as an integer, and its title are passed to the
 * presenter's webViewClicked.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders;

import com.lorvirio.alarmmobile.android.databinding.BasicSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.WebViewPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;

public class WebViewViewHolder extends BaseItemViewHolder<WebViewPresentable> {

    public WebViewViewHolder(SettingsFrameworkPresenter presenter, BasicSettingsLayoutBinding binding) {
        super(presenter, binding.getRoot());
    }

    /**
     * When the user lacks permission to click, nothing happens. The current value must be a
     * decimal integer string such as "12", because Integer.parseInt throws NumberFormatException
     * for null or non-numeric text.
     */
    @Override
    protected void rowClicked(SettingPresentable settingPresentable) {
        if (settingPresentable.hasPermissionToClick()) {
            mPresenter.webViewClicked(Integer.parseInt(settingPresentable.getCurrentValue()),
                    settingPresentable.getTitle());
        }
    }
}
