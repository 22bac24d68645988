/*
 * Binds one ProfilePresentable into a profile row and handles its pause/resume button. Each
 * setProfileView call wraps the presentable in a new ProfilePresentableViewAdapter, copies its
 * values into the views, and starts or stops a pulse animation from the polling flag. A tap
 * reports the current paused state to the listener and flips the item's paused flag. It also marks
 * the profile as polling and reruns setProfileView, so the row redraws in its polling state.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WifiProfileLayoutBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.profiles.ProfilePresentableViewAdapter
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import kotlin.properties.Delegates

class ProfilesListViewHolder(private val viewBinding: WifiProfileLayoutBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Read by the button's click lambda, so bind must assign it before any tap.
     */
    private var listener: WifiCardClickListener by Delegates.notNull()

    private val context = viewBinding.root.context
    /**
     * One animation per holder, on the row root, reused across binds.
     */
    private val pollAnimation: ProgressPulseAnimation = ProgressPulseAnimation(viewBinding.root)

    fun bind(profile: ProfilePresentable, profileListener: WifiCardClickListener) {
        listener = profileListener
        setProfileView(viewBinding, context, profile)
    }

    private fun setProfileView(
        binding: WifiProfileLayoutBinding,
        context: Context,
        presentable: ProfilePresentable
    ) {
        // A new adapter each time, so the values include changes made by updatePausedState on the
        // shared item and presentable.
        val adapter = ProfilePresentableViewAdapter(context, presentable)

        binding.buttonProfilePauseResume.setEnabledAndAlpha(adapter.isEnabled)
        binding.buttonProfilePauseResume.setOnClickListener {
            // The listener receives the paused state from before the flip below.
            listener.onPauseProfileClicked(adapter.profileId, adapter.isPaused)
            // Sets isProfilePolling to true. The redraw below then builds an adapter with
            // isPolling true, so isPaused reads false.
            adapter.updatePausedState(!adapter.isPaused)
            // Here `it` is the tapped button, so the button itself becomes unclickable right away.
            this@ProfilesListViewHolder.startPollingAnimation(it)
            setProfileView(binding, context, presentable)
        }
        // Taps are blocked while a poll is in progress.
        binding.buttonProfilePauseResume.isClickable = !adapter.isPolling

        // Paused Indicator
        binding.pausedIndicator.isVisible = adapter.isPaused

        // Profile Thumbnail
        binding.profileThumbnail.text = adapter.initials
        binding.profileThumbnail.background = context.getDrawable(adapter.initialsCircleColor)

        // Profile Name
        binding.profileName.text = adapter.profileName

        // Profile Num Paused
        binding.pausedTextView.text = adapter.numPausedText
        binding.pausedTextView.setTextColor(adapter.numPausedColor)

        // Pause Resume Button
        binding.buttonProfilePauseResume.background = context.getDrawable(adapter.pauseIcon)
        binding.buttonProfilePauseResume.background.setTint(adapter.pauseIconColor)

        // Animation
        binding.root.apply {
            // The root view is passed, so the start and clear methods set clickability on the
            // whole row.
            updateAnimation(this, adapter.isPolling)
        }
    }

    private fun updateAnimation(view: View, isPolling: Boolean) {
        if (isPolling) {
            startPollingAnimation(view)
        } else {
            clearPollingAnimation(view)
        }
    }

    private fun startPollingAnimation(view: View) {
        pollAnimation.start()
        view.isClickable = false
    }

    private fun clearPollingAnimation(view: View) {
        pollAnimation.stop(false)
        view.isClickable = true
    }
}
