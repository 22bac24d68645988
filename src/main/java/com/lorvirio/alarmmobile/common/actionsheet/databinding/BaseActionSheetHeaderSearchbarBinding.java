/*
 * Binds the header search bar layout, whose sole view is an appcompat SearchView serving as both
 * the root and the search field, so bind only checks for null and casts.
 */
package com.lorvirio.alarmmobile.common.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.common.actionsheet.R;

import java.util.Objects;

public final class BaseActionSheetHeaderSearchbarBinding implements ViewBinding {
    @NonNull
    public final SearchView search;
    @NonNull
    private final SearchView rootView;

    private BaseActionSheetHeaderSearchbarBinding(@NonNull SearchView searchView) {
        this.rootView = searchView;
        this.search = searchView;
    }

    @NonNull
    public static BaseActionSheetHeaderSearchbarBinding bind(@NonNull View view) {
        // A null view fails here with the message "rootView"; any non-SearchView view fails at the
        // cast instead.
        Objects.requireNonNull(view, "rootView");
        return new BaseActionSheetHeaderSearchbarBinding((SearchView) view);
    }

    @NonNull
    public static BaseActionSheetHeaderSearchbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false lets viewGroup provide layout params without adding
        // the view; the explicit addView for a true z needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.base_action_sheet_header_searchbar, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public SearchView getRoot() {
        return this.rootView;
    }
}
