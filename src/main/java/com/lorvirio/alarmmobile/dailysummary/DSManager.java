/*
 * Connects a parsed playlist of events to a player view and a scrubber view, and keeps the two in
 * step during playback. Playlist JSON goes through process, which starts a ResponseParserTask
 * whose PlaylistResponseParsingListener carries a start index and a mode: 3 cues, 4 plays, 5
 * prepends. initCurrentPlaylist applies the result, prefetching clips and thumbnails, filling the
 * scrubber and then cueing or playing. Each cue or play goes through fetchMedia and ends in
 * eventReady, sometimes only after a VideoFileCallback has waited on the file prefetcher. Player
 * callbacks move on to the next event, and scrolling the scrubber turns auto-scroll off until
 * three seconds after it stops. initialize must run first because it builds the prefetchers, and
 * release frees the resources.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayListListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayerErrorListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayerListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSScrubberListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;
import com.lorvirio.alarmmobile.dailysummary.parser.DSResponseParser;
import com.lorvirio.alarmmobile.dailysummary.parser.DsEventMapper;
import com.lorvirio.alarmmobile.dailysummary.parser.JsonReaderFactory;
import com.lorvirio.alarmmobile.dailysummary.parser.ResponseParserTask;
import com.lorvirio.alarmmobile.dailysummary.parser.ResponseParsingListerner;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.DownloadAndSaveTaskFactory;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.FileDownloadInfo;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.FilePrefetcher;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.LowPriorityThreadFactory;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.cache.Builder;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.cache.FileCache;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.glide.GlidePrefetcher;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class DSManager implements DSScrubberListener, DSPlayerListener, DSPlayerErrorListener {
    public static final String LIB_TAG = "DS_";
    private static final String TAG = LIB_TAG + DSManager.class.getSimpleName();

    /**
     * Keys read from the options Bundle given to initialize; prefetching defaults to false and the
     * start index to 0.
     */
    public static final String VIDEO_CLIP_HEADERS = "VIDEO_CLIP_HEADERS";
    public static final String VIDEO_CLIP_PREFETCH = "VIDEO_CLIP_PREFETCH";
    public static final String PLAYLIST_START_INDEX = "PLAYLIST_START_INDEX";

    /**
     * Callback for the one clip being fetched from the file prefetcher; it is replaced when a
     * different event is fetched and cleared by eventReady.
     */
    private VideoFileCallback mVideoFileCallbacks;
    private JSONObject mClipHeadersJson;
    /**
     * When true, clips are downloaded ahead and each played event is fetched through the file
     * cache; release turns it off.
     */
    private boolean mPrefetchClips;

    /**
     * Index into mCurrentPlaylist of the cued or playing event, or -1 before anything has been
     * cued or played.
     */
    private final AtomicInteger mCurrentPlaybackIndex = new AtomicInteger(-1);
    private int mPreviousPlaybackIndex = -1;

    private DSResponse mCurrentResponse;
    /**
     * Always a fresh ArrayList in modes 3 and 4, so mode 5 can insert new events at its front.
     */
    private List<DSEvent> mCurrentPlaylist;

    private DSScrubberView mScrubberView;
    private DSPlayerView mPlayerView;

    private DSErrorListener mDSErrorListener;
    private DSPlayListListener mDSPlayListListener;
    /**
     * Only the newest parse is kept here, so process can cancel it before starting another.
     */
    private ResponseParserTask mLastResponseParserTask;

    private final DSResponseParser mResponseParser = new DSResponseParser(new DsEventMapper(), new JsonReaderFactory());
    /**
     * Whether starting an event also scrolls the scrubber to it; false while the user is
     * scrolling.
     */
    private boolean mAllowAutoScroll;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that creates this
     * manager; AllowAutoScroll runs there.
     */
    private final Handler mHandler = new Handler();
    private AllowAutoScroll mAllowAutoScrollRunnable;
    private FilePrefetcher mVideoPrefetcher;
    private ExecutorService mVideoExecutor;
    private final FileDownloadInfoFactory mFileDownloadInfoFactory = new FileDownloadInfoFactory();
    private GlidePrefetcher mGlidePrefetcher;

    /**
     * Reads the options, builds the download repository from the player view's context, so
     * playerView must not be null, wires both views and listeners, then parses the JSON
     * asynchronously in mode 3 to cue startIndex.
     */
    public void initialize(String playlistJson,
                           DSPlayerView playerView,
                           DSScrubberView scrubberView,
                           DSPlayListListener playListListener,
                           DSErrorListener errorListener,
                           Bundle options) {
        mAllowAutoScroll = true;
        int startIndex = 0;
        if (options != null) {
            mClipHeadersJson = (JSONObject) options.getParcelable(VIDEO_CLIP_HEADERS);
            mPrefetchClips = options.getBoolean(VIDEO_CLIP_PREFETCH, false);
            startIndex = options.getInt(PLAYLIST_START_INDEX, startIndex);
        }
        initializeRepository(playerView.getContext());

        setErrorListener(errorListener);
        setPlayListListener(playListListener);
        setScrubberView(scrubberView);
        setPlayerView(playerView);
        // The runnable keeps a weak reference to the scrubber set here; a scrubber set later with
        // setScrubberView is not seen by it.
        mAllowAutoScrollRunnable = new AllowAutoScroll(this, mScrubberView);

        // mode 3: set the playlist and cue the start event
        process(playlistJson, new PlaylistResponseParsingListener(this, startIndex, 3));
    }

    /**
     * Videos are cached in a "videos" folder and downloaded on four low-priority threads, with
     * results handed back on the main looper.
     */
    private void initializeRepository(Context context) {
        FileCache fileCache = new Builder()
                .setContext(context)
                .setFolderName("videos")
                .build();

        // A second initialize would otherwise leave the earlier pool's threads running.
        if (mVideoExecutor != null) {
            mVideoExecutor.shutdown();
        }
        mVideoExecutor = Executors.newFixedThreadPool(4, new LowPriorityThreadFactory());
        mVideoPrefetcher = new FilePrefetcher(fileCache, new DownloadAndSaveTaskFactory(), mVideoExecutor, new Handler(Looper.getMainLooper()));
        mGlidePrefetcher = new GlidePrefetcher(context);
    }

    /**
     * Cueing loads the event without starting it and does not move the scrubber; a bad index is
     * reported as NO_SUCH_EVENT with -1 as the event index.
     */
    private void cueEvent(int eventIndex) {
        if (isValidIndex(eventIndex)) {
            mCurrentPlaybackIndex.set(eventIndex);
            if (mPlayerView != null) {
                fetchMedia(mCurrentPlaylist.get(eventIndex), false);
            } else {
                Log.w(TAG, "cueEvent: No DSPlayer set !");
            }
        } else {
            Log.w(TAG, "play: Playlist empty or invalid index");
            notifyError(DSErrorListener.ErrorCode.NO_SUCH_EVENT, -1);
        }
    }

    public void setScrubberView(DSScrubberView scrubberView) {
        mScrubberView = scrubberView;
        if (mScrubberView != null) {
            mScrubberView.setScrubberListener(this);
        }
    }

    /**
     * Passing the same player does nothing; a different one releases the old player, initializes
     * the new one and re-cues the current event, so swapping views keeps the position. Passing
     * null releases the old player and leaves none set.
     */
    public void setPlayerView(DSPlayerView playerView) {
        if (mPlayerView != null) {
            if (mPlayerView.equals(playerView)) {
                /*
                 * It is the same player already set nothing more to do!
                 * */
                return;
            }
            mPlayerView.release();
        }
        mPlayerView = playerView;
        if (mPlayerView != null) {
            mPlayerView.initialize();
            mPlayerView.setErrorListener(this);
            mPlayerView.setPlayerListener(this);

            DSEvent currentEvent = getCurrentEvent();
            if (currentEvent != null) {
                mPlayerView.cueEvent(currentEvent);
            }
        }
    }

    public void setPlayListListener(DSPlayListListener mDSPlayListListener) {
        this.mDSPlayListListener = mDSPlayListListener;
    }

    public void setErrorListener(DSErrorListener mDSErrorListener) {
        this.mDSErrorListener = mDSErrorListener;
    }

    /**
     * Mode 4 plays startIndex once parsing finishes, not when this returns.
     */
    public void loadPlayList(String json, int startIndex) {
        // mode 4: set the playlist and play
        process(json, new PlaylistResponseParsingListener(this, startIndex, 4));
    }

    /**
     * Mode 5 inserts the parsed events before the current ones and then cues index 0, the first
     * new event.
     */
    public void prependPlaylist(String json) {
        // mode 5: prepend events to the current playlist
        process(json, new PlaylistResponseParsingListener(this, 0, 5));
    }

    /**
     * Same as initialize's parse, mode 3, but always cues index 0.
     */
    public void setPlayList(String json) {
        process(json, new PlaylistResponseParsingListener(this, 0, 3));
    }

    /**
     * A null string is reported at once as PLAYLIST_PARSE_ERROR and no task is started.
     */
    private void process(String json, ResponseParsingListerner listerner) {
        if (json == null) {
            notifyError(DSErrorListener.ErrorCode.PLAYLIST_PARSE_ERROR, -1);
            return;
        }
        //cancel last task
        if (mLastResponseParserTask != null) {
            // Cancelling the earlier task keeps an older, slower parse from replacing a newer
            // playlist.
            mLastResponseParserTask.cancel(true);
        }
        mLastResponseParserTask = new ResponseParserTask(mResponseParser, listerner);
        mLastResponseParserTask.execute(json);

    }

    /**
     * Applies a parse result. A null response does nothing at all, not even the listener callback.
     * Example: list [A, B] with mode 5 and parsed events [X] gives [X, A, B], and index 0 is cued,
     * which is X.
     */
    void initCurrentPlaylist(DSResponse response, int action, int cueEventIndex) {
        Log.d(TAG, "initCurrentPlaylist(response: " + response + ", mode:" + action + ", index: " + cueEventIndex + ")");
        mCurrentResponse = response;
        if (mCurrentResponse != null) {
            if (mCurrentResponse.getPlaylist() != null && mCurrentResponse.getPlaylist().getEvents() != null) {
                if (action == 5) {
                    // Prepending with no list loaded reports PLAY_LIST_NOT_READY, and the steps
                    // below then skip because mCurrentPlaylist is still null.
                    if (mCurrentPlaylist != null) {
                        mCurrentPlaylist.addAll(0, mCurrentResponse.getPlaylist().getEvents());
                    } else {
                        notifyError(DSErrorListener.ErrorCode.PLAY_LIST_NOT_READY, -1);
                        Log.w(TAG, "initCurrentPlaylist: Cannot prepend events if there is no playlist loaded");
                    }
                } else {
                    mCurrentPlaylist = new ArrayList<>(mCurrentResponse.getPlaylist().getEvents());
                }
            }
            // If the response holds no events, the list already loaded is kept and is still
            // re-prefetched, re-shown and re-cued or re-played.
            if (mCurrentPlaylist != null) {
                if (mPrefetchClips) {
                    // The whole list is passed, including events that were already there before a
                    // prepend.
                    prefetchClips(mCurrentPlaylist);
                }
                //Update Scrubber
                if (mScrubberView != null) {
                    cacheThumbnails(mScrubberView.getContext());
                    mScrubberView.setScrubberEvents(mCurrentPlaylist);
                }

                //Cue or play current event
                switch (action) {
                    // Mode 4 plays, modes 3 and 5 cue, and any other mode only updates the list
                    // and the scrubber.
                    case 4:
                        playInternal(cueEventIndex);
                        break;
                    case 5:
                    case 3:
                        cueEvent(cueEventIndex);
                        break;
                    default:
                }
            }

            //Notify listener
            if (mDSPlayListListener != null) {
                mDSPlayListListener.onPlayListProcessed();
            }
        }
    }

    /**
     * Only events with no bitmap yet are preloaded into Glide's cache, so the scrubber can show
     * them later without waiting.
     */
    private void cacheThumbnails(Context context) {
        for (DSEvent ev : mCurrentPlaylist) {
            if (ev.getThumbBitmap() == null) {
                Glide.with(context).asBitmap().load(ev.getThumbUrl()).preload();
            }
        }
    }

    /**
     * The started callback fires before any checks, so it also fires when the play then fails.
     */
    public void play(int startIndex) {
        if (mDSPlayListListener != null) {
            mDSPlayListListener.onPlayListStarted();
        }
        playInternal(startIndex);
    }

    /**
     * Checks list, then player, then index, and reports PLAY_LIST_NOT_READY, NO_PLAYER_SET or
     * NO_SUCH_EVENT for the first one that fails.
     */
    void playInternal(int startIndex) {
        if (playListReady()) {
            if (mPlayerView != null) {
                if (isValidIndex(startIndex)) {
                    //Save current for previous
                    if (mCurrentPlaybackIndex.get() >= 0) {
                        mPreviousPlaybackIndex = mCurrentPlaybackIndex.get();
                    }
                    // Read before the new index is set, so the scrubber can clear the old event's
                    // progress; it is -1 on the first play.
                    int previousIndex = mCurrentPlaybackIndex.get();
                    mCurrentPlaybackIndex.set(startIndex);
                    fetchMedia(mCurrentPlaylist.get(startIndex), true);

                    if (mScrubberView != null) {
                        // The scrubber is only moved while the user is not scrolling, but its
                        // progress is always updated.
                        if (mAllowAutoScroll) {
                            mScrubberView.seekTo(startIndex);
                        }
                        mScrubberView.updateProgress(startIndex, previousIndex);
                    } else {
                        Log.w(TAG, "play: No DSScrubber set !");
                    }
                } else {
                    Log.w(TAG, "play: Playlist empty or invalid index");
                    notifyError(DSErrorListener.ErrorCode.NO_SUCH_EVENT, startIndex);
                }
            } else {
                Log.w(TAG, "play: No DSPlayer set !");
                notifyError(DSErrorListener.ErrorCode.NO_PLAYER_SET, startIndex);
            }
        }
    }

    @Deprecated
    public void stop(int startIndex) {
        stop();
    }

    /**
     * Stops the player, and if the current index is valid, moves the scrubber and the index back
     * to 0. Example: at index 3 the scrubber seeks to 0, gets updateProgress(0, 3), and the index
     * becomes 0. At -1 the scrubber is left alone.
     */
    public void stop() {
        if (mPlayerView != null) {
            mPlayerView.stop();
        }
        if (mScrubberView != null) {
            if (isValidIndex(mCurrentPlaybackIndex.get())) {
                mScrubberView.seekTo(0);
                mScrubberView.updateProgress(0, mCurrentPlaybackIndex.get());
                mCurrentPlaybackIndex.set(0);
            }
        }
    }

    public void resume() {
        if (mPlayerView != null) {
            mPlayerView.resume();
        } else {
            Log.w(TAG, "pause: No DSPlayer set !");
            notifyError(DSErrorListener.ErrorCode.NO_PLAYER_SET, -1);
        }
    }

    public void pause() {
        if (mPlayerView != null) {
            mPlayerView.pause();
        } else {
            Log.w(TAG, "pause: No DSPlayer set !");
            notifyError(DSErrorListener.ErrorCode.NO_PLAYER_SET, -1);
        }
    }

    public boolean isPlaying() {
        return mPlayerView != null && mPlayerView.isPlaying();
    }

    /**
     * Releases the player first and nulls it, so later player callbacks or eventReady find no
     * player.
     */
    public void release() {
        if (mPlayerView != null) {
            mPlayerView.release();
            mPlayerView = null;
        }
        //Free resources and null input bindings
        if (mLastResponseParserTask != null) {
            mLastResponseParserTask.cancel(true);
        }
        // Drops a pending auto-scroll re-enable so it does not run after release.
        mHandler.removeCallbacks(mAllowAutoScrollRunnable);
        if (mVideoExecutor != null) {
            mVideoExecutor.shutdown();
            mVideoExecutor = null;
        }
        // The prefetcher's executor is shut down, so a late playlist must not queue downloads.
        mPrefetchClips = false;
        // The playback index is not reset here, but with the list gone isValidIndex fails for
        // every index.
        mScrubberView = null;
        mCurrentPlaylist = null;
        mCurrentResponse = null;
        mDSPlayListListener = null;
        mDSErrorListener = null;
    }

    public int getCurrentPlayingIndex() {
        return mCurrentPlaybackIndex.get();
    }

    /**
     * Null when no list is loaded or the index is -1 or out of range.
     */
    DSEvent getCurrentEvent() {
        return isValidIndex(mCurrentPlaybackIndex.get()) ? mCurrentPlaylist.get(mCurrentPlaybackIndex.get()) : null;
    }

    /**
     * In range only for 0 to size - 1 of a loaded list; any index fails when no list is loaded.
     */
    boolean isValidIndex(int index) {
        return mCurrentPlaylist != null && index >= 0 && index < mCurrentPlaylist.size();
    }

    /*
     * Implement listener
     * */

    @Override
    public void onEventSelected(int index) {
        // A tap on a scrubber event plays it at once, through the same path as play but without
        // onPlayListStarted.
        if (mDSPlayListListener != null) {
            mDSPlayListListener.onEventSelected();
        }
        playInternal(index);
    }

    @Override
    public void onScrollStarted() {
        // Removing the pending runnable restarts the three-second wait from the latest stop
        // instead of the first one.
        mHandler.removeCallbacks(mAllowAutoScrollRunnable);
        setAutoScroll(false);
        if (mDSPlayListListener != null) {
            mDSPlayListListener.onScrollStarted();
        }
    }

    @Override
    public void onScrollStopped() {
        // The runnable only exists after initialize, so a scroll before that never re-enables
        // auto-scroll.
        if (mAllowAutoScrollRunnable != null) {
            // After 3000 ms AllowAutoScroll turns auto-scroll back on and scrolls back to the
            // playing event.
            mHandler.postDelayed(mAllowAutoScrollRunnable, 3000);
        }
    }

    @Override
    public void onEventPlaybackStarted() {
        if (mDSPlayListListener != null) {
            if (mCurrentPlaybackIndex.get() != -1) {
                mDSPlayListListener.onEventStarted(mCurrentPlaybackIndex.get());
            } else {
                notifyError(DSErrorListener.ErrorCode.NO_SUCH_EVENT, mCurrentPlaybackIndex.get());
            }
        }
    }

    @Override
    public void onEventPlaybackEnded() {
        if (mDSPlayListListener != null) {
            if (mCurrentPlaybackIndex.get() != -1) {
                mDSPlayListListener.onEventEnded(mCurrentPlaybackIndex.get());
            } else {
                notifyError(DSErrorListener.ErrorCode.NO_SUCH_EVENT, mCurrentPlaybackIndex.get());
            }
        }
        // Advancing happens whether or not a listener is set.
        skipToNext();
    }

    /**
     * The next index is current + 1, so from -1 it plays index 0; past the last event it reports
     * onPlayListEnded and keeps the index on the last event.
     */
    void skipToNext() {
        if (!playListReady()) {
            return;
        }
        int nextIndex = mCurrentPlaybackIndex.get() + 1;
        if (nextIndex < mCurrentPlaylist.size()) {
            playInternal(nextIndex);
        } else {
            if (mDSPlayListListener != null) {
                mDSPlayListListener.onPlayListEnded();
            }
            Log.i(TAG, "onEventPlaybackEnded: Playlist finished !");
        }
    }

    /**
     * Treated like the end of an event, but without the onEventEnded callback.
     */
    public void onNoActivity() {
        Log.d(TAG, "onNoActivity");
        skipToNext();
    }

    @Override
    public void onEventProgressUpdate(float progress) {
        Log.d(TAG, "onEventProgressUpdate: index=" + mCurrentPlaybackIndex.get() + " progress " + progress);
        if (mScrubberView != null) {
            // Progress is drawn against the current index, so it can refer to the old event while
            // a new clip is still loading.
            mScrubberView.updateProgress(mCurrentPlaybackIndex.get(), progress);
        }
    }

    @Override
    public void onStart() {
        if (mDSPlayListListener != null) {
            mDSPlayListListener.onPlayPressed();
        }
    }

    @Override
    public void onPause() {
        if (mDSPlayListListener != null) {
            mDSPlayListListener.onPausePressed();
        }
    }

    /**
     * Errors are logged and dropped when no error listener is set, for example after release.
     */
    void notifyError(DSErrorListener.ErrorCode error, int eventIndex) {
        if (mDSErrorListener != null) {
            mDSErrorListener.onError(error, eventIndex);
        } else {
            Log.w(TAG, "notifyError: Error listener not set");
        }
    }

    /**
     * A null list means nothing has been applied yet or the manager was released; the error is
     * reported here, so callers only need to return.
     */
    private boolean playListReady() {
        if (mCurrentPlaylist == null) {
            notifyError(DSErrorListener.ErrorCode.PLAY_LIST_NOT_READY, -1);
            Log.e(TAG, "loadPlayList: Playlist is null or PlayList is being processed");
            return false;
        }
        return true;
    }

    @Override
    public void onError(DSErrorListener.ErrorCode error) {
        notifyError(error, mCurrentPlaybackIndex.get());
        if (DSErrorListener.ErrorCode.ERROR_PLAYING.equals(error)) {
            skipToNext();
        }
    }

    /**
     * Collects each distinct thumbnail URL of the events whose media URL is not empty, prefetches
     * them with Glide, and then lets the listener apply the response with the given mode and
     * index.
     */
    void prefetchThumbnails(DSResponse response, int action, int index) {
        List<String> urlsToDownload = new ArrayList<>();
        if (response.getPlaylist() != null && response.getPlaylist().getEvents() != null) {
            for (DSEvent ev : response.getPlaylist().getEvents()) {
                if (!TextUtils.isEmpty(ev.getMediaUrl()) && !urlsToDownload.contains(ev.getThumbUrl())) {
                    urlsToDownload.add(ev.getThumbUrl());
                }
            }
        }
        // Without a Glide prefetcher the response is applied at once, so the playlist still loads
        // without the thumbnail wait.
        if (mGlidePrefetcher == null) {
            //this should not happen but lest be aware;
            initCurrentPlaylist(response, action, index);
            return;
        }
        mGlidePrefetcher.prefetch(urlsToDownload, new DsManagerGlidePrefetchListener(this, response, action, index));

    }


    private void prefetchClips(List<DSEvent> events) {
        List<FileDownloadInfo> toDownload = mFileDownloadInfoFactory.createDownloadInfo(events);
        mVideoPrefetcher.prefetch(toDownload);
    }

    /**
     * Without prefetching, or for an event with no media URL, any pending download callback is
     * released and the event goes straight to the player. Otherwise the clip is taken from the
     * file cache through a VideoFileCallback.
     */
    private void fetchMedia(DSEvent event, boolean autoPlay) {
        if (!mPrefetchClips || TextUtils.isEmpty(event.getMediaUrl())) {
            if (mVideoFileCallbacks != null) {
                mVideoFileCallbacks.release();
            }
            eventReady(event, autoPlay);
        } else {
            // The callback is reused only for the very same event object (reference compare); a
            // different event releases the old one so a late download cannot start the wrong clip.
            if (mVideoFileCallbacks == null || mVideoFileCallbacks.getDsEvent() != event) {
                if (mVideoFileCallbacks != null) {
                    mVideoFileCallbacks.release();
                }
                mVideoFileCallbacks = new VideoFileCallback(event, autoPlay, this);
            }
            // Set again on a reused callback, so a cue followed by a play of the same event ends
            // with it playing.
            mVideoFileCallbacks.setAutoPlay(autoPlay);
            FileDownloadInfo downloadInfo = mFileDownloadInfoFactory.createDownloadInfo(event);
            // If no download info can be built for the event, nothing is handed to the player and
            // no loading view is shown.
            if (downloadInfo != null) {
                if (mPlayerView != null) {
                    if (mPlayerView.isPlaying()) {
                        mPlayerView.stop();
                    }
                    mPlayerView.showLoading();
                }
                mVideoPrefetcher.getFile(downloadInfo, mVideoFileCallbacks);
            }
        }
    }

    /**
     * Clears the pending callback first, so the next fetchMedia creates a new one, then plays when
     * autoPlay is set and only cues otherwise.
     */
    void eventReady(DSEvent event, boolean autoPlay) {
        mVideoFileCallbacks = null;
        if (mPlayerView != null) {
            if (autoPlay) {
                mPlayerView.loadEvent(event);
            } else {
                mPlayerView.cueEvent(event);
            }
        } else {
            Log.i(TAG, "eventReady: DSManager released ?");
        }
    }

    @Override
    public void onError(DSErrorListener.ErrorCode error, int eventIndex) {
    }

    private boolean isAutoScroll() {
        return mAllowAutoScroll;
    }

    private void setAutoScroll(boolean allowAutoScroll) {
        this.mAllowAutoScroll = allowAutoScroll;
    }

    /**
     * Holds weak references so a pending delayed post keeps neither the manager nor the scrubber
     * alive.
     */
    private static class AllowAutoScroll implements Runnable {
        private final WeakReference<DSManager> mDsManager;
        private final WeakReference<DSScrubberView> mScrubberView;

        private AllowAutoScroll(DSManager dsManager, DSScrubberView scrubberView) {
            this.mDsManager = new WeakReference<>(dsManager);
            this.mScrubberView = new WeakReference<>(scrubberView);
        }

        @Override
        public void run() {
            DSManager dsManager = mDsManager.get();
            DSScrubberView scrubberView = mScrubberView.get();
            if (dsManager == null || scrubberView == null) {
                return;
            }
            // Does nothing if auto-scroll was already back on, so a late run does not pull the
            // scrubber away.
            if (!dsManager.isAutoScroll()) {
                dsManager.setAutoScroll(true);
                //Scroll back to current playing
                if (dsManager.getCurrentPlayingIndex() >= 0) {
                    scrubberView.seekTo(dsManager.getCurrentPlayingIndex());
                }
            }
        }
    }

}
