/*
 * Hosts the autoplay video settings screen, a fragment that shows the presenter's items in a
 * vertical list and sends the user's choices back to it. Row taps travel through the adapter
 * callback to presenter.onItemSelected. The presenter pushes new lists in through updateList,
 * which hands them to the adapter for diffing. A Save action in the options menu calls
 * presenter.save and then closes the fragment. The binding only exists once onCreateView has run,
 * so initRecyclerView must not be called before that.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoAutoplaySettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsItem
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.presenter.AutoplayVideoSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.presenter.AutoplayVideoSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AutoplayVideoSettingsFragment : AlarmMvpFragment<AlarmNoClient, AutoplayVideoSettingsView, AutoplayVideoSettingsPresenter>(),
    AutoplayVideoSettingsView {

    private lateinit var binding: VideoAutoplaySettingsFragmentBinding

    /**
     * The adapter is built along with the fragment instance, before any view exists, so updateList
     * can already submit to it while the RecyclerView is not yet attached.
     */
    private val videoSettingsAdapter = AutoplayVideoSettingsAdapter { item ->
        onItemClicked(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoAutoplaySettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        with(binding) {
            rvAutoplaySettings.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = videoSettingsAdapter
                addItemDecoration(ListDividerDecorator(context))
            }
        }
    }

    override fun createPresenter(): AutoplayVideoSettingsPresenter = AutoplayVideoSettingsPresenterImpl(getAlarmApplication())

    override fun getTitleResource(): Int = R.string.autoplay_video_settings_toolbar_title

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)

        addStringMenuItem(menu, getString(R.string.save))
                .actionView?.setOnClickListener {
                    presenter.save()
                    // Save runs first, so the choice reaches the presenter before the screen is
                    // closed.
                    finishFragment()
                }
    }

    override fun getMenuTitleResource(): Int = R.string.menu_video

    override fun hasTitle() = true

    override fun showBackArrow() = true

    override fun showHistory() = false

    override fun updateList(items: List<AutoplayVideoSettingsItem>) {
        videoSettingsAdapter.submitList(items)
    }

    private fun onItemClicked(item: AutoplayVideoSettingsItem) {
        presenter.onItemSelected(item)
    }
}
