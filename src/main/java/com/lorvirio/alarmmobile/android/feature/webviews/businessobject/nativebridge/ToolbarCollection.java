/*
 * Holds the toolbar setup for a web view: a list of context buttons plus optional back, cancel and
 * add-item handlers. Each presence flag is computed once in the constructor from the values passed
 * in. There are no setters, so the handler fields and their flags cannot drift apart. The
 * no-argument constructor gives an empty collection in which every has-method returns false.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge;

import android.view.View;

import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;

/**
 * Class that encapsulates Toolbar buttons included in the webview
 */
public class ToolbarCollection {
    /**
     * The list passed to the constructor is stored as is, and the getter returns the same
     * reference.
     */
    private final ArrayList<ToolbarButton> mContextButtons;
    private Runnable mBackButtonCall;
    private View.OnClickListener mCancelButtonOnClickListener;
    private View.OnClickListener mAddItemOnClickListener;

    // Flags cached at construction for the presence of each toolbar element.
    private boolean hasBackButtonCall = false;
    private boolean hasCancelButtonOnClickListener = false;
    private boolean hasAddItemOnClickListener = false;
    private boolean hasContextButtons = false;

    public ToolbarCollection(ArrayList<ToolbarButton> buttons, Runnable backButtonCall,
                             View.OnClickListener cancelButtonOnClickListener, View.OnClickListener addItemOnClickListener) {

        mContextButtons = buttons;
        this.mBackButtonCall = backButtonCall;
        this.mCancelButtonOnClickListener = cancelButtonOnClickListener;
        this.mAddItemOnClickListener = addItemOnClickListener;
        // Each handler flag is simply a null check taken at construction, so a has-method
        // returning true means its getter returns a non-null value.
        this.hasBackButtonCall = mBackButtonCall != null;
        this.hasCancelButtonOnClickListener = mCancelButtonOnClickListener != null;
        this.hasAddItemOnClickListener = mAddItemOnClickListener != null;
        // True only for a non-null, non-empty list, and only as the list stood at construction;
        // items added to or removed from the list afterwards do not change this flag.
        this.hasContextButtons = mContextButtons != null && !mContextButtons.isEmpty();
    }

    public ToolbarCollection() {
        // Delegates with four nulls, so all four has-flags are false and getContextButtons returns
        // null.
        this(null, null, null, null);
    }

    public Runnable getBackButtonCall() {
        return mBackButtonCall;
    }

    public View.OnClickListener getCancelButtonOnClickListener() {
        return mCancelButtonOnClickListener;
    }

    public View.OnClickListener getAddItemOnClickListener() {
        return mAddItemOnClickListener;
    }

    public ArrayList<ToolbarButton> getContextButtons() {
        return mContextButtons;
    }

    public boolean hasBackButtonCall() {
        return hasBackButtonCall;
    }

    public boolean hasCancelButtonOnClickListener() {
        return hasCancelButtonOnClickListener;
    }

    public boolean hasAddItemOnClickListener() {
        return hasAddItemOnClickListener;
    }

    public boolean hasContextButtons() {
        return hasContextButtons;
    }

    /**
     * Only the context buttons are printed; the handlers are left out.
     */
    public String toString() {
        if (CollectionUtilsKt.isNullOrEmpty(mContextButtons)) {
            // Covers both a null list and an empty one.
            return "ToolbarCollection empty";
        }
        StringBuilder buttonList = new StringBuilder();
        // Each button's own toString is followed by a semicolon, so two buttons give
        // "ToolbarButton {...};ToolbarButton {...};" with a trailing separator.
        for (ToolbarButton button: mContextButtons) {
            buttonList.append(button.toString());
            buttonList.append(";");
        }
        return buttonList.toString();
    }
}
