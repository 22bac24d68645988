/*
 * Full-screen landscape host for one fragment, described by the extras that
 * getLandscapeFullscreenActivityIntent puts in the intent. onCreate requests landscape if the
 * screen is portrait, sets the bound layout and hides the system UI when the immersive flag is
 * set. It then builds the fragment from the serialized initializer and bundle in the extras.
 * Several base callbacks are left empty or return false. finish resets the requested orientation
 * based on the dashboard flag and a version check, and each onStop saves the local camera
 * settings.
 */
package com.lorvirio.alarmmobile.android.activity;

import static com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask.BOTTOM_MARGIN;
import static com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask.START_END_PADDING;
import static com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask.TOP_PADDING;
import static java.util.Collections.singletonList;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.LandscapeFullscreenActivityBinding;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.FullscreenLiveCameraFragment;
import com.lorvirio.alarmmobile.android.util.LazyFragmentInitializer;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.optional.SalesforceMessagingApiUseCase;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.util.executable.Executable;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;

import java.util.EnumSet;

public class LandscapeFullscreenActivity extends BaseAlarmFragmentActivity {

    private LandscapeFullscreenActivityBinding mLandscapeFullscreenActivityBinding;

    /**
     * Each initializer builds a FullscreenLiveCameraFragment from the bundle it is given; this one
     * uses the shortcut factory and the next uses the plain one.
     */
    public static class ShortcutsLazyFragmentInitializer extends LazyFragmentInitializer {

        public Fragment newFragment(Bundle bundle) {
            return FullscreenLiveCameraFragment.newInstanceFromShortcut(bundle);
        }
    }

    public static class LiveLazyFragmentInitializer extends LazyFragmentInitializer {

        public Fragment newFragment(Bundle bundle) {
            return FullscreenLiveCameraFragment.newInstance(bundle);
        }
    }

    public static Intent getLandscapeFullscreenActivityIntent(Context context, Executable fragmentToAttach, Bundle args, boolean supportsImmersiveMode, boolean returningToAdtDashboard) {
        Intent intent = new Intent(context, LandscapeFullscreenActivity.class);
        // The value is read back later as a LazyFragmentInitializer, so callers pass one of the
        // initializers declared above.
        intent.putExtra("FRAGMENT_TO_ATTACH", fragmentToAttach);
        intent.putExtra("FRAGMENT_BUNDLE", args);
        intent.putExtra("USE_IMMERSIVE_MODE", supportsImmersiveMode);
        intent.putExtra("RETURNING_TO_ADT_DASHBOARD", returningToAdtDashboard);
        return intent;
    }

    @Override
    public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        super.onAttachFragment(fragmentManager, fragment);

        // A fragment attaching while the screen is still portrait triggers the same landscape
        // request as onCreate.
        if(portrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private boolean portrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLandscapeFullscreenActivityBinding = LandscapeFullscreenActivityBinding.inflate(getLayoutInflater());

        if(portrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(mLandscapeFullscreenActivityBinding.getRoot());
        hideSystemUI();
        // Runs after setContentView so the fragment container from the layout already exists.
        attachFragmentIfNecessary();
    }

    private void attachFragmentIfNecessary() {
        Intent intent = getIntent();
        // Reading the initializer also removes it from the intent, so a later call on the same
        // intent finds null and attaches nothing.
        LazyFragmentInitializer initializer = IntentUtilsKt.getAndRemoveSerializableExtra(intent, "FRAGMENT_TO_ATTACH", LazyFragmentInitializer.class);
        if (initializer != null) {
            // The bundle extra may be null when none was passed; it goes to exec unchanged.
            super.attachFragment(initializer.exec(intent.getBundleExtra("FRAGMENT_BUNDLE")), false, false);
        }
    }

    private boolean supportsImmersiveMode() {
        return getIntent().getBooleanExtra("USE_IMMERSIVE_MODE", false);
    }

    private boolean returningToAdtDashboard() {
        return getIntent().getBooleanExtra("RETURNING_TO_ADT_DASHBOARD", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus often returns after a dialog or the system bars have shown, so the UI is hidden
        // again each time.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    @Override
    protected void hideSystemUI() {
        // The flag defaults to false, so without the extra the system UI stays visible.
        if (supportsImmersiveMode()) {
            super.hideSystemUI();
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.landscape_fullscreen_container;
    }

    @Override
    public void updateForFragmentProperties(AlarmFragment fragment) {

    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void setFooterVisibility(int visibility) {

    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request) {

    }

    @Override
    public boolean isUpdateRelevant(String bleDeviceId) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The active fragment gets the back key first; if it does not consume it, default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && getActiveContentFragment() != null) {
            if (getActiveContentFragment().handleBackButton()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        resetOrientation(); // While still on this screen, set the orientation back.
        super.finish();
    }

    private void resetOrientation() {
        // When isVersionOreoMr1 holds and the dashboard flag is true, portrait is requested; in
        // any other case UNSPECIFIED lets the system choose.
        setRequestedOrientation(BaseVersionUtils.isVersionOreoMr1() && returningToAdtDashboard()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Settings are saved on every stop, after the base class has stopped.
        LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager().saveCameraSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is cleared here, so getInsetConfigCollection, which dereferences it, must
        // not run after onDestroy.
        mLandscapeFullscreenActivityBinding = null;
    }

    @Nullable
    @Override
    protected InsetConfigCollection getInsetConfigCollection() {
        // A single config on the root view: padding at the top and at start and end, a margin at
        // the bottom.
        return new InsetConfigCollection(singletonList(new InsetConfig(
                EnumSet.of(TOP_PADDING, BOTTOM_MARGIN, START_END_PADDING),
                mLandscapeFullscreenActivityBinding.getRoot()
        )));
    }

    @Override
    public void inflateLiveChatFloatingActionButton() {

        // The stub is inflated only while a chat is active; otherwise no chat button is added.
        if (SalesforceMessagingApiUseCase.INSTANCE.isChatActive()) {
            ViewStub liveChatStub = findViewById(R.id.livechat_button_layout);
            inflateLiveChatViewStub(liveChatStub, R.layout.livechat_floating_action_button);
        }
    }
}
