/*
 * Drives a list for configuring cameras being installed: one header row, one row per installing
 * camera, then one footer row. The view type is the layout resource id, chosen from the position,
 * and onCreateViewHolder inflates that id and picks the matching holder. Header and footer rows
 * read the ConfigureCameraViewData held by the adapter. Camera rows read from the shared helper at
 * the position minus one. Row clicks pass the camera index back to the presenter.
 * updateAdapterInfo only swaps the data reference, so new header or footer state appears only when
 * those rows are bound again.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.CameraInstallationsHeaderBinding;
import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraListFooterBinding;
import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraListHeaderBinding;
import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraListItemNewBinding;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraPresenter;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.core.util.StringUtils;

public class ConfigureCameraRecyclerAdapter extends RecyclerView.Adapter<ConfigureCameraRecyclerAdapter.ConfigureCameraViewHolder> {

    /**
     * Given to every view holder. Camera rows also use it to load and clear images and to update
     * the device list.
     */
    private final ConfigureCameraPresenter mPresenter;
    /**
     * Sets the number of camera rows and supplies each row's camera, so its size must agree with
     * what the list last laid out.
     */
    private final SharedInstallingCamerasHelper mSharedInstallingCamerasHelper;
    /**
     * Starts as a new default instance and is replaced wholesale by updateAdapterInfo; header and
     * footer read it on each bind.
     */
    private ConfigureCameraViewData mViewData;

    public ConfigureCameraRecyclerAdapter(ConfigureCameraPresenter presenter, SharedInstallingCamerasHelper installingCameraViewDataList) {
        mPresenter = presenter;
        mSharedInstallingCamerasHelper = installingCameraViewDataList;
        mViewData = new ConfigureCameraViewData();
    }

    /**
     * Counts the header and footer rows. For example, 3 cameras give 5 rows: header at 0, cameras
     * at 1 to 3, footer at 4. An empty helper still gives 2 rows.
     */
    @Override
    public int getItemCount() {
        // +2 for header and footer
        return mSharedInstallingCamerasHelper.size() + 2;
    }

    /**
     * The view type is inflated directly as a layout, so getItemViewType must return layout ids.
     * Any id other than the header or footer layout gets a camera row holder.
     */
    @Override
    public ConfigureCameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        if (viewType == R.layout.configure_camera_list_header)
            return new ConfigureCameraHeaderViewHolder(v, mPresenter);
        else if (viewType == R.layout.configure_camera_list_footer)
            return new ConfigureCameraFooterViewHolder(v, mPresenter);
        else
            return new ConfigureCameraItemViewHolder(v, mPresenter);
    }

    /**
     * Each holder binds itself: the header and footer from mViewData, camera rows from the helper.
     */
    @Override
    public void onBindViewHolder(ConfigureCameraViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    /**
     * The footer position tracks the helper size. With 3 cameras, position 4 is the footer and
     * positions 1 to 3 are camera rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return R.layout.configure_camera_list_header;
        else if (position == mSharedInstallingCamerasHelper.size() + 1)
            return R.layout.configure_camera_list_footer;
        else
            return R.layout.configure_camera_list_item_new;
    }

    /**
     * Only replaces the reference; no notify call is made here.
     */
    public void updateAdapterInfo(ConfigureCameraViewData configureCameraViewData) {
        mViewData = configureCameraViewData;
    }


    /**
     * Inner, non-static holders, so subclasses read the adapter's mViewData and helper directly.
     */
    public abstract class ConfigureCameraViewHolder extends RecyclerView.ViewHolder {
        ConfigureCameraPresenter mmConfigureCameraPresenter;

        ConfigureCameraViewHolder(View itemView, ConfigureCameraPresenter configureCameraPresenter) {
            super(itemView);
            mmConfigureCameraPresenter = configureCameraPresenter;
        }

        public abstract void onBindViewHolder(int position);

        /**
         * mutate() stops the tint from reaching other drawables that share state from the same
         * resource. The image must already hold the drawable that should be tinted.
         */
        protected void setHeaderIconTint(ImageView imageView, int colorResId) {
            Drawable statusIcon = imageView.getDrawable().mutate();
            DrawableCompat.setTint(statusIcon, ContextCompat.getColor(imageView.getContext(), colorResId));
        }
    }

    public class ConfigureCameraFooterViewHolder extends ConfigureCameraViewHolder {
        private final View mmInstallAnotherDeviceButton;
        private final TextView mmFooterMessage;
        private final TextView mmInstallAnotherDeviceText;
        private final ImageView mmChevron;
        private final ConfigureCameraListFooterBinding mBinding;

        ConfigureCameraFooterViewHolder(View itemView, ConfigureCameraPresenter configureCameraPresenter) {
            super(itemView, configureCameraPresenter);
            mBinding = ConfigureCameraListFooterBinding.bind(itemView);
            mmInstallAnotherDeviceText = mBinding.installAnotherDeviceText;
            mmInstallAnotherDeviceButton = mBinding.buttonWrapper;
            mmFooterMessage = mBinding.footerMessage;
            mmChevron = mBinding.chevronRight;
            // The listener is set once, when the holder is created, not on each bind.
            mmInstallAnotherDeviceButton.setOnClickListener(view -> mmConfigureCameraPresenter.onInstallAnotherDeviceClicked());
        }

        /**
         * The message is visible only while the footer is enabled. When the footer is disabled it
         * stays hidden, even if the camera limit has been reached. Its text is cleared when
         * another device can be installed; otherwise it shows the limit-reached message.
         */
        @Override
        public void onBindViewHolder(int position) {
            ConfigureCameraFooterViewData configureCameraFooterViewData =
                    mViewData.getFooter();
            setEnabled(configureCameraFooterViewData.isEnabled());
            showFooterMessage(configureCameraFooterViewData.isEnabled());
            if (configureCameraFooterViewData.getCanInstallAnotherDevice()) {
                clearFooterMessage();
            } else {
                setMaximumInstalledCamerasReachedMessage();
            }
        }

        private void setEnabled(boolean enabled) {
            ViewExtensionsKt.setEnabledAndAlpha(mmInstallAnotherDeviceText, enabled);
            ViewExtensionsKt.setEnabledAndAlpha(mmInstallAnotherDeviceButton, enabled);
            ViewExtensionsKt.setEnabledAndAlpha(mmChevron, enabled);
        }

        private void clearFooterMessage() {
            mmFooterMessage.setText(null);
        }

        private void setMaximumInstalledCamerasReachedMessage() {
            mmFooterMessage.setText(R.string.camera_installations_maximum_amount_reached_message);
        }

        private void showFooterMessage(boolean enabled) {
            mmFooterMessage.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public class ConfigureCameraHeaderViewHolder extends ConfigureCameraViewHolder {

        private final TextView mmHeaderTitle;
        private final TextView mmHeaderDescription;
        private final CameraInstallationsHeaderBinding mBinding;

        ConfigureCameraHeaderViewHolder(View itemView, ConfigureCameraPresenter configureCameraPresenter) {
            super(itemView, configureCameraPresenter);

            // The header views come from the installation header included in the list header
            // layout, not from the list header binding itself.
            mBinding = ConfigureCameraListHeaderBinding.bind(itemView).installationHeader;

            mmHeaderTitle = mBinding.cameraInstallationsHeaderTitle;
            mmHeaderTitle.setVisibility(View.VISIBLE);

            mmHeaderDescription = mBinding.cameraInstallationsHeaderDesc;
            mmHeaderDescription.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBindViewHolder(int position) {
            // The default case leaves the text unchanged, so a rebound header keeps whatever it
            // showed last.
            switch (mViewData.getHeader()) {
                case Installing:
                    setOngoing();
                    break;
                case Failed:
                    setAnyInstallFailed();
                    break;
                case AdditionalSteps:
                    setAnyNeedsAdditionalSteps();
                    break;
                case Complete:
                    setComplete();
                    break;
                default:
            }
        }

        private void setAnyInstallFailed() {
            mmHeaderTitle.setText(R.string.camera_installations_failed_installation);
            mmHeaderDescription.setText(R.string.camera_installations_failed_to_install);
            // Must be set back to visible because setComplete hides the description, and the same
            // header view may be rebound.
            mmHeaderDescription.setVisibility(View.VISIBLE);
        }

        private void setAnyNeedsAdditionalSteps() {
            mmHeaderTitle.setText(R.string.camera_installations_configure_device);
            mmHeaderDescription.setText(R.string.camera_installations_configure_device_message);
            mmHeaderDescription.setVisibility(View.VISIBLE);
        }

        private void setOngoing() {
            mmHeaderTitle.setText(R.string.camera_installations_installing);
            mmHeaderDescription.setText(R.string.camera_installations_process_may_take_a_few_minutes);
            mmHeaderDescription.setVisibility(View.VISIBLE);
        }

        /**
         * The only state that has no description; the view is hidden rather than left empty.
         */
        private void setComplete() {
            mmHeaderTitle.setText(R.string.camera_installations_configuration_complete);
            mmHeaderDescription.setText(null);
            mmHeaderDescription.setVisibility(View.GONE);
        }
    }

    public class ConfigureCameraItemViewHolder extends ConfigureCameraViewHolder {

        private final LinearLayout mmMessagesLayout;
        private final ImageView mmRightChevron;
        private final Button mmNextButton;
        private final TextView mmStatusMessageText;
        private final TextView mmCameraNameText;
        private final ImageView mmCameraModelImage;
        private final ImageView mmInstallErrorImage;
        private final ImageView mmInstallStatusImage;
        private final ProgressBar mmInstallSpinner;
        /**
         * Captured once, at creation, so setCameraImage can restore the original layout after
         * adjustConfigureCameraLayoutForItemWithoutCameraImage replaces it.
         */
        private final ViewGroup.LayoutParams mmMessagesLayoutParams;

        /**
         * The last URL given to this holder. It survives recycling, so binding the same URL again
         * skips the image load.
         */
        private String mmImageUrl;
        private final ConfigureCameraListItemNewBinding mBinding;

        ConfigureCameraItemViewHolder(View itemView, ConfigureCameraPresenter configureCameraPresenter) {
            super(itemView, configureCameraPresenter);

            mBinding = ConfigureCameraListItemNewBinding.bind(itemView);
            mmStatusMessageText = mBinding.installMessageLabel;
            mmCameraNameText = mBinding.nameLabel;
            mmMessagesLayout = mBinding.messagesLayout;
            mmMessagesLayoutParams = mmMessagesLayout.getLayoutParams();
            mmCameraModelImage = mBinding.cameraModelImage;
            mmInstallErrorImage = mBinding.installErrorIcon;
            mmRightChevron = mBinding.chevronRight;
            mmNextButton = mBinding.nextButton;
            mmInstallStatusImage = mBinding.installStatusIcon;
            mmInstallSpinner = mBinding.installSpinner;

            // The position is read when the button is clicked, not captured at bind, so the index
            // sent to the presenter matches the row's current place.
            mmNextButton.setOnClickListener(view -> mmConfigureCameraPresenter.onNextClicked(convertToProperPosition(getBindingAdapterPosition())));
        }

        /**
         * Order matters here: the camera's own status message is set first, then replaced by the
         * failure text in the error state, or by the completion text when an install succeeds.
         */
        @Override
        public void onBindViewHolder(int position) {
            SharedInstallingCamera camera = mSharedInstallingCamerasHelper.getInstallingCamera(convertToProperPosition(position));

            // The next button shows until post-installation is complete. The check icon shows only
            // when the install has finished, post-installation is complete and there is no error.
            // The spinner shows until the install finishes.
            showNextButton(!camera.isPostInstallationComplete());
            showStatusIcon(camera.isInstallFinished() && camera.isPostInstallationComplete() && !camera.isErrorState());
            showInstallSpinner(!camera.isInstallFinished());
            showCameraErrorImage(camera.isErrorState());

            // Add status message click listener when the camera is in an error state.
            itemView.setOnClickListener(camera.isErrorState() ? mmStatusOnClickListener : null);
            setCameraName(camera.getDeviceName());
            setCameraImage(camera.getImageUrl());

            // The progress is appended only for a non-empty message when there is no error and the
            // progress is not 10000. For example, message "Updating" with progress 4200 passes
            // "Updating" and "4200" to the format string. Otherwise the raw message is set, and it
            // may be null.
            if (!(StringUtils.isNullOrEmpty(camera.getStatusMessage())) && !camera.isErrorState() && camera.getProgress() != 10000) {
                setStatusMessage(camera.getStatusMessage(), String.valueOf(camera.getProgress()));
            } else {
                setStatusMessage(camera.getStatusMessage());
            }
            // Hidden only in the gap where the install has finished but post-installation is not
            // yet complete.
            showStatusMessage(!camera.isInstallFinished() || camera.isPostInstallationComplete());
            if (camera.isErrorState()) {
                setStatusMessageInstallationFailed();
                setStatusMessageColorToError();
            } else {
                setStatusMessageColorToNormal();
            }

            // This block runs on every bind of a finished row, so updateDeviceList can be called
            // many times for the same camera as the row is rebound.
            if (camera.isInstallFinished()) {
                if (camera.isInstallSuccess()) {
                    mPresenter.updateDeviceList(camera);

                    setStatusIconPassed();
                    // Overrides any message set above for a successful install.
                    setStatusMessage(R.string.camera_installations_installation_complete);
                } else {
                    setStatusIconFailed();
                }
            }
        }

        /**
         * Stores image url and sets camera model image. Since onBind() is run across many
         * rows, this method prevents image from reloading the exact image as its previous for the
         * row, which prevents unnecessary future calls for the image.
         *
         * @param imageUrl url to load camera image into
         */
        private void setCameraImage(String imageUrl) {
            // An empty or null URL is remembered too, so a later non-empty URL always differs from
            // it and triggers a load.
            if (StringUtils.isNullOrEmpty(imageUrl)) {
                mmImageUrl = imageUrl;
                mmConfigureCameraPresenter.clearImage(mmCameraModelImage);
                adjustConfigureCameraLayoutForItemWithoutCameraImage();
            } else {
                // Undoes an earlier no-image bind on this recycled holder by showing the image and
                // restoring the saved layout params.
                if (mmCameraModelImage.getVisibility() != View.VISIBLE) {
                    mmCameraModelImage.setVisibility(View.VISIBLE);
                    mmMessagesLayout.setLayoutParams(mmMessagesLayoutParams);
                }
                // When the URL is unchanged the presenter is not called again, so a rebind does
                // not reload the image.
                if (!imageUrl.equals(mmImageUrl)) {
                    mmConfigureCameraPresenter.loadUrl(mmCameraModelImage, imageUrl);
                }
                mmImageUrl = imageUrl;
            }
        }

        /**
         * When camera model image does not exist, configure view group lower in screen retain
         * correct layout and render
         */
        private void adjustConfigureCameraLayoutForItemWithoutCameraImage() {
            // Hiding the image and giving the messages layout full width lets it take the space
            // the image used.
            mmCameraModelImage.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            mmMessagesLayout.setLayoutParams(params);
        }

        private void setCameraName(String cameraName) {
            mmCameraNameText.setText(cameraName);
        }

        private void setStatusIconFailed() {
            // The failure icon is set without a tint, unlike the passed icon.
            mmInstallStatusImage.setImageResource(com.lorvirio.alarmmobile.commonui.R.drawable.icn_chevron_right);
        }

        private void setStatusIconPassed() {
            mmInstallStatusImage.setImageResource(com.lorvirio.alarmmobile.commonui.R.drawable.icn_circle_check);
            // The tint is applied after the new resource is set, because setHeaderIconTint mutates
            // whatever drawable the view currently holds.
            setHeaderIconTint(mmInstallStatusImage, com.lorvirio.alarmmobile.commonui.R.color.adc_accent_green);
        }

        private void setStatusMessage(String baseMessage, String percentComplete) {
            // Fills the camera_installations_status_message format with the message and the
            // progress string, in that order.
            mmStatusMessageText.setText(mmStatusMessageText.getContext().getResources().getString(R.string.camera_installations_status_message, baseMessage, percentComplete));
        }

        private void setStatusMessage(String message) {
            mmStatusMessageText.setText(message);
        }

        /**
         * Takes a string resource id; Java picks this overload over setStatusMessage(String) by
         * the argument type.
         */
        private void setStatusMessage(int resourceId) {
            mmStatusMessageText.setText(resourceId);
        }

        private void setStatusMessageInstallationFailed() {
            mmStatusMessageText.setText(R.string.camera_installations_installation_failed);
        }

        private void setStatusMessageColorToError() {
            mmStatusMessageText.setTextColor(ContextCompat.getColor(mmStatusMessageText.getContext(), com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red));
        }

        private void setStatusMessageColorToNormal() {
            mmStatusMessageText.setTextColor(ContextCompat.getColor(mmStatusMessageText.getContext(), com.lorvirio.alarmmobile.commonui.R.color.black_40));
        }


        private void showInstallSpinner(boolean enabled) {
            mmInstallSpinner.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        private void showStatusIcon(boolean enabled) {
            mmInstallStatusImage.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        private void showStatusMessage(boolean enabled) {
            mmStatusMessageText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        private void showNextButton(boolean enabled) {
            mmNextButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        /**
         * The error icon and the right chevron are always shown or hidden together.
         */
        private void showCameraErrorImage(boolean enabled) {
            mmInstallErrorImage.setVisibility(enabled ? View.VISIBLE : View.GONE);
            mmRightChevron.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        /**
         * Created once per holder. onBindViewHolder attaches it to the row only when the camera is
         * in an error state.
         */
        private final View.OnClickListener mmStatusOnClickListener = view -> mmConfigureCameraPresenter.onStatusIconClicked(convertToProperPosition(getBindingAdapterPosition()));

        /**
         * Removes the header row's offset: list position 1 becomes helper index 0.
         */
        private int convertToProperPosition(int positionFromParams) {
            return positionFromParams - 1;
        }
    }
}
