/*
 * Holds a device settings response as one keyed map per setting kind, plus maps of setting groups
 * and bottom button groups, all kept in one BaseDeviceSettingsMaps. Constructors and setters write
 * lists into these maps keyed by unique setting or group id, so a later entry with the same id
 * replaces the earlier one and other entries stay. The three argument constructors copy every list
 * from another response type through those setters. Readers either copy a map's values into a new
 * list, clone one setting by id, or build deep copies of a group's settings filled in from an info
 * id drawn from all kinds at once.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteGroupSettingResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.UpdateDocumentReminderResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.util.BaseDeviceSettingsMaps
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.util.GetBaseDeviceSettingsListResponseHelper
import com.lorvirio.alarmmobile.android.util.ObjectUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

open class GetBaseDeviceSettingsListResponse : BaseResponse, DeviceSettingResponse {

    /**
     * Owns every map this class reads and writes. Its initializer runs before any secondary
     * constructor body, which is why the constructors can call the setters at once.
     */
    private var settingMaps = BaseDeviceSettingsMaps()

    // all setting maps merged into one, built on each use
    private val mergedSettingsMap: HashMap<String, BaseSetting>
        // This value is computed on every access, so settings added through any setter are
        // always seen by info lookups.
        get() = GetBaseDeviceSettingsListResponseHelper.mergeHashMaps(settingMaps)

    // region constructors

    constructor() : super()

    /**
     * Copies all eleven lists from the given DeleteGroupSettingResponse through the setters, so
     * the result is keyed and merged exactly as if each setter had been called in turn.
     */
    internal constructor(deleteGroupSettingResponse: DeleteGroupSettingResponse) {
        setSettingGroups(deleteGroupSettingResponse.getSettingGroups())
        setDropdownSettings(deleteGroupSettingResponse.getDropdownSettings())
        setSliderSettings(deleteGroupSettingResponse.getSliderSettings())
        setWebViewSettings(deleteGroupSettingResponse.getWebViewSettings())
        setInformativeTextSettings(deleteGroupSettingResponse.getInformativeTextSettings())
        setTextSettings(deleteGroupSettingResponse.getTextSettings())
        setToggleSettings(deleteGroupSettingResponse.getToggleSettings())
        setPhotoSettings(deleteGroupSettingResponse.getPhotoSettings())
        setDatePickerSettings(deleteGroupSettingResponse.getDatePickerSettings())
        setBottomButtonSettings(deleteGroupSettingResponse.getBottomButtonSettings())
        setBottomButtonGroups(deleteGroupSettingResponse.getBottomButtonGroups())
    }

    /**
     * Same copy as the constructor above, reading from an UpdateDocumentReminderResponse.
     */
    internal constructor(updateDocumentReminderResponse: UpdateDocumentReminderResponse) {
        setSettingGroups(updateDocumentReminderResponse.getSettingGroups())
        setDropdownSettings(updateDocumentReminderResponse.getDropdownSettings())
        setSliderSettings(updateDocumentReminderResponse.getSliderSettings())
        setWebViewSettings(updateDocumentReminderResponse.getWebViewSettings())
        setInformativeTextSettings(updateDocumentReminderResponse.getInformativeTextSettings())
        setTextSettings(updateDocumentReminderResponse.getTextSettings())
        setToggleSettings(updateDocumentReminderResponse.getToggleSettings())
        setPhotoSettings(updateDocumentReminderResponse.getPhotoSettings())
        setDatePickerSettings(updateDocumentReminderResponse.getDatePickerSettings())
        setBottomButtonSettings(updateDocumentReminderResponse.getBottomButtonSettings())
        setBottomButtonGroups(updateDocumentReminderResponse.getBottomButtonGroups())
    }

    /**
     * Same copy, but it reads properties of a SendDeviceSettingResponse rather than getters, and
     * this constructor is public while the other two are internal.
     */
    constructor(sendDeviceSettingResponse: SendDeviceSettingResponse) {
        setSettingGroups(sendDeviceSettingResponse.groups)
        setDropdownSettings(sendDeviceSettingResponse.dropdowns)
        setSliderSettings(sendDeviceSettingResponse.sliders)
        setWebViewSettings(sendDeviceSettingResponse.webViews)
        setInformativeTextSettings(sendDeviceSettingResponse.informatives)
        setTextSettings(sendDeviceSettingResponse.texts)
        setToggleSettings(sendDeviceSettingResponse.toggles)
        setPhotoSettings(sendDeviceSettingResponse.photoSettings)
        setDatePickerSettings(sendDeviceSettingResponse.datePickers)
        setBottomButtonSettings(sendDeviceSettingResponse.bottomButtonSettings)
        setBottomButtonGroups(sendDeviceSettingResponse.bottomButtonGroups)
    }

    // endregion

    // region set variables

    override fun setDropdownSettings(dropdownSettings: ArrayList<DropdownSetting>) {
        // Keys the incoming list by uniqueSettingId and merges it into the stored map. Ids already
        // present are replaced, other stored ids stay, and an empty list changes nothing. The
        // setters below work the same way, except for text settings and the two group setters.
        settingMaps.dropdownSettingsMap.putAll(createNewSettingsMap(dropdownSettings))
    }

    override fun setSliderSettings(sliderSettings: ArrayList<SliderSetting>) {
        settingMaps.sliderSettingsMap.putAll(createNewSettingsMap(sliderSettings))
    }

    override fun setWebViewSettings(webViewItems: ArrayList<BaseSetting>) {
        settingMaps.webViewSettingsMap.putAll(createNewSettingsMap(webViewItems))
    }

    override fun setInformativeTextSettings(informativeSettings: ArrayList<BaseSetting>) {
        settingMaps.informativeTextSettingsMap.putAll(createNewSettingsMap(informativeSettings))
    }

    override fun setTextSettings(textSettings: ArrayList<TextSetting>) {
        // Writes each text setting straight into the existing text map by id before the putAll, so
        // the outcome matches the other setters: same id replaced, other ids kept.
        settingMaps.textSettingsMap.putAll(updateSettingsMap(settingMaps.textSettingsMap, textSettings))
    }

    override fun setToggleSettings(toggleSettings: ArrayList<BaseSetting>) {
        settingMaps.toggleSettingsMap.putAll(createNewSettingsMap(toggleSettings))
    }

    override fun setDatePickerSettings(datePickerSettings: ArrayList<DatePickerSetting>) {
        settingMaps.datePickerSettingsMap.putAll(createNewSettingsMap(datePickerSettings))
    }

    override fun setPhotoSettings(photoSettings: ArrayList<BaseSetting>) {
        settingMaps.photoSettingsMap.putAll(createNewSettingsMap(photoSettings))
    }

    override fun setBottomButtonSettings(bottomButtonSettings: ArrayList<BottomButtonSetting>) {
        settingMaps.bottomButtonSettingsMap.putAll(createNewSettingsMap(bottomButtonSettings))
    }

    override fun setSettingGroups(settingGroups: ArrayList<SettingGroup>) {
        settingGroups.forEach {
            // Groups are keyed by uniqueMobileGroupId, not by a setting id, and a second group
            // with the same id replaces the first.
            settingMaps.settingGroupsMap[it.uniqueMobileGroupId] = it
        }
    }

    override fun setBottomButtonGroups(bottomButtonGroups: ArrayList<SettingGroup>) {
        bottomButtonGroups.forEach {
            // Bottom button groups live in their own map keyed by uniqueMobileGroupId, apart from
            // settingGroupsMap, so the same id can be stored in both.
            settingMaps.bottomButtonGroupsMap[it.uniqueMobileGroupId] = it
        }
    }

    // endregion

    // region connective methods

    fun getDropdownSettingsDeepCopy(groupId: String, infoId: String): List<DropdownSetting> {
        // Each DeepCopy getter passes its own kind's map to getDeepCopy. The group part therefore
        // holds only that kind, while the info part may come from any kind.
        return getDeepCopy(settingMaps.dropdownSettingsMap, groupId, infoId)
    }

    fun getSliderSettingsDeepCopy(groupId: String, infoId: String): List<SliderSetting> {
        return getDeepCopy(settingMaps.sliderSettingsMap, groupId, infoId)
    }

    fun getWebViewSettingsDeepCopy(groupId: String, infoId: String): List<BaseSetting> {
        return getDeepCopy(settingMaps.webViewSettingsMap, groupId, infoId)
    }

    fun getInformativeTextSettingsDeepCopy(groupId: String, infoId: String): List<BaseSetting> {
        return getDeepCopy(settingMaps.informativeTextSettingsMap, groupId, infoId)
    }

    fun getTextSettingsDeepCopy(groupId: String, infoId: String): List<TextSetting> {
        return getDeepCopy(settingMaps.textSettingsMap, groupId, infoId)
    }

    fun getToggleSettingsDeepCopy(groupId: String, infoId: String): List<BaseSetting> {
        return getDeepCopy(settingMaps.toggleSettingsMap, groupId, infoId)
    }

    fun getPhotoSettingsDeepCopy(groupId: String, infoId: String): List<BaseSetting> {
        return getDeepCopy(settingMaps.photoSettingsMap, groupId, infoId)
    }

    fun getDatePickerSettingsDeepCopy(groupId: String, infoId: String): List<DatePickerSetting> {
        return getDeepCopy(settingMaps.datePickerSettingsMap, groupId, infoId)
    }

    /**
     * The ArrayForSettingId getters return a list of at most one deep clone, so changing it leaves
     * the stored setting untouched.
     */
    fun getDropdownSettingArrayForSettingId(settingId: String): List<DropdownSetting> {
        return getSettingArrayForSettingId(settingMaps.dropdownSettingsMap, settingId)
    }

    fun getSliderSettingArrayForSettingId(settingId: String): List<SliderSetting> {
        return getSettingArrayForSettingId(settingMaps.sliderSettingsMap, settingId)
    }

    fun getInformativeSettingArrayForSettingId(settingId: String): List<BaseSetting> {
        return getSettingArrayForSettingId(settingMaps.informativeTextSettingsMap, settingId)
    }

    fun getTextSettingArrayForSettingId(settingId: String): List<TextSetting> {
        return getSettingArrayForSettingId(settingMaps.textSettingsMap, settingId)
    }

    fun getToggleSettingArrayForSettingId(settingId: String): List<BaseSetting> {
        return getSettingArrayForSettingId(settingMaps.toggleSettingsMap, settingId)
    }

    fun getBottomButtonSettingForId(settingId: String): BottomButtonSetting? {
        // Returns the stored object itself, not a copy, or null for an unknown id.
        return settingMaps.bottomButtonSettingsMap[settingId]
    }

    fun getSettingGroups(): ArrayList<SettingGroup> {
        // Builds a new list on each call, but its elements are the stored group objects.
        return ArrayList(settingMaps.settingGroupsMap.values)
    }

    fun getSettingSubGroups(groupId: String): ArrayList<SettingGroup> {
        val subGroupList = ArrayList<SettingGroup>()
        val settingGroupsMap = settingMaps.settingGroupsMap

        // An unknown parent id or a null child id list gives an empty list, and child ids with no
        // stored group are skipped. Example: children [a, b, c] with only a and c stored gives [a,
        // c], in that order.
        settingGroupsMap[groupId]?.uniqueChildGroupIdsList?.forEach {
            if (settingGroupsMap.containsKey(it)) {
                settingGroupsMap[it]?.let { settingGroup -> subGroupList.add(settingGroup) }
            }
        }
        return subGroupList
    }

    fun getSettingGroup(settingGroupId: String?): SettingGroup? {
        // A null or unknown id returns null.
        if (settingMaps.settingGroupsMap.containsKey(settingGroupId)) {
            return settingMaps.settingGroupsMap[settingGroupId]
        }
        return null
    }

    fun getBottomButtonGroups(uniqueBottomButtonGroupIds: List<String>): List<SettingGroup> {
        val bottomButtonGroupList = ArrayList<SettingGroup>()
        // The result follows the order of the requested ids. Unknown ids are skipped, and an id
        // asked for twice appears twice.
        uniqueBottomButtonGroupIds.forEach {
            settingMaps.bottomButtonGroupsMap[it]?.let { bottomButtonGroup ->
                bottomButtonGroupList.add(bottomButtonGroup)
            }
        }
        return bottomButtonGroupList
    }

    fun getDropdownSettings(): ArrayList<DropdownSetting> {
        // These list getters copy the values into a fresh ArrayList, so adding or removing items
        // does not touch the maps, though the settings in it are the stored objects.
        return ArrayList(settingMaps.dropdownSettingsMap.values)
    }

    fun getSliderSettings(): ArrayList<SliderSetting> {
        return ArrayList(settingMaps.sliderSettingsMap.values)
    }

    fun getWebViewSettings(): ArrayList<BaseSetting> {
        return ArrayList(settingMaps.webViewSettingsMap.values)
    }

    fun getInformativeTextSettings(): ArrayList<BaseSetting> {
        return ArrayList(settingMaps.informativeTextSettingsMap.values)
    }

    fun getTextSettings(): ArrayList<TextSetting> {
        return ArrayList(settingMaps.textSettingsMap.values)
    }

    fun getToggleSettings(): ArrayList<BaseSetting> {
        return ArrayList(settingMaps.toggleSettingsMap.values)
    }

    fun getPhotoSettings(): ArrayList<BaseSetting> {
        return ArrayList(settingMaps.photoSettingsMap.values)
    }

    fun getDatePickerSettings(): ArrayList<DatePickerSetting> {
        return ArrayList(settingMaps.datePickerSettingsMap.values)
    }

    fun getBottomButtonSettings(): ArrayList<BottomButtonSetting> {
        return ArrayList(settingMaps.bottomButtonSettingsMap.values)
    }

    fun getBottomButtonGroups(): ArrayList<SettingGroup> {
        return ArrayList(settingMaps.bottomButtonGroupsMap.values)
    }

    // endregion

    // region private methods

    private inline fun <T : BaseSetting> createNewSettingsMap(settingsMap: List<T>): HashMap<String, T> {
        // Later items overwrite earlier ones with the same uniqueSettingId: [x with id 1, y with
        // id 1] gives {1: y}.
        val newSettingsMap = HashMap<String, T>()
        settingsMap.forEach { newSettingsMap[it.uniqueSettingId] = it }
        return newSettingsMap
    }

    private inline fun <T : BaseSetting> updateSettingsMap(existingSettingsMap: HashMap<String, T>?, newSettingsMap: List<T>): HashMap<String, T> {
        // A null map leaves nothing to merge into, so a fresh map is built. Otherwise the given
        // map itself is changed and returned.
        existingSettingsMap ?: return createNewSettingsMap(newSettingsMap)
        newSettingsMap.forEach { existingSettingsMap[it.uniqueSettingId] = it }
        return existingSettingsMap
    }

    // copies the group's settings and, when the info id has settings, fills them in as a template
    private fun <T : BaseSetting> getDeepCopy(settingsMap: HashMap<String, T>, groupId: String, infoId: String): List<T> {
        val groupMap = settingMaps.settingGroupsMap

        // The group copy is read from this kind's map only. The info copy is read from
        // mergedSettingsMap, which is rebuilt for this call.
        val groupDeepCopy = with(GetBaseDeviceSettingsListResponseHelper) { groupMap.getDeepCopyForId(settingsMap, groupId) }
        val infoDeepCopy = with(GetBaseDeviceSettingsListResponseHelper) { groupMap.getDeepCopyForId(mergedSettingsMap, infoId) }
        // With no settings for infoId the group copy is returned unchanged. The return value of
        // populateTemplate is not used, so the result is groupDeepCopy as it stands after that
        // call.
        if (infoDeepCopy.isNotEmpty()) {
            GetBaseDeviceSettingsListResponseHelper.populateTemplate(groupDeepCopy, infoDeepCopy)
        }
        return groupDeepCopy
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : BaseSetting> getSettingArrayForSettingId(map: HashMap<String, T>?, settingId: String): List<T> {
        // The result of ObjectUtils.deepClone is cast back to T, which the compiler cannot check.
        // A null map or an unknown id gives an empty list.
        return map?.get(settingId)?.let { listOf(ObjectUtils.deepClone(it) as T) } ?: emptyList()
    }

    // endregion

    companion object
}
