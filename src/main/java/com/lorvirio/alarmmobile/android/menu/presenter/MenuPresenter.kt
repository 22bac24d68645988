/*
 * Combines the MVP presenter for MenuView and MenuClient with every menu listener and adapter
 * delegate contract. One implementation therefore handles feature menu, system menu, system
 * selector, system change and system group events. It adds four callbacks of its own for the
 * review prompt buttons, drawer closing and row selection.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemGroupMenuClickListener
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemChangedListener
import com.lorvirio.alarmmobile.android.menu.client.MenuClient
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuAdapterDelegate
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuItemClickListener
import com.lorvirio.alarmmobile.android.menu.view.MenuView
import com.lorvirio.alarmmobile.android.menu.view.OnSystemSelectorClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuAdapterDelegate
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuClickListener
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface MenuPresenter: AlarmPresenter<MenuView, MenuClient>,
                         FeatureMenuAdapterDelegate,
                         FeatureMenuItemClickListener,
                         SystemMenuAdapterDelegate,
                         SystemMenuClickListener,
                         OnSystemSelectorClickListener,
                         SystemChangedListener,
                         SystemGroupMenuClickListener{

    /**
     * The review buttons get separate entry points, one for each answer, apart from the inherited
     * menu listeners.
     */
    fun reviewPositiveButtonClicked()
    fun reviewNegativeButtonClicked()
    fun onDrawerClosed()
    fun setSelectedRowCalled(index: Int)
}
