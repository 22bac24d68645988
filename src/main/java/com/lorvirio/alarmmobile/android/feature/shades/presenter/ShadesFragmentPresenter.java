/*
 * Presenter contract for the full shades screen: combines the generic presenter tied to
 * ShadesFragmentView and the shades client with seek-bar callbacks for shade rows, adding no
 * members of its own.
 */
package com.lorvirio.alarmmobile.android.feature.shades.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.feature.shades.client.ShadesClient;
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.ShadesFragmentView;
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface ShadesFragmentPresenter extends AlarmPresenter<ShadesFragmentView, ShadesClient>, SeekBarDeviceStateAdapter.SeekBarChangeListener<ShadePresentable> {
}
