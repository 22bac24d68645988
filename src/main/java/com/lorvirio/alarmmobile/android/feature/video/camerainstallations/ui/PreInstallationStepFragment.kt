/*
 * Shows a camera model's pre-installation steps as swipeable pages in a ViewPager2, then hands off
 * to the next installation screen after the last one. The model is read back from the fragment
 * arguments each time it is needed. Its step list feeds both the presenter and the pager adapter,
 * so both see the same order. Each step becomes either a plain text-and-image page or a web view
 * page. Page selection is forwarded to the presenter, which can hide the tab indicators or lock
 * swiping through the view methods, and the toolbar next button pages forward until the final
 * page.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PreinstallationFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PreInstallationPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PreInstallationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.fragment.LocalUrlWebViewBasicFragment
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PreInstallationStepFragment :
    BaseCameraInstallationFragmentMVP<AlarmNoClient, PreInstallationView, PreInstallationPresenter>(R.layout.preinstallation_fragment),
    PreInstallationView {
    private val viewBinding: PreinstallationFragmentBinding by viewBinding(PreinstallationFragmentBinding::bind)

    /**
     * Kept as a field so the same listener can be handed both to pages the adapter creates and to
     * pages restored by the child fragment manager. It opens the link in a local web view screen
     * titled with the add-devices string.
     */
    private val linkOnClickListener: PreInstallationStepPageFragment.OnLinkClickListener = object : PreInstallationStepPageFragment.OnLinkClickListener {
        override fun onLinkClick(linkUrl: String) {
            this@PreInstallationStepFragment.startNewFragment(
                LocalUrlWebViewBasicFragment.newInstance(
                    linkUrl,
                    R.string.camera_installations_add_devices_title,
                    this@PreInstallationStepFragment.menuTitleResource,
                ),
                true,
            )
        }
    }

    /**
     * Never returns null: a missing arguments bundle is logged and yields an empty CameraModel,
     * and a bundle without the model yields one silently.
     */
    private fun getCameraModel(): CameraModel {
        val bundle: Bundle? = arguments
        bundle?.let {
            return BundleCompat.getParcelable(it, "EXTRA_CAMERA_MODEL", CameraModel::class.java) ?: CameraModel()
        }
        BaseLogger.e("CameraModel should not be null")
        return CameraModel()
    }

    override fun createPresenter(): PreInstallationPresenter {
        val model: CameraModel = getCameraModel()
        // Only the model's step list is passed in, so the presenter works on the same steps the
        // pager shows.
        return PreInstallationPresenterImpl(getAlarmApplication(), MultiSystemAccessManager(), RequestProcessor(), model.preInstallationSteps)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = getCameraModel()
        viewBinding.preInstallStepsViewPager.adapter = PreInstallationPagerAdapter(this@PreInstallationStepFragment, model.preInstallationSteps)
        // The page fragment keeps its listener only in memory, so pages the child fragment manager
        // restored after recreation would otherwise have no link handler; new pages get it from
        // the adapter instead.
        childFragmentManager.fragments.filterIsInstance<PreInstallationStepPageFragment>().forEach {
            it.setLinkOnClickListener(linkOnClickListener)
        }

        // Tabs get empty text, so the tab layout serves only as a page position indicator.
        val tabLayoutMediator = TabLayoutMediator(viewBinding.pageIndicatorLayout, viewBinding.preInstallStepsViewPager) { tab: TabLayout.Tab, _: Int ->
            tab.text = ""
        }
        tabLayoutMediator.attach()

        viewBinding.preInstallStepsViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // If the presenter is null, page changes are ignored.
                presenter?.handleOnPageSelected(position)
            }
        })
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        val preInstallationStepList = getCameraModel().preInstallationSteps
        // Relies on the step list having an entry at the pager's current index, which holds while
        // the pager is built from this same list.
        val currentPage: PreInstallationStep = preInstallationStepList[viewBinding.preInstallStepsViewPager.currentItem]
        when (currentPage.webViewItem) {
            WebViewItemEnum.INSTALLATION_WIZARD,
            WebViewItemEnum.EMBER_VIDEO_INSTALL_OVERVIEW,
            -> {
                // Assumes the next button's action view is a ToolbarTextView; only these two web
                // view steps relabel it as skip.
                val nextMenuItemText = mNextButton.actionView as ToolbarTextView
                nextMenuItemText.setText(R.string.skip_setup)
            }
            else -> {}
        }
    }

    override fun hidePagerIcons() {
        viewBinding.pageIndicatorLayout.visibility = View.GONE
    }

    override fun onNextButtonClicked() {
        // Built on every click, even when the click only moves to the next page.
        val nextScreen = CameraInstallationFlowManager.getCameraInstallationFragmentWithoutPreInstallation(selectedCustomerId, getCameraModel())

        val viewPager = viewBinding.preInstallStepsViewPager
        // With three steps the final position is 2: clicks at 0 and 1 advance the pager, and a
        // click at 2 opens the next screen. Without an adapter the current item counts as final.
        val finalPosition = viewPager.adapter?.itemCount?.minus(1) ?: viewPager.currentItem

        if (viewPager.currentItem == finalPosition) {
            startNewFragment(nextScreen, true)
        } else {
            viewPager.currentItem = viewPager.currentItem + 1
        }
    }

    override fun doOnNextButtonClicked() {
        onNextButtonClicked()
    }

    override fun getPresenterKey(): String {
        // The model name is appended so each camera model gets its own presenter key.
        return super.getPresenterKey().plus(getCameraModel().modelName)
    }

    override fun disableViewPagerUserInput() {
        viewBinding.preInstallStepsViewPager.isUserInputEnabled = false
    }

    override fun enableViewPagerUserInput() {
        viewBinding.preInstallStepsViewPager.isUserInputEnabled = true
    }

    override fun hasNextButton(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return false
    }

    companion object {
        fun newInstance(
            model: InstallableModel,
        ) = PreInstallationStepFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_CAMERA_MODEL", model)
            }
        }
    }

    /**
     * Inner so it can reach getCameraModel and the outer fragment's shared link listener.
     */
    inner class PreInstallationPagerAdapter(fragment: Fragment, private val preInstallationSteps: List<PreInstallationStep>) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            val currentPage = preInstallationSteps[position]

            // Any step whose web view item is not NOT_SET becomes a web view page; only NOT_SET
            // steps use the text-and-image page.
            return if (currentPage.webViewItem != WebViewItemEnum.NOT_SET) {
                getPreInstallationStepWebViewPageFragment(currentPage)
            } else {
                getPreInstallationStepPageFragment(currentPage)
            }
        }

        private fun getPreInstallationStepWebViewPageFragment(currentPage: PreInstallationStep): Fragment {
            val model = getCameraModel()
            // DOM storage is enabled only for the EMBER_VIDEO_INSTALL_OVERVIEW item.
            return PreInstallationStepWebViewPageFragment.newInstance(
                currentPage,
                model.modelName,
                allowDomStorage = currentPage.webViewItem == WebViewItemEnum.EMBER_VIDEO_INSTALL_OVERVIEW,
            )
        }

        private fun getPreInstallationStepPageFragment(currentPage: PreInstallationStep) = PreInstallationStepPageFragment.newInstance(currentPage).apply {
            setLinkOnClickListener(linkOnClickListener)
        }

        override fun getItemCount(): Int {
            return preInstallationSteps.size
        }
    }
}
