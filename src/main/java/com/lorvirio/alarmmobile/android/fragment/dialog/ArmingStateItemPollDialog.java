package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Set;

/**
 * Extension of the MultiStateItemPollDialog, which polls for ArmingStateItems.  All the work is directed to that parent
 * class.
 */
public class ArmingStateItemPollDialog extends MultiStateItemPollDialog {
    /**
     * Creates a ArmingStateItemPollDialog that asynchronously polls the areas until the state of the area matches the
     * desiredState. The module creating the dialog has the corresponding callbacks for the event of all arm/disarm
     * requests to at least partially complete (arm started) or all requests to fail.
     *
     * @param listener              DialogListener that will be null in the event of oriented, the parent view must
     *                              have onDialogFactoryResume called to create a new listener after a
     *                              configuration change
     * @param armingStateItems      a list ArmingStateItems to to be displayed in the dialog, this list is assumed to
     *                              be the complete set of arming state items that are actively being polled by the
     *                              UberPollingManager and is used to determine which sections to display
     * @param requestCode           extra code for dialog consumer to use to differentiate opener
     * @param positiveButtonTextRes button text resource ID
     * @param negativeButtonTextRes button text resource ID
     * @param titleTextRes          title text resource ID
     * @param messageTextRes        body text resource ID
     * @param iconRes               icon resource ID
     * @param indeterminate         paint progress spinner or not
     * @param cancelable            close on backpress or touch outside
     * @param extraArgs             any extra arguments that should be passed to the parent view
     * @return ArmingStateItemPollDialog
     */
    public static MultiStateItemPollDialog newInstance(DialogListener listener,
                                                       ArrayList<? extends Parcelable> armingStateItems,
                                                       ArrayList<Integer> dismissWhenAreasArmed,
                                                       int requestCode,
                                                       int positiveButtonTextRes,
                                                       int negativeButtonTextRes,
                                                       int titleTextRes, int messageTextRes,
                                                       int iconRes,
                                                       boolean cancelable,
                                                       boolean indeterminate,
                                                       Bundle extraArgs) {
        // The fragment is built with no constructor arguments. All state travels in the arguments
        // bundle, which the parent builds so it can read the values back later.
        final ArmingStateItemPollDialog fragment = new ArmingStateItemPollDialog();
        final Bundle args = MultiStateItemPollDialog.getDialogArguments(listener, armingStateItems,
                dismissWhenAreasArmed, requestCode, positiveButtonTextRes, negativeButtonTextRes, titleTextRes,
                messageTextRes, iconRes, cancelable, indeterminate, extraArgs);
        // Fragment arguments are kept when the fragment is recreated after a configuration change,
        // so the dialog can rebuild itself without the original caller.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isUpdateRelevant(String canonicalName) {
        // Only updates from the security system list request drive this dialog. Any other request
        // name, including null, returns false and the update is ignored.
        return SecuritySystemListRequest.class.getCanonicalName().equals(canonicalName);
    }

    @Override
    protected <T extends BaseResponse> ArrayList<? extends MultiStateItem> getMultiStateItemList(T response,
                                                                                                 Bundle args) {
        // A response of any other type yields an empty list instead of failing the cast, so the
        // parent never has to handle a mismatched response.
        return response instanceof GetSecuritySystemListResponse ? getArmingStateItemList((GetSecuritySystemListResponse) response) : new ArrayList<>();
    }

    /**
     * Cast response into our desired type to get at the request's/update's list of ArmingStateItems.
     *
     * @return List
     */
    private ArrayList<ArmingStateItem> getArmingStateItemList(GetSecuritySystemListResponse response) {
        // Never returns null. A null response or a null item list both become an empty list.
        return response == null || response.getArmingStateItems() == null ? new ArrayList<>() : response.getArmingStateItems();
    }

    @Override
    protected Set<Integer> getPollingIds() {
        // The ids come from the application-wide polling manager, not from this dialog's
        // arguments, so they always reflect what is currently being polled.
        return AlarmMobile.getApplicationInstance().getUberPollingManager().getPollingPartitionIds();
    }

    @Override
    protected int getDesiredState(int stateItemId) {
        // The target state for each id is looked up in the same polling manager that supplies the
        // ids.
        return AlarmMobile.getApplicationInstance().getUberPollingManager().getDesiredPartitionState(stateItemId);
    }


    @Override
    protected int getDialogType() {
        return 18;
    }
}
