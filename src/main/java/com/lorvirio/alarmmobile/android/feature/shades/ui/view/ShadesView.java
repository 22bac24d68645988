/*
 * Shared view contract for both shade screens, generic over the presenter type. Presenters push a
 * whole list of shade presentables, a single changed shade, a progress indicator or a spoken
 * command message id.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;

public interface ShadesView<P extends AlarmPresenter> extends AlarmView<P> {
    void showProgressIndicator();

    void speakCommand(int commandMessageId);

    void updateAdapter(ArrayList<ShadePresentable> shades);

    void updateDevicePresentable(ShadePresentable shade);

}
