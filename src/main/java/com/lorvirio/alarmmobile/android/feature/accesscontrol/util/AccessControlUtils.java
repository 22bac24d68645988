/*
 * Static helpers that answer access control questions from polling state and account permissions.
 * The polling helpers read the reader and buzz open id sets kept by an UberPollingManager, and
 * getDesiredReaderStateIncludingBuzzOpen layers the buzz open check over the manager's desired
 * reader state. The account helpers each build a MultiSystemAccessManager and combine the reader
 * write and doors write checkers inside the lambda passed to execWithPermissionsManager. The
 * read-only, full access and buzz open only tests never hold together, and none of them holds for
 * an account with doors write but no reader write permission.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.util;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.HashSet;
import java.util.Set;

public class AccessControlUtils {

    /**
     * Merges both id sets into a new HashSet, so a reader polled for state and for buzz open at
     * once appears only one time.
     */
    public static Set<Integer> getPollingIds(UberPollingManager manager) {
        final Set<Integer> entities = new HashSet<>();
        entities.addAll(manager.getPollingReaderIds());
        entities.addAll(manager.getPollingBuzzOpenReaderIds());
        return entities;
    }

    /**
     * Looks only at the buzz open polling set; a reader polled just for its normal state gives
     * false.
     */
    public static boolean isPollingForBuzzOpen(UberPollingManager manager, int readerId) {
        return manager.getPollingBuzzOpenReaderIds().contains(readerId);
    }

    /**
     * Users are considered Buzz open only accounts if they have reader write permissions, but not doors write permissions.
     */
    public static boolean isBuzzOpenOnlyAccount() {
        return new MultiSystemAccessManager().execWithPermissionsManager(permissionsManager -> !new AccessControlDoorsWritePermissionChecker().hasSufficientPermissions(permissionsManager) && new AccessControlWritePermissionChecker().hasSufficientPermissions(permissionsManager));
    }

    public static boolean isFullAccessAccount() {
        // Full access needs both reader write and doors write permission; losing either one makes
        // this false.
        return new MultiSystemAccessManager().execWithPermissionsManager(permissionsManager -> new AccessControlWritePermissionChecker().hasSufficientPermissions(permissionsManager) && new AccessControlDoorsWritePermissionChecker().hasSufficientPermissions(permissionsManager));
    }

    /**
     * Users are considered read-only if they have neither reader write permissions nor doors write permissions.
     */
    public static boolean isReadOnlyAccount() {
        return new MultiSystemAccessManager().execWithPermissionsManager(permissionsManager -> !new AccessControlWritePermissionChecker().hasSufficientPermissions(permissionsManager) && !new AccessControlDoorsWritePermissionChecker().hasSufficientPermissions(permissionsManager));
    }

    /**
     * A nonzero desired state from the manager always wins. Only a desired state of 0 for a reader
     * in the buzz open polling set is replaced, so a reader with desired state 2 stays 2 even
     * while buzz open polling runs.
     */
    public static Integer getDesiredReaderStateIncludingBuzzOpen(UberPollingManager uberPollingManager, int readerId) {
        int desiredState = uberPollingManager.getDesiredReaderState(readerId);

        // If no desired state and polling for buzz open, report the buzz open state.
        if (desiredState == 0
                && AccessControlUtils.isPollingForBuzzOpen(uberPollingManager, readerId)) {
            desiredState = 3523;
        }

        return desiredState;
    }
}
