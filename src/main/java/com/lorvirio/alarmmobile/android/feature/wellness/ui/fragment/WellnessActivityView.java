/*
 * Declares what the wellness activity screen must do when its presenter calls it. The presenter
 * uses it to build the chart from a list of activity items, switch previous and next day
 * navigation, show progress and a no-data message, and enable the sensor, room and time-frame
 * controls.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem;
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessActivityPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.Date;
import java.util.List;

public interface WellnessActivityView extends AlarmView<WellnessActivityPresenter> {

	void createAndDisplayChartView(List<WellnessActivityItem> wellnessActivityItemList, boolean showSensorButton, boolean showRoomButton);

	void showPreviousDayButton();

	void showNextDayButton();

	void hidePreviousDayButton();

	void hideNextDayButton();

	void hideProgressBar();

	void showProgressBar();

	/**
	 * The selected time frame arrives here as a long, while the date picker below receives it as a
	 * Date.
	 */
	void setTimeFrameText(long selectedTimeFrame);

	/**
	 * minToShow and maxToShow are the bounds of the picker.
	 */
	void openDatePickerDialog(long minToShow, long maxToShow, Date selectedTimeFrame);

	void showNoDataAvailable();

	void enableSensorButton();

	void enableRoomButton();

	void enableTimeFrame();

	void disableTimeFrame();
}
