/*
 * Shows a screen for sending one audio source to several zones: a ViewPager2 swipes between
 * sources, and a RecyclerView lists zones, each with a checkbox and a volume control. Page
 * changes, select or deselect all, zone checks, volume and mute changes, and inactivity timeouts
 * are passed to the presenter. Zone events carry the row's adapter position. The presenter calls
 * back through the AudioCastingView methods to fill the pager and the list, redraw rows, cover the
 * screen while polling, and switch listening mode. The binding, page callback and accessibility
 * listener are created in onCreateView and released in onDestroyView. Methods that touch views go
 * through the binding, which is null outside that span.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter;
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage;
import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioCastingFragmentBinding;
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioSourcePagerPageBinding;
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioZoneCheckboxItemBinding;
import com.lorvirio.alarmmobile.feature.audio.presenter.AudioCastingPresenter;
import com.lorvirio.alarmmobile.feature.audio.presenter.AudioCastingPresenterImpl;
import com.lorvirio.alarmmobile.feature.audio.ui.animation.AudioPollingAnimationHelper;
import com.lorvirio.alarmmobile.feature.audio.ui.view.AudioVolumeView;
import com.lorvirio.alarmmobile.feature.audio.ui.view.InactivityTrackingFrameLayout;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioCastingAdapterItem;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

import java.util.ArrayList;
import java.util.List;

public class AudioCastingFragment extends AlarmMvpFragment<AudioClient, AudioCastingView, AudioCastingPresenter> implements AudioCastingView, InactivityTrackingFrameLayout.TimeoutListener {

    /**
     * Argument key for the source id: newInstance writes it and createPresenter reads it back.
     */
    private static final String EXTRA_AUDIO_SELECTED_UNIQUE_ID = "EXTRA_AUDIO_SELECTED_UNIQUE_ID";

    /**
     * Inactivity timeouts given to the tracking container: 5000 ms when an accessibility service
     * is enabled, 1800 ms otherwise.
     */
    private static final int ACCESSIBILITY_SCREEN_HOLD_TIMEOUT_MILLIS = 5000;
    private static final int DEFAULT_SCREEN_HOLD_TIMEOUT_MILLIS = 1800;

    /**
     * Null before onCreateView and after onDestroyView, so any view access through it must fall
     * inside that span.
     */
    private AudioCastingFragmentBinding mAudioCastingFragmentBinding;

    /**
     * Created once in onCreate, so it outlives the view. onDestroyView only detaches it from the
     * RecyclerView, and the next onCreateView attaches the same instance again.
     */
    private AudioZonesAdapter mAudioZonesAdapter;

    /**
     * Drives the progress bar and the two overlays shown while setClickable(false) is in effect.
     */
    private AudioPollingAnimationHelper mPollingAnimationHelper;

    private AccessibilityManager mAccessibilityManager;
    /**
     * Kept so the exact instance that was added can be removed in onDestroyView.
     */
    private AccessibilityManager.AccessibilityStateChangeListener mAccessibilityStateChangeListener;

    /**
     * Kept for the same reason: unregistering needs the instance that was registered.
     */
    private ViewPager2.OnPageChangeCallback mOnPageChangeListener;

    /**
     * Stores the source id in the arguments so that it survives fragment recreation and reaches
     * createPresenter. A null id is stored as it is.
     */
    public static AudioCastingFragment newInstance(String sourceUniqueId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_AUDIO_SELECTED_UNIQUE_ID, sourceUniqueId);

        AudioCastingFragment fragment = new AudioCastingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts with an empty list, so the RecyclerView shows no rows until setAudioZonesAdapter
        // is called.
        mAudioZonesAdapter = new AudioZonesAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mAudioCastingFragmentBinding = AudioCastingFragmentBinding.inflate(inflater, container, false);

        // Both buttons use one presenter call: true for select-all, false for deselect-all.
        mAudioCastingFragmentBinding.audioSelectAllButton.setOnClickListener(v -> getPresenter().onSelectOrDeselectAllClicked(true));
        mAudioCastingFragmentBinding.audioDeselectAllButton.setOnClickListener(v -> getPresenter().onSelectOrDeselectAllClicked(false));

        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mAudioCastingFragmentBinding.audioZonesRecyclerView.setLayoutManager(layoutManager);
        mAudioCastingFragmentBinding.audioZonesRecyclerView.setAdapter(mAudioZonesAdapter);

        // Pager listener
        mOnPageChangeListener = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is forwarded, and the presenter receives the pager index
                // rather than a source id.
                getPresenter().onSourceChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //do nothing
            }
        };
        mAudioCastingFragmentBinding.audioSourcesViewPager.registerOnPageChangeCallback(mOnPageChangeListener);

        // The two overlays cover the main content and the button row while polling runs.
        mPollingAnimationHelper = new AudioPollingAnimationHelper(mAudioCastingFragmentBinding.audioPollingProgressBar, new View[]{mAudioCastingFragmentBinding.audioPollingOverlay.getRoot(), mAudioCastingFragmentBinding.audioPollingButtonsOverlay.getRoot()});

        // Without a context there is no manager, and the setup below falls back to the default
        // timeout.
        mAccessibilityManager = getContext() != null ? (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE) : null;
        if (mAccessibilityManager != null) {
            // When accessibility is turned on or off, the timeout is recomputed from the manager's
            // current state rather than the callback's argument, and the listener is set again on
            // the container.
            mAccessibilityStateChangeListener = enabled -> mAudioCastingFragmentBinding.audioInactivityTrackingContainer.setListener(AudioCastingFragment.this, mAccessibilityManager.isEnabled() ? ACCESSIBILITY_SCREEN_HOLD_TIMEOUT_MILLIS : DEFAULT_SCREEN_HOLD_TIMEOUT_MILLIS);
            mAccessibilityManager.addAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
        // Initial timeout: the container gets 5000 ms when an accessibility service is enabled and
        // 1800 ms otherwise, and it reports back through this fragment's onTimeout.
        mAudioCastingFragmentBinding.audioInactivityTrackingContainer.setListener(this, mAccessibilityManager != null && mAccessibilityManager.isEnabled() ? ACCESSIBILITY_SCREEN_HOLD_TIMEOUT_MILLIS : DEFAULT_SCREEN_HOLD_TIMEOUT_MILLIS);

        return mAudioCastingFragmentBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's start hook runs on every onStart, including returns from the background.
        getPresenter().onStartCalled();
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_audio;
    }

    @Override
    public AudioCastingPresenter createPresenter() {
        // With no arguments the id stays null, and the presenter is built with that null.
        String audioUniqueId = null;
        Bundle args = getArguments();
        if (args != null) {
            audioUniqueId = args.getString(EXTRA_AUDIO_SELECTED_UNIQUE_ID);
        }
        return new AudioCastingPresenterImpl(getAlarmApplication(), audioUniqueId);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public void setAudioSourcesAdapter(List<AudioSourceItem> sources, int currentSourceId) {
        // Each call builds a new pager adapter and replaces any earlier one.
        RecyclerView.Adapter adapter = new AudioSourcePagerAdapter(sources);

        mAudioCastingFragmentBinding.audioSourcesViewPager.setAdapter(adapter);
        // Ties the page indicator to the pager, passing the source count and currentSourceId along
        // with a false flag.
        mAudioCastingFragmentBinding.audioPagerIconsLayout.init(mAudioCastingFragmentBinding.audioSourcesViewPager, sources.size(), currentSourceId, false);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setAudioZonesAdapter(List<AudioCastingAdapterItem> createAudioZoneAdapterItems) {
        // The list reference is kept, not copied, so the presenter can change items in place and
        // then call updateAudioZonesAdapter to redraw them.
        mAudioZonesAdapter.setZonesList(createAudioZoneAdapterItems);
        mAudioZonesAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAudioZonesAdapter() {
        mAudioZonesAdapter.notifyDataSetChanged();
    }

    @Override
    public void setClickable(boolean clickable, boolean isDelay) {
        // true stops polling; false starts it, and isDelay is passed on to the helper.
        if (clickable) {
            mPollingAnimationHelper.stopPolling();
        } else {
            mPollingAnimationHelper.startPolling(isDelay);

        }
    }

    @Override
    public void setListening(boolean listening) {
        // While listening, swiping between sources is disabled and the inactivity container is
        // switched into listening mode.
        mAudioCastingFragmentBinding.audioSourcesViewPager.setEnabled(!listening);
        mAudioCastingFragmentBinding.audioInactivityTrackingContainer.setListening(listening);

        if (getAlarmActivity() != null) {
            // The activity sends touch events to the container only while listening, and passing
            // null detaches it.
            getAlarmActivity().setTouchEventObserver(listening ? mAudioCastingFragmentBinding.audioInactivityTrackingContainer : null);
        }
    }

    @Override
    public void onTimeout() {
        getPresenter().onTimeout();
    }

    @Override
    public void onDestroyView() {
        // Teardown runs before super.onDestroyView and before the binding is nulled, because each
        // step reaches its views through the binding.
        if (mAccessibilityManager != null && mAccessibilityStateChangeListener != null) {
            mAccessibilityManager.removeAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
        mAccessibilityManager = null;
        mAccessibilityStateChangeListener = null;

        mAudioCastingFragmentBinding.audioInactivityTrackingContainer.onViewDestroyed();

        // Detaching the adapters lets the list and the pager drop their row and page views. The
        // zone adapter object is kept for the next view.
        mAudioCastingFragmentBinding.audioZonesRecyclerView.setAdapter(null);

        mAudioCastingFragmentBinding.audioSourcesViewPager.setAdapter(null);
        mAudioCastingFragmentBinding.audioSourcesViewPager.unregisterOnPageChangeCallback(mOnPageChangeListener);

        super.onDestroyView();
        mAudioCastingFragmentBinding = null;
    }

    @Override
    public void showNoAudioControllersView() {
    }

    /**
     * Zone list adapter: every row is an AudioZoneViewHolder bound to the item at the same index
     * in mmItems.
     */
    private class AudioZonesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<AudioCastingAdapterItem> mmItems;

        public AudioZonesAdapter() {
            mmItems = new ArrayList<>();
        }

        public void setZonesList(List<AudioCastingAdapterItem> items) {
            // A null list is accepted, and getItemCount then reports 0.
            mmItems = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AudioZoneViewHolder(AudioZoneCheckboxItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AudioZoneViewHolder audioZoneViewHolder = (AudioZoneViewHolder) holder;
            AudioCastingAdapterItem item = mmItems.get(holder.getBindingAdapterPosition());

            // Listeners are cleared before the new state is applied, so setting a recycled row's
            // checkbox in update cannot fire the previous row's listener and report a false change
            // to the presenter.
            audioZoneViewHolder.setToInitialState();
            audioZoneViewHolder.update(item);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than throwing.
            return mmItems == null ? 0 : mmItems.size();
        }
    }

    /**
     * One zone row. Its callbacks read getBindingAdapterPosition when they fire rather than
     * capturing the position at bind time, so rows moved since binding still report their current
     * index.
     */
    private class AudioZoneViewHolder extends RecyclerView.ViewHolder {
        private final AudioZoneCheckboxItemBinding mmAudioZoneCheckboxItemBinding;

        public AudioZoneViewHolder(@NonNull AudioZoneCheckboxItemBinding audioZoneCheckboxItemBinding) {
            super(audioZoneCheckboxItemBinding.getRoot());
            mmAudioZoneCheckboxItemBinding = audioZoneCheckboxItemBinding;
        }

        public void setToInitialState() {
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.setListener(null);
            mmAudioZoneCheckboxItemBinding.audioZoneCheckbox.setOnCheckedChangeListener(null);
            mmAudioZoneCheckboxItemBinding.audioZoneCheckboxContainer.setOnClickListener(null);
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.setMutable(true);
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.showPercent(true);
        }

        public void update(AudioCastingAdapterItem item) {
            mmAudioZoneCheckboxItemBinding.audioZoneName.setText(item.getName());
            // The volume control is visible only for checked zones.
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.update(item);
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.setListener(new AudioVolumeView.Listener() {
                @Override
                public void onStopTrackingVolume(int volume) {
                    // The volume is sent once, when dragging stops, and intermediate values are
                    // ignored.
                    getPresenter().onZoneVolumeChanged(getBindingAdapterPosition(), volume);
                }

                @Override
                public void onSpeakerButtonClicked() {
                    //do nothing
                }

                @Override
                public void onVolumeChanged(int volume) {
                    //do nothing
                }

                @Override
                public void onMuteClicked(boolean mute) {
                    getPresenter().onZoneMuteClicked(getBindingAdapterPosition(), mute);
                }

                @Override
                public void onStartTrackingVolume() {
                    //do nothing
                }
            });
            // The checked state is set before the listener is attached, so binding a row does not
            // call onZoneChecked.
            mmAudioZoneCheckboxItemBinding.audioZoneCheckbox.setChecked(item.isChecked());
            mmAudioZoneCheckboxItemBinding.audioZoneCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                // The volume control is shown or hidden at once, without waiting for the presenter
                // to refresh the list.
                mmAudioZoneCheckboxItemBinding.audioVolumeSelector.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                getPresenter().onZoneChecked(getBindingAdapterPosition(), isChecked);
            });
            // Tapping anywhere in the row flips the checkbox, and that change goes through the
            // listener above.
            mmAudioZoneCheckboxItemBinding.audioZoneCheckboxContainer.setOnClickListener(view -> mmAudioZoneCheckboxItemBinding.audioZoneCheckbox.setChecked(!mmAudioZoneCheckboxItemBinding.audioZoneCheckbox.isChecked()));
        }
    }

    /**
     * Builds one AudioSourcePagerPage for each source handed to BaseCardAdapter.
     */
    private class AudioSourcePagerAdapter extends BaseCardAdapter<AudioSourcePagerPage, AudioSourceItem> {

        public AudioSourcePagerAdapter(List<AudioSourceItem> sources) {
            super(sources);
        }

        @Override
        public AudioSourcePagerPage createPageForItem(Context context, AudioSourceItem item) {
            return new AudioSourcePagerPage(item);
        }
    }

    /**
     * Holds one source's page view. The no-argument refresh redraws the page using the source
     * stored by the last refresh(source).
     */
    private class AudioSourcePagerPage implements CardPagerPage<AudioSourceItem> {
        private final AudioSourcePagerPageBinding mmAudioSourcePagerPageBinding;
        private AudioSourceItem mmSource;

        AudioSourcePagerPage(AudioSourceItem source) {
            // Inflated without a parent; the root is handed out through getPage.
            mmAudioSourcePagerPageBinding = AudioSourcePagerPageBinding.inflate(LayoutInflater.from(getContext()), null, false);
            refresh(source);
        }

        @Override
        public View getPage() {
            return mmAudioSourcePagerPageBinding.getRoot();
        }

        @Override
        public void refresh() {
            refresh(mmSource);
        }

        @Override
        public void refresh(AudioSourceItem source) {
            // The source is stored before drawing so that refresh() can repeat the draw later.
            // AudioUtils fills the name, creator and image views, with the trailing flag set to
            // true.
            this.mmSource = source;
            AudioUtils.updateSourceFavoriteView(getContext(), mmSource, mmAudioSourcePagerPageBinding.audioSourceName, mmAudioSourcePagerPageBinding.audioSourceContentCreator, mmAudioSourcePagerPageBinding.audioSourceImage, true);
        }
    }

}
