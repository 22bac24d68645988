/*
 * Declares the Digital Locker presenter actions: refreshing on resume, opening an item by its list
 * position, and starting creation of a new item.
 */
package com.lorvirio.alarmmobile.android.presenter.digitallocker;

import com.lorvirio.alarmmobile.android.fragment.DigitalLockerView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

/**
 * {@link com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter} for Digital Locker.
 */

public interface DigitalLockerPresenter extends AlarmPresenter<DigitalLockerView, DigitalLockerClient> {

    void onResume();

    /**
     * position indexes the item list the presenter last passed to the view.
     */
    void itemClicked(int position);

    void createNewDigitalLockerItem();
}
