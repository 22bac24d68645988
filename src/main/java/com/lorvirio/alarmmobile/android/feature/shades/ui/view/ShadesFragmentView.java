/*
 * View contract for the full shades screen, adding only showing and hiding a no-devices state.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.view;

import com.lorvirio.alarmmobile.android.feature.shades.presenter.ShadesFragmentPresenter;

public interface ShadesFragmentView extends ShadesView<ShadesFragmentPresenter> {
    void showNoDevices();

    void hideNoDevices();

}
