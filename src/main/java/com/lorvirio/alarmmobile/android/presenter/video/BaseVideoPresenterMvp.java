/*
 * Adds video permission checks to the shared alarm presenter, as a base class for video
 * presenters. Each check builds a new checker object and returns the boolean from asking whether
 * the current permissions are sufficient. Construction either takes a coroutine dispatcher
 * provider or falls back to the default one.
 */
package com.lorvirio.alarmmobile.android.presenter.video;

import com.lorvirio.alarmmobile.android.permission.DeleteSavedVideoClipsPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.DirectStreamingPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.DonateSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.NameProtectVideoClipsPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsReadPermissionsChecker;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider;
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider;

public abstract class BaseVideoPresenterMvp<V extends AlarmView, C extends AlarmClient> extends AlarmPresenterImpl<V, C> {

    public BaseVideoPresenterMvp(final AlarmApplication application,
                                 final IMultiSystemAccessManager multiSystemAccessManager,
                                 final IRequestProcessor requestSubmitter) {
        // Chains to the four-argument constructor with a new DefaultCoroutinesDispatchersProvider,
        // so callers that pass no provider still get one.
        this(application, multiSystemAccessManager, requestSubmitter, new DefaultCoroutinesDispatchersProvider());
    }

    /**
     * Passes all four dependencies straight to the parent presenter; use this form to supply a
     * different dispatcher provider.
     */
    public BaseVideoPresenterMvp(final AlarmApplication application,
                                 final IMultiSystemAccessManager multiSystemAccessManager,
                                 final IRequestProcessor requestSubmitter,
                                 final CoroutinesDispatchersProvider dispatchersProvider) {
        super(application, multiSystemAccessManager, requestSubmitter, dispatchersProvider);
    }

    protected boolean hasViewChangeVideoSettingsPermission() {
        return hasSufficientPermissions(new ViewChangeVideoSettingsReadPermissionsChecker());
    }

    protected boolean hasNameAndProtectVideoClipsPermission() {
        // Goes straight to mMsaManager rather than the inherited hasSufficientPermissions helper
        // used by most other checks here.
        return mMsaManager.hasSufficientPermissions(new NameProtectVideoClipsPermissionChecker());
    }

    protected boolean hasDonateSavedClipsPermission() {
        return hasSufficientPermissions(new DonateSavedClipsPermissionsChecker());
    }

    protected boolean hasDeleteSavedVideoClipsPermission() {
        // Like the name-and-protect check, this asks mMsaManager directly instead of using the
        // inherited helper.
        return mMsaManager.hasSufficientPermissions(new DeleteSavedVideoClipsPermissionChecker());
    }

    protected boolean hasStreamingPermission() {
        return hasSufficientPermissions(new LiveVideoWritePermissionChecker());
    }

    protected boolean hasDirectStreamingPermissions() {
        return hasSufficientPermissions(new DirectStreamingPermissionsChecker());
    }

}
