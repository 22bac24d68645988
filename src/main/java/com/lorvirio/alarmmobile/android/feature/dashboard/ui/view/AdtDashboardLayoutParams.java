package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Arrays;
import java.util.HashMap;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Adds up the heights of the dashboard sections to position the drawer and its peek height.
 */

public class AdtDashboardLayoutParams {

    public int mScreenHeight;

    public int mArmingHeight;
    public int mStatusHeight;
    public int mVideoHeight;
    public int mSWAHeight;
    public int mHandleHeight;
    public int mListHeight;
    public int mRowHeight;
    public int mRecyclerViewPadding;
    /**
     * Key 4, the weather index, holds the weather row height. Every value in the map is added to
     * the full drawer height, and a null value counts as 0.
     */
    public HashMap<Integer, Integer> mNonDeviceRowHeightMap;

    public int mPeekHeight;
    public int mDrawerHeight;
    public int mScrollViewHeight;
    private boolean mCenterYBehaviorEnabled;

    /**
     * Slots are 0 arming, 1 status, 2 list, 3 video, 4 weather and 5 SWA. A section counts as
     * measured only when its height is above 0.
     */
    private final boolean[] mExpectingHeightVector;

    private boolean mLayoutSet;

    public AdtDashboardLayoutParams() {
        mExpectingHeightVector = new boolean[6];
        mNonDeviceRowHeightMap = new HashMap<>();
    }

    public int getArmingTranslationY() {
        // No drawer offset has been calculated, so there is nothing to center against
        if (mPeekHeight == 0 && mDrawerHeight == 0 && mScrollViewHeight == mScreenHeight) {
            return 0;
        }

        int occupiedSpace = 0;

        // Only sections marked as expected count toward the space above the drawer.
        if (isExpectingSWAHeight()) {
            occupiedSpace += addOccupiedSpace(mSWAHeight, "swa");
        }

        if (isExpectingArmingHeight()) {
            occupiedSpace += addOccupiedSpace(mArmingHeight, "arming");
        }

        if (isExpectingStatusHeight()) {
            occupiedSpace += addOccupiedSpace(mStatusHeight, "status");
        }

        // This centers the remaining space above the peeking drawer. For example, screen 2000 and
        // peek 390 give a clickable Y of 1610. Occupied space of 600 then gives (1610 - 600) / 2 =
        // 505.
        return (getClickableY() - occupiedSpace) / 2;
    }

    public ImmutablePair<Integer, Integer> getDrawerAnimationYValues() {
        // The pair is the screen height, then the screen height minus the peek height.
        return new ImmutablePair<>(mScreenHeight, getClickableY());
    }

    /**
     * The parameter is a section height and is returned unchanged. A zero is only logged.
     */
    private int addOccupiedSpace(int screenHeight, String name) {
        if (screenHeight == 0) {
            BaseLogger.d(String.format("Expected a %s height, actual is 0", name));
            return screenHeight;
        }

        return screenHeight;
    }

    public boolean isExpectingArmingHeight() {
        return mExpectingHeightVector[0];
    }

    public boolean isExpectingListHeight() {
        return mExpectingHeightVector[2];
    }

    public boolean isExpectingVideoHeight() {
        return mExpectingHeightVector[3];
    }

    public boolean isExpectingSWAHeight() {
        return mExpectingHeightVector[5];
    }

    public boolean isExpectingStatusHeight() {
        return mExpectingHeightVector[1];
    }

    public boolean isCenterYBehaviorEnabled() {
        return mCenterYBehaviorEnabled;
    }

    public void setExpectingArmingHeight(boolean expected) {
        setExpectingHeight(0, expected);
    }

    public void setExpectingStatusHeight(boolean expected) {
        setExpectingHeight(1, expected);
    }

    public void setExpectingListHeight(boolean expected) {
        setExpectingHeight(2, expected);
    }

    public void setExpectingWeatherHeight(boolean expected) {
        setExpectingHeight(4, expected);
    }

    public void setExpectingVideoHeight(boolean expected) {
        setExpectingHeight(3, expected);
    }

    public void setExpectingSWAHeight(boolean expected) {
        setExpectingHeight(5, expected);
    }

    /**
     * Any change to what is expected clears the layout-set flag.
     */
    private void setExpectingHeight(int layoutType, boolean expected) {
        mExpectingHeightVector[layoutType] = expected;
        invalidateLayout();
    }

    /**
     * Calculates the maximum Drawer Height
     *
     * Uses the following formula:
     *
     * (screen height - SWA height - arming height - status height)
     */
    private int getMaxDrawerHeight() {
        return mScreenHeight -
                mSWAHeight -
                mArmingHeight -
                mStatusHeight;
    }

    /**
     * Calculates the maximum space available to drawer
     *
     * Maximum drawer peek height can be expressed with the following formula:
     *
     * (screen height - SWA height - arming height - status height - video height)
     */
    private int getMaxPeekHeight() {
        return mScreenHeight -
                mSWAHeight -
                mArmingHeight -
                mStatusHeight -
                mVideoHeight;
    }

    /**
     * Position 1 height is calculated with the following formula:
     *
     * one row height + handle height + padding * 2
     */
    private int getPosition1Height() {
        return getXDeviceRowHeight(1);
    }

    /**
     * Position 2 height is calculated with the following formula:
     *
     * two rows height + handle height + padding * 2
     */
    private int getPosition2Height() {
        return getXDeviceRowHeight(2);
    }

    /**
     * Returns the height of the drawer when only X number of rows are displayed.
     * @param xRows one row is equivalent to 1
     */
    private int getXDeviceRowHeight(int xRows) {
        return xRows * mRowHeight +
                mHandleHeight +
                mRecyclerViewPadding * 2;
    }

    /**
     * The assumed height of all devices is calculated as follows:
     *
     * all row height = number of rows * height of each row + non-device row heights
     *
     * drawer height = allRowHeight + handle height + padding * 2
     */
    private int getAllRowHeight(int totalRowCount) {
        int totalOthersHeight = 0;
        for (Integer key : mNonDeviceRowHeightMap.keySet()) {
            int height = mNonDeviceRowHeightMap.get(key) != null ? mNonDeviceRowHeightMap.get(key) : 0;
            totalOthersHeight += height;
        }

        return totalRowCount * mRowHeight +
                totalOthersHeight +
                mHandleHeight +
                mRecyclerViewPadding * 2;
    }

    private int getClickableY() {
        return mScreenHeight - mPeekHeight;
    }

    /**
     * Clearing the flag lets isReadyToRender report ready again once measurements match.
     */
    private void invalidateLayout() {
        if (mLayoutSet) {
            mLayoutSet = false;
        }
    }

    public void recalculate(int nonFavoritedDeviceRows, int totalRows) {

        // Until all measurements are recorded, the previous peek, drawer and scroll heights stay
        // unchanged.
        if (!allMeasurementsRecorded()) {
            return;
        }

        BaseLogger.i("recalculate - allMeasurementsRecorded: " + toString());

        // Set peek height to the handle height and one row of padding if there are no rows to render.
        int newPeekHeight = mHandleHeight + mRecyclerViewPadding;
        int newDrawerHeight = 0;
        int newScrollViewHeight = mScreenHeight;

        boolean disableCenterYBehavior = true;

        // Without rows or a measured list, the defaults apply: peek is handle plus padding, drawer
        // is 0 and the scroll view fills the screen.
        if (totalRows > 0 && mListHeight > 0) {

            int allRowHeight = getAllRowHeight(nonFavoritedDeviceRows);
            int maxDrawerHeight = getMaxDrawerHeight();
            int maxPeekHeight = getMaxPeekHeight();
            boolean shouldCapPeekHeight = false;

            if (nonFavoritedDeviceRows > 0) {

                // Example: screen 2000, SWA 100, arming 300, status 200, video 400, row 150,
                // handle 50, padding 20, five rows and no map entries. All rows then take 840, max
                // drawer is 1400 and max peek is 1000. Available peek is 840, drawer is 840,
                // two-row peek is 390 and the scroll view is 1610.
                int availablePeekHeight = Math.min(maxPeekHeight, getXDeviceRowHeight(nonFavoritedDeviceRows));
                newDrawerHeight = Math.min(maxDrawerHeight, allRowHeight);

                // If peek height is not able to show two rows, snap to one row
                if (availablePeekHeight - getPosition2Height() >= 0) {
                    newPeekHeight = getPosition2Height();
                } else if (availablePeekHeight - getPosition1Height() >= 0) {
                    // If neither one nor two rows fit, peek stays at handle plus padding.
                    newPeekHeight = getPosition1Height();
                }

            } else {

                // With no non-favorited rows, allRowHeight covers only the non-device rows, handle
                // and padding.
                newPeekHeight = allRowHeight;
                newDrawerHeight = Math.min(maxDrawerHeight, allRowHeight);

            }

            // Peek can never exceed the drawer height. Capping is also tracked for the center-Y
            // decision.
            if (newPeekHeight >= newDrawerHeight) {
                newPeekHeight = newDrawerHeight;
                shouldCapPeekHeight = true;
            }

            int totalSpaceRequired = mArmingHeight + mStatusHeight + mVideoHeight + mSWAHeight;
            // This reduces to mVideoHeight / 2 > 0, so it is true once the video height is at
            // least 2.
            boolean screenHasExtraSpace = (totalSpaceRequired - mArmingHeight - mStatusHeight - mSWAHeight) / 2 > 0;

            // Disable center Y behavior if the content is taller than the screen, or if video is on screen
            // and the peek height is capped or the drawer fits within all rows.
            disableCenterYBehavior = totalSpaceRequired > mScreenHeight - newDrawerHeight ||
                    screenHasExtraSpace && (shouldCapPeekHeight || newDrawerHeight <= allRowHeight);

            newScrollViewHeight = mScreenHeight - newPeekHeight;
        }

        mPeekHeight = newPeekHeight;
        mDrawerHeight = newDrawerHeight;
        mScrollViewHeight = newScrollViewHeight;

        mCenterYBehaviorEnabled = !disableCenterYBehavior;

        BaseLogger.i(String.format("recalculate - done:\nmPeekHeight=%d\nmDrawerHeight=%d\nmScrollViewHeight=%d\nmCenterYBehaviorEnabled=%s",
                newPeekHeight, mDrawerHeight, mScrollViewHeight, Boolean.toString(mCenterYBehaviorEnabled)));
    }

    public boolean isReadyToRender() {
        // True only when measurements match and the flag was clear. A second call in a row returns
        // false until invalidateLayout runs.
        mLayoutSet = allMeasurementsRecorded() && !mLayoutSet;

        return mLayoutSet;
    }

    private boolean allMeasurementsRecorded() {
        // A section measured but not expected blocks readiness just like one expected but not
        // measured.
        boolean[] heightMeasurementVector = new boolean[mExpectingHeightVector.length];

        // The bound 6 matches the vector length and the indexes handled by checkMeasurement.
        for (int i = 0; i < 6; i++) {
            heightMeasurementVector[i] = checkMeasurement(i);
        }

        BaseLogger.i("allMeasurementsRecorded: heightMeasurementVector=" + Arrays.toString(heightMeasurementVector));
        BaseLogger.i("allMeasurementsRecorded: expectingHeightVector  =" + Arrays.toString(mExpectingHeightVector));

        for (int i = 0; i < 6; i++) {
            if (mExpectingHeightVector[i] != heightMeasurementVector[i]) {
                return false;
            }
        }

        // Even with every section matched, nothing is ready until the screen height is known.
        return mScreenHeight > 0;
    }

    private boolean checkMeasurement(int layoutType) {
        switch (layoutType) {
            case 0:
                return armingHasHeight();
            case 1:
                return statusHasHeight();
            case 2:
                return listHasHeight();
            case 3:
                return videoHasHeight();
            case 4:
                return weatherHasHeight();
            case 5:
                return swaHasHeight();
            default:
                BaseLogger.w("Checking measurement for unknown index");
                return false;
        }
    }

    private boolean armingHasHeight() {
        return hasHeight(mArmingHeight);
    }

    private boolean statusHasHeight() {
        return hasHeight(mStatusHeight);
    }

    private boolean listHasHeight() {
        return hasHeight(mListHeight);
    }

    private boolean weatherHasHeight() {
        Integer weatherRowHeight = mNonDeviceRowHeightMap.get(4);
        return weatherRowHeight != null && hasHeight(weatherRowHeight);
    }

    private boolean videoHasHeight() {
        return hasHeight(mVideoHeight);
    }

    private boolean swaHasHeight() {
        return hasHeight(mSWAHeight);
    }

    private boolean hasHeight(int height) {
        return height > 0;
    }

    /**
     * @return true if drawer has peek height that reveals at least
     * 1 device (the recycler view has padding, so in turn that needs to account for too)
     */
    public boolean isDrawerPeeking() {
        return mPeekHeight > mHandleHeight + mRecyclerViewPadding;
    }

    @Override
    public String toString() {
        return "AdtDashboardLayoutParams{" +
                "mExpectingHeightVector=" + Arrays.toString(mExpectingHeightVector) +
                ", mScreenHeight=" + mScreenHeight +
                ", mArmingHeight=" + mArmingHeight +
                ", mStatusHeight=" + mStatusHeight +
                ", mVideoHeight=" + mVideoHeight +
                ", mSWAHeight=" + mSWAHeight +
                ", mHandleHeight=" + mHandleHeight +
                ", mListHeight=" + mListHeight +
                ", mRowHeight=" + mRowHeight +
                ", mRecyclerViewPadding=" + mRecyclerViewPadding +
                ", mNonDeviceRowHeightMap=" + mNonDeviceRowHeightMap +
                ", mPeekHeight=" + mPeekHeight +
                ", mDrawerHeight=" + mDrawerHeight +
                ", mScrollViewHeight=" + mScrollViewHeight +
                ", mCenterYBehaviorEnabled=" + mCenterYBehaviorEnabled +
                ", mLayoutSet=" + mLayoutSet +
                "}";
    }
}
