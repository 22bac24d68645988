/*
 * Binds a layout whose root is an AlarmSwipeRefreshLayout to typed fields for a call button, a
 * RecyclerView of tiles, a title, a nested user-info binding and two plain background views.
 * inflate builds the layout detached, optionally adds it to the parent and calls bind. bind
 * resolves each child ID in order and constructs the object only after every lookup succeeds, so
 * all fields are non-null. The first ID that cannot be found is reported by name in a
 * NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareGiverDetailInfoFragmentBinding implements ViewBinding {
    @NonNull
    private final AlarmSwipeRefreshLayout rootView;

    @NonNull
    public final ActionButton startCallButton;

    /**
     * Holds the root cast in bind, so it is the same object that getRoot returns.
     */
    @NonNull
    public final AlarmSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView tilesRecyclerView;

    @NonNull
    public final AlarmTextView titleHeader;

    /**
     * A nested binding created from the view with ID user_info_container.
     */
    @NonNull
    public final AmbientCardCareGiverUserInfoBinding userInfoContainer;

    /**
     * This and the next field are typed only as View and are exposed for whatever the caller does
     * with the generic View API.
     */
    @NonNull
    public final View userInfoContainerBackground;

    @NonNull
    public final View userInfoContainerBottomPadding;

    private AmbientCareGiverDetailInfoFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
            @NonNull ActionButton startCallButton,
            @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout,
            @NonNull RecyclerView tilesRecyclerView, @NonNull AlarmTextView titleHeader,
            @NonNull AmbientCardCareGiverUserInfoBinding userInfoContainer,
            @NonNull View userInfoContainerBackground,
            @NonNull View userInfoContainerBottomPadding) {
        this.rootView = rootView;
        this.startCallButton = startCallButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tilesRecyclerView = tilesRecyclerView;
        this.titleHeader = titleHeader;
        this.userInfoContainer = userInfoContainer;
        this.userInfoContainerBackground = userInfoContainerBackground;
        this.userInfoContainerBottomPadding = userInfoContainerBottomPadding;
    }

    @Override
    @NonNull
    public AlarmSwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareGiverDetailInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ambient_care_giver_detail_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmbientCareGiverDetailInfoFragmentBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            id = R.id.start_call_button;
            ActionButton startCallButton = ViewBindings.findChildViewById(rootView, id);
            if (startCallButton == null) {
                break missingId;
            }

            // This step does no lookup, and id still holds R.id.start_call_button. A root of
            // another type raises ClassCastException here, which is not the missing-view error.
            AlarmSwipeRefreshLayout swipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

            id = R.id.tiles_recycler_view;
            RecyclerView tilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (tilesRecyclerView == null) {
                break missingId;
            }

            id = R.id.title_header;
            AlarmTextView titleHeader = ViewBindings.findChildViewById(rootView, id);
            if (titleHeader == null) {
                break missingId;
            }

            id = R.id.user_info_container;
            // Found as a plain View so that its absence uses the common break before the nested
            // bind runs.
            View userInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (userInfoContainer == null) {
                break missingId;
            }
            // The nested bind uses userInfoContainer as its root, and its exceptions propagate
            // unchanged.
            AmbientCardCareGiverUserInfoBinding userInfoContainerBinding = AmbientCardCareGiverUserInfoBinding.bind(userInfoContainer);

            id = R.id.user_info_container_background;
            View userInfoContainerBackground = ViewBindings.findChildViewById(rootView, id);
            if (userInfoContainerBackground == null) {
                break missingId;
            }

            id = R.id.user_info_container_bottom_padding;
            View userInfoContainerBottomPadding = ViewBindings.findChildViewById(rootView, id);
            if (userInfoContainerBottomPadding == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the root is cast again for rootView,
            // giving the same object as swipeRefreshLayout.
            return new AmbientCareGiverDetailInfoFragmentBinding((AlarmSwipeRefreshLayout) rootView,
                    startCallButton, swipeRefreshLayout, tilesRecyclerView, titleHeader,
                    userInfoContainerBinding, userInfoContainerBackground, userInfoContainerBottomPadding);
        }
        // Only reached via a break; the numeric ID is converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
