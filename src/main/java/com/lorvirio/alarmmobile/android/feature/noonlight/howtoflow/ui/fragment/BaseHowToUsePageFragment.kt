/*
 * Shared base for each page inside the how-to-use pager. It sets the Safety Button title, uses a
 * generic AlarmNoPresenterImpl rather than the flow's own presenter, hides the back arrow and
 * shows a toolbar cancel button. A cancel tap reaches the enclosing HowToUseFragment through
 * parentFragment and goes to its HowToUsePresenter, which makes that fragment finish.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment

import androidx.annotation.LayoutRes
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.presenter.HowToUsePresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

abstract class BaseHowToUsePageFragment(@LayoutRes resId: Int):
    AlarmMvpFragment<AlarmNoClient, AlarmView<AlarmNoPresenter>, AlarmNoPresenter>(resId), AlarmView<AlarmNoPresenter>
{
    override fun getTitleResource(): Int
    {
        return R.string.safety_button_card_title
    }

    override fun createPresenter(): AlarmNoPresenterImpl
    {
        return AlarmNoPresenterImpl(alarmApplication)
    }

    override fun hasTitle(): Boolean
    {
        return true
    }

    override fun onStart() {
        super.onStart()
        showToolBarCancelButtonWithTitle(true)
        // The listener is set again on every onStart and replaces the earlier one, so the button
        // still works after the page restarts.
        toolBarCancelButton.setOnClickListener {
            val fragment = parentFragment
            // A page hosted by anything other than HowToUseFragment ignores the cancel tap.
            if (fragment is HowToUseFragment) {
                // The call is skipped when no presenter is attached.
                val presenter: HowToUsePresenter? = fragment.presenter
                presenter?.onToolbarCancelClicked()
            }
        }
    }

    override fun showBackArrow(): Boolean {
        return false
    }
}
