/*
 * Shows a list of SingleChoiceItem rows in a MaterialDialog and reports the value of the tapped
 * row back to the caller. Each newInstance overload packs the items, listener tag, request code,
 * title, header, cancelable flag and optional extras into the fragment arguments. The longer
 * overload also packs four layout flags. onCreateDialog reads the arguments back, copies the flags
 * into fields and builds the RecyclerView. The adapter's row listeners store the chosen value,
 * merge it into the "extra_args" bundle inside the arguments, and then call
 * sendResultAndDismiss(1).
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.SingleChoiceItem;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;

public class SingleChoiceItemDialog extends AlarmDialogFragmentNew {
    /**
     * Layout flags stay false until onCreateDialog copies them from the arguments. The inner
     * adapter reads them each time it binds a row, so they are set before any row is bound.
     */
    boolean flipIconOrientation = false;
    boolean compactListView = false;
    boolean dividersBetweenItems = false;
    boolean highlightOnClick = false;
    /**
     * Created in initRecyclerView. bundleSelectedItemValue reads the selection from it, so it
     * exists only after onCreateDialog has run with non-null arguments.
     */
    private SingleChoiceItemAdapter mItemAdapter;

    /**
     * Returns a new instance of a {@link SingleChoiceItemDialog} given the following:
     * @param listener Listener for the dialog
     * @param items The information you want to display
     * @param requestCode The request code
     * @param titleResourceId String resource ID of the title
     * @param headerResourceId String resource ID of the header. Leave as 0 if no header is needed
     * @param cancelable Whether this dialog can be canceled or not
     * @param extraArgs Any extras to be retrieved later in onDialogResult()
     */
    public static SingleChoiceItemDialog newInstance(DialogListener listener, ArrayList<? extends SingleChoiceItem> items, int requestCode, int titleResourceId, int headerResourceId, boolean cancelable, Bundle extraArgs) {
        SingleChoiceItemDialog dialog = new SingleChoiceItemDialog();

        // The flag keys are never written here, so onCreateDialog falls back to false for all four
        // list modifiers.
        Bundle bundle = new Bundle();

        // The items travel as a Parcelable list inside the arguments, which the fragment keeps
        // when it is recreated.
        bundle.putParcelableArrayList("items", items);

        // The arguments hold only the listener's tag string, not the listener object.
        bundle.putString("tag", listener.getListenerTag());

        bundle.putInt("request_code", requestCode);

        bundle.putInt("title_resource_id", titleResourceId);

        bundle.putBoolean("cancelable", cancelable);

        bundle.putInt("header_resource_id", headerResourceId);

        // extraArgs may be null; in that case bundleSelectedItemValue creates a fresh Bundle for
        // the selection.
        bundle.putParcelable("extra_args", extraArgs);

        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * See {@link SingleChoiceItemDialog#newInstance(DialogListener, ArrayList, int, int, int, boolean, Bundle)}
     * for information on parameters. Include modifiers for the list view as needed.
     */
    public static SingleChoiceItemDialog newInstance(DialogListener listener, ArrayList<? extends SingleChoiceItem> items, int requestCode,
                                                     int titleResourceId, int headerResourceId, boolean cancelable,
                                                     Boolean flipIconOrientation, Boolean compactListView,
                                                     Boolean dividersBetweenItems, Boolean highlightOnClick, Bundle extraArgs) {
        // putBoolean auto-unboxes each Boolean flag below, so passing null for any of them throws
        // a NullPointerException.
        SingleChoiceItemDialog dialog = new SingleChoiceItemDialog();

        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList("items", items);

        bundle.putString("tag", listener.getListenerTag());

        bundle.putInt("request_code", requestCode);

        bundle.putInt("title_resource_id", titleResourceId);

        bundle.putBoolean("cancelable", cancelable);

        bundle.putInt("header_resource_id", headerResourceId);

        bundle.putBoolean("flip_icon_orientation", flipIconOrientation);

        bundle.putBoolean("compact_list_view", compactListView);

        bundle.putBoolean("dividers_between_items", dividersBetweenItems);

        bundle.putBoolean("highlight_item_on_click", highlightOnClick);

        bundle.putParcelable("extra_args", extraArgs);

        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        Bundle args = getArguments();

        // With null arguments the builder is built with no custom view, no title and no cancelable
        // setting.
        if (args != null) {
            // The defaults of false match the short newInstance overload, which never writes these
            // keys.
            flipIconOrientation = args.getBoolean("flip_icon_orientation", false);
            compactListView = args.getBoolean("compact_list_view", false);
            dividersBetweenItems = args.getBoolean("dividers_between_items", false);
            highlightOnClick = args.getBoolean("highlight_item_on_click", false);

            initRecyclerView(builder, args);

            setTitle(args, builder);

            setCancelable(args.getBoolean("cancelable"));
        }

        return builder.build();
    }

    /**
     * Inflates the layout that holds the header and the list, and fills the optional header. It
     * then attaches a vertical LinearLayoutManager and the adapter and hands the whole view to the
     * builder. The false argument keeps MaterialDialogs from wrapping the view in a ScrollView,
     * which leaves scrolling to the RecyclerView.
     */
    private void initRecyclerView(MaterialDialog.Builder builder, Bundle bundle) {
        View recyclerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recycler_view_with_header, null);

        initHeaderIfNeeded(recyclerView);

        RecyclerView mRecyclerView = recyclerView.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        ArrayList<? extends SingleChoiceItem> itemList = bundle.getParcelableArrayList("items");

        // Rows use the multi-choice row layout, whose checkbox, divider, icon and text views
        // ItemViewHolder looks up.
        mItemAdapter = new SingleChoiceItemAdapter(R.layout.dialog_multi_choice_row_item, itemList);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mItemAdapter);

        builder.customView(recyclerView, false);
    }

    /**
     * A header id below 1 leaves the header view untouched; this includes the default 0 when no
     * header was given. Otherwise the string is loaded, set on the header view, and the view is
     * made visible.
     */
    private void initHeaderIfNeeded(View recyclerView) {
        int resId = getArguments().getInt("header_resource_id", 0);

        if (resId < 1)
            return;

        String headerText = getString(resId);

        TextView headerView = recyclerView.findViewById(R.id.dialog_header_text);
        headerView.setText(headerText);
        headerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads "extra_args", creates a Bundle when none was passed, and adds the adapter's selected
     * value under "selected_single_choice_item". It then writes the bundle back into the
     * arguments. The newInstance docs say these extras are retrieved in onDialogResult(). That is
     * why both row listeners call this method before sendResultAndDismiss(1).
     */
    private void bundleSelectedItemValue() {
        Bundle extras = getArguments().getBundle("extra_args"); // Users may add their own extras

        if (extras == null)
            extras = new Bundle();

        extras.putParcelable("selected_single_choice_item", mItemAdapter.getSelectedItemValue()); // User must unparcel the item

        getArguments().putBundle("extra_args", extras);
    }

    /**
     * Binds one row per item and keeps the value of the last row chosen. It is an inner class so
     * it can read the dialog's flags and call the dialog's result methods.
     */
    private class SingleChoiceItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final int mmRowLayout;
        private final ArrayList<? extends SingleChoiceItem> mmItemList;
        /**
         * Null until a row is selected. It is set just before bundleSelectedItemValue reads it.
         */
        private Parcelable mmSelectedItemValue;

        private SingleChoiceItemAdapter(int rowLayout, ArrayList<? extends SingleChoiceItem> itemList) {
            mmRowLayout = rowLayout;
            mmItemList = itemList;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mmRowLayout, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            // The item is captured as final, so the listeners created during this bind report this
            // item's value. Each rebind of the holder replaces those listeners with new ones.
            final SingleChoiceItem item = mmItemList.get(position);

            // Returning true from onTouch consumes every event, so no click handling runs on the
            // row. The selection happens on ACTION_UP, and the gray press color is cleared after
            // the result is sent or when the touch is cancelled.
            if (highlightOnClick) {
                holder.mmRow.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.mmRow.setBackgroundColor(ContextCompat.getColor(getContext(), com.lorvirio.alarmmobile.commonui.R.color.gray_20));
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            holder.mmRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            setSelectedItemValue(item.getValue());
                            bundleSelectedItemValue();

                            sendResultAndDismiss(1);

                            holder.mmRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                        }

                        return true;
                    }
                });
            } else {
                // Without highlighting, a plain click runs the same steps in the same order: store
                // the value, merge it into the arguments, then send result 1 and dismiss.
                holder.mmRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedItemValue(item.getValue());
                        bundleSelectedItemValue();

                        sendResultAndDismiss(1);
                    }
                });
            }

            bindViewWithData(holder, item);
        }

        /**
         * Sets the icon, tint, text, subtext and the flag-driven layout changes for one row. Each
         * part is shown or hidden according to whether the item supplies it.
         */
        private void bindViewWithData(final ItemViewHolder holder, SingleChoiceItem item) {

            // getIcon() is compared with null, so it returns a boxed resource id. A null icon
            // removes the image from the layout.
            if (item.getIcon() != null) {
                holder.mmIcon.setImageResource(item.getIcon());
                holder.mmIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mmIcon.setVisibility(View.GONE);
            }

            if (item.getIconColor() != null) {

                int selectedColor = AlarmMobile.getApplicationInstance().getBrandingManager().getAccentColor(getContext());

                int[] colors = new int[] {
                      item.getIconColor(), selectedColor
                };

                // Colors and state sets pair up by index. A negative attribute means the state
                // must be absent, so the first set matches any unchecked icon and takes the item's
                // own color. The second set matches a checked icon and takes the branding accent
                // color.
                int[][] states = new int[][] {
                        new int[] { -android.R.attr.state_checked },
                        new int[] { android.R.attr.state_checked }
                };

                ColorStateList myList = new ColorStateList(states, colors);

                holder.mmIcon.setImageTintList(myList);
            } else {
                // Clearing the tint stops a recycled row from keeping the previous item's colors.
                holder.mmIcon.setImageTintList(null);
            }

            if (!StringUtils.isNullOrEmpty(item.getText())) {
                holder.mmTextView.setText(item.getText());
                holder.mmTextView.setVisibility(View.VISIBLE);
            } else {
                // Empty text hides the view but, unlike the subtext, keeps its space in the
                // layout.
                holder.mmTextView.setVisibility(View.INVISIBLE);
            }

            // The subtext is shown only when it is non-empty; otherwise it is removed from the
            // layout.
            if (!StringUtils.isNullOrEmpty(item.getSubtext())) {
                holder.mmSubtextView.setText(item.getSubtext());
                holder.mmSubtextView.setVisibility(View.VISIBLE);
            } else {
                holder.mmSubtextView.setVisibility(View.GONE);
            }

            // Mirroring the row reverses the left-to-right order of its children. Mirroring each
            // child again restores that child's own content, so the icon and text read normally on
            // swapped sides.
            if (flipIconOrientation) {
                // Flip the entire view
                holder.mmRow.setRotationY(180);

                // Flip back the view elements
                holder.mmSubtextView.setRotationY(180);

                holder.mmTextView.setRotationY(180);

                holder.mmIcon.setRotationY(180);

                holder.mmCheckbox.setRotationY(180);
            }

            if (dividersBetweenItems) {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // Compact mode shrinks the icon to 24 dp square, hides the checkbox, and sets 8 dp top
            // margins on the text and the divider. The cast truncates each converted size to whole
            // pixels.
            if (compactListView) {
                // This cast requires the icon's parent in the row layout to be a ConstraintLayout.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)holder.mmIcon.getLayoutParams();
                params.height = (int)ScreenUtils.dpToPixels(24);
                params.width = (int)ScreenUtils.dpToPixels(24);
                holder.mmIcon.setLayoutParams(params);

                holder.mmCheckbox.setVisibility(View.GONE);

                ConstraintLayout.LayoutParams textViewParams = (ConstraintLayout.LayoutParams)holder.mmTextView.getLayoutParams();
                textViewParams.topMargin = (int)ScreenUtils.dpToPixels(8);

                ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams)holder.divider.getLayoutParams();
                dividerParams.topMargin = (int)ScreenUtils.dpToPixels(8);
            }
        }

        @Override
        public int getItemCount() {
            return mmItemList.size();
        }

        private Parcelable getSelectedItemValue() { return mmSelectedItemValue; }

        private void setSelectedItemValue(Parcelable selectedItemValue) {
            this.mmSelectedItemValue = selectedItemValue;
        }
    }

    /**
     * Looks up the row's child views once for each inflated row, so binding does not search the
     * view tree again. The row itself is the holder's root view.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        View mmRow;
        ImageView mmIcon;
        TextView mmTextView;
        TextView mmSubtextView;
        View divider;
        BrandedCheckBox mmCheckbox;

        private ItemViewHolder(View view) {
            super(view);
            mmRow = view;
            mmIcon = view.findViewById(R.id.row_image);
            mmTextView = view.findViewById(R.id.row_text);
            mmSubtextView = view.findViewById(R.id.row_subtext);
            divider = view.findViewById(R.id.divider_between_row_items);
            mmCheckbox = view.findViewById(R.id.row_checkbox);
        }
    }
}
