/*
 * Binds one SettingPresentable to a settings row with a title, a clickable summary row, optional
 * warning views and inline contents drawn by subclasses. update picks one of two modes: a compact
 * clickable row that forwards clicks to the presenter, or inline contents filled through the
 * hideContents and updateContents hooks. Title, expired-warning and required-warning visibility
 * are handled here, so subclasses only fill their own controls.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;

public class BaseItemViewHolder<T extends SettingPresentable> extends RecyclerView.ViewHolder {

    private final TextView mmTitle;
    protected TextView mmSubtitle;
    protected ViewGroup mRow;
    protected SettingsFrameworkPresenter mPresenter;
    private final ImageView warningIcon;
    private final LinearLayout mRequiredSettingWarning;

    /**
     * The passed ViewGroup becomes itemView; the warning icon and required-warning layout may be
     * missing from a layout and come back null, which later code checks.
     */
    public BaseItemViewHolder(SettingsFrameworkPresenter presenter, ViewGroup parent) {
        super(parent);
        mPresenter = presenter;
        mmTitle = (TextView) parent.findViewById(R.id.settings_title);
        mmSubtitle = (TextView) parent.findViewById(R.id.settings_subtitle);
        mRow = (ViewGroup) parent.findViewById(R.id.title_layout);
        warningIcon = parent.findViewById(R.id.setting_group_warning_icon);
        mRequiredSettingWarning = parent.findViewById(R.id.setting_required_warning_layout);
    }

    public void update(final T presentable) {
        mmTitle.setText(presentable.getName());

        // Each branch sets the row visibility itself because a recycled holder may still show the
        // other mode's state.
        if (presentable.shouldDisplayAsClickableRow()){
            hideContents();
            // Replaces any listener from an earlier bind; the captured presentable makes the click
            // report this row's id.
            mRow.setOnClickListener(view -> rowClicked(presentable));
            mRow.setVisibility(View.VISIBLE);
            if(!presentable.canShowValueAsText()){
                mmSubtitle.setVisibility(View.GONE);
            } else {
                mmSubtitle.setVisibility(View.VISIBLE);
                mmSubtitle.setText(presentable.getCurrentValue());
            }
        } else {
            mRow.setVisibility(View.GONE);
            updateContents(presentable);
            updateRequiredFieldVisibility(presentable);
        }

        if(warningIcon != null) {
            if (presentable.shouldShowExpiredWarning()) {
                warningIcon.setVisibility(View.VISIBLE);
            } else {
                warningIcon.setVisibility(View.GONE);
            }
        }
    }

    protected void rowClicked(SettingPresentable presentable) {
        mPresenter.standAloneSettingClicked(presentable.getUniqueMobileSettingId());
    }

    public void hideContents(){ /*For subclasses to override*/ }

    public void updateContents(T presentable){ /*For subclasses to override*/ }

    protected SpannableString getSettingTitle(T presentable){
        if(presentable.isRequired()) {
            // Required settings put the title into a formatted resource and colour only its final
            // character, while the rest use the plain name, not the title.
            String settingName = mRow.getContext().getString(R.string.document_storage_setting_name_required, presentable.getTitle());
            SpannableString requiredName = new SpannableString(settingName);

            // For formatted text of length 6 the span covers index 5 to 6; the text must not be
            // empty, or the start would be -1.
            int indexToAsterisk = settingName.length() - 1;
            int color = mRow.getContext().getColor(R.color.required_field_warning_color);
            requiredName.setSpan(new ForegroundColorSpan(color), indexToAsterisk, settingName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            return requiredName;
        } else {
            return new SpannableString(presentable.getName());
        }
    }

    protected void updateRequiredFieldVisibility(T presentable){
        if(mRequiredSettingWarning != null){
            // Shown only when the setting is required and the flag is set; a required setting with
            // the flag cleared shows nothing.
            if(presentable.isRequired() && presentable.shouldShowRequiredFieldWarning()){
                mRequiredSettingWarning.setVisibility(View.VISIBLE);
            } else {
                mRequiredSettingWarning.setVisibility(View.GONE);
            }
        }
    }
}
