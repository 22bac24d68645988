/*
 * Fills a caregiver card layout from one AmbientCardItem and builds a dialog about data sharing
 * being turned off. updateSingleUserCard is the entry point: it wires the card click, sets default
 * visibility, then picks one branch by isClient and then inviteStatus to fill the photo,
 * description and action button. It always ends by painting the status ring and the flag badge.
 * Profile photos load through LoadProfilePhotoUseCase, with the caller's loadedPhotos map serving
 * as a placeholder cache keyed by careReceiverId. The helper keeps no state of its own, and
 * several view properties are reset on each call because a binding can be filled again.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCardCareGiverUserInfoBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientNoDeviceErrorUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.LoadProfilePhotoUseCase
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

object AmbientCareGiverViewHelper {
    /**
     * Branch order matters: isClient is checked before inviteStatus, so a client card never
     * reaches the invite branches. For example, a client with mappedOnboardingStatus 1 gets a
     * visible "finish setup" button and a hidden description, even when lastActivityDescription is
     * non-empty.
     */
    fun updateSingleUserCard(
        userInfoViewBinding: AmbientCardCareGiverUserInfoBinding,
        ambientCardItem: AmbientCardItem,
        loadedPhotos: MutableMap<Int, Drawable?>?,
    ) {
        setCardItemClickListener(ambientCardItem, userInfoViewBinding)

        val context = userInfoViewBinding.root.context

        userInfoViewBinding.careReceiverNickname.text = ambientCardItem.nickName
        // These defaults are set before the branches because each branch only turns on the views
        // it needs. The description starts visible only when there is activity text.
        userInfoViewBinding.actionButton.isVisible = false
        userInfoViewBinding.wellnessStatusTitle.isVisible = false
        userInfoViewBinding.wellnessStatusDescription.isVisible = ambientCardItem.lastActivityDescription.isNotEmpty()

        if (ambientCardItem.isClient) {
            updateProfilePhoto(userInfoViewBinding.profilePhoto, ambientCardItem, loadedPhotos)
            userInfoViewBinding.wellnessStatusDescription.text = ambientCardItem.lastActivityDescription
            // The button is shown for any status other than 2. For values other than 0 and 1, no
            // text is set here, so the button keeps whatever text it last had.
            userInfoViewBinding.actionButton.isVisible =
                ambientCardItem.mappedOnboardingStatus != 2

            if (ambientCardItem.mappedOnboardingStatus == 0) {
                userInfoViewBinding.actionButton.setText(R.string.family_circle_start_sharing)
            } else if (ambientCardItem.mappedOnboardingStatus == 1) {
                userInfoViewBinding.wellnessStatusDescription.isVisible = false
                userInfoViewBinding.actionButton.setText(R.string.family_circle_finish_setup)
            }
        } else if (ambientCardItem.inviteStatus == 1) {
            updateProfilePhoto(userInfoViewBinding.profilePhoto, ambientCardItem, loadedPhotos)
            userInfoViewBinding.wellnessStatusDescription.text = ambientCardItem.lastActivityDescription
        } else if (ambientCardItem.inviteStatus == 2) {
            // The description is filled before the photo is updated. The inviteStatus 2 branch
            // alone uses the error-aware description logic.
            updateWellnessStatusDescription(
                context,
                userInfoViewBinding.wellnessStatusTitle,
                userInfoViewBinding.wellnessStatusDescription,
                ambientCardItem,
            )
            updateProfilePhoto(userInfoViewBinding.profilePhoto, ambientCardItem, loadedPhotos)
        } else if (ambientCardItem.inviteStatus == 3) {
            // inviteStatus 3 skips updateProfilePhoto, so the photo keeps the add icon and padding
            // set in updateUnassociatedDevice.
            updateUnassociatedDevice(userInfoViewBinding, ambientCardItem, context)
        } else {
            // The fallback clears only the text; visibility stays as set from
            // lastActivityDescription above.
            userInfoViewBinding.wellnessStatusDescription.text = ""
        }

        // Both indicators are updated for every branch, including the unassociated and fallback
        // cases.
        updateIssuesStatus(userInfoViewBinding.wellnessStatusIndicator, ambientCardItem.issuesStatus)
        updateWellnessFlagIndicator(
            userInfoViewBinding.wellnessFlagIndicator,
            userInfoViewBinding.wellnessIndicatorFlagsCount,
            ambientCardItem.flagIndicator,
            ambientCardItem.issuesStatus,
        )
    }

    private fun setCardItemClickListener(
        item: AmbientCardItem,
        binding: AmbientCardCareGiverUserInfoBinding,
    ) {
        val cardView = binding.root

        // With no action, the card is disabled and any earlier listener is removed, so a refilled
        // view cannot fire a previous item's action.
        if (item.clickAction == null) {
            cardView.isEnabled = false
            cardView.setOnClickListener(null)
            return
        }

        cardView.isEnabled = true
        cardView.setOnClickListener {
            // The lambda reads clickAction again when tapped and passes the item back to it.
            item.clickAction?.invoke(item)
        }
    }

    private fun updateUnassociatedDevice(
        binding: AmbientCardCareGiverUserInfoBinding,
        item: AmbientCardItem,
        context: Context,
    ) {
        // The unassociated look uses a gray background, an add icon and 24dp padding on all sides.
        // updateProfilePhoto zeroes the padding again, but it does not reset the background.
        with(binding.profilePhoto) {
            setBackgroundResource(CommonUiR.color.gray_20)
            setImageResource(CommonUiR.drawable.icn_add)
            val padding = ScreenUtils.dpToPixels(24f)
            setPadding(padding, padding, padding, padding)
        }

        with(binding.wellnessStatusDescription) {
            // Text and color are set only when the description is shown. The color is gray for
            // read-only items and the accent color otherwise.
            if (item.showStatusDescription) {
                setText(R.string.my_circle_add_profile)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (item.isReadOnly) {
                            CommonUiR.color.gray_60
                        } else {
                            R.color.branding_accent
                        },
                    ),
                )
            }
            isVisible = item.showStatusDescription
        }
    }

    private fun updateIssuesStatus(
        wellnessStatusIndicator: View?,
        issuesStatus: Int?,
    ) {
        // A null indicator view leaves everything untouched.
        if (wellnessStatusIndicator != null) {
            val draw = ContextCompat.getDrawable(wellnessStatusIndicator.context, R.drawable.ambient_circle_border_bold)

            // Example: issuesStatus 3 gives the red ring, while null or any unlisted value gives
            // the default gray.
            val colorResource =
                when (issuesStatus) {
                    1 -> R.color.ambient_circle_green_color
                    2 -> R.color.ambient_circle_yellow_color
                    3 -> R.color.ambient_circle_red_color
                    4 -> CommonUiR.color.gray_40
                    else -> R.color.ambient_circle_gray_color
                }

            // A fresh drawable is tinted on each call. If getDrawable returns null, the background
            // is cleared.
            draw?.setTint(ContextCompat.getColor(wellnessStatusIndicator.context, colorResource))
            wellnessStatusIndicator.background = draw
        }
    }

    private fun updateWellnessFlagIndicator(
        flagIndicatorIcon: ImageView?,
        flagIndicatorText: AlarmTextView?,
        flag: Int,
        issuesStatus: Int?,
    ) {
        // The badge counts set bits in flag. For example, 96 (bits 32 and 64) gives 2, which shows
        // the text "2" and leaves the icon image as it was. A flag of 64 gives 1, which takes the
        // single-icon path.
        val flagCount = Integer.bitCount(flag)
        if (flagCount > 0) {
            if (flagCount == 1) {
                updateFlagIndicatorForSingleIssue(flagIndicatorIcon, flag)
                flagIndicatorText?.isVisible = false
            } else {
                flagIndicatorText?.text = flagCount.toString()
                flagIndicatorText?.isVisible = true
                flagIndicatorIcon?.isVisible = true
            }

            // A flag of exactly 1 always gets the orange background. Otherwise the issue status
            // decides; for example, flag 2 with issuesStatus 3 gives red. This background is
            // applied even when the single-issue path has hidden the icon.
            val backgroundResource =
                when {
                    flag == 1 -> R.drawable.ambient_orange_circle_background
                    issuesStatus == 3 -> R.drawable.ambient_red_circle_background
                    issuesStatus == 4 -> R.drawable.ambient_dark_gray_circle_background
                    else -> R.drawable.ambient_light_gray_circle_background
                }

            flagIndicatorIcon?.setBackgroundResource(backgroundResource)
        } else {
            // With no bits set, both the icon and the count text are hidden.
            flagIndicatorText?.isGone = true
            flagIndicatorIcon?.isGone = true
        }
    }

    private fun updateFlagIndicatorForSingleIssue(
        flagIndicatorIcon: ImageView?,
        flag: Int,
    ) {
        // flag holds a single issue bit here
        val iconRes =
            when (flag) {
                // Bits 1 and 2 share the location icon. Any other value, such as 4, maps to -1 and
                // hides the icon.
                32 -> R.drawable.icn_battery_10_percent
                64 -> R.drawable.icn_wellness_fall
                16 -> R.drawable.icn_wellness_activity
                128 -> R.drawable.icn_medical_panic
                1, 2 -> R.drawable.icn_location
                8 -> R.drawable.icn_wellness_feeling_bad
                else -> -1
            }

        // -1 marks a missing icon: a known value shows that drawable, and -1 hides the view.
        iconRes.takeIf { it != -1 }
            ?.let {
                flagIndicatorIcon?.setImageDrawable(ContextCompat.getDrawable(flagIndicatorIcon.context, iconRes))
                flagIndicatorIcon?.isVisible = true
            }
            ?: run {
                flagIndicatorIcon?.isGone = true
            }
    }

    private fun updateWellnessStatusDescription(
        context: Context,
        wellnessStatusTitleTextView: AlarmTextView,
        wellnessStatusDescriptionTextView: AlarmTextView,
        item: AmbientCardItem,
    ) {
        // Both values are assigned in every branch below and then applied once at the end.
        val descriptionColor: Int
        val typeface: Int

        // EmptyUiModel takes the no-error path, where the title stays hidden. The description is
        // chosen in this order: empty text for issuesStatus 4, then the last activity if
        // shouldShowDetailInfo, else the "data sharing turned off" string.
        if (item.noDeviceErrorUiModel == AmbientNoDeviceErrorUiModel.EmptyUiModel) {
            wellnessStatusTitleTextView.isVisible = false

            if (item.issuesStatus == 4) {
                wellnessStatusDescriptionTextView.text = ""
            } else if (item.shouldShowDetailInfo) {
                wellnessStatusDescriptionTextView.text = item.lastActivityDescription
            } else {
                wellnessStatusDescriptionTextView.setText(R.string.ambient_data_sharing_turned_off)
            }
            descriptionColor = CommonUiR.color.gray_60
            typeface = Typeface.NORMAL
        } else {
            // In the error case, the title and description come from the model's resource ids and
            // are styled in red italic.
            wellnessStatusTitleTextView.isVisible = true
            wellnessStatusTitleTextView.setText(item.noDeviceErrorUiModel.titleMessageResId)
            wellnessStatusDescriptionTextView.setText(item.noDeviceErrorUiModel.descriptionMessageResId)
            descriptionColor = CommonUiR.color.adc_accent_red
            typeface = Typeface.ITALIC
        }

        wellnessStatusDescriptionTextView.setTextColor(ContextCompat.getColor(context, descriptionColor))
        // The style is applied both to the derived typeface and to setTypeface, so a view that was
        // italic returns to normal when the next call passes NORMAL.
        wellnessStatusDescriptionTextView.setTypeface(
            Typeface.create(wellnessStatusDescriptionTextView.typeface, typeface),
            typeface,
        )
    }

    private fun updateProfilePhoto(
        profilePhoto: ImageView,
        item: AmbientCardItem,
        loadedPhotos: MutableMap<Int, Drawable?>?,
    ) {
        // This padding reset undoes the 24dp padding left by the unassociated-device layout.
        profilePhoto.setPadding(0, 0, 0, 0)

        // An empty URL stores null for this id, so the placeholder falls back to the initials
        // drawable instead of an earlier cached photo.
        if (item.profilePhotoUrl.isEmpty()) {
            loadedPhotos?.put(item.careReceiverId, null)
        }

        // The placeholder is the cached drawable for this careReceiverId when present, otherwise
        // an InitialDrawable built from the nickname initial and its size resource.
        LoadProfilePhotoUseCase().run(
            profilePhotoUrl = item.profilePhotoUrl,
            placeholder =
                loadedPhotos?.get(item.careReceiverId) ?: InitialDrawable(
                    context = profilePhoto.context,
                    text = item.nickNameInitialModel.initial,
                    textSizeDimensionRes = item.nickNameInitialModel.initialSizeResId,
                ),
            profilePhotoView = profilePhoto,
            onDrawableReady = { drawable ->
                (item.careReceiverId.takeIf { it != -1 })?.let {
                    loadedPhotos?.put(it, drawable)
                }
            },
        )

        // issuesStatus 4 shows the photo in grayscale through zero saturation. Every other status
        // clears the filter so a refilled view does not keep it.
        if (item.issuesStatus == 4) {
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            profilePhoto.colorFilter = ColorMatrixColorFilter(matrix)
        } else {
            profilePhoto.clearColorFilter()
        }
    }

    /**
     * The dialog always has the "data sharing turned off" title and a close button, and uses
     * request id 10019. When isDataSharingOff is true it shows a fixed message and a share button.
     * Otherwise the message is formatted with the care receiver's nickname and no positive button
     * is added.
     */
    fun getDataSharingTurnedOffDialog(
        context: Context,
        listener: DialogListener,
        careReceiverNickname: String,
        isDataSharingOff: Boolean,
    ): AlarmDialogFragmentNew {
        val builder =
            AlarmDialogFragmentNew.Builder(
                listener,
                10019,
            ).negativeButton(R.string.close)
                .title(R.string.ambient_data_sharing_turned_off)

        if (isDataSharingOff) {
            builder.message(R.string.family_circle_data_sharing_off_dialog)
                .positiveButton(R.string.family_circle_share_data)
        } else {
            builder.message(
                context.getString(
                    R.string.ambient_care_receiver_data_sharing_turned_off,
                    careReceiverNickname,
                ),
            )
        }

        // build() is cast back to AlarmDialogFragmentNew, the type this method returns.
        return builder.build() as AlarmDialogFragmentNew
    }
}
