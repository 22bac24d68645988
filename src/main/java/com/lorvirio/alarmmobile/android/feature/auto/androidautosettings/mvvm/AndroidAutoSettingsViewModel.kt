/*
 * Builds and edits the ordered Android Auto list for the selected customer. The list holds scenes
 * and garage doors from cached network responses plus one settings entry, split into a selected
 * and an unselected section, each under a heading row. loadData may refresh action sets first.
 * updateAndroidAutoItemList then merges the rows on screen, or else the saved order from the
 * preferences adapter, with what the cache still supports, and appends new devices as unselected.
 * onItemAddedOrRemoved toggles rows and onItemDragged reorders them, both rewriting uiState
 * directly, and onSave writes the resulting order and selection back to preferences.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.mvvm

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoItemModel
import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.client.AndroidAutoSettingsClient
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.di.AndroidAutoSettingsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.state.AndroidAutoItem
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.state.AndroidAutoSettingsUiState
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.state.toUi
import com.lorvirio.alarmmobile.android.feature.auto.presenter.DeviceOrderStrings
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.scenes.util.ActionSetColorEnumPresentable
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.model.MovableItemModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

class AndroidAutoSettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val dependencyProvider: AndroidAutoSettingsDependencyProvider
) :
    AlarmViewModel<
        AndroidAutoSettingsUiState,
        Unit,
        AndroidAutoSettingsClient>(
        savedStateHandle = savedStateHandle,
        dependencyProvider = dependencyProvider,
        initialState = AndroidAutoSettingsUiState()
    ) {

    /**
     * Resolved from the dependency provider on first use rather than at construction, so nothing
     * is read from it until a list is built or saved.
     */
    private val preferencesAdapter: AndroidAutoPreferencesAdapter by lazy { dependencyProvider.preferencesAdapter.value }
    private val scenePermissionChecker = dependencyProvider.scenePermissionChecker
    private val deviceOrderStrings = dependencyProvider.deviceOrderStrings

    /**
     * Heading rows are created once per view model and reused by every updateHeadings call.
     */
    private val selectedHeadingItemModel = AndroidAutoItem.Heading(DeviceOrderStrings().selectedHeadingRes)
    private val unselectedHeadingItemModel = AndroidAutoItem.Heading(DeviceOrderStrings().unselectedHeadingRes)

    /**
     * The general message is chosen once, from whatever responses are cached when the view model
     * is created; nothing in this class recomputes it later.
     */
    init {
        getTitleMessage()?.let { titleMessage ->
            setState { copy(generalMessage = titleMessage) }
        }
    }

    /**
     * Reads the cached action sets on every call and keeps only those flagged for Android Auto; a
     * missing cached response or list yields an empty list.
     */
    private fun getSupportedScenes() =
        appNetworkInterface.getCachedResponse(GetActionSetsResponse::class.java)?.actionSets?.filter {
            it.supportsAndroidAuto
        } ?: emptyList()

    /**
     * Same approach as getSupportedScenes, for the cached garage door list.
     */
    private fun getSupportedGarageDoors() = appNetworkInterface.getCachedResponse(GetGarageDoorsListResponse::class.java)
        ?.garageDoorsList
        ?.filter { garageDoorItem -> garageDoorItem.supportsAndroidAuto } ?: emptyList()

    /**
     * With scene permission, the action sets are re-requested for the current customer inside
     * viewModelScope, and the list is rebuilt once that call completes. Without it, the list is
     * built straight from whatever is already cached.
     */
    override fun loadData() {
        super.loadData()
        if (hasSufficientPermissions(scenePermissionChecker)) {
            viewModelScope.launch {
                client.sendActionSetsRequest(selectedCustomerId)
                handleResponse(selectedCustomerId)
            }
        } else {
            updateAndroidAutoItemList()
        }
    }

    /**
     * Rows currently shown win if there are any, otherwise the saved items for the customer are
     * used. Each entry is re-resolved against the cached supported devices, so vanished or
     * unsupported scenes and garage doors, and unknown device types, drop out, while settings is
     * always rebuilt. Only a null from the preferences adapter leads to the default list; an empty
     * saved list maps to an empty list and stays empty.
     */
    private fun setUpMovableItemList(): List<MovableItemModel<AndroidAutoItemModel>> {
        val currentMovableList = uiState.value.items.filterIsInstance<AndroidAutoItem.Model>().map { it.wrappedItem }
            .ifEmpty { null }

        val orderedAndroidAutoItems = currentMovableList
            ?: preferencesAdapter.getAndroidAutoItems(selectedCustomerId)

        val orderedAndroidAutoMovableItemList = orderedAndroidAutoItems?.mapNotNull { androidAutoItem ->
            when (androidAutoItem.deviceType) {
                DEVICE_TYPE_SCENE -> getSupportedScenes().find { it.actionSetId == androidAutoItem.id }?.let {
                    createMovableSceneItem(it, androidAutoItem.isSelected)
                }
                // Garage door ids are converted to Long to compare with the Long ids held in
                // AndroidAutoItemModel.
                DEVICE_TYPE_GARAGE_DOOR -> getSupportedGarageDoors().find { it.id.toLong() == androidAutoItem.id }?.let {
                    createMovableGarageDoorItem(it, androidAutoItem.isSelected)
                }
                DEVICE_TYPE_SETTINGS -> createMovableSettingsItem(androidAutoItem.isSelected)
                else -> null
            }
        }
        return initializeAndroidAutoItemList(orderedAndroidAutoMovableItemList)
    }

    /**
     * Pushed responses are filtered by the CUSTOMER_ID extra. Bundle.getInt returns 0 when the key
     * is absent, so such a response triggers a rebuild only if the selected customer id is 0.
     */
    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle) {
        handleResponse(extraData.getInt("CUSTOMER_ID"))
    }

    /**
     * Results meant for any customer other than the selected one never rebuild this list.
     */
    private fun handleResponse(customerId: Int?) {
        if (customerId == selectedCustomerId) {
            updateAndroidAutoItemList()
        }
    }

    /**
     * Saves the visible order with headings excluded, copying each row's isSelected onto its
     * wrapped item in place before handing the list to the preferences adapter.
     */
    fun onSave() {
        val currentMovableList = uiState.value.items.filterIsInstance<AndroidAutoItem.Model>()
        val androidAutoItemsToSave: List<AndroidAutoItemModel> = currentMovableList.map { movableItem ->
            val item = movableItem.wrappedItem
            item.isSelected = movableItem.isSelected
            item
        }
        preferencesAdapter.saveAndroidAutoItems(selectedCustomerId, androidAutoItemsToSave)
    }

    /**
     * The unsupported-devices message takes precedence when both conditions hold; null means no
     * general message is set.
     */
    private fun getTitleMessage(): Int? {
        if (hasUnsupportedAndroidAutoDevice()) {
            return deviceOrderStrings.unsupportedDevicesMessageRes
        }
        if (hasNoDevices()) {
            return deviceOrderStrings.noDevicesMessageRes
        }
        return null
    }

    /**
     * True as soon as any cached action set or garage door lacks Android Auto support; a missing
     * cached response counts as having no such device.
     */
    private fun hasUnsupportedAndroidAutoDevice(): Boolean {
        appNetworkInterface.getCachedResponse(GetActionSetsResponse::class.java)?.actionSets?.let { actionSets ->
            if (actionSets.isNotEmpty()) {
                actionSets.forEach { if (!it.supportsAndroidAuto) return true }
            }
        }
        appNetworkInterface.getCachedResponse(GetGarageDoorsListResponse::class.java)?.garageDoorsList?.let { garageDoors ->
            if (garageDoors.isNotEmpty()) {
                garageDoors.forEach { if (!it.supportsAndroidAuto) return true }
            }
        }
        return false
    }

    /**
     * True only when both cached responses exist and both lists are empty; if either response is
     * missing from the cache the result is false.
     */
    private fun hasNoDevices(): Boolean {
        appNetworkInterface.getCachedResponse(GetActionSetsResponse::class.java)?.actionSets?.let { actionSets ->
            if (actionSets.isEmpty()) {
                appNetworkInterface.getCachedResponse(GetGarageDoorsListResponse::class.java)?.garageDoorsList?.let { garageDoors ->
                    if (garageDoors.isEmpty()) return true
                }
            }
        }
        return false
    }

    /**
     * titleRes is -1 and the title comes from the scene name in titleString. The icon is looked up
     * by image name and the color from the scene's color enum. The wrapped item gets only the id
     * and selection, leaving deviceType to its default.
     */
    private fun createMovableSceneItem(
        actionSet: ActionSet,
        isSelected: Boolean
    ): MovableItemModel<AndroidAutoItemModel> {
        return MovableItemModel(
            iconRes = GlyphConstantsConverter.GlyphConstantFromName(actionSet.actionSetImage),
            titleRes= -1,
            isSelected = isSelected,
            iconColorRes = with(ActionSetColorEnumPresentable) { actionSet.actionSetColorEnum.colorResId() },
            titleString = UiText.Text(actionSet.actionSetName),
            wrappedItem = AndroidAutoItemModel(id = actionSet.actionSetId, isSelected = isSelected)
        )
    }

    /**
     * Every garage door shares the closed-garage icon and gray color; the id is stored as Long
     * together with DEVICE_TYPE_GARAGE_DOOR.
     */
    private fun createMovableGarageDoorItem(
        garageDoorItem: GarageDoorItem,
        isSelected: Boolean
    ) = MovableItemModel(
        iconRes = R.drawable.icn_garage_closed,
        titleRes= -1,
        isSelected = isSelected,
        iconColorRes = CommonUiR.color.gray_80,
        titleString = UiText.Text(garageDoorItem.garageDoorName),
        wrappedItem = AndroidAutoItemModel(id = garageDoorItem.id.toLong(), isSelected = isSelected, deviceType = DEVICE_TYPE_GARAGE_DOOR)
    )

    /**
     * The settings entry uses id -1 with DEVICE_TYPE_SETTINGS, and its title comes from a string
     * resource rather than plain text.
     */
    private fun createMovableSettingsItem(isSelected: Boolean): MovableItemModel<AndroidAutoItemModel> {
        return MovableItemModel(
            iconRes = R.drawable.icn_feature_settings,
            titleRes = R.string.settings,
            isSelected = isSelected,
            iconColorRes = CommonUiR.color.gray_80,
            titleString = UiText.Resource(R.string.settings),
            wrappedItem = AndroidAutoItemModel(id = -1, isSelected = isSelected, deviceType = DEVICE_TYPE_SETTINGS)
        )
    }

    /**
     * A non-null list is returned as a mutable copy, unchanged. Otherwise the default is built:
     * the selected scenes and garage doors come first, followed by every other supported scene as
     * unselected.
     */
    private fun initializeAndroidAutoItemList(
        orderedAndroidAutoItems: List<MovableItemModel<AndroidAutoItemModel>>?
    ): List<MovableItemModel<AndroidAutoItemModel>> {
        return orderedAndroidAutoItems?.toMutableList() ?: let {
            // Scenes of type 1, then type 2, then garage doors start out selected
            val selectedItems = run {
                getSupportedScenes().filter { actionSet ->
                    actionSet.actionSetType == 1
                }.map { createMovableSceneItem(it, isSelected = true) }
            } + run {
                getSupportedScenes().filter { actionSet ->
                    actionSet.actionSetType == 2
                }.map { createMovableSceneItem(it, isSelected = true) }
            } + run {
                getSupportedGarageDoors().map { garageDoor ->
                    createMovableGarageDoorItem(garageDoor, isSelected = true)
                }
            }
            val unselectedItems = run {
                getSupportedScenes().filter { actionSet ->
                    actionSet.actionSetType != 1 && actionSet.actionSetType != 2
                }.map { createMovableSceneItem(it, isSelected = false) }
            }

            (selectedItems + unselectedItems).toMutableList().also {
                // Settings is inserted right after the selected items, and only when at least one
                // device exists. Example: two type-1 scenes, one garage door and three other
                // scenes give six rows; index 6 - 3 = 3 puts settings after the garage door and
                // before the first unselected scene.
                if (it.isNotEmpty()) {
                    it.add(
                        it.size - unselectedItems.size,
                        createMovableSettingsItem(isSelected = true)
                    )
                }
            }
        }
    }

    /**
     * Re-creates every known row from current cache data so names, icons and colors reflect the
     * latest responses, keeping each row's selection and relative position; rows whose device
     * vanished are dropped.
     */
    private fun updateAndroidAutoItemList() {
        val currentItems = setUpMovableItemList()
        val newMovableItems = currentItems.mapNotNull { existingItem ->
            when (existingItem.wrappedItem.deviceType) {
                DEVICE_TYPE_SCENE -> getSupportedScenes()
                    .find { it.actionSetId == existingItem.wrappedItem.id }?.let {
                        createMovableSceneItem(actionSet = it, isSelected = existingItem.isSelected)
                    }
                DEVICE_TYPE_GARAGE_DOOR -> getSupportedGarageDoors().find { it.id.toLong() == existingItem.wrappedItem.id }?.let {
                    createMovableGarageDoorItem(garageDoorItem = it, isSelected = existingItem.isSelected)
                }
                DEVICE_TYPE_SETTINGS -> {
                    createMovableSettingsItem(isSelected = existingItem.isSelected)
                }
                else -> null
            }
        }.toMutableList()

        // Any supported scene or garage door whose device type and id pair is not yet in the list
        // is appended as unselected, scenes before garage doors. The settings entry is never added
        // here; it is only carried over from an existing or default list.
        val resultList = newMovableItems.map { it.wrappedItem.deviceType to it.wrappedItem.id }.toSet().let { existingIds ->
            getSupportedScenes().filter {
                !existingIds.contains(DEVICE_TYPE_SCENE to it.actionSetId)
            }.map {
                createMovableSceneItem(actionSet = it, isSelected = false)
            } + getSupportedGarageDoors().filter {
                !existingIds.contains(DEVICE_TYPE_GARAGE_DOOR to it.id.toLong())
            }.map {
                createMovableGarageDoorItem(garageDoorItem = it, isSelected = false)
            }
        }.let {
            newMovableItems + it
        }

        // updateHeadings regroups the rows into the two sections while keeping relative order
        // within each, so appended rows land at the end of the unselected section.
        setState {
            copy(
                items = updateHeadings(resultList.map { it.toUi() }).toImmutableList()
            )
        }
    }

    /**
     * @param item The item to add or remove.
     */
    fun onItemAddedOrRemoved(item: AndroidAutoItem.Model) {
        // item.isSelected is the state before the toggle. The anchor is the full-list index of the
        // last selected row, or 0 when none is selected, which is where the selected heading sits.
        val endOfSelectedItemsList = uiState.value.items.filterIsInstance<AndroidAutoItem.Model>().lastOrNull { it.isSelected }?.let {
            uiState.value.items.lastIndexOf(it)
        } ?: 0
        // A row not found by id and device type aborts the toggle without changing state.
        val currentIndex = uiState.value.items.indexOfFirst {
            it is AndroidAutoItem.Model && it.wrappedItem.id == item.wrappedItem.id &&
                it.wrappedItem.deviceType == item.wrappedItem.deviceType
        }.takeIf { it != -1 } ?: return
        // Example: for [selected heading, A, B, unselected heading, C, D], selecting C gives
        // anchor 2. C is removed from index 4, then inserted at 3, giving [selected heading, A, B,
        // C, unselected heading, D]. Removal cannot shift the anchor because the unselected row
        // lies after it.
        val nextIndex = if (!item.isSelected) {
            endOfSelectedItemsList + 1
        } else {
            endOfSelectedItemsList
        }
        val items = uiState.value.items.toMutableList()
        items.removeAt(currentIndex)
        // The stored row, not the passed one, is copied and its flags flipped. A row that becomes
        // unselected is appended at the very end, making it the last of the unselected section.
        uiState.value.items.filterIsInstance<AndroidAutoItem.Model>().first {
            it.wrappedItem.id == item.wrappedItem.id && it.wrappedItem.deviceType == item.wrappedItem.deviceType
        }.copy().apply {
            isSelected = !item.isSelected
            wrappedItem.isSelected = !wrappedItem.isSelected
        }.also {
            if (it.isSelected) {
                items.add(nextIndex, it)
            } else {
                items.add(it)
            }
            setState {
                copy(
                    items = items.toImmutableList()
                )
            }
        }
    }

    /**
     * yPosition is treated as the dragged row's list index once the message offset is removed;
     * fromId and toId are row ids in uiState. Returns true only when the list was reordered.
     */
    fun onItemDragged(yPosition: Int, fromId: String, toId: String): Boolean {
        // Account for the general message row shown above the list
        val messageOffset = uiState.value.generalMessage?.let { 1 } ?: 0
        val adjustedPosition = yPosition - messageOffset
        // Index of the unselected heading: one past the last selected row, or 1 when no row is
        // selected.
        val unselectedItemsHeaderInitialIndex = uiState.value.items.filterIsInstance<AndroidAutoItem.Model>().lastOrNull { it.isSelected }?.let {
            uiState.value.items.lastIndexOf(it) + 1
        } ?: 1
        val currentList = uiState.value.items.toMutableList()

        val fromIndex =
            currentList.indexOfFirst { it.id == fromId }
        val toIndex = currentList.indexOfFirst { it.id == toId }

        // Bail if dropped on selected item header
        if (toIndex <= 0) {
            return false
        }

        // It was moved from the selected items down past the unselected heading, don't reorder
        if (adjustedPosition + 1 <= unselectedItemsHeaderInitialIndex && unselectedItemsHeaderInitialIndex <= toIndex) {
            return false
        }

        // It was moved from the unselected items up past the unselected heading, don't reorder
        if (toIndex <= unselectedItemsHeaderInitialIndex && unselectedItemsHeaderInitialIndex < adjustedPosition) {
            return false
        }

        // Perform the actual reordering
        val item = currentList.removeAt(fromIndex)
        currentList.add(toIndex, item)

        setState {
            copy(
                items = currentList.toImmutableList()
            )
        }
        return true
    }

    /**
     * An empty input gives no headings at all. Otherwise both headings are always emitted, even
     * above an empty section, and each section keeps the input order.
     */
    private fun updateHeadings(items: List<AndroidAutoItem.Model>): List<AndroidAutoItem> {
        return if (items.isEmpty()) {
            emptyList()
        } else {
            val itemMap = mutableMapOf<Boolean, MutableList<AndroidAutoItem.Model>>()
            items.forEach { item ->
                itemMap.getOrPut(item.isSelected) { mutableListOf() }.add(item)
            }

            buildList {
                add(selectedHeadingItemModel)
                itemMap[true]?.let { addAll(it) }
                add(unselectedHeadingItemModel)
                itemMap[false]?.let { addAll(it) }
            }
        }
    }

    /**
     * Device-type codes stored in AndroidAutoItemModel.deviceType and matched when rebuilding
     * rows.
     */
    companion object {
        private const val DEVICE_TYPE_SETTINGS = -1
        private const val DEVICE_TYPE_SCENE = 0
        private const val DEVICE_TYPE_GARAGE_DOOR = 36

        /**
         * Each instance gets a fresh dependency provider and a SavedStateHandle built from the
         * creation extras.
         */
        fun factory(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                AndroidAutoSettingsViewModel(
                    createSavedStateHandle(),
                    AndroidAutoSettingsDependencyProvider()
                )
            }
        }
    }
}
