/*
 * Shows an error screen when a My Circle link was opened while logged in as the wrong user. The
 * invited user's name is read from the arguments and put into the message, and a button logs out
 * through the host activity. newInstance is the way to create it, so the argument key stays
 * private.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MyCircleLinkNavigationErrorLayoutBinding
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class MyCircleLinkNavigationErrorFragment: AlarmFragment(R.layout.my_circle_link_navigation_error_layout) {

    private val myCircleLinkNavigationErrorLayoutBinding: MyCircleLinkNavigationErrorLayoutBinding by viewBinding(MyCircleLinkNavigationErrorLayoutBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myCircleLinkNavigationErrorLayoutBinding.apply {
            // If the arguments or the name are missing, the "unknown" string is used, so the
            // message always has a value to fill in.
            errorMessage.text = getString(R.string.my_circle_wrong_login_message, arguments?.getString(INVITED_USER_NAME) ?: getString(R.string.unknown))
            logoutButton.setOnClickListener {
                // Does nothing when the fragment has no host activity.
                alarmActivity?.logout()
            }
        }

    }

    companion object {
        private const val INVITED_USER_NAME = "InvitedUserName"

        /**
         * A null name is still stored, and onViewCreated then falls back to the "unknown" string.
         */
        fun newInstance(invitedUserName: String?): MyCircleLinkNavigationErrorFragment {
            val myCircleNavigationErrorFragment = MyCircleLinkNavigationErrorFragment()
            val bundle = Bundle()
            bundle.putString(INVITED_USER_NAME, invitedUserName)
            myCircleNavigationErrorFragment.arguments = bundle
            return myCircleNavigationErrorFragment
        }
    }
}
