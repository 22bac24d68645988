/*
 * Declares what the wellness behavior screen must do when its presenter calls it. Charts are
 * paged, and each page is addressed by a view-pager position and a week-number offset. The
 * presenter also uses it for previous and next week navigation, content and loading visibility,
 * the time-frame label, a no-wellness message and the page indicator icons.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.wellness.model.WellnessBehaviorItemModel;
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessBehaviorPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.List;

public interface WellnessBehaviorView extends AlarmView<WellnessBehaviorPresenter> {

    /**
     * refreshPage and refreshPages take the same items, position and week offset.
     */
    void refreshPage(List<WellnessBehaviorItemModel> wellnessBehaviorItems, int viewPagerPosition, int pageWeekNumberOffset);

    void refreshPages(List<WellnessBehaviorItemModel> wellnessBehaviorItems, int viewPagerPosition, int pageWeekNumberOffset);

    void showNextWeekButton();

    void hideNextWeekButton();

    void showPreviousWeekButton();

    void hidePreviousWeekButton();

    void showContent();

    void hideContent();

    void hideLoading();

    /**
     * Unlike the activity view, this view receives the time frame as an already formatted String.
     */
    void setTimeFrameText(String timeFrame);

    void showNoWellnessMessage();

    void hideNoWellnessMessage();

    /**
     * Icons are laid out from a pixel margin and the number of week charts.
     */
    void initializePageIcons(int iconMarginPx, int weekChartCount);
}
