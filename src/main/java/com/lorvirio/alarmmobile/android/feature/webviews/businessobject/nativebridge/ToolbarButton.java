package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge;

import android.view.View;

import com.lorvirio.alarmmobile.core.util.StringUtils;

import org.json.JSONObject;

/**
 * A simple class to hold data about a button that exists on the context toolbar menu in the webview. This object wraps a
 * JSONObject that details a single instance of a toolbar button that is utilized in communication between the web and
 * native states of the Ember client application.
 */
public class ToolbarButton {
    private final String mText;
    private final String mDescription;
    private final String mIcon;
    private final String mActionPath;
    private final String mType;
    /**
     * This is the only mutable field. It is attached after parsing, when the pane action view is
     * inflated.
     */
    private View.OnClickListener mOnClickListener;
    private final boolean mIsPromisePending;

    /**
     * optString turns a missing key into "", and optBoolean turns a missing isPromisePending into
     * false. A button parsed from incomplete JSON therefore still builds.
     */
    public ToolbarButton(JSONObject toolbarButton) {
        mText = toolbarButton.optString("text");
        mDescription = toolbarButton.optString("description");
        mIcon = toolbarButton.optString("icon");
        mActionPath = toolbarButton.optString("actionPath");

        mType = toolbarButton.optString("type");

        mIsPromisePending = toolbarButton.optBoolean("isPromisePending");
    }

    /**
     * @return text to display on button
     */
    public String getText() {
        return mText;
    }

    /**
     * @return path in source identifying the icon to represent this action
     */
    public String getIcon() {
        return mIcon;
    }

    /**
     * @return path to evaluate in webview, calls into the ember app when invoked
     */
    public String getActionPath() {
        return mActionPath;
    }

    /**
     * @return the type of this toolbar button
     */
    private String getType() {
        // A null or empty type is normalized to "". The isXType checks can then call equals
        // without a null check.
        if (StringUtils.isNullOrEmpty(mType)) {
            return "";
        }
        return mType;
    }

    /**
     * @return true when action taken in webview is promise-based
     */
    public boolean isPromisePending() {
        return mIsPromisePending;
    }

    /**
     * @return on click listener to set on inflated pane action view
     */
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * @param onClickListener to set when inflating pane action view
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Matching is exact and case-sensitive, so "Add" or an unknown type makes every isXType method
     * return false.
     */
    public boolean isAddType() {
        return getType().equals("add");
    }

    public boolean isCancelType() {
        return getType().equals("cancel");
    }

    public boolean isBackType() {
        return getType().equals("back");
    }

    public boolean isConfirmType() {
        return getType().equals("confirm");
    }

    @Override
    public String toString() {
        // The listener is printed only as present or null, not through its own toString.
        return String.format(
                "ToolbarButton {text = %1$s, description = %2$s, icon = %3$s, actionPath = %4$s, type = %5$s, " +
                        "clickListener = %6$s, isPromisePending = %7$s}",
                this.mText,
                this.mDescription,
                this.mIcon,
                this.mActionPath,
                this.getType(),
                this.mOnClickListener == null ? "null" : "present",
                this.mIsPromisePending);
    }
}
