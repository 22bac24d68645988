/*
 * Binds a list of camera group models to video page view holders for live viewing. The view type
 * and layout come from a holder factory that also weighs the MVTU combo flag, and each new holder
 * gets one shared set of presenter, app, sound and permission values. The presenter does the
 * actual binding and gets detach events. Each bound holder is also kept in a set callers can read.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.BaseVideoPageViewHolder;
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolderFactory;
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolderParams;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider;
import com.lorvirio.alarmmobile.android.listener.PermissionsDelegate;
import com.lorvirio.alarmmobile.api.AlarmApplication;

import java.util.HashSet;
import java.util.Set;

public class VideoViewItemAdapter extends CameraViewItemAdapter<BaseVideoPageViewHolder, CameraGroupModel> {
    private final MultipleLiveVideoPresenter mMultipleLiveVideoPresenter;
    private final AlarmApplication mAlarmApplication;
    private final boolean mShouldPlaySoundByDefault;
    private final boolean mComingFromHomeADT;
    private final PermissionsDelegate mPermissionsDelegate;
    private final StatsDependencyProvider mStatsDependencyProvider;
    private final boolean mIsMVTUComboPlayer;

    /**
     * Filled on every bind and never emptied here; a set, so rebinding the same holder adds no
     * duplicate.
     */
    private final Set<LiveVideoView> mBoundViewHolders;
    /**
     * Returns the set itself, not a copy, so callers see later binds as they happen.
     */
    public Set<LiveVideoView> getBoundViewHolders() {
        return mBoundViewHolders;
    }

    public VideoViewItemAdapter(MultipleLiveVideoPresenter presenter, @LayoutRes int layout,
                                AlarmApplication alarmApplication, boolean shouldPlaySoundByDefault,
                                boolean comingFromHomeADT, @NonNull PermissionsDelegate permissionsDelegate,
                                @NonNull StatsDependencyProvider statsDependencyProvider,
                                boolean isMVTUComboPlayer) {
        super(layout, new LiveVideoDiffCallback());
        mMultipleLiveVideoPresenter = presenter;
        mAlarmApplication = alarmApplication;
        mShouldPlaySoundByDefault = shouldPlaySoundByDefault;
        mBoundViewHolders = new HashSet<>(); // HashSet allows null entries.
        mComingFromHomeADT = comingFromHomeADT;
        mPermissionsDelegate = permissionsDelegate;
        mStatsDependencyProvider = statsDependencyProvider;
        mIsMVTUComboPlayer = isMVTUComboPlayer;
    }

    @Override
    public int getItemViewType(int position) {
        // The factory maps the item's own view type, together with the MVTU combo flag, to the
        // adapter view type used for holder reuse.
        return VideoPageViewHolderFactory.INSTANCE.provideVideoPageViewHolderViewType(getItem(position).getViewType(), mIsMVTUComboPlayer);
    }

    @Override
    public BaseVideoPageViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // The layout given to the constructor is resolved by the factory, which can choose another
        // resource for the MVTU combo player.
        final View view = inflater.inflate(VideoPageViewHolderFactory.INSTANCE.provideCameraItemXmlResource(mLayout, mIsMVTUComboPlayer), parent, false);

        final BaseVideoPageViewHolder holder = VideoPageViewHolderFactory.INSTANCE.provideVideoPageViewHolderInstance(viewType, new VideoPageViewHolderParams(
                view,                                                   //rootView
                mMultipleLiveVideoPresenter,                            //mPresenter
                mAlarmApplication,                                      //mAlarmApplication
                mShouldPlaySoundByDefault,                              //mShouldPlaySoundByDefault
                VideoViewHolderTypeEnum.Companion.fromInt(viewType),   //mViewHolderType
                mComingFromHomeADT && (!mMultipleLiveVideoPresenter.hasStreamingPermission()),     //mComingFromHomeADT
                mPermissionsDelegate,                                   //mPermissionsDelegate
                mStatsDependencyProvider,                               //mStatsDependencyProvider
                mIsMVTUComboPlayer                                      //mIsMVTUComboPlayer
        ));

        if (mMultipleLiveVideoPresenter.shouldAutoStartWhenSwiping()) {
            // When the presenter wants auto-start on swipe, every holder turns it on except
            // doorbell holders, which get false.
            holder.setShouldAutoStart(null, VideoViewHolderTypeEnum.Companion.fromInt(viewType) != VideoViewHolderTypeEnum.DOORBELL);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVideoPageViewHolder holder, int position) {
        mBoundViewHolders.add(holder);
        final CameraGroupModel cameraGroupModel = getItem(position);
        // The holder is recorded before the presenter binds the item at this position to it.
        mMultipleLiveVideoPresenter.onBindViewHolder(holder, cameraGroupModel);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseVideoPageViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The presenter learns of each detach so it can act on that holder once it leaves the
        // screen.
        mMultipleLiveVideoPresenter.onViewDetachedFromWindow(holder);
    }
}
