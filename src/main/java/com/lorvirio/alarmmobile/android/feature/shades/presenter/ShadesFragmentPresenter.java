package com.lorvirio.alarmmobile.android.feature.shades.presenter;

import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

/**
 * Full-screen shades presenter; it adds nothing beyond its parents.
 */
public interface ShadesFragmentPresenter extends AlarmPresenter, SeekBarDeviceStateAdapter.SeekBarChangeListener {
}
