/*
 * Declares the calls a digital locker presenter makes on its screen: set up the list and add
 * button, fill items, toggle empty-text and progress visibility, and open add or edit screens.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.digitallocker.DigitalLockerPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerItem;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.List;

public interface DigitalLockerView extends AlarmView<DigitalLockerPresenter> {

    void initializeRecyclerView();

    /**
     * DigitalLockerFragment posts this to the UI thread, so the presenter may call it from a
     * background thread.
     */
    void setListItems(List<DigitalLockerItem> items);

    void setNoItemsTextVisible(boolean enable);

    void setProgressBarVisible(boolean enable);

    void initFab();

    void showFab(boolean show);

    void launchAddItemFragment();

    void launchEditItemFragment(DigitalLockerItem digitalLockerItem);
}
