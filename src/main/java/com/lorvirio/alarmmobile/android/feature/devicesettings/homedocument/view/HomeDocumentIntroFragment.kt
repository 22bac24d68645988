/*
 * Intro screen for home documents, reached from the card, its upload box or the toolbar, with the
 * origin passed in the fragment's arguments. Once the view exists, the fragment hands that origin
 * to HomeDocumentIntroPresenterImpl. The presenter then either sets up the single button with a
 * label and an action or hides it. The presenter also receives both possible button labels,
 * resolved here from resources, and calls openSettingsFramework to move on to the document
 * settings screen.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.HomeDocumentIntroFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter.HomeDocumentIntroPresenter
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter.HomeDocumentIntroPresenterImpl
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter.HomeDocumentIntroStrings
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class HomeDocumentIntroFragment :
    AlarmMvpFragment<AlarmNoClient, HomeDocumentIntroView, HomeDocumentIntroPresenter>(R.layout.home_document_intro_fragment),
    HomeDocumentIntroView {

    companion object {
        private const val CALLED_FROM_EXTRA = "CALLED_FROM_EXTRA"

        /**
         * Stores the origin enum in the arguments bundle, and onViewCreated reads it back, so the
         * fragment has to be created through this method.
         */
        fun newInstance(calledFrom: HomeDocumentIntroCalledFrom) = HomeDocumentIntroFragment().apply {
            arguments = bundleOf(CALLED_FROM_EXTRA to calledFrom)
        }
    }

    private val viewBinding by viewBinding(HomeDocumentIntroFragmentBinding::bind)

    @StringRes
    override fun getTitleResource(): Int = R.string.home_document_card_documents

    enum class HomeDocumentIntroCalledFrom {
        UPLOAD,
        CARD,
        TOOLBAR,
    }

    /**
     * The labels are resolved with getString here so the presenter needs no resources; which label
     * appears is left to the presenter.
     */
    override fun createPresenter(): HomeDocumentIntroPresenter {
        return HomeDocumentIntroPresenterImpl(
            application = alarmApplication,
            homeDocumentIntroStrings = HomeDocumentIntroStrings(
                getStarted = getString(R.string.home_document_intro_button_get_started),
                addDocument = getString(R.string.home_document_intro_button_add_document),
            ),
        )
    }

    override fun setupButton(buttonText: String, buttonAction: () -> Unit) {
        viewBinding.documentStorageIntroButton.apply {
            text = buttonText

            // Each call replaces the previous click listener, so only the action from the most
            // recent call runs.
            setOnClickListener {
                buttonAction()
            }
        }
    }

    override fun hideButton() {
        viewBinding.documentStorageIntroButton.visibility = View.GONE
    }

    override fun openSettingsFramework(settingsId: String?) {
        finishFragment()
        // With a null or empty settingsId, the add-new-document flow opens. The back-arrow
        // state is copied from this screen.
        startNewFragment(
            SettingsFrameworkFragment.newInstance(
                groupId = settingsId,
                null,
                settingRequestType = SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS,
                true,
                false,
                "",
                "",
                showBackArrow = showBackArrow(),
                false,
                isAddNewDocumentFlow = settingsId.isNullOrEmpty(),
            ),
            true,
        )
    }

    override fun hasTitle(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null cast throws if the arguments lack the origin, which happens when the
        // fragment is created without newInstance. Setup runs after super so that the view the
        // binding needs already exists.
        val calledFromExtra = arguments?.get(CALLED_FROM_EXTRA) as HomeDocumentIntroCalledFrom
        presenter.setup(calledFromExtra)
    }
}
