package com.lorvirio.alarmmobile.util;

import com.lorvirio.alarmmobile.util.thread.MVPHandler;

/**
 * A debouncer can be used to delay and eventually discard calls to an action which can be called quickly in succession.
 *
 * This class avoids overflowing resources by only executing callbacks for values after a certain time period.
 */
public class Debouncer<T> {
	protected final MVPHandler mHandler;
	protected final long mMinimumInterval;
	protected T mLastValue;
	protected long mCurrentTime;
	protected long mPreviousTime;
	protected final DebouncerListener<T> mDebouncerListener;
	/**
	 * Example with a 300 ms interval: calls at 0, 100 and 250 ms each remove the earlier post. The
	 * listener then fires once, at about 550 ms, with the value from 250 ms.
	 */
	protected final Runnable mDebouncingTask;

	public interface DebouncerListener<T> {
		public void onDebounced(T debouncedValue);
		public void onDebounceValueScheduled(T scheduledValue);
	}

	/**
	 * Simple debouncer to refrain from hanging a single execution of an action on a quick succession of API calls.
	 *
	 * @param aHandler an MVPHandler to handle this object as well as the debounced action.
	 * @param aDebouncerListener the listener notified when a value is scheduled and when it is debounced.
	 * @param aMinimumInterval The minimum elapsed time between debounced items to ensure they do not discard one another without a chance to be processed.
	 */
	public Debouncer(final MVPHandler aHandler, final DebouncerListener<T> aDebouncerListener, final long aMinimumInterval) {
		mHandler = aHandler;
		mMinimumInterval = aMinimumInterval;
		mLastValue = null;
		// Starting from 0 makes the first gap huge, so the first call never cancels anything.
		mCurrentTime = 0;
		mPreviousTime = 0;
		mDebouncerListener = aDebouncerListener;
		mDebouncingTask = new Runnable() {
			@Override
			public void run() {
				execOnDebounceCallback();
			}
		};
	}

	/**
	 * Schedules a value to be debounced.
	 *
	 * @param aValue the value to be debounced.
	 */
	public void debounce(final T aValue) {
		// Null is ignored because a null mLastValue means nothing is scheduled.
		if (null == aValue) {
			return;
		}
		// If there is an unfired task already scheduled here, we
		// need to replace the runnable item so our latest submitted
		// item will be used.

		mLastValue = aValue;
		// The gap is measured between successive debounce calls, not from the last firing.
		mPreviousTime = mCurrentTime;
		mCurrentTime = System.currentTimeMillis();
		// This is reported for every call, including values that are later replaced.
		mDebouncerListener.onDebounceValueScheduled(mLastValue);

		// Once the gap reaches the interval, the earlier post has had its full delay. If it still
		// runs after this one, the null check in execOnDebounceCallback turns the second run into
		// a no-op.
		if ((mCurrentTime - mPreviousTime) < mMinimumInterval) {
			mHandler.removeCallbacks(mDebouncingTask);
		}

		mHandler.postDelayed(mDebouncingTask, mMinimumInterval);
	}

	/**
	 * Cancels the scheduled debounce event.
	 */
	public void cancel() {
		mHandler.removeCallbacks(mDebouncingTask);
		mLastValue = null;
	}

	/**
	 * Fires the scheduled value right away if there is one; otherwise schedules the given value.
	 *
	 * @param aValue the value to be debounced when nothing is scheduled yet.
	 */
	public void toggleDebounce(final T aValue) {
		// This fires right away but leaves the posted task queued. That task then finds no value
		// and does nothing.
		if (hasValueScheduled()) {
			execOnDebounceCallback();
		} else {
			debounce(aValue);
		}
	}

	private boolean hasValueScheduled() {
		return (mLastValue != null);
	}

	/*
  	 * Simple utility execution method.
  	 */
	protected void execOnDebounceCallback() {
		if (mLastValue == null) {
			return;
		}

		mDebouncerListener.onDebounced(mLastValue);
		// This is cleared after the listener returns, so a value passed to debounce from inside
		// onDebounced is dropped.
		mLastValue = null;
	}
}
