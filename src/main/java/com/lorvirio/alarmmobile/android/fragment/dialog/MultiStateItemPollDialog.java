/*
 * Shows a dialog listing multi-state items as checkable rows and enables or disables its three
 * buttons from the current selection and each item's status. The subclass supplies the ids being
 * polled, their target states, the dialog type and the conversion from model responses into item
 * lists. A model delegate is registered when the dialog is created and removed in onDestroyView.
 * Each relevant update replaces the adapter's list, optionally filtered to the associated device
 * ids. Flags read from the extra arguments pick which set of button rules the adapter applies
 * whenever the selection or the list changes.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils;
import com.lorvirio.alarmmobile.android.feature.basedevice.resourceretriever.DialogResourceRetriever;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.commonui.animation.PulseAnimator;
import com.lorvirio.alarmmobile.commonui.collection.ResTuple;
import com.lorvirio.alarmmobile.commonui.polling.PollingIdProvider;
import com.lorvirio.alarmmobile.commonui.presentable.item.HideableStatusItem;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Subclasses must implement the abstract polling, dialog-type and response-mapping methods; the
 * adapter and delegate call back into them on every bind and update.
 */
public abstract class MultiStateItemPollDialog extends AlarmDialogFragmentNew {
    private MultiStateItemAdapter mItemAdapter;

    private View mNeutralButton;
    private View mNegativeButton;
    private View mPositiveButton;

    /**
     * Registered with the application in onCreateDialog and removed in onDestroyView, so model
     * updates only reach this dialog while its view exists.
     */
    private ModelDelegate mUberPollingDelegate;

    /**
     * At most one of these flags decides the button rules in updateDeviceButton, checked in the
     * order partitions, readers, intercom readers, armed system, lights. With none set, the
     * default item rules apply.
     */
    private boolean mUpdatePartitionButtons = false;
    private boolean mUpdateReaderButtons = false;
    private boolean mUpdateLockButtons = false;
    private boolean mUpdateIntercomReaderButtons = false;
    private boolean mSystemIsArmedButtons = false;
    private boolean mUpdateLightsButtons = false;

    /**
     * When non-empty, only items whose id is in this list are shown after a model update; null or
     * empty means no filtering.
     */
    private ArrayList<Integer> mAssociatedDeviceIds = new ArrayList<>();

    /**
     * Packs everything onCreateDialog and the adapter read back, under the same keys. listener
     * must be non-null because its tag is read here. extraArgs carries the DIALOG_FOR_* flags and
     * may also carry its own associated id list.
     */
    protected static Bundle getDialogArguments(DialogListener listener, ArrayList<? extends Parcelable> itemList, ArrayList<Integer> associatedDevices, int requestCode, int titleRes, int headerRes, int neutralButtonText, int negativeButtonText, int positiveButtonText, boolean cancelable, boolean forceStacking, Bundle extraArgs) {
        Bundle arguments = new Bundle();

        arguments.putParcelableArrayList("items", itemList);
        arguments.putIntegerArrayList(("ASSOCIATED_DEVICE_IDS"), associatedDevices);
        arguments.putInt("header_resource_id", headerRes);
        arguments.putString("tag", listener.getListenerTag());
        arguments.putInt("request_code", requestCode);
        arguments.putInt("title_resource_id", titleRes);
        arguments.putInt(BaseAlarmDialogFragment.NEUTRAL_BUTTON_RESOURCE_ID, neutralButtonText);
        arguments.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, negativeButtonText);
        arguments.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, positiveButtonText);
        arguments.putBoolean("cancelable", cancelable);
        arguments.putBoolean("stack", forceStacking);
        arguments.putParcelable("extra_args", extraArgs);

        return arguments;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // The delegate is created and registered before any arguments are read, so it exists even
        // when the arguments are null; onDestroyView unregisters it.
        mUberPollingDelegate = new UberPollingDelegate();
        AlarmMobile.getApplicationInstance().addModelDelegate(mUberPollingDelegate);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Builds the adapter from the "items" argument and restores any saved selection. The
            // button flags below are not yet set, which is fine because the adapter constructor
            // does not apply button rules.
            initRecyclerView(builder, savedInstanceState);
            initButtons(arguments, builder);
            setTitle(arguments, builder);
            setCancelable(arguments.getBoolean("cancelable"));
            // "stack" true forces stacked buttons; otherwise the library stacks them only when
            // needed.
            builder.stackingBehavior(arguments.getBoolean("stack") ? StackingBehavior.ALWAYS : StackingBehavior.ADAPTIVE);

            Bundle extraArgs = arguments.getParcelable("extra_args");
            if (null != extraArgs) {
                // Missing keys read as false, so a bundle without a flag leaves that rule set off.
                mUpdatePartitionButtons = extraArgs.getBoolean("DIALOG_FOR_PARTITIONS");
                mUpdateReaderButtons = extraArgs.getBoolean("DIALOG_FOR_READERS");
                mUpdateLockButtons = extraArgs.getBoolean("DIALOG_FOR_LOCKS");
                mUpdateIntercomReaderButtons = extraArgs.getBoolean("DIALOG_FOR_INTERCOM_READERS");
                mSystemIsArmedButtons = extraArgs.getBoolean("DIALOG_FOR_ARMED_SYSTEM");
                mUpdateLightsButtons = extraArgs.getBoolean("DIALOG_FOR_LIGHTS");
            }
            // Filter out rejected ids before sending arraylist to Items Adapter. Ids put in the
            // extra bundle (the doorbell device lists) take the place of the top-level ones.
            mAssociatedDeviceIds = arguments.getIntegerArrayList(("ASSOCIATED_DEVICE_IDS"));
            // The extra bundle's list wins even when it is present but empty, which turns
            // filtering off.
            if (null != extraArgs && extraArgs.containsKey("ASSOCIATED_DEVICE_IDS")) {
                mAssociatedDeviceIds = extraArgs.getIntegerArrayList(("ASSOCIATED_DEVICE_IDS"));
            }
        }

        final MaterialDialog dialog = builder.build();

        // The button views only exist after build(), so these lookups must follow it.
        // updateDeviceButton later writes to these fields.
        mNeutralButton = dialog.findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultNeutral);
        mNegativeButton = dialog.findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultNegative);
        mPositiveButton = dialog.findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultPositive);

        // Starting states before any selection change. Partition and reader dialogs begin fully
        // disabled. Lock dialogs begin with only neutral enabled. Intercom reader dialogs hide the
        // negative button and enable neutral. The other dialog kinds keep the library defaults
        // until the adapter updates them.
        if (mUpdatePartitionButtons || mUpdateReaderButtons) {
            mNeutralButton.setEnabled(false);
            mNegativeButton.setEnabled(false);
            mPositiveButton.setEnabled(false);
        } else if (mUpdateLockButtons) {
            mNeutralButton.setEnabled(true);
            mNegativeButton.setEnabled(false);
            mPositiveButton.setEnabled(false);
        } else if (mUpdateIntercomReaderButtons) {
            mNegativeButton.setVisibility(View.GONE);
            mNegativeButton.setEnabled(false);
            mNeutralButton.setEnabled(true);

            mPositiveButton.setEnabled(false);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        AlarmMobile.getApplicationInstance().removeModelDelegate(mUberPollingDelegate);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selection is saved by id so initRecyclerView can restore it after recreation.
        outState.putIntArray("selected_item_ids", mItemAdapter.getSelectedItemIds());
        super.onSaveInstanceState(outState);
    }

    /**
     * Neutral is always enabled. Negative depends on whether state 3 is a valid target for the
     * selection, and positive on state 2.
     */
    private void updateLightsButtons(ArrayList<MultiStateItem> selectedItems) {
        mNeutralButton.setEnabled(true);
        mNegativeButton.setEnabled(desiredItemStateIsValid(3, selectedItems));
        mPositiveButton.setEnabled(desiredItemStateIsValid(2, selectedItems));
    }

    private void updateReaderButtons(ArrayList<MultiStateItem> selectedItems) {
        // Neutral is enabled only for exactly one selected item whose effective status is 2. That
        // status is the desired state when the item is being polled, or 1000001 when its status is
        // hidden.
        boolean neutralButtonEnabled = (selectedItems.size() == 1) && getStatusForSelectedItems(selectedItems).get(0) == 2;
        mNeutralButton.setEnabled(neutralButtonEnabled);

        // If this is a simplified account, these states aren't available
        if (!AccessControlUtils.isBuzzOpenOnlyAccount()) {
            mNegativeButton.setEnabled(desiredItemStateIsValid(2, selectedItems));

            mPositiveButton.setEnabled(desiredItemStateIsValid(3, selectedItems));
        }
    }

    /**
     * Neutral is always enabled. Negative and positive depend on whether stay or away arming is
     * valid for the selected partitions.
     */
    private void updateArmingButtons(ArrayList<MultiStateItem> selectedItems) {
        mNeutralButton.setEnabled(true);

        mNegativeButton.setEnabled(desiredArmingStateIsValid(ArmingStateEnum.ARM_STAY, selectedItems));
        mPositiveButton.setEnabled(desiredArmingStateIsValid(ArmingStateEnum.ARM_AWAY, selectedItems));
    }

    private void updateIntercomReaderButtons(ArrayList<MultiStateItem> selectedItems) {
        // Positive is enabled only for a single selected reader that has no poll in progress; the
        // other buttons are not touched.
        mPositiveButton.setEnabled(selectedItems.size() == 1 && !mItemAdapter.isPollingForId(selectedItems.get(0).getItemId()));
    }

    /**
     * An empty selection is never valid. One item is checked against its reported status, or
     * 1000001 if hidden, without using a pending poll state. Several items are valid unless every
     * effective status already equals the target. For example, statuses [2, 2] with intended 2
     * give false, and [2, 3] give true.
     */
    private boolean desiredItemStateIsValid(int intendedState, ArrayList<MultiStateItem> items) {
        int itemCount = items.size();
        if (itemCount == 0) {
            return false;
        } else if (itemCount == 1) {
            MultiStateItem item = items.get(0);
            int state = item.getItemStatus();

            if (item instanceof HideableStatusItem && ((HideableStatusItem) item).isStatusHidden()) {
                state = 1000001;
            }
            return desiredStateIsValidForItem(intendedState, state);
        } else {
            List<Integer> selectedStatuses = getStatusForSelectedItems(items);
            return !allStatesAreTargetState(selectedStatuses, intendedState);
        }
    }

    /**
     * A single hidden-status item always allows the action. With several selected partitions both
     * arming actions are enabled only when every effective state is DISARM. For example, [DISARM,
     * ARM_STAY] disables them.
     */
    private boolean desiredArmingStateIsValid(ArmingStateEnum intendedState, ArrayList<MultiStateItem> items) {
        if (items.size() == 0) {
            return false;
        } else if (items.size() == 1) {
            MultiStateItem item = items.get(0);
            // The effective state substitutes the desired state while the partition is being
            // polled.
            ArmingStateEnum state = getArmingStatesForSelectedPartitions(items).get(0);

            if (item instanceof HideableStatusItem && ((HideableStatusItem) item).isStatusHidden()) {
                return true;
            }
            return ArmingUtils.desiredArmingStateIsValidForSinglePartition(0, intendedState, state);
        } else {
            return ArmingUtils.allStatesAreTargetState(getArmingStatesForSelectedPartitions(items), ArmingStateEnum.DISARM);
        }
    }

    /**
     * Every item must be an ArmingStateItem, or the cast throws ClassCastException. Polled
     * partitions report the state they are being moved to instead of their last known state.
     */
    private ArrayList<ArmingStateEnum> getArmingStatesForSelectedPartitions(ArrayList<MultiStateItem> items) {
        ArrayList<ArmingStateEnum> result = new ArrayList<>();
        for (MultiStateItem item : items) {
            ArmingStateItem armingItem = (ArmingStateItem) item;
            int itemId = armingItem.getItemId();
            if (mItemAdapter.isPollingForId(itemId)) {
                result.add(ArmingStateEnum.fromInt(getDesiredState(itemId)));
            } else {
                result.add(armingItem.getArmingState());
            }
        }
        return result;
    }

    /**
     * Returns one status per item, in the same order. A polled item takes its desired state, and a
     * hidden status becomes 1000001, which overrides the polled value.
     */
    private ArrayList<Integer> getStatusForSelectedItems(ArrayList<MultiStateItem> items) {
        ArrayList<Integer> result = new ArrayList<>();
        for (MultiStateItem item : items) {
            int itemId = item.getItemId();
            int status = mItemAdapter.isPollingForId(itemId) ? getDesiredState(itemId) : item.getItemStatus();

            if (item instanceof HideableStatusItem && ((HideableStatusItem) item).isStatusHidden()) {
                status = 1000001;
            }

            result.add(status);
        }
        return result;
    }

    /**
     * Returns true for an empty list. The Integer elements are unboxed against the int target, so
     * values are compared, not references.
     */
    private boolean allStatesAreTargetState(List<Integer> selectedStatuses, int targetStatus) {
        for (int i = 0; i < selectedStatuses.size(); ++i) {
            if (selectedStatuses.get(i) != targetStatus) {
                return false;
            }
        }
        return true;
    }

    /**
     * Status 2 allows any target except 2. Status 3 allows only 2. Any other status, including the
     * 1000001 used for hidden ones, allows every target. For example, existing 3 with intended 2
     * gives true.
     */
    private boolean desiredStateIsValidForItem(int intended, int existing) {
        switch (existing) {
            case 2:
                return intended != 2;

            case 3:
                return intended == 2;

            default:
                return true;
        }
    }

    private void initRecyclerView(MaterialDialog.Builder builder, Bundle savedInstanceState) {
        // The container is inflated without a parent because the builder attaches it as the
        // dialog's custom view below.
        View recyclerViewContainer = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recycler_view_with_header, null);

        initHeaderIfNeeded(recyclerViewContainer);

        RecyclerView recyclerView = (RecyclerView) recyclerViewContainer.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ArrayList<? extends MultiStateItem> itemList = getArguments().getParcelableArrayList("items");

        // The adapter keeps the list from the arguments. updateDialogItems later writes newer
        // lists back under "items", so a recreated dialog starts from the latest list.
        mItemAdapter = new MultiStateItemAdapter(R.layout.dialog_multi_state_row_item, itemList, getContext());

        if (savedInstanceState != null) {
            int[] selectedItemIds = savedInstanceState.getIntArray("selected_item_ids");
            // The saved ids replace any default selection made by the adapter constructor for a
            // single-item list.
            if (selectedItemIds != null) {
                mItemAdapter.setSelectedItemIds(selectedItemIds);
            }
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mItemAdapter);
        builder.customView(recyclerViewContainer, false);
    }

    private void initHeaderIfNeeded(View parent) {
        // A missing or non-positive resource id leaves the header view in its layout default
        // state.
        int headerResource = getArguments().getInt("header_resource_id", 0);
        if (headerResource < 1) {
            return;
        }

        String header = getString(headerResource);

        TextView headerTextView = (TextView) parent.findViewById(R.id.dialog_header_text);

        headerTextView.setText(header);
        headerTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void positiveButtonClicked() {
        bundleSelectedItems();
    }

    /**
     * Writes the current selection ids into the arguments' extra bundle, creating and attaching
     * the bundle when absent, so whatever reads the arguments after a button click finds the
     * selection there. Each of the three button handlers runs this same step.
     */
    private void bundleSelectedItems() {
        Bundle bundle = getArguments().getBundle("extra_args");

        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putIntArray("selected_item_ids", mItemAdapter.getSelectedItemIds());
        getArguments().putBundle("extra_args", bundle);
    }

    @Override
    protected void negativeButtonClicked() {
        bundleSelectedItems();
    }

    @Override
    protected void neutralButtonClicked() {
        bundleSelectedItems();
    }

    /**
     * Updates are dropped while the fragment is not added. With a filter active, an update that
     * leaves no matching items is ignored and the old list stays on screen.
     */
    protected void setItemAdapter(ArrayList<? extends MultiStateItem> itemList) {
        // Only update while the fragment is attached to an activity
        if (isAdded()) {
            if (mAssociatedDeviceIds == null || mAssociatedDeviceIds.isEmpty()) {
                updateDialogItems(itemList);
            } else {
                ArrayList<? extends MultiStateItem> updatedItemList = itemList.stream()
                        .filter(x -> mAssociatedDeviceIds.contains(x.getItemId()))
                        .collect(Collectors.toCollection(ArrayList::new));
                if (!updatedItemList.isEmpty()) {
                    updateDialogItems(updatedItemList);
                }
            }
        }
    }

    private void updateDialogItems(final ArrayList<? extends MultiStateItem> itemList) {
        // The list swap and refresh are posted to the activity's UI thread. getActivity() must be
        // non-null here, which isAdded() checked just before.
        getActivity().runOnUiThread(() -> {
            if (getArguments() != null) {
                // Keeping the arguments in step lets initRecyclerView rebuild from this list after
                // recreation.
                getArguments().putParcelableArrayList("items", (ArrayList) itemList);
            }

            // setItemList rebuilds the selected items from the kept ids before the rows redraw, so
            // a selection survives a refresh as long as its ids are still in the new list.
            mItemAdapter.setItemList(itemList);
            mItemAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Row views are looked up once per holder. Clicking anywhere on the row toggles the checkbox,
     * which then runs the change listener set in onBindViewHolder.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        View mmRow;
        ImageView mmIcon;
        TextView mmTextView;
        CheckBox mmCheckBox;

        private ItemViewHolder(View row) {
            super(row);
            mmRow = row;
            mmIcon = (ImageView) row.findViewById(R.id.row_image);
            mmTextView = (TextView) row.findViewById(R.id.row_text);
            mmCheckBox = (CheckBox) row.findViewById(R.id.row_checkbox);
            mmCheckBox.setVisibility(View.VISIBLE);
            mmRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mmCheckBox.setChecked(!mmCheckBox.isChecked());
                }
            });
        }
    }

    /**
     * Holds the selection two ways: a set of ids that outlasts list replacement and state saving,
     * and a list of item objects that the button rules read.
     */
    private class MultiStateItemAdapter extends RecyclerView.Adapter<ItemViewHolder> implements PollingIdProvider {
        private final int mmRowLayout;
        /**
         * The id set is the source of truth. The item list below is rebuilt from it on each list
         * change.
         */
        private Set<Integer> mmSelectedItemIds;
        private ArrayList<MultiStateItem> mmSelectedItems;
        private ArrayList<? extends MultiStateItem> mmItemList;
        private final PulseAnimator mmPulseAnimator;
        private final Context mContext;

        /**
         * A list with exactly one item pre-selects that item by id unless its status is 13. The
         * item itself is added to mmSelectedItems only when its checkbox is bound checked or the
         * list is replaced.
         */
        private MultiStateItemAdapter(int rowLayout, ArrayList<? extends MultiStateItem> itemList, Context context) {
            mmRowLayout = rowLayout;
            mmItemList = itemList;
            mmSelectedItemIds = new HashSet<>();
            mmSelectedItems = new ArrayList<>();

            // if there is only one item in the list,
            // select it by default
            if (mmItemList.size() == 1
                    && mmItemList.get(0).getItemStatus() != 13) {
                MultiStateItem item = mmItemList.get(0);
                mmSelectedItemIds.add(item.getItemId());
            }

            mmPulseAnimator = new PulseAnimator(this);
            mContext = context;
        }

        /**
         * Replaces the shown list and recomputes the selected items and buttons. The caller still
         * has to notify the adapter.
         */
        public void setItemList(ArrayList<? extends MultiStateItem> itemList) {
            mmItemList = itemList;
            updateSelectedItems();
        }

        /**
         * Selected ids with no matching item in the new list are kept in the set but do not count
         * for the buttons.
         */
        private void updateSelectedItems() {
            mmSelectedItems = new ArrayList<>();
            for (MultiStateItem item : mmItemList) {
                if (mmSelectedItemIds.contains(item.getItemId())) {
                    mmSelectedItems.add(item);
                }
            }

            updateDeviceButton();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(mmRowLayout, parent, false);
            return new ItemViewHolder(row);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final MultiStateItem item = mmItemList.get(position);
            // The listener is attached before bindViewWithData sets the checked state. A bind that
            // flips the checkbox then goes through this listener and keeps the id set, the item
            // list and the buttons in step; this is also how a pre-selected single item reaches
            // mmSelectedItems. Replacing the listener first stops a recycled holder from updating
            // the previous item.
            holder.mmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isChecked()) {
                        mmSelectedItemIds.add(item.getItemId());
                    } else {
                        mmSelectedItemIds.remove(item.getItemId());
                    }
                    setDeviceButton(item, isChecked);
                }
            });
            bindViewWithData(holder, item);
        }

        private void bindViewWithData(final ItemViewHolder holder, MultiStateItem item) {
            // Holders are recycled, so any pulse left running for this id is stopped before the
            // row is rebound.
            mmPulseAnimator.stopAnimation(item.getItemId(), true);
            String itemName;
            ResTuple resTuple;
            itemName = item.getItemName();
            MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
            DialogResourceRetriever dialogResourceRetriever = new DialogResourceRetriever(multiSystemAccessManager);
            int status = item.getItemStatus();

            // With offline-status permissions, a status 13 row cannot be clicked or checked. The
            // hidden-status substitution is skipped in that case, so such an item keeps status 13.
            if (status == 13 &&
                    multiSystemAccessManager.hasSufficientPermissions(new OfflineStatusPhaseOnePermissionsChecker())) {
                holder.mmRow.setClickable(false);
                holder.mmCheckBox.setEnabled(false);
            } else if (item instanceof HideableStatusItem &&
                    ((HideableStatusItem) item).isStatusHidden()) {
                status = 1000001;
            }
            boolean commReportingBypass = SecurityUtils.isPanelEbsCommunicator(getAlarmApplication().getCachedResponse(GetSecuritySystemListResponse.class));
            // Icon, color and text come from the subclass's dialog type, the effective status and
            // whether the panel uses the communicator checked here.
            resTuple = dialogResourceRetriever.retrieveResources(item, mContext, getDialogType(), status, commReportingBypass);

            // While polling, the resources are recomputed for the desired state and the icon and
            // text pulse until the next bind stops the animation.
            if (isPollingForId(item.getItemId())) {
                int status2 = getDesiredState(item.getItemId());
                resTuple = dialogResourceRetriever.retrieveResources(item, mContext, getDialogType(), status2, commReportingBypass);
                ProgressPulseAnimation progressPulseAnimation = new ProgressPulseAnimation(holder.mmIcon, holder.mmTextView);
                mmPulseAnimator.registerAnimation(item.getItemId(), progressPulseAnimation, true);
                progressPulseAnimation.start();
            }
            bindViewWithDataHelper(holder, itemName, item.getItemId(), resTuple);
        }

        private void bindViewWithDataHelper(final ItemViewHolder holder, String itemName, int itemId, ResTuple resTuple) {
            // The row text is the name, a newline and then the status line, using the polling
            // string while a poll is active. Both spans start at the name's length, so they cover
            // the newline and the status line. For example, name "Door" (length 4) and status
            // "Open" give the span range 4 to 9.
            SpannableString text = new SpannableString(itemName + "\n" + (isPollingForId(itemId) ? resTuple.getPollingStr() : resTuple.getStr()));
            text.setSpan(new RelativeSizeSpan(0.85f), itemName.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(resTuple.getColor()), itemName.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mmIcon.setImageResource(resTuple.getIcon());
            BaseBrandingUtils.setImageViewTint(holder.mmIcon, resTuple.getColor());
            holder.mmTextView.setText(text);
            // This call can fire the change listener; see onBindViewHolder.
            holder.mmCheckBox.setChecked(mmSelectedItemIds.contains(itemId));
        }

        /**
         * Called only from checkbox changes, after the id set has already been updated.
         */
        private void setDeviceButton(MultiStateItem item, boolean isChecked) {
            if (isChecked) {
                mmSelectedItems.add(item);
            } else {
                mmSelectedItems.remove(item);
            }

            updateDeviceButton();
        }

        /**
         * Applies one rule set chosen by the outer flags. Lock dialogs have no branch here, so
         * they use the default rules like any unflagged dialog. The armed-system branch only
         * enables neutral and leaves the other buttons as they are.
         */
        private void updateDeviceButton() {

            if (mUpdatePartitionButtons) {
                updateArmingButtons(mmSelectedItems);
            } else if (mUpdateReaderButtons) {
                updateReaderButtons(mmSelectedItems);
            } else if (mUpdateIntercomReaderButtons) {
                updateIntercomReaderButtons(mmSelectedItems);
            } else if (mSystemIsArmedButtons) {
                mNeutralButton.setEnabled(true);
            } else if (mUpdateLightsButtons) {
                updateLightsButtons(mmSelectedItems);
            } else {
                // Default rules: negative needs state 2 to be a valid target and positive needs
                // state 3, the reverse of the lights rules.
                mNegativeButton.setEnabled(
                        desiredItemStateIsValid(2, mmSelectedItems));
                mPositiveButton.setEnabled(
                        desiredItemStateIsValid(3, mmSelectedItems));
            }
        }

        @Override
        public int getItemCount() {
            return mmItemList.size();
        }

        private int[] getSelectedItemIds() {
            return Utils.collectionToIntArray(mmSelectedItemIds);
        }

        /**
         * Replaces the selection without refreshing the buttons or rows. It runs before the
         * adapter is attached, so the first bind applies it.
         */
        private void setSelectedItemIds(int[] ids) {
            mmSelectedItemIds = new HashSet<>();
            for (int id : ids) {
                mmSelectedItemIds.add(id);
            }
        }

        /**
         * Each polling query goes back to the subclass on every call, so binding and button rules
         * always see its current set of polled ids.
         */
        @Override
        public Set<Integer> getPollingIds() {
            return MultiStateItemPollDialog.this.getPollingIds();
        }

        @Override
        public boolean isPolling() {
            return !getPollingIds().isEmpty();
        }

        @Override
        public boolean isPollingForId(int itemId) {
            return getPollingIds().contains(itemId);
        }

        private int getDesiredState(int itemId) {
            return MultiStateItemPollDialog.this.getDesiredState(itemId);
        }
    }

    /**
     * Returns the ids of the items currently being polled, as provided by the extending class
     */
    protected abstract Set<Integer> getPollingIds();

    /**
     * Gets the dialog's specific desired state for the given id
     *
     * @param id id of the polled item
     * @return desired state of that item
     */
    protected abstract int getDesiredState(int id);

    /**
     * @return the dialog type used when retrieving the row resources
     */
    protected abstract int getDialogType();

    /**
     * Determines whether the update received from the model is relevant for the current dialog
     *
     * @return true if the response is relevant for the dialog
     */
    protected abstract boolean isUpdateRelevant(String modelKey);

    /**
     * Gets the item list from the received response
     *
     * @return the relevant list of items
     */
    protected abstract <T extends BaseResponse> ArrayList<? extends MultiStateItem> getMultiStateItemList(T response, Bundle arguments);

    /**
     * Only isUpdateRelevant and handleUpdate do any work; the other callbacks do nothing in this
     * dialog.
     */
    private class UberPollingDelegate implements ModelDelegate {

        @Override
        public boolean isUpdateRelevant(String modelKey) {
            return MultiStateItemPollDialog.this.isUpdateRelevant(modelKey);
        }

        @Override
        public <T extends BaseResponse> void handleUpdate(T response, Bundle callbackArgs) {
            ArrayList<? extends MultiStateItem> items = getMultiStateItemList(response, callbackArgs);
            setItemAdapter(items);
        }

        @Override
        public <T extends BaseRequest<?>> void handleNoConnection(T request) {

        }

        @Override
        public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception) {

        }

        @Override
        public void onRetryDialogConfirmed(String requestTag) {

        }

        @Override
        public void handlePollingStarted(Bundle callbackArgs) {

        }

        @Override
        public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle callbackArgs) {

        }

        @Override
        public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle callbackArgs) {

        }

        @Override
        public void doRequestFinished(Bundle callbackArgs) {

        }
    }
}
