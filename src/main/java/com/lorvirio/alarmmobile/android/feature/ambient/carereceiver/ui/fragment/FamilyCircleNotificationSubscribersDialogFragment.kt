/*
 * Shows a full-screen dialog that lists the users subscribed to family circle notifications, with
 * a progress bar and a back arrow. The presenter is built from the application object and calls
 * this view with loading state and subscriber lists. onCreateDialog sets up the recycler view with
 * an adapter that lives as long as the fragment, so lists pushed later refill the same adapter.
 * Callers get an instance through newInstance, which goes through the Builder so the base class
 * creates this subclass with a custom view and cancelable set.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.FamilyCircleNotificationSubscriberItem
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.FamilyCircleNotificationSubscribersPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.FamilyCircleNotificationSubscribersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.adapter.FamilyCircleNotificationSubscribersRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.FamilyCircleNotificationSubscribersView
import com.lorvirio.alarmmobile.android.feature.ambient.core.extensions.fitScreen
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleNotificationSubscribersClient
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.view.RtlImageView
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmMVPDialogFragment

class FamilyCircleNotificationSubscribersDialogFragment : AlarmMVPDialogFragment<FamilyCircleNotificationSubscribersClient, FamilyCircleNotificationSubscribersView, FamilyCircleNotificationSubscribersPresenter>(), FamilyCircleNotificationSubscribersView {

    /**
     * Created with the fragment, not with the dialog, so updates that arrive before the dialog is
     * shown still land in the adapter.
     */
    private var familyCircleNotificationSubscribersRecyclerAdapter: FamilyCircleNotificationSubscribersRecyclerAdapter = FamilyCircleNotificationSubscribersRecyclerAdapter()

    /**
     * The base dialog must already hold the inflated content layout, because both findViewById
     * lookups below are non-null and throw if the ids are missing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val familyCircleNotificationSubscribersDialog = super.onCreateDialog(savedInstanceState)

        // Stretches the dialog to the screen, using the root view of the content layout.
        familyCircleNotificationSubscribersDialog.fitScreen(R.id.family_circle_notification_subscribers_layout)

        val notificationSubscribersRecyclerView = familyCircleNotificationSubscribersDialog.findViewById<RecyclerView>(R.id.notification_subscribers_recycler_view)
        // The layout manager has to be set before the list can show any rows.
        notificationSubscribersRecyclerView.layoutManager = LinearLayoutManager(notificationSubscribersRecyclerView.context)
        notificationSubscribersRecyclerView.adapter = familyCircleNotificationSubscribersRecyclerAdapter

        val backArrow: RtlImageView = familyCircleNotificationSubscribersDialog.findViewById(R.id.back_arrow)
        // Closing with the back arrow dismisses the whole dialog rather than going back inside it.
        backArrow.setOnClickListener {
            familyCircleNotificationSubscribersDialog.dismiss()
        }

        return familyCircleNotificationSubscribersDialog
    }

    /**
     * Replaces the adapter's items with the given list, then redraws the whole list.
     */
    override fun updateNotificationSubscribersList(notificationSubscribers: List<FamilyCircleNotificationSubscriberItem>) {
        // The list reference is stored as given, not copied.
        familyCircleNotificationSubscribersRecyclerAdapter.let {
            it.items = notificationSubscribers
            it.notifyDataSetChanged()
        }
    }

    /**
     * dialog and the progress bar lookup are both null-checked, so a call made before the dialog
     * exists or after it is gone does nothing.
     */
    override fun showLoading(show: Boolean) {
        dialog?.let {
            it.findViewById<ProgressBar>(R.id.notification_subscribers_progress_bar)?.let { progressBar ->
                progressBar.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Inflated without attaching to parent. The base class decides where it goes, and its root id
     * is the one given to fitScreen.
     */
    override fun getContentLayout(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.family_circle_notification_subscribers_layout, parent, false)
    }

    /**
     * Passes alarmApplication, so this runs only once the fragment can reach its application.
     */
    override fun createPresenter(): FamilyCircleNotificationSubscribersPresenter {
        return FamilyCircleNotificationSubscribersPresenterImpl(alarmApplication)
    }

    override fun getTitleStringResId(): Int {
        return 0
    }

    /**
     * Overrides createDialogFragment so the base builder creates this fragment type and applies
     * the listener and request code to it.
     */
    class Builder(listener: DialogListener, requestCode: Int) : AlarmDialogFragmentNew.Builder(listener, requestCode) {

        override fun createDialogFragment(): AlarmDialogFragmentNew {
            return FamilyCircleNotificationSubscribersDialogFragment()
        }
    }

    companion object {
        /**
         * Sets a custom view and makes the dialog cancelable, then casts the built fragment to the
         * base dialog type.
         */
        fun newInstance(listener: DialogListener, requestCode: Int): AlarmDialogFragmentNew {
            return Builder(listener, requestCode)
                    .customView(true)
                    .cancelable(true)
                    .build() as AlarmDialogFragmentNew
        }
    }
}
