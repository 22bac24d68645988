/*
 * Runs one settings screen. It loads a settings list response, either from the backend or from the
 * copy cached in the application, and turns the chosen group or single setting into weight-sorted
 * presentable rows for the view. It records edits and sends saves, deletions, reminder updates and
 * document photo uploads through the client. onStart leads either to handleSettingsListResponse or
 * straight to initUi, which fills the per-type setting lists and settingItems; coalesceSettings
 * then re-applies pending edits from changedSettings before the adapter is set. Replies come back
 * through onUpdate, which for a new home document chains photo upload, file deletion and then
 * handleCreateDocumentResponse. The per-type lists and currentGroup persist across initUi calls
 * until invalidateState clears them.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import android.net.Uri
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.BaseSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ChildGroupPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DatePickerSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DropdownSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.GroupSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.HeaderGroupPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.InformativeTextSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.PhotoSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SliderSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.TextSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ToggleSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.WebViewPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingTemplateInfo
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonActionEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.PostponeReminderPresetEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingPresentableModel
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClientImpl
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkSaveParams
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.DocumentTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.util.DocumentStorageCachingUtil
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteGroupSettingResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DownloadDocumentPhotosResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.GetAvailableDocumentSettingsResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.UpdateDocumentReminderResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentClientImpl
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentAddResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentFilesDeleteResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentFilesResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentFilesUploadResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkView
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.SendDeviceSettingResponse
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DateHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import java.text.ParseException
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Constructor values steer the flow: shouldRequestDataFromBackend picks a fetch over the cached
 * response, -1 in selectedDocumentId or infoBackendReferenceId means no value, groupIdsChain is
 * shortened and then emptied by onStart, and a non-empty dropDownSettingInitValue is applied once
 * to the first dropdown row.
 */
class SettingsFrameworkPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    coroutinesDispatchersProvider: CoroutinesDispatchersProvider,
    private val dateHelper: DateHelper,
    private val currentSettingId: String,
    private val currentGroupId: String,
    val requestTypeEnum: SettingsListRequestTypeEnum,
    private var shouldRequestDataFromBackend: Boolean,
    private val settingAutoSaveOnChange: Boolean,
    private val settingSaveSuccessMessage: String?,
    private val settingSaveFailureMessage: String?,
    val returnToFeatureScreen: Boolean,
    private val isAddNewDocumentFlow: Boolean,
    private var selectedDocumentId: Long,
    private val groupIdsChain: ArrayList<String>?,
    private val infoGroupId: String?,
    private val infoBackendReferenceId: Long,
    private val locale: Locale,
    private val externalFiles: ArrayList<Uri>?,
    private val editScreenDocumentTitle: String?,
    private val dropDownSettingInitValue: String,
    private val originFragmentTag: String
): AlarmPresenterImpl<SettingsFrameworkView, SettingsFrameworkClient>(
    application,
    msaManager,
    requestProcessor,
    coroutinesDispatchersProvider
), SettingsFrameworkPresenter {

    /**
     * Set only when initUi runs without a group id; it is the first setting found across the
     * per-type lists and supplies the title, the stand-alone check and the fallback device id on
     * save.
     */
    private var currentSetting: BaseSetting? = null
    private var currentGroup: SettingGroup? = null
    private var currentSubGroups: ArrayList<SettingGroup>? = null
    /**
     * Each per-type list below is kept once non-null (see initSettingsList), so values set on its
     * setting objects survive later initUi calls; invalidateState nulls them to force a fresh copy
     * from the response.
     */
    private var currentSliderSettingsDeepCopy: ArrayList<SliderSetting>? = null
    private var currentDropdownSettingsDeepCopy: ArrayList<DropdownSetting>? = null
    private var currentTextSettingsDeepCopy : ArrayList<TextSetting>? = null
    private var currentToggleSettingsDeepCopy : ArrayList<BaseSetting>? = null
    private var currentListWebViewSettings: ArrayList<BaseSetting>? = null
    private var currentInformativeTextSettingsDeepCopy : ArrayList<BaseSetting>? = null
    /**
     * Rebuilt from scratch on every initUi; used for the required-field check and for finding rows
     * by setting id.
     */
    private var settingItems: ArrayList<SettingPresentable>? = null
    private var currentPhotoSettingsDeepCopy: ArrayList<BaseSetting>? = null
    private var currentDatePickerSettingsDeepCopy: ArrayList<DatePickerSetting>? = null
    private var editDocumentTitle: String? = null
    private var currentPhotoSettingId: String? = null
    /**
     * Files picked for the photo setting; entries whose documentImageId is -1 are not on the
     * server yet and are the only ones uploaded.
     */
    private var selectedDocumentPhotoFiles = ArrayList<DocumentPhotoUriFile>()
    /**
     * Images the photo row shows. After handlePhotoSettingSelectedImages it refers to the same
     * list object as selectedDocumentPhotoFiles until either field is reassigned.
     */
    private var currentPhotoSettingImages = ArrayList<DocumentPhotoUriFile>()
    /**
     * Makes sure externalFiles are appended to the photo lists only on the first photo row built,
     * not on every rebuild.
     */
    private var isExternalFileAdded: Boolean = false
    private var isDropDownSettingInitValueSaved: Boolean = false
    private var isEditMode: Boolean = false
    private var shouldShowRequiredFieldsWarning: Boolean = false
    /**
     * Pending edits keyed by uniqueMobileSettingId, so a second edit of one setting replaces the
     * first. The Boolean is the autoSaveOnChange argument: true for user edits, false for the
     * dropdown init value, and only true entries make the back button ask before discarding.
     */
    private val changedSettings: HashMap<String, Pair<SettingPresentable, Boolean>> = hashMapOf()
    private val documentStorageCachingUtil: DocumentStorageCachingUtil = DocumentStorageCachingUtil(mAlarmApplication.context)
    /**
     * String image ids removed from a photo setting's value; after a home document add they are
     * joined with ";" into one delete request and cleared when that request succeeds.
     */
    private val deletedImageList = ArrayList<String>()

    /**
     * Default client; the init block replaces it for GET_DOCUMENT_SETTINGS.
     */
    override fun createClient(): SettingsFrameworkClientImpl {
        return SettingsFrameworkClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Swaps the client once at construction, so every later getClient() call for document settings
     * goes to the home document client.
     */
    init {
        if (requestTypeEnum == SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS) {
            // HomeDocument uses a different client
            client = HomeDocumentClientImpl(mAlarmApplication, mRequestProcessor, this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Fetch branch; the else branch draws from the cached response instead.
        if (shouldRequestDataFromBackend) {
            if (isAddNewDocumentFlow && requestTypeEnum != SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2) {
                // The add-new-document flow (other than car settings v2) asks only for the
                // available document templates; the reply reaches handleAddNewDocumentResponse
                // through onUpdate.
                getClient()?.doGetAvailableDocumentSettingsRequest(mAlarmApplication.selectedCustomerId, 0)
            } else {
                // The home request is started with async first; when car documents also apply,
                // that request is started before either is awaited, so both run at once and their
                // results are merged into one list.
                presenterScope.launch {
                    getClient()?.let { client ->
                        val homeDocumentResponseAsync = async { HomeDocumentRequest(client, this@SettingsFrameworkPresenterImpl)() }

                        // Car documents are merged in only for document settings with car read permission
                        if (requestTypeEnum == SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS && hasSufficientPermissions(CarsReadPermissionChecker())) {
                            val carDocumentsResponseAsync = async { client.doCarDocumentsRequest(mAlarmApplication.selectedCustomerId) }

                            val homeDocumentResponse = homeDocumentResponseAsync.await()
                            val carDocumentsResponse = carDocumentsResponseAsync.await()

                            // mergeResponse changes the home response in place and returns it.
                            val mergedResponse = mergeResponse(homeDocumentResponse, carDocumentsResponse)
                            handleSettingsListResponse(mergedResponse)
                        } else {
                            val homeDocumentResponse = homeDocumentResponseAsync.await()

                            handleSettingsListResponse(homeDocumentResponse)
                        }
                    }
                }
            }
            // Shown as soon as the request is started; initUi hides it only when it produced rows.
            view?.showProgressBar(true)
        } else {
            // Cache branch. The first id of the chain is dropped and the rest passed to
            // followGroupChain, then the chain is emptied so a later onStart does not follow it
            // again. Example: [A, B, C] gives [B, C] to the view; [A] becomes empty and no
            // navigation happens.
            groupIdsChain?.let {
                if (it.size > 0) {
                    it.removeAt(0)
                    if (it.size > 0) {
                        view?.followGroupChain(
                            it,
                            settingSaveSuccessMessage,
                            settingSaveFailureMessage,
                            returnToFeatureScreen,
                            originFragmentTag
                        )
                      }
                it.clear()}
            }
            // Reads the response cached by handleSettingsListResponse; with nothing cached the
            // screen is left as it is.
            val response = mAlarmApplication.getCachedResponse(GetBaseDeviceSettingsListResponse::class.java)
            if (response != null) {
                initUi(response, currentGroupId)
            }
        }
    }

    /**
     * A null response is ignored, leaving the progress bar shown.
     */
    private fun handleSettingsListResponse(response: GetBaseDeviceSettingsListResponse?) {
        if (response != null) {
            // Cached so the cache branch of onStart, the edit screen and later rebuilds can draw
            // from the same response without a new request.
            mAlarmApplication.cacheResponse(response)
            // For car settings v2 the next onStart reads the cache instead of fetching again.
            if (requestTypeEnum == SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2) {
                shouldRequestDataFromBackend = false
            }

            // Checking for specific document
            if (selectedDocumentId != -1L) {
                // -1 means no specific document was asked for; otherwise the view follows the
                // parent chain down to that document instead of this screen being drawn.
                goToSpecificDocument(response)
            } else {
                isEditMode = false
                initUi(response, currentGroupId)
            }
        }
    }

    override fun saveClicked() {
        // -1 is sent for both values when no group is loaded.
        var backendReferenceId = -1L
        var documentType = -1

        view?.hideKeyboardAndClearFocus()

        // Stops before any request when a required row is empty, announcing it and redrawing the
        // rows with warnings.
        if (!areAllRequiredFieldsCompleted()) {
            view?.speak(resources . getString (R.string.accessibility_incomplete_form))
            showRequiredSettingsWarnings()
            return
        }

        currentGroup?.let {group ->
            documentType = group.documentType
            // The info reference id overwrites the group's own and stays on the group object after
            // this call; onRequestFailed resets it to -1.
            if (infoBackendReferenceId != -1L) {
                group.backendReferenceId = infoBackendReferenceId
            }
            backendReferenceId = group.backendReferenceId
        }

        view?.animateLoadingAtTop()
        view?.showLoading()


        // Only photos without a server id; null when there are none.
        val imageFiles = createUploadDocumentSettingsPhotosRequestData(selectedDocumentPhotoFiles)

        // Sends every pending edit in changedSettings, whatever its Boolean flag; the reply
        // arrives in onUpdate as SendDeviceSettingResponse or, for home documents,
        // HomeDocumentAddResponse. The device id comes from the group, else from the single
        // setting.
        getClient()?.doSaveSettingsRequest(
            SettingsFrameworkSaveParams(
                customerId = mAlarmApplication.selectedCustomerId,
                settings = changedSettings.map { it.value.first },
                requestTypeEnum = requestTypeEnum,
                documentType = documentType,
                backendReferenceId = backendReferenceId,
                photosRequestData = imageFiles,
                groupId = currentGroup?.categoryId,
                deviceId = currentGroup?.deviceId ?: currentSetting?.deviceId
            )
        )

        // Marks a request in flight; while set and auto save is off, shouldHandleBackButton
        // returns false.
        setProcessingRequest(true)
        view?.speak(resources . getString (R.string.accessibility_saved))
    }

    /**
     * A row counts as complete when it is not required or its value is non-empty. Before initUi
     * has run settingItems is null and the result is false, blocking any save; an empty list gives
     * true.
     */
    private fun areAllRequiredFieldsCompleted() = settingItems?.all {
        if (it.isRequired) {
            it.currentValue.isNotEmpty()
        } else {
            true
        }
    } ?: false

    fun createUploadDocumentSettingsPhotosRequestData(
        selectedImages: List<DocumentPhotoUriFile>
    ): UploadDocumentSettingsPhotosRequestData? {
        // Example: files with ids [5, -1, -1] give two files to upload; [5, 8] gives null, so no
        // photo data is sent.
        val filteredFiles = selectedImages.filter { it.documentImageId == -1L }
        if (filteredFiles.isEmpty()) return null
        return UploadDocumentSettingsPhotosRequestData(
            ArrayList(filteredFiles),
            mAlarmApplication.context
        )
    }

    override fun onAddNewDocumentClick() {
        // Getting available sub groups
        val response =  mAlarmApplication.getCachedResponse(GetBaseDeviceSettingsListResponse::class.java)
        // An empty id is used when no group or template id is known.
        val currentTemplateGroupId = this.currentGroup?.templateGroupId ?: ""
        // Subgroups of the template group are offered; when there are none the template group
        // itself is the only choice, and a missing cached response gives an empty list, which
        // shows an empty bottom sheet.
        val settingSubGroups = response?.getSettingSubGroups(currentTemplateGroupId)?.takeIf {it.isNotEmpty()} ?: response?.getSettingGroup(currentTemplateGroupId)?.let { listOf(it) } ?: emptyList()

        // If there is only one template to choose from, go directly to that screen
        if (settingSubGroups.size == 1) {
            // A single template skips the bottom sheet and opens that group with shouldAddToChain
            // true and its own request type.
            val subGroup = settingSubGroups.first()
            groupClicked(subGroup.uniqueMobileGroupId, true, subGroup.requestTypeEnum)
        } else {
            // Choices are shown in weight order.
            val bottomSheetItems = settingSubGroups
                .sortedBy { it.weight }
                .map { subGroup -> BottomSheetItem(subGroup.groupTitle,subGroup.uniqueMobileGroupId, subGroup.weight) }
            view?.showAvailableDocumentsBottomSheet(bottomSheetItems)
        }
    }


    /**
     * Opens a new instance of this screen in edit mode for the current group's template, carrying
     * the origin id and backend reference id in SettingTemplateInfo.
     */
    override fun onEditDocumentClick() {
        view?.let {view ->

            currentGroup?.let {group ->
                val backendReferenceId = group.backendReferenceId
                val originSettingId = currentGroupId
                // The local currentGroupId shadows the constructor field; a group without a
                // template id opens nothing, though invalidateState below still runs.
                val currentGroupId = group.templateGroupId ?: return@let
                val infoIds = SettingTemplateInfo(originSettingId, backendReferenceId)
                // A group's own request type, as set on car groups by mergeResponse, wins over
                // this screen's type.
                val sRequestTypeEnum = group.requestTypeEnum ?: requestTypeEnum

                view.launchSettingsFrameworkFragment(
                    groupId = currentGroupId,
                    settingTemplateInfo = infoIds,
                    settingsListRequestTypeEnum = sRequestTypeEnum,
                    isAddNewDocumentFlow = false,
                    saveSuccessMessage = settingSaveSuccessMessage,
                    saveFailureMessage = settingSaveFailureMessage,
                    editScreenDocumentTitle = editDocumentTitle,
                    isEditMode = true)

                view.enableSaveButton(areThereAnyChangedSettings())
            }
        }
        // Clears the kept group and lists so the next initUi copies them afresh from the response;
        // pending values still come back through coalesceSettings, since changedSettings is not
        // cleared.
        invalidateState()
    }

    override fun onIntroClick() {
        view?.openDocumentIntroScreen()
    }

    /**
     * An empty id does nothing.
     */
    override fun onDocumentTypeSelected(uniqueMobileGroupId: String) {
        if (uniqueMobileGroupId.isNotEmpty()) {
            // In the add flow without a group id the chosen template is drawn on this screen from
            // the cached available-documents response; otherwise a new group screen is opened and
            // the sheet closed.
            if (currentGroupId.isEmpty() && isAddNewDocumentFlow) {

                initUi(mAlarmApplication.getCachedResponse(GetAvailableDocumentSettingsResponse::class.java), uniqueMobileGroupId)
            } else {
                groupClicked(uniqueMobileGroupId, true, null)
                view?.hideAvailableDocumentsBottomSheet()
            }
        }
    }


    /**
     * The preset's value is sent as the remind-again duration in days; the reply is handled in
     * onUpdate as UpdateDocumentReminderResponse.
     */
    override fun onSetReminderSelected(selectedPostponeReminderValue: PostponeReminderPresetEnum)
    {
        currentGroup?.let {
            getClient()?.doUpdateDocumentReminderRequest(
                mAlarmApplication.selectedCustomerId,
                deviceId = it.deviceId,
                backendReferenceId = it.backendReferenceId,
                documentType = it.documentType,
                newRemindAgainDurationInDays = selectedPostponeReminderValue.value
            )
        }
        // These run even when no group is loaded and nothing was sent.
        view?.animateLoadingAtTop()
        setProcessingRequest(true)
    }

    /**
     * newDocumentImagesIds is the ";"-joined id list left after the removal;
     * photoSettingValueChanged works out which ids were dropped.
     */
    override fun onImageDeleted (newDocumentImagesIds: String, photoSettingId: String, deletedImage: DocumentPhotoUriFile?) {
        selectedDocumentPhotoFiles.remove(deletedImage)
        photoSettingValueChanged(photoSettingId, newDocumentImagesIds)
    }

    /**
     * Rebuilds the selection from the picker: images whose uri matches a known image keep their
     * server id, new ones get -1. Example: known a (id 7) and b (id 9), picked [a, c] gives value
     * "7;-1", and the diff against "7;9" queues "9" for deletion. Nothing is recorded unless
     * settingId names a photo row.
     */
    override fun handlePhotoSettingSelectedImages(selectedImages: List<DocumentStorageImageFile>, settingId: String?) {
        val selectedImageIds = ArrayList<Long>()
        selectedDocumentPhotoFiles.clear()
        selectedImages.forEach { imageFile ->
            val existingImage = currentPhotoSettingImages.firstOrNull { it.fileUri == imageFile.uri }
            if (existingImage != null) {
                selectedDocumentPhotoFiles.add(existingImage)
                selectedImageIds.add(existingImage.documentImageId)
            } else {
                selectedDocumentPhotoFiles.add(DocumentPhotoUriFile(-1, imageFile.uri))
                selectedImageIds.add(-1)
            }
        }
        currentPhotoSettingImages = selectedDocumentPhotoFiles

        getPhotoSettingPresentableForId(settingId)?.let {
            val selectedImgIdsString = selectedImageIds.joinToString(";")
            photoSettingValueChanged(settingId, selectedImgIdsString)

            // Once the value is stored the edit screen is opened for the group, which also resets
            // the kept state through invalidateState.
            onEditDocumentClick()
        }

    }

    /**
     * Finds the group whose backendReferenceId matches selectedDocumentId and asks the view to
     * follow the chain of groups leading to it; when no group matches nothing happens.
     */
    private fun goToSpecificDocument(response: GetBaseDeviceSettingsListResponse) {
        val specificGroup = response.getSettingGroups().find {it.backendReferenceId == selectedDocumentId }
        specificGroup?.let { spGroup ->
            val settingGroups = arrayListOf(spGroup.uniqueMobileGroupId)
            var groupUniqueMobileId = spGroup.uniqueMobileGroupId

            // Walk up the parents until the top group is reached
            while (true) {
                // A parent is any group whose ";"-separated child ids contain the current id.
                // Parents that show their children on the same level are walked through but not
                // added to the chain.
                val group = response.getSettingGroups().find{it.uniqueChildGroupIds.split(";").contains(groupUniqueMobileId) }
                group?.let {
                    groupUniqueMobileId = it.uniqueMobileGroupId
                    if (!it.hasChildrenOnSameLevel)
                        settingGroups.add(0, groupUniqueMobileId)
                } ?: break
            }
            // Drops the top entry. Example: root R holds P, P holds document D, neither with
            // same-level children: the list grows [D], [P, D], [R, P, D] and [P, D] is followed;
            // with no qualifying parents it ends empty.
            settingGroups.removeAt(0)
            view?.followGroupChain(
                settingGroups,
                settingSaveSuccessMessage,
                settingSaveFailureMessage,
                returnToFeatureScreen,
                originFragmentTag

            )
        }
    }

    /**
     * Null when no row has the id or that row is not a photo row.
     */
    private fun getPhotoSettingPresentableForId(settingId: String?): PhotoSettingPresentable? {
        return settingItems?.find {
            it.uniqueMobileSettingId == settingId
        } as? PhotoSettingPresentable
    }

    /**
     * Diffs the old and new ";"-joined id lists and records a change flagged as made by the user.
     * Example: previous "3;5;8", new "3;8" queues "5" for deletion; an empty previous value queues
     * nothing. The save button is enabled even when no photo row matched.
     */
    private fun photoSettingValueChanged(photoSettingId: String?, newValue: String) {
        getPhotoSettingPresentableForId(photoSettingId)?.let { presentable ->
            val previousValueList = presentable.currentValue.split(";")
            val newValueList = newValue.split(";")
            val deletedImageIds  = previousValueList.filter { previousImageId ->
                !newValueList.contains(previousImageId)
            }.filter { it.isNotEmpty() }
            deletedImageList.addAll(deletedImageIds)
            presentable.currentValue = newValue
            changedSettings[presentable.uniqueMobileSettingId] = Pair(presentable, true)
        }
        view?.enableSaveButton(true)
    }

    /**
     * Returns the kept list when there is one, else a new ArrayList copied from the response's
     * list, or an empty one.
     */
    private fun <T : BaseSetting> initSettingsList(settingsList: ArrayList<T>?, deepCopyList: List<T>?): ArrayList<T> {
        // Keep the existing list if there is one
        return settingsList ?: ArrayList(deepCopyList ?: emptyList())
    }

    /**
     * Leaves currentSetting, settingItems, changedSettings and the photo fields as they are.
     */
    override fun invalidateState() {
        currentGroup = null
        currentSubGroups = null
        currentDropdownSettingsDeepCopy = null
        currentSliderSettingsDeepCopy = null
        currentListWebViewSettings = null
        currentInformativeTextSettingsDeepCopy = null
        currentTextSettingsDeepCopy = null
        currentToggleSettingsDeepCopy = null
        currentDatePickerSettingsDeepCopy = null
        currentPhotoSettingsDeepCopy = null
    }

    /**
     * Builds the whole screen from a response: picks the group (or the single setting when the id
     * is empty), fills the per-type lists, sets title, description, updated-at and warning, adds
     * group rows and one row per setting, sorts by weight and hands the list to the view. Callers
     * that want fresh data call invalidateState first; otherwise the kept lists and group are
     * reused.
     */
    private fun initUi(response: GetBaseDeviceSettingsListResponse?, uniqueMobileGroupId: String) {

        var title = ""
        var description: String? = ""
        var updatedDate: Date? = null
        var shouldShowAutoUpdateMessage = false
        var shouldShowWarning = false
        var warningMessage: String? = ""
        // Passed to every deep copy getter along with the group id.
        val lastGroupId = infoGroupId ?: ""

        if (uniqueMobileGroupId.isNotEmpty()) {
            // A group id was given, so show the settings of that group
            val settingsGroup = currentGroup
            val tempGroup = response?.getSettingGroup(uniqueMobileGroupId)
            // The kept group object stays when it equals the response's group, so values set on
            // it, such as a backend reference id from saveClicked, are not lost.
            currentGroup = if (settingsGroup != null && settingsGroup == tempGroup) settingsGroup else tempGroup

            val subGroup = currentSubGroups
            val tempSubGroup = response?.getSettingSubGroups(uniqueMobileGroupId)
            currentSubGroups = if (subGroup != null && subGroup == tempSubGroup) subGroup else ArrayList(
                tempSubGroup ?: emptyList()
            )

            // Each list is taken from the response only the first time; later calls keep the
            // existing objects.
            currentDropdownSettingsDeepCopy = initSettingsList(currentDropdownSettingsDeepCopy, response?.getDropdownSettingsDeepCopy(uniqueMobileGroupId, lastGroupId))
            currentSliderSettingsDeepCopy = initSettingsList(currentSliderSettingsDeepCopy, response?.getSliderSettingsDeepCopy(uniqueMobileGroupId, lastGroupId))
            currentListWebViewSettings = initSettingsList(currentListWebViewSettings, response?.getWebViewSettingsDeepCopy(uniqueMobileGroupId, lastGroupId))
            currentInformativeTextSettingsDeepCopy = initSettingsList(currentInformativeTextSettingsDeepCopy, response?.getInformativeTextSettingsDeepCopy(uniqueMobileGroupId, lastGroupId))
            currentTextSettingsDeepCopy = initSettingsList(currentTextSettingsDeepCopy, response?.getTextSettingsDeepCopy(uniqueMobileGroupId, lastGroupId))
            currentToggleSettingsDeepCopy = initSettingsList(currentToggleSettingsDeepCopy, response?.getToggleSettingsDeepCopy(uniqueMobileGroupId, lastGroupId))
            currentDatePickerSettingsDeepCopy = initSettingsList(currentDatePickerSettingsDeepCopy, response?.getDatePickerSettingsDeepCopy(uniqueMobileGroupId, lastGroupId))
            currentPhotoSettingsDeepCopy = initSettingsList(currentPhotoSettingsDeepCopy, response?.getPhotoSettingsDeepCopy(uniqueMobileGroupId, lastGroupId))
            if (currentGroup != null) {
                title = currentGroup!!.groupTitle
                description = currentGroup!!.groupDescription
                // The auto-update message is shown only for groups that have an update time but no
                // backend reference id.
                shouldShowAutoUpdateMessage = !currentGroup!!.updatedAtUtc.isNullOrEmpty() && currentGroup!!.backendReferenceId == -1L
                updatedDate = currentGroup!!.updatedDateUtc
            }

            enableOptionsMenuButtons()  // Enabling the menu options after the settings were inflated

        } else {
            // No group id, so show the settings for the current setting id
            currentDropdownSettingsDeepCopy = initSettingsList(currentDropdownSettingsDeepCopy, response?.getDropdownSettingArrayForSettingId(currentSettingId))
            // Without a group id the lists come from the current setting id; date picker and photo
            // settings still come from the constructor's group id.
            currentSliderSettingsDeepCopy = initSettingsList(currentSliderSettingsDeepCopy, response?.getSliderSettingArrayForSettingId(currentSettingId))
            currentInformativeTextSettingsDeepCopy = initSettingsList(currentInformativeTextSettingsDeepCopy, response?.getInformativeSettingArrayForSettingId(currentSettingId))
            currentTextSettingsDeepCopy = initSettingsList(currentTextSettingsDeepCopy, response?.getTextSettingArrayForSettingId(currentSettingId))
            currentToggleSettingsDeepCopy = initSettingsList(currentToggleSettingsDeepCopy, response?.getToggleSettingArrayForSettingId(currentSettingId))
            currentDatePickerSettingsDeepCopy = initSettingsList(currentDatePickerSettingsDeepCopy, response?.getDatePickerSettingsDeepCopy(currentGroupId, lastGroupId))
            currentPhotoSettingsDeepCopy = initSettingsList(currentPhotoSettingsDeepCopy, response?.getPhotoSettingsDeepCopy(currentGroupId, lastGroupId))
            // The order decides which setting titles the screen: slider, dropdown, informative
            // text, text, toggle, date picker, then photo.
            currentSetting =
                currentSliderSettingsDeepCopy?.firstOrNull() ?: currentDropdownSettingsDeepCopy?.firstOrNull()
                ?: currentInformativeTextSettingsDeepCopy?.firstOrNull() ?: currentTextSettingsDeepCopy?.firstOrNull()
                ?: currentToggleSettingsDeepCopy?.firstOrNull() ?: currentDatePickerSettingsDeepCopy?.firstOrNull()
                ?: currentPhotoSettingsDeepCopy?.firstOrNull()

            currentSetting?.let { setting ->
                title = setting.settingTitle
                description = setting.settingDescription
                shouldShowAutoUpdateMessage = setting.updatedDateUtc.isNotEmpty()
                updatedDate = setting.updatedDate
                // A warning needs both the flag and a non-empty message.
                shouldShowWarning = setting.shouldShowWarning && !setting.warningMessage.isNullOrEmpty()
                warningMessage = setting.warningMessage
            }
        }

        // Creating the list of settings
        settingItems = ArrayList()

        // A title passed in for the edit screen wins over the group's or setting's.
        editDocumentTitle = editScreenDocumentTitle ?: title

        view?.setupFragmentTitle (editDocumentTitle)
        view?.setDescriptionAttributes(!description.isNullOrEmpty(), description)
        // Hidden here first; setUpdatedAtText fills in the text when the message applies.
        view?.setUpdatedAtAttributes(shouldShowAutoUpdateMessage, null)



        if (shouldShowAutoUpdateMessage && updatedDate != null) {
            setUpdatedAtText(updatedDate!!)
        }

        view?.setWarningAttributes(shouldShowWarning, warningMessage)

        // A subgroup with same-level children becomes a header followed by one row per child; any
        // other subgroup becomes a single group row.
        currentSubGroups?.forEach { sbGroup ->
            // Creating header and children
            if (sbGroup.hasChildrenOnSameLevel) {
                // The header text is blanked when the first child's document type maps to EXPENSE;
                // a missing first child counts as UNSUPPORTED.
                val firstChildGroup = response?.getSettingGroup(sbGroup.uniqueChildGroupIdsList.firstOrNull())
                val docType = firstChildGroup?.let { group ->
                    DocumentTypeEnum.fromInt(group.documentType) } ?: DocumentTypeEnum.UNSUPPORTED
                settingItems?.add(
                    HeaderGroupPresentable(
                        sbGroup,
                        if (docType == DocumentTypeEnum.EXPENSE) "" else sbGroup.headerText ?: ""
                    )
                )
                // Each child takes its parent's weight, so the sort below orders the children by
                // that weight.
                sbGroup.uniqueChildGroupIdsList.forEach { childId ->
                    response?.getSettingGroup(childId)?.let {childGroup ->
                        childGroup.weight = sbGroup.weight
                        settingItems?.add(ChildGroupPresentable(mAlarmApplication.context,childGroup))
                    }
                }
            } else {
                // Otherwise add a single group row
                settingItems?.add(GroupSettingPresentable(sbGroup))
            }
        }

        // False only for a group saved on the backend (id not -1) while not in edit mode; every
        // other case, including no group, makes rows editable.
        val shouldEnableAutoSaveOption = !(currentGroup != null && currentGroup!!.backendReferenceId != -1L && !isEditMode)

        val totalSettingsCount = (currentDropdownSettingsDeepCopy?.size ?: 0) +
                (currentSliderSettingsDeepCopy?.size ?: 0) + (currentToggleSettingsDeepCopy?.size ?: 0)
        // The required text is hidden only on a single-setting screen for a stand-alone setting
        // when dropdown, slider and toggle settings total exactly one. Example: one stand-alone
        // toggle and no group id gives false.
        val shouldShowRequiredSettingText = !(uniqueMobileGroupId.isEmpty() &&
                currentSetting?.isStandAlone == true && totalSettingsCount == 1)

        currentDropdownSettingsDeepCopy?.forEach {dropDownSetting ->
            settingItems?.add(DropdownSettingPresentable(dropDownSetting, shouldShowRequiredSettingText,
                shouldEnableAutoSaveOption, shouldShowRequiredFieldsWarning))
        }

        currentSliderSettingsDeepCopy?.forEach {sliderSetting ->
            settingItems?.add(SliderSettingPresentable(sliderSetting, shouldShowRequiredSettingText, shouldEnableAutoSaveOption))
        }

        // Web view rows always get true.
        currentListWebViewSettings?.forEach { webViewSetting ->
            settingItems?.add(WebViewPresentable(webViewSetting, true))
        }

        currentTextSettingsDeepCopy?.forEach {
            it?.let {
                settingItems?.add(
                    TextSettingPresentable(
                        it,
                        shouldShowRequiredSettingText,
                        shouldEnableAutoSaveOption,
                        shouldShowRequiredFieldsWarning
                    )
                )
            }
        }

        currentInformativeTextSettingsDeepCopy?.forEach { informativeText ->
            settingItems?.add(InformativeTextSettingPresentable(informativeText, shouldShowRequiredSettingText))
        }

        currentToggleSettingsDeepCopy?.forEach {
            it?.let {
                settingItems?.add(
                    ToggleSettingPresentable(
                        setting = it,
                        showStandaloneAsClickableRow = shouldShowRequiredSettingText,
                        isEditable = shouldEnableAutoSaveOption
                    )
                )
            }
        }

        currentDatePickerSettingsDeepCopy?.forEach { datePickerSetting ->
            datePickerSetting?.let {
                settingItems?.add(
                    DatePickerSettingPresentable(
                        setting = it,
                        showStandaloneAsClickableRow = shouldShowRequiredSettingText,
                        isEditable = shouldEnableAutoSaveOption,
                        shouldShowRequiredFieldWarning = shouldShowRequiredFieldsWarning
                    )
                )
            }
        }

        currentPhotoSettingsDeepCopy?.forEach { photoSetting ->
            photoSetting?.let {
                settingItems?.add(
                    getPhotoSettingPresentable(
                        photoSetting = it,
                        showRequiredText = shouldShowRequiredSettingText,
                        autoSaveOnChange = shouldEnableAutoSaveOption)
                )
            }
        }

        // Bottom buttons are cleared in edit mode, with no group, or when the group disallows
        // them.
        if (isEditMode || currentGroup == null || !currentGroup!!.canShowBottomButtons) {
            view?.updateBottomItems(null)
        } else {
            initBottomButtons(response)
        }


        // sortBy is stable, so rows with equal weight keep the order they were added in.
        settingItems?.let { settings ->
            if (settings.size > 1)
                settings.sortBy { it.weight }
        }

        view?.enableSaveButton(areThereAnyChangedSettings())
        currentGroup?.let {
            view?.enableAddButton(it.allowAddToGroup)
        }

        // The init value is applied once, to the first dropdown, flagged false so it does not
        // count as a user edit; it runs before the adapter is set so the row shows it, and with
        // auto save on it triggers saveClicked.
        if (!isDropDownSettingInitValueSaved && dropDownSettingInitValue.isNotEmpty()) {
            val settingId = currentDropdownSettingsDeepCopy?.firstOrNull()?.uniqueSettingId
            settingValueChanged(settingId, dropDownSettingInitValue, false)
            isDropDownSettingInitValueSaved = true
        }

        // With no rows the group description is shown as error text and the progress bar stays.
        if (settingItems.isNullOrEmpty()) {
            view?.showErrorText((currentGroup?.groupDescription) ?: "")
        } else {
            // Values from changedSettings are copied onto the new rows before display.
            settingItems?.let { view?.setAdapter(coalesceSettings(it)) }
            view?.showProgressBar(false) // Don't hide when error text is present
        }
    }

    /**
     * Builds the bottom action list from the group's ";"-separated bottom button group ids, in
     * weight order. Each group with a description adds a NOT_SET text item, then each of its child
     * settings adds an action item enabled only for READ_WRITE permission. An empty result leaves
     * the view's current items untouched.
     */
    private fun initBottomButtons(response: GetBaseDeviceSettingsListResponse?) {
        val settingGroup = currentGroup ?: return
        val resultList = ArrayList<BottomGroupItem>()

        val uniqueBottomChildGroupIds = settingGroup.uniqueChildBottomButtonGroupIds.split(";")
        val groups = response?.getBottomButtonGroups(uniqueBottomChildGroupIds)?.sortedBy { it.weight }
        groups?.forEach { sbGroup ->
            if (sbGroup.groupDescription.isNotEmpty()) {
                resultList.add(BottomGroupItem(sbGroup.uniqueMobileGroupId, BottomButtonActionEnum.NOT_SET, sbGroup.groupDescription, false ))
            }
            sbGroup.uniqueChildSettingIdsList.forEach { bottomChildSettingId ->
                response?.getBottomButtonSettingForId(bottomChildSettingId)?.let { bottomChild ->
                    resultList.add(BottomGroupItem(
                        bottomChild.uniqueSettingId,
                        bottomChild.bottomButtonAction,
                        "",
                        bottomChild.permissionValue == PermissionValueEnum.READ_WRITE,
                        bottomChild.bottomButtonTargetMobileGroupId
                        ))
            } } }
        if (resultList.isNotEmpty()) {
            view?.updateBottomItems(resultList)
        }
    }

    /**
     * Builds the photo row. With permission NONE the row gets an empty model and true as its last
     * argument. Otherwise the model carries the cached images, the ids still to download and the
     * cached ids no longer in the value.
     */
    private fun getPhotoSettingPresentable(photoSetting: BaseSetting, showRequiredText: Boolean, autoSaveOnChange: Boolean): PhotoSettingPresentable {
        if (photoSetting.permissionValue != PermissionValueEnum.NONE) {
            // Requires every ";"-separated part of the value to parse as a Long; see
            // getDocumentImagesIds.
            val photoCurrentValueList = getDocumentImagesIds(photoSetting)
            // The field is reassigned for each photo setting, so with more than one the last one
            // built is kept.
            currentPhotoSettingImages = getCachedDocumentImages(photoCurrentValueList)
            val cachedImagesToBeDeleted = ArrayList(currentPhotoSettingImages.map { it.documentImageId })
            // Example: value "4;6;-1" with only 4 cached gives [6] to download; -1 entries are
            // never downloaded.
            val idsNotCachedYet = ArrayList(photoCurrentValueList.filter { !cachedImagesToBeDeleted.contains(it) && it != -1L  })
            val currentlyDeletedImages = ArrayList(cachedImagesToBeDeleted.filter { !photoCurrentValueList.contains(it) })

            // Newly picked images are appended only when all images are cached, skipping any whose
            // uri is already listed.
            if (idsNotCachedYet.isEmpty()) {
                val newImages = selectedDocumentPhotoFiles.asSequence().filter { selectedImage ->
                    currentPhotoSettingImages.none { existingImage -> existingImage.fileUri == selectedImage.fileUri }
                }
                currentPhotoSettingImages.addAll(newImages)
            }

            // External files go into both the upload list and the shown list, only on the first
            // build.
            externalFiles?.let { list ->
                list.forEach {  file ->
                    if(!isExternalFileAdded) {
                        val documentPhotoFile = DocumentPhotoUriFile(fileUri = file)
                        selectedDocumentPhotoFiles.add(documentPhotoFile)
                        currentPhotoSettingImages.add(documentPhotoFile)
                    }
                }
            }

            if (!isExternalFileAdded) {
                isExternalFileAdded = true
            }

            val model = PhotoSettingPresentableModel(
                showRequiredText,
                currentPhotoSettingImages,
                autoSaveOnChange,
                shouldShowRequiredFieldsWarning,
                ArrayList(idsNotCachedYet),
                ArrayList(currentlyDeletedImages),
                currentGroup?.groupTitle ?: "",
                requestTypeEnum
            )
            return PhotoSettingPresentable(photoSetting, model, false)
        }
        val model = PhotoSettingPresentableModel(
            showRequiredText,
            ArrayList(),
            autoSaveOnChange,
            shouldShowRequiredFieldsWarning,
            ArrayList(),
            ArrayList(),
            "",
            requestTypeEnum
        )
        return PhotoSettingPresentable(photoSetting, model, true)
    }

    /**
     * Opens the picker for the given photo row.
     */
    override fun onAddImagesClicked(photoSettingId: String?) {
        launchImagePicker(photoSettingId)
    }

    override fun onAddFilesClicked(settingId: String?) {
        // Registered with the setting id before the document picker opens.
        createMailboxDelegate ("DOCUMENT_STORAGE_PHOTO_SETTING_ID", settingId)
        view?.openDocumentPicker()
    }

    /**
     * Clears the value, queuing every previous id for deletion, and drops the picked files.
     */
    override fun onAllImagesDeleted (photoSettingId: String) {
        photoSettingValueChanged(photoSettingId, "")
        selectedDocumentPhotoFiles = ArrayList()
    }

    override fun onPhotoSettingTitleClicked(photoSettingId: String?) {
        launchImagePicker(photoSettingId)
    }
    /**
     * Previews the currently shown images starting at position.
     */
    override fun onImageClicked (position: Int, shouldShowFilesActions : Boolean, photoSettingId: String, callback: PhotoSettingImageDeletedCallback?) {
        view?.goToDocumentImagesPreview(
            currentPhotoSettingImages, position, shouldShowFilesActions, photoSettingId,
            currentGroup?.documentTypeDescription ?: "", callback = callback)
    }

    /**
     * The picker is opened only for a non-null id, with a copy of the shown images.
     */
    private fun launchImagePicker(photoSettingId: String?) {
        currentPhotoSettingId = photoSettingId
        photoSettingId?.let {
            view?.goToDocumentImagesPicker(photoSettingId, ArrayList<DocumentPhotoUriFile>(currentPhotoSettingImages))
        }
    }

    /**
     * Requested only when a group is loaded; non-empty results come back through onUpdate, are
     * cached and trigger a full rebuild.
     */
    override fun getDocumentImages(imageIds: ArrayList<Long>) {
        currentGroup?.let {
            getClient()?.doGetDocumentImagesRequest(
                mAlarmApplication.selectedCustomerId,
                imageIds = imageIds
            )
        }
    }

    /**
     * Calls from the view count as user edits.
     */
    override fun settingValueChanged(settingId: String?, newValue: String?) {
        settingValueChanged(settingId, newValue, true)
    }

    // Copies the values stored in changedSettings onto the matching settings of the list
    private fun coalesceSettings(currentSettings: ArrayList<SettingPresentable>): ArrayList<SettingPresentable> {
        // Changes the row in place and returns it; rows without a pending edit are passed through
        // unchanged.
        fun coalesceValue(presentable: SettingPresentable): SettingPresentable {
            if (changedSettings.containsKey(presentable.uniqueMobileSettingId)) {
                changedSettings[presentable.uniqueMobileSettingId]?.first?.let {
                    presentable.currentValue = it.currentValue
                }
            }
            return presentable
        }
        return ArrayList(currentSettings.map { coalesceValue(it) })
    }

    /**
     * Finds the row with this id whose value differs, stores the value and records the edit with
     * autoSaveOnChange as its user flag. If the screen saves on change, saveClicked runs at once;
     * otherwise the save button follows whether any edit is pending. An unknown id or an unchanged
     * value only logs a warning.
     */
    fun settingValueChanged(settingId: String?, valueKey: String?, autoSaveOnChange : Boolean) {
        val presentableSetting = settingItems?.firstOrNull {
            it is BaseSettingPresentable<*> && it.uniqueMobileSettingId == settingId &&
                    it.currentValue != valueKey
        }
        presentableSetting?.let {
            presentableSetting.currentValue = valueKey
            changedSettings.put(it.uniqueMobileSettingId, Pair(it, autoSaveOnChange))
            // This uses the constructor's flag, not the autoSaveOnChange argument.
            if (settingAutoSaveOnChange) {
                saveClicked()
            } else {
                view?.enableSaveButton(areThereAnyChangedSettings())
            }
        } ?: run {
            BaseLogger.w("settingValueChanged() called but setting was not found or the value was not different from its current value. SettingId: %s, valueKey: %s".format(Locale.US, settingId, valueKey))
        }
    }

    /**
     * A null request type falls back to this screen's.
     */
    override fun groupClicked(uniqueMobileGroupId: String?, shouldAddToChain: Boolean, requestType: SettingsListRequestTypeEnum?) {
        view?.showGroupSettings(uniqueMobileGroupId,
            requestType ?: requestTypeEnum,
            settingSaveSuccessMessage,
            settingSaveFailureMessage,
            false, settingAutoSaveOnChange, shouldAddToChain)
    }

    override fun webViewClicked(position: Int, settingId: String?) {
        view?.showWebViewSetting(position, settingId)
    }

    override fun standAloneSettingClicked(settingId: String?) {
        view?.showStandAloneSetting(settingId,
            requestTypeEnum,
            settingSaveSuccessMessage,
            settingSaveFailureMessage,
            settingAutoSaveOnChange)
    }





    /**
     * Rows that need a dialog hand off to the view; for the others the value argument is passed as
     * the setting id and the row's key as the new value.
     */
    override fun onDropdownItemSelected(dropdownItemRow: DropdownSettingItemRow?, value: String?) {
        if (dropdownItemRow != null && dropdownItemRow.shouldShowDialogWhenSelected) {
            view?.launchDropdownDialog(dropdownItemRow, value, dropdownItemRow.key)
        } else {
            settingValueChanged(value, dropdownItemRow?.key)
        }
    }

    // Button back behaviour
    override fun shouldHandleBackButton(): Boolean {
        // Returning false lets the caller handle back; true means this presenter consumed it.
        // While a request is running without auto save, back is left to the caller.
        if (!settingAutoSaveOnChange && isProcessingRequest()) {
            return false
        }
        // Only edits flagged as made by the user ask before discarding.
        if (areThereAnyChangedSettingsByTheUser ()){
            view?.showDiscardLocalChangesDialog()
            return true
        } else if (originFragmentTag.isNotEmpty()) {
            view?.navigateBackToOriginFragment(originFragmentTag)
            return returnToFeatureScreen
        }
        return false
    }

    // NoBUtton behaviour
     override fun doNotSaveChangesClicked() {
        // Closes without saving; pending edits stay in changedSettings on this presenter.
        view?.finishFragment(false)
    }

    /**
     * Example: with only the dropdown init value pending the result is false.
     */
    private fun areThereAnyChangedSettingsByTheUser (): Boolean {
        if (changedSettings.isNullOrEmpty())
            return false
        // Only changes flagged true count as made by the user
        return changedSettings.any { it.value.second }
    }

    /**
     * Counts any pending edit, whatever its flag.
     */
    private fun areThereAnyChangedSettings (): Boolean = !changedSettings.isNullOrEmpty()

    /**
     * Today's dates show only the formatted history time; other dates also pass a date format for
     * the view.
     */
    private fun setUpdatedAtText(updatedDate: Date) {
        val updatedDateMilliseconds = updatedDate.time
        val formattedDateTimeValue =
            dateHelper.getHistoryTimeFormatted(view?.viewContext, updatedDateMilliseconds)
        if (dateHelper.isToday(updatedDateMilliseconds)) {
            view?.setUpdatedAtAttributes(true, formattedDateTimeValue)
        } else {
            view?.setUpdatedAtOtherThanTodayAttributes(
                true,
                formattedDateTimeValue,
                dateHelper.getDateFormat(view?.viewContext, updatedDateMilliseconds)
            )
        }
    }

    /**
     * With auto save on, menu buttons are left unchanged.
     */
    override fun onCreateOptionsMenu() {
        if (settingAutoSaveOnChange)
            return
        enableOptionsMenuButtons()
    }

    override fun showDatePicker(dateInIsoFormat: String?, settingTitle: String?) {
        try {
            // A null or empty string opens the dialog on the current date; a string that fails to
            // parse is logged and no dialog opens.
            val date: Date =
                if (dateInIsoFormat != null && !dateInIsoFormat.isEmpty()) AlarmDateUtils.getDateFromIsoString(
                    dateInIsoFormat
                ) else Date()
            view?.showDatePickerDialog(date, settingTitle)
        } catch (e: ParseException) {
            BaseLogger.e(e, e.message)
        }
    }

    /**
     * Sets each row's warning to whether it is required and empty, then redraws with pending
     * values applied.
     */
    private fun showRequiredSettingsWarnings(){
        settingItems?.let { itemList ->
            itemList.forEach { setting ->
                setting.setShouldShowRequiredFieldWarning(
                    setting.isRequired &&
                    setting.currentValue.isEmpty())
            }
            view?.setAdapter(coalesceSettings(ArrayList(itemList)))
        }
    }

    private fun enableOptionsMenuButtons() {
        // Without a group this is the final state; with one it is overwritten below.
        view?.enableSaveButton(areThereAnyChangedSettings())
        currentGroup?.let {group ->
            view?.enableAddButton(group.allowAddToGroup)
            // A group that can be edited and is not in edit mode shows Edit; Save is then enabled
            // only when Edit is off and edits are pending.
            val groupEditable = group.canEdit && !isEditMode
            view?.enableEditButton(groupEditable)
            view?.enableSaveButton(!groupEditable && areThereAnyChangedSettings())
            // Info is offered only for document settings outside the add flow, on an editable
            // group with no backend reference id.
            var isInfoButtonEnabled = requestTypeEnum == SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS
                    && !isAddNewDocumentFlow
                    && group.backendReferenceId == -1L
                    && group.editable
            view?.enableInfoButton(isInfoButtonEnabled)
        }
    }

    override fun onDeleteClicked() {
        view?.showGroupDeleteConfirmationDialog()
    }

    override fun onUpdateClicked() {
        onEditDocumentClick()
    }

    override fun onSetReminderClicked()
    {
        view?.showRemindMeAgainConfirmationDialog()
    }

    /**
     * Only groups saved on the backend are deleted; otherwise nothing is sent.
     */
    override fun deleteCurrentGroup() {
        currentGroup?.let {currentGroup ->
            if (currentGroup.backendReferenceId != -1L) {
                getClient()?.doDeleteGroupSettingRequest(
                    mAlarmApplication.selectedCustomerId,
                    backendReferenceId = currentGroup.backendReferenceId,
                    categoryId = currentGroup.categoryId,
                    settingsListRequestTypeEnum = requestTypeEnum
                )
            }
        }
    }

    override fun onDropdownRowClicked(dropdownSetting: DropdownSettingPresentable?) {
        dropdownSetting?. let { view?.showDropdownDialog(it) }
    }

    override fun onViewMaintenanceRecordsClicked(targetDocumentId: String) {
        view?.showViewMaintenanceRecordConfirmationDialog(targetDocumentId)
    }

    /**
     * Routes each reply type. For car document screens, reminder, delete and save replies refresh
     * the car documents in a coroutine and then close. A home document add starts a chain: upload
     * new photos if any, then delete queued files if any, then finish.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, savedInstanceState: Bundle?) {
        when (response) {
            is UpdateDocumentReminderResponse -> {
                if (requestTypeEnum == SettingsListRequestTypeEnum.GET_CAR_DOCUMENTS_SETTINGS) {
                    presenterScope.launch {
                        getClient()?.doCarDocumentsRequest(mAlarmApplication.selectedCustomerId)
                        view?.finishFragment(false)
                    }
                } else {
                    handleUpdateDocumentReminderResponse()
                }
            }
            is DeleteGroupSettingResponse -> {
                if (requestTypeEnum == SettingsListRequestTypeEnum.GET_CAR_DOCUMENTS_SETTINGS) {
                    presenterScope.launch {
                        getClient()?.doCarDocumentsRequest(mAlarmApplication.selectedCustomerId)
                        view?.finishFragment(false)
                    }
                } else {
                    handleDeleteGroupSettingResponse()
                }
            }
            is SendDeviceSettingResponse -> {
                if (requestTypeEnum == SettingsListRequestTypeEnum.GET_CAR_DOCUMENTS_SETTINGS) {
                    presenterScope.launch {
                        getClient()?.doCarDocumentsRequest(mAlarmApplication.selectedCustomerId)
                        view?.finishFragment(returnToFeatureScreen)
                    }
                } else {
                    handleSendDeviceSettingsResponse(response)
                }
            }
            is GetAvailableDocumentSettingsResponse -> {
                handleAddNewDocumentResponse(response)
            }
            is DownloadDocumentPhotosResponse -> {
                handleDownloadDocumentPhotosResponse(response.documentPhotoFiles)
            }
            is HomeDocumentFilesResponse -> {
                handleDownloadDocumentPhotosResponse(ArrayList(response.documentPhotoFiles))
            }
            is HomeDocumentAddResponse -> {
                // Example: one new photo and "5" queued gives upload, then delete "5", then
                // handleCreateDocumentResponse; no photos and nothing queued finishes at once.
                val imageFiles =
                    createUploadDocumentSettingsPhotosRequestData(selectedDocumentPhotoFiles)

                if (imageFiles != null) {
                    getClient()?.doDocumentImageUpload(documentId = response.document.documentId, image = imageFiles)
                } else if (deletedImageList.isEmpty()) {
                    handleCreateDocumentResponse()
                } else {
                    getClient()?.doDocumentFileDelete(deletedImageList.joinToString(";"))
                }
            }
            is HomeDocumentFilesDeleteResponse -> {
                // Cleared after a successful delete so the ids are not sent again.
                deletedImageList.clear()
                handleCreateDocumentResponse()
            }
            is HomeDocumentFilesUploadResponse -> {
                if (deletedImageList.isNotEmpty()) {
                    getClient()?.doDocumentFileDelete(deletedImageList.joinToString(";"))
                } else {
                    handleCreateDocumentResponse()
                }
            }
        }
    }

    /**
     * Both reminder and delete replies end the request and close the screen.
     */
    private fun handleUpdateDocumentReminderResponse() {
        setProcessingRequest(false)
        view?.finishFragment(false)
    }

    private fun handleDeleteGroupSettingResponse() {
        setProcessingRequest(false)
        view?.finishFragment(false)
    }

    /**
     * Ends the request, drops all pending edits, picks a status message and either redraws this
     * screen or closes it.
     */
    private fun handleSendDeviceSettingsResponse(response: SendDeviceSettingResponse) {
        setProcessingRequest(false)
        changedSettings.clear()

        // The success message applies only when the command was sent; otherwise any failure
        // message is used, including for a sent command when no success message was set. Example:
        // sent, success null, failure "F" gives "F".
        val sendStatusMessage = when {
            response.commandWasSent && !settingSaveSuccessMessage.isNullOrEmpty() -> settingSaveSuccessMessage
            !settingSaveFailureMessage.isNullOrEmpty() -> settingSaveFailureMessage
            else -> null
        }

        // This screen stays open for an unsaved group (id -1) outside the add flow or for a
        // stand-alone setting; with no message set it only logs a warning.
        if ((!isAddNewDocumentFlow && currentGroup?.backendReferenceId == -1L) || currentSetting?.isStandAlone == true) {
            if (sendStatusMessage.isNullOrEmpty()) {
                val stringFormat = "onUpdate() %s message not set for SettingListRequestTypeEnum: %s"
                BaseLogger.w((stringFormat).format(Locale.US,
                    if (response.commandWasSent) "success" else "failure",
                    requestTypeEnum.toString()))
            } else {
                view?.cancelAnimateLoadingAtTop()
                view?.hideLoading()
                view?.showSettingChangedMessage(sendStatusMessage)
                // Reset then rebuilt from the cached response so the rows show fresh copies.
                invalidateState()
                isEditMode = false
                initUi(
                    mAlarmApplication.getCachedResponse(GetBaseDeviceSettingsListResponse::class.java),
                    currentGroupId
                )
            }
        } else {
            // Other cases close the screen and still rebuild from the cache.
            view?.finishFragment(returnToFeatureScreen)
            invalidateState()
            isEditMode = false
            initUi(
                mAlarmApplication.getCachedResponse(GetBaseDeviceSettingsListResponse::class.java),
                currentGroupId
            )
        }
    }

    /**
     * Ends the request after the home document chain. In the add flow, or when the group's backend
     * reference id is not -1 (including no group), the screen closes; an add flow without a group
     * id then opens a fixed group id. Other cases show the success message before closing.
     */
    private fun handleCreateDocumentResponse() {
        setProcessingRequest(false)

        if (isAddNewDocumentFlow || currentGroup?.backendReferenceId != -1L ) {
            view?.finishFragment(returnToFeatureScreen)
            if (isAddNewDocumentFlow && currentGroupId.isEmpty()) {
                view?.showGroupSettings("4:127",
                    requestTypeEnum,
                    settingSaveSuccessMessage,
                    settingSaveFailureMessage,
                    true,
                    settingAutoSaveOnChange,
                    false)
            }
        } else {
            view?.showSettingChangedMessage(settingSaveSuccessMessage)
            view?.finishFragment(returnToFeatureScreen)
        }
    }


    /**
     * Returns the home document response object itself, changed in place. Its setters add the car
     * documents response's groups and settings to its own by id, and each car group is tagged
     * with GET_CAR_DOCUMENTS_SETTINGS so later navigation and edits from those groups use that
     * request type.
     */
    private fun mergeResponse(
        homeDocumentResponse: GetBaseDeviceSettingsListResponse,
        carDocumentsResponse: GetBaseDeviceSettingsListResponse
    ): GetBaseDeviceSettingsListResponse {
        // Appends a fixed child id to the current group's ";"-separated child list, so that id is
        // listed among its children; nothing is appended when the group is not found.
        val carDocumentGroup = homeDocumentResponse.getSettingGroup(currentGroupId)
        carDocumentGroup?.let { it.uniqueChildGroupIds = "${it.uniqueChildGroupIds};22:0" }

        // Add the CAR document settings to the expected response
        val mergedResponse = homeDocumentResponse
        // Car groups are tagged before being handed to the setters, so the merged groups carry the
        // tag.
        carDocumentsResponse.getSettingGroups().forEach {
            it.requestTypeEnum = SettingsListRequestTypeEnum.GET_CAR_DOCUMENTS_SETTINGS
        }
        mergedResponse.setSettingGroups(carDocumentsResponse.getSettingGroups())
        mergedResponse.setDropdownSettings(carDocumentsResponse.getDropdownSettings())
        mergedResponse.setSliderSettings(carDocumentsResponse.getSliderSettings())
        mergedResponse.setWebViewSettings(carDocumentsResponse.getWebViewSettings())
        mergedResponse.setInformativeTextSettings(carDocumentsResponse.getInformativeTextSettings())
        mergedResponse.setTextSettings(carDocumentsResponse.getTextSettings())
        mergedResponse.setToggleSettings(carDocumentsResponse.getToggleSettings())
        mergedResponse.setPhotoSettings(carDocumentsResponse.getPhotoSettings())
        mergedResponse.setDatePickerSettings(carDocumentsResponse.getDatePickerSettings())
        mergedResponse.setBottomButtonGroups(carDocumentsResponse.getBottomButtonGroups())
        mergedResponse.setBottomButtonSettings(carDocumentsResponse.getBottomButtonSettings())
        return mergedResponse
    }

    private fun handleAddNewDocumentResponse(response: GetAvailableDocumentSettingsResponse) {
        // Cached so onDocumentTypeSelected can draw the chosen template from it.
        mAlarmApplication.cacheResponse(response)
        val settingGroups = response.getSettingGroups()
        // One template is opened directly; otherwise a weight-sorted bottom sheet is shown, empty
        // when there are none.
        if (settingGroups.size == 1) {
            onDocumentTypeSelected(settingGroups.first().uniqueMobileGroupId)
        } else {
            val bottomSheetItems = settingGroups.sortedBy { it.weight }.map { subGroup -> BottomSheetItem(subGroup.groupTitle,subGroup.uniqueMobileGroupId, subGroup.weight) }
            view?.showAvailableDocumentsBottomSheet(bottomSheetItems)
        }
    }

    /**
     * An empty list does nothing; otherwise images are cached and the screen is rebuilt so photo
     * rows are filled from the cache.
     */
    private fun handleDownloadDocumentPhotosResponse(documentPhotoFiles: ArrayList<DocumentPhotoFile>) {
        if (documentPhotoFiles.size > 0) {
            if (cacheDownloadedImages(documentPhotoFiles)) {
                invalidateState()
                isEditMode = false
                initUi(
                    mAlarmApplication.getCachedResponse(GetBaseDeviceSettingsListResponse::class.java),
                    currentGroupId
                )
            }
        }
    }

    /**
     * When the current group's backendReferenceId was taken from infoBackendReferenceId, a failed
     * request resets it to -1. This changes later
     * choices that test it: the auto-save option, the info button, deleting and how a save
     * response is handled.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, ex: HttpException?) {
        // Loading indicators are removed and the request is marked finished before any state is
        // changed.
        view?.hideLoading()
        view?.cancelAnimateLoadingAtTop()
        setProcessingRequest(false)
        currentGroup?.let {
            if (infoBackendReferenceId != -1L) it.backendReferenceId = -1L
        }
        // Rows are redrawn with required-field warnings wherever a required value is empty.
        showRequiredSettingsWarnings()
    }

    /**
     * Splits the value on ";" and parses each part with toLong; an empty value gives an empty
     * list, "3;-1" gives [3, -1], and any part that is not a number throws NumberFormatException.
     */
    private fun getDocumentImagesIds(setting: BaseSetting?): ArrayList<Long> {
        val ids = ArrayList<Long>()
        setting?.currentValue?.let {
            if (it.isNotEmpty()) {
                it.split(";").forEach {documentImageId ->
                    ids.add(documentImageId.toLong())
                } }}
        return ids
    }

    private fun  getCachedDocumentImages(documentImageIds: ArrayList<Long>) :ArrayList<DocumentPhotoUriFile> {
        return documentStorageCachingUtil.getCachedImages(documentImageIds)
    }

    /**
     * Always true, so the caller rebuilds after every cache call.
     */
    private fun cacheDownloadedImages(documentPhotoFiles: ArrayList<DocumentPhotoFile>): Boolean {
        documentStorageCachingUtil.cacheDownloadedImages(documentPhotoFiles)
        return true
    }

    companion object
}
