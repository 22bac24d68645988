/*
 * Builds the two MPAndroidChart views of the wellness feature. One is a weekly line chart of a
 * behavior's daily values, plotted as clamped z-scores. The other is a candlestick chart that
 * shades sensor activity across the 1440 minutes of a day, with one column per sensor item or per
 * device location. createBehaviorChartView sets up the axes and passes the data to
 * setBehaviorData. createActivityChartView installs custom axis and candle renderers, then
 * setActivityData turns each WellnessActivityItem into CandleEntry bars through the
 * set*EntryPoints helpers and groups them into up to four colored data sets. Every minute value
 * goes through invert, so minute 0 is drawn at the top of the Y axis.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.BehaviorSubTypeEnum;
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem;
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessPriorityEnum;
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessSensorActivityItem;
import com.lorvirio.alarmmobile.android.feature.wellness.model.WellnessBehaviorItemModel;
import com.lorvirio.alarmmobile.android.feature.wellness.ui.views.WellnessMarkerView;
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.DeviceLocationEnum;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WellnessChartUtil {

    /**
     * The behavior chart puts its date labels under the plot and the activity chart puts its
     * column names above it; the activity chart's Y labels sit outside the plotting area.
     */
    private static final XAxis.XAxisPosition X_AXIS_POSITION_BEHAVIOR = XAxis.XAxisPosition.BOTTOM;
    private static final XAxis.XAxisPosition X_AXIS_POSITION_ACTIVITY = XAxis.XAxisPosition.TOP;
    private static final YAxis.YAxisLabelPosition LABEL_POSITION_Y = YAxis.YAxisLabelPosition.OUTSIDE_CHART;

    /**
     * Returns a line chart where dragging and every scale gesture are off, but touch stays on so a
     * tap can highlight a point and show the WellnessMarkerView. The three text arguments label
     * the Y positions -3, 3 and 0, and lineToHighlight is the day index highlighted at first.
     */
    public static LineChart createBehaviorChartView(Context context, final WellnessBehaviorItemModel behaviorItem,
                                                    final String textMinScore, final String textMaxScore,
                                                    final String textAveScore, Integer lineToHighlight) {
        LineChart chartView = new LineChart(context);

        // Prepare chart
        chartView.setDrawGridBackground(false);
        chartView.getLegend().setEnabled(false);
        chartView.getDescription().setEnabled(false);
        chartView.setTouchEnabled(true);
        chartView.setDragEnabled(false);
        chartView.setScaleEnabled(false);
        chartView.setScaleXEnabled(false);
        chartView.setScaleYEnabled(false);
        chartView.setPinchZoom(false);

        //Prepare X axis
        final XAxis xAxis = chartView.getXAxis();
        xAxis.setDrawGridLines(false);
        // Extends the axis half a unit past the first and last index so the circles at each end
        // are not cut by the chart border.
        xAxis.setSpaceMax(0.5f);
        xAxis.setSpaceMin(0.5f);
        xAxis.setPosition(X_AXIS_POSITION_BEHAVIOR);
        xAxis.setTextSize(pixelsToSp(context, context.getResources().getDimension(R.dimen.wellness_behavior_x_axis_text_size)));
        xAxis.setTextColor(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.text_primary));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Only index 0 and index 6 get text, which is the first and seventh day; every
                // other tick is left blank.
                if (value == 0) {
                    return behaviorItem.getStartDateText();
                } else if (value == 6) {
                    return behaviorItem.getEndDateText();
                }
                return "";
            }
        });

        // Prepare left Y axis
        YAxis leftAxis = chartView.getAxisLeft();
        // setBehaviorData clamps z-scores to ±3, so bounds of ±3.01 keep clamped points just
        // inside the axis instead of on its edge.
        leftAxis.setAxisMinimum(-3.01f);
        leftAxis.setAxisMaximum(3.01f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The zero line marks the behavior's mean and is drawn in the same routine color used for
        // points within one standard deviation.
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.routine));
        leftAxis.setZeroLineWidth(2f);
        leftAxis.setTextSize(pixelsToSp(context, context.getResources().getDimension(R.dimen.wellness_behavior_y_axis_text_size)));
        leftAxis.setTextColor(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.text_primary));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Text appears only when the axis places a tick exactly at -3, 3 or 0; every other
                // tick is blank.
                if (value == -3) {
                    return textMinScore;
                } else if (value == 3) {
                    return textMaxScore;
                } else if (value == 0) {
                    return textAveScore;
                }
                return "";
            }
        });

        //Disable right Y axis
        chartView.getAxisRight().setEnabled(false);

        final MarkerView markerView = new WellnessMarkerView(context);
        chartView.setMarker(markerView);
        // setBehaviorData also applies the initial highlight, and invalidate then redraws with
        // both the data and the highlight.
        setBehaviorData(context, chartView, behaviorItem, lineToHighlight);
        chartView.invalidate();

        return chartView;
    }

    /**
     * Converts the weekly string values into one Entry per day, with y as the z-score against the
     * behavior's average and standard deviation, and a circle color chosen by how far that z-score
     * is from zero.
     */
    private static void setBehaviorData(Context context, LineChart chartView, WellnessBehaviorItemModel behaviorDayItem,
                                        Integer lineToHighlight) {

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Integer> colorArrays = new ArrayList<>();

        List<String> data = behaviorDayItem.getWeeklyValues();
        Date date = behaviorDayItem.getStartDate();

        // Each index i is one day; displayDate is taken before date advances, so entry i carries
        // the start date plus i days.
        for (int i = 0; i < data.size(); i++) {
            String displayDate = WellnessDateUtilsKt.getWellnessDateFormatted(context, date.getTime());
            // Values are parsed as integers, so a non-integer string throws NumberFormatException
            // here.
            double value = Integer.valueOf(data.get(i));
            date = BaseDateUtils.addDate(date, Calendar.DATE, 1);
            // distanceFromMean is average minus value, and the later multiplication by -1 flips
            // it, so z = (value − average) / sd. Example: average 10, sd 2, value 15 gives −5 / 2
            // × −1 = 2.5.
            double distanceFromMean = behaviorDayItem.getBehaviorAverage() - value;
            double zScore = 0;

            // With a standard deviation of zero, z stays 0 and the point is shown as routine,
            // which avoids a division by zero.
            if (behaviorDayItem.getBehaviorStandardDeviation() != 0) {
                zScore = (distanceFromMean / behaviorDayItem.getBehaviorStandardDeviation()) * -1;
            }

            // Clamps z to [-3, 3], so 4.2 becomes 3 and -5 becomes -3. Only the plotted height is
            // clamped; the extra data below keeps the raw value.
            if (Math.abs(zScore) > 3) {
                zScore = zScore > 0 ? 3 : -3;
            }

            //Populate data to be passed to marker view on press
            ExtraDataHelper extraDataHelper = new ExtraDataHelper();
            extraDataHelper.value = (float) value;
            extraDataHelper.date = displayDate;
            extraDataHelper.subType = behaviorDayItem.getBehaviorSubType();
            extraDataHelper.behaviorName = behaviorDayItem.getBehaviorName();

            // Bands use |z|. With average 10 and sd 2, value 11 gives 0.5 (routine), value 13
            // gives 1.5 (notable), and value 6 gives -2, which is unusual because exactly 2 falls
            // into the else branch.
            if (Math.abs(zScore) < 1) {
                //z-score value < 1 represents routine
                colorArrays.add(ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.routine));
            } else if (Math.abs(zScore) < 2) {
                //1 <= z-score value < 2 represents notable change
                colorArrays.add(ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.notable));
            } else {
                //z-score value >= 2 represents unusual
                colorArrays.add(ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.unusual));
            }

            // x is the day index, the same index that the X formatter labels and that
            // lineToHighlight selects; the helper travels with the entry as its data object.
            values.add(new Entry(i, (float) zScore, extraDataHelper));
        }

        LineDataSet dataSet;
        dataSet = new LineDataSet(values, "behavior data");
        dataSet.setDrawValues(false);
        dataSet.setDrawIcons(false);
        // Circle colors are matched to entries by position, so colorArrays must get exactly one
        // color per entry in the same order.
        dataSet.setCircleColors(colorArrays);
        dataSet.setCircleHoleColor(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.background_surface));
        dataSet.setCircleRadius(4.9f);
        dataSet.setCircleHoleRadius(2.5f);
        dataSet.setColor(Color.GRAY);
        dataSet.setDrawHighlightIndicators(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData lineData = new LineData(dataSets);
        chartView.setData(lineData);
        // Highlights x = lineToHighlight in data set 0, which is the only data set.
        chartView.highlightValue(lineToHighlight, 0);
    }

    /**
     * Builds a day-long candlestick chart where x is the column index and y is the inverted minute
     * in 0..1440. shadeInactive picks one column per item (true) or per unique device location
     * (false). isThisMonth ends open ranges at the current minute and adds a dashed line there.
     * columnNames supplies the label for each column index.
     */
    public static CandleStickChart createActivityChartView(final Context context, final List<WellnessActivityItem> sensorActivityItems, final ArrayList<String> columnNames,
                                                           boolean shadeInactive, boolean isThisMonth) {
        // Create chart
        final CandleStickChart chartView = new CandleStickChart(context);

        // Replaces the default candle renderer with one that keeps every bar body at least 10
        // pixels tall, so one-minute events stay visible.
        WellnessCandleStickChartRenderer stickChartRenderer = new WellnessCandleStickChartRenderer(chartView, chartView.getAnimator(), chartView.getViewPortHandler());
        chartView.setHardwareAccelerationEnabled(false);
        chartView.setRenderer(stickChartRenderer);
        chartView.getDescription().setEnabled(false);
        chartView.setPinchZoom(false);
        chartView.getLegend().setEnabled(false);
        // Taps and drags do not select bars.
        chartView.setHighlightPerTapEnabled(false);
        chartView.setHighlightPerDragEnabled(false);

        //Prepare X axis
        final XAxis xAxis = chartView.getXAxis();
        xAxis.setPosition(X_AXIS_POSITION_ACTIVITY);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setDrawLabels(true);
        // One label per column; granularity 1 keeps ticks on whole indices so the formatter's
        // (int) cast maps each tick to a column name.
        xAxis.setLabelCount(columnNames.size());
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String displayString = columnNames.get((int) value);

                // The pixel width of one column is contentWidth / visibleXRange, and names are
                // ellipsized to 80% of it. Example: 700 px showing 3.5 columns gives 200 px per
                // column and at most 160 px of text. Before layout either value can be 0, and then
                // the full name is returned.
                float contentWidth = chartView.getViewPortHandler().contentWidth();
                float visibleRange = chartView.getVisibleXRange();

                if (contentWidth != 0f && visibleRange != 0f) {
                    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.wellness_activity_x_axis_text_size));

                    displayString = TextUtils.ellipsize(displayString, textPaint, contentWidth / visibleRange * 0.8f,
                            TextUtils.TruncateAt.END).toString();
                }

                return displayString;
            }
        });
        xAxis.setTextSize(ScreenUtils.pixelsToDp(context.getResources().getDimensionPixelSize(R.dimen.wellness_activity_x_axis_text_size)));
        xAxis.setTextColor(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.text_primary));


        final YAxis leftAxis = chartView.getAxisLeft();
        // Both axes span 0..1440, but the left renderer caps its tick interval at 60 and the right
        // at 180. At full range the left axis draws a light line every hour and the right axis a
        // darker line every three hours.
        chartView.setRendererLeftYAxis(new WellnessTimeAxisRenderer(chartView.getViewPortHandler(), chartView.getAxisLeft(), chartView.getTransformer(YAxis.AxisDependency.LEFT), 60));
        chartView.setRendererRightYAxis(new WellnessTimeAxisRenderer(chartView.getViewPortHandler(), chartView.getAxisRight(), chartView.getTransformer(YAxis.AxisDependency.RIGHT), 180));

        leftAxis.setTextSize(pixelsToSp(context, context.getResources().getDimension(R.dimen.wellness_activity_y_axis_text_size)));
        leftAxis.setTextColor(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.text_primary));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Only multiples of 180 in axis units get text, and the label is the minute after
                // midnight found by inverting it. Example: axis value 1260 gives 180 minutes. With
                // the 60-minute ticks, one tick in three is labeled.
                float point = value % 180f;
                if (point == 0) {
                    int newValue = (int) invert(value);
                    return AlarmDateUtils.formatMinutesToHours(context, newValue);
                }
                return "";
            }
        });

        leftAxis.setPosition(LABEL_POSITION_Y);
        // Both axes cover exactly the minutes of a day in inverted units: 1440 is midnight at the
        // top and 0 is the end of the day at the bottom.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(1440f);
        leftAxis.setDrawGridLines(true);
        // The count must not be 0, because WellnessTimeAxisRenderer returns no ticks then. force
        // is false, so the renderer's interval table is used instead of spreading 12 labels
        // evenly.
        leftAxis.setLabelCount(12, false);
        leftAxis.setGridLineWidth(1.5f);
        leftAxis.setGridColor(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.black_20));

        // The dashed line sits at the inverted current minute. Example: 10:00 is minute 600 and is
        // drawn at 840.
        if (isThisMonth) {
            float currentTime = invert(AlarmDateUtils.getMinutesAfterMidnight());
            LimitLine limitLine = new LimitLine(currentTime);
            limitLine.setLineWidth(2f);
            limitLine.setLineColor(ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.current_time_limit_line));
            limitLine.enableDashedLine(12f, 8f, 0);
            leftAxis.addLimitLine(limitLine);
        }

        YAxis rightAxis = chartView.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(1440f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridLineWidth(1.5f);
        rightAxis.setGridColor(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.black_40));
        // The right axis only adds grid lines; all time labels come from the left axis.
        rightAxis.setDrawLabels(false);
        rightAxis.setEnabled(true);

        setActivityData(context, chartView, sensorActivityItems, shadeInactive, isThisMonth);

        chartView.setExtraTopOffset(2);
        chartView.invalidate();

        // Zooms X so about 3.5 columns are visible, anchored at the origin. Example: 7 columns
        // gives a factor of 2. Three or fewer columns fit without zooming.
        if (columnNames.size() > 3) {
            chartView.zoom(columnNames.size() / 3.5f, 1, 0, 0);
        }

        // User scaling is turned off after the programmatic zoom; dragging is not disabled here.
        chartView.setScaleEnabled(false);

        return chartView;
    }

    /**
     * Builds four entry lists (open ranges, medium alerts, high alerts and the per-column
     * background), maps each item to a column, then turns each non-empty list into a colored data
     * set.
     */
    private static void setActivityData(Context context, CandleStickChart chartView, List<WellnessActivityItem> sensorActivityItems, boolean shadeInactive, boolean isThisMonth) {

        ArrayList<CandleEntry> sensorActivatedEntries = new ArrayList<>();
        ArrayList<CandleEntry> sensorAlarmEntries = new ArrayList<>();
        ArrayList<CandleEntry> sensorEmergencyEntries = new ArrayList<>();
        ArrayList<CandleEntry> sensorInactiveEntries = new ArrayList<>();

        List<String> deviceLocationIds = new ArrayList<>();
        // The location list is filled only in grouped mode; in per-item mode it stays empty and
        // the item index is used instead.
        if (!shadeInactive) {
            //Get a list of all unique device location ids to display
            deviceLocationIds = getUniqueDeviceLocations(sensorActivityItems);
        }

        for (int i = 0; i < sensorActivityItems.size(); i++) {
            WellnessActivityItem sensorData = sensorActivityItems.get(i);
            int rowNumber;

            if (shadeInactive) {
                //Each item has its own bar
                rowNumber = i;
            } else {
                //Data is grouped by device location so that the bars end up in their correct rows.
                rowNumber = deviceLocationIds.indexOf(sensorData.getSensorLocation());
            }

            setOpenCloseEntryPoints(rowNumber, sensorData, sensorActivatedEntries, isThisMonth);
            setNotificationEntryPoints(rowNumber, sensorData, sensorAlarmEntries, sensorEmergencyEntries);
            // Called for every item; hasInactiveValueFor keeps a single background bar per column
            // even when several items map to it.
            setInactiveEntryPoints(rowNumber, sensorInactiveEntries, isThisMonth);
        }

        CandleData entries = new CandleData();
        int numColumns;

        // numColumns must cover the same column indices assigned above, or sortDataByColumn would
        // discard bars.
        if (shadeInactive) {
            numColumns = sensorActivityItems.size();
        } else {
            numColumns = deviceLocationIds.size();
        }

        // Data sets are drawn in the order they are added: the inactive background first, then
        // activated ranges, then alert and emergency marks on top.
        configureRangeEntries(context, sensorInactiveEntries, entries, numColumns, "Inactive", R.color.sensor_inactive);
        configureRangeEntries(context, sensorActivatedEntries, entries, numColumns, "Sensor Activated", R.color.sensor_activated);
        configureRangeEntries(context, sensorAlarmEntries, entries, numColumns, "Sensor alert", R.color.sensor_alert);
        configureRangeEntries(context, sensorEmergencyEntries, entries, numColumns, "Emergency Alert", R.color.emergency_alert);

        chartView.setData(entries);
        chartView.invalidate();
    }

    /**
     * Prepares a CandleDataSet with the values in the list of entries and adds it to the data set
     * that will be displayed in the activity chart. Only adds data set if it has entries.
     * @param numOfColumns the number of columns that the data set will have
     */
    private static void configureRangeEntries(Context context, ArrayList<CandleEntry> entries, CandleData candleData, int numOfColumns, String dataSetName, int color) {
        // Only the decreasing color and style are set. Entries built in this class have open above
        // close whenever the start minute precedes the end minute, so they are drawn as decreasing
        // candles. A bar space of 0.1 on each side makes a body 0.8 of a column wide.
        ArrayList<CandleEntry> sortedEntries = sortDataByColumn(entries, numOfColumns);
        CandleDataSet candleDataSet = new CandleDataSet(sortedEntries, dataSetName);
        candleDataSet.setBarSpace(0.1f);
        candleDataSet.setDecreasingColor(ContextCompat.getColor(context, color));
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setDrawValues(false);
        if (!sortedEntries.isEmpty()) {
            candleData.addDataSet(candleDataSet);
        }
    }

    /**
     * Ensures that the entry points sorted in proper order for the wellness renderer
     */
    private static ArrayList<CandleEntry> sortDataByColumn(ArrayList<CandleEntry> entries, int numOfColumns) {
        // A null or empty list, or zero columns, yields an empty list, which configureRangeEntries
        // then leaves out of the chart data.
        if (CollectionUtilsKt.isNullOrEmpty(entries) || numOfColumns == 0) {
           return new ArrayList<>();
        }

        ArrayList<CandleEntry> sortedEntries = new ArrayList<>();

        // Reorders entries by ascending x while keeping their original order inside each column,
        // because the library finds visible entries assuming x-sorted data. Entries with x outside
        // 0..numOfColumns-1 are dropped, and the cost is columns × entries.
        for (int i = 0; i < numOfColumns; i++) {
            for (CandleEntry candleEntry : entries) {
                if (candleEntry.getX() == i) {
                    sortedEntries.add(candleEntry);
                }
            }
        }
        return sortedEntries;
    }

    /**
     * Adds entry points for every time the Open and Close events appear in the WellnessActivityItem
     */
    private static void setOpenCloseEntryPoints(int columnNumber, WellnessActivityItem dayItem, ArrayList<CandleEntry> openCloseEntries, boolean isThisMonth) {
        // Event type codes are compared against getEventType; any other type adds no bar but still
        // updates the previous-event state.
        int openID = 0;
        int closeID = 15;
        int supervisoryRestoreID = 100;

        ArrayList<WellnessSensorActivityItem> sensorActivityItems = dayItem.getOpenCloseEvents();
        // A previous type of -1 means no earlier event, so the close-then-open branch cannot match
        // the first item; it is also guarded by j != 0.
        int previousEventType = -1;
        float previousMinuteOfDay = 0;

        // Trace with events open 480, close 600, open 900, close 1000: this gives bars over
        // minutes 0–480, 600–900 and 1000 to end of day (or now when isThisMonth). The close at
        // 600 adds nothing itself; it only records where the next bar starts. A first-event open
        // and a last-event close are matched before the close-then-open case.
        for (int j = 0; j < sensorActivityItems.size(); j++) {
            WellnessSensorActivityItem item = sensorActivityItems.get(j);
            if (j == 0 && item.getEventType() == openID) {
                // CandleEntry takes (x, shadowHigh, shadowLow, open, close). An open at minute 480
                // gives open 1440 and close 960, so the bar runs from the top of the axis down to
                // 8:00.
                CandleEntry candleEntry = new CandleEntry(columnNumber, invert(0), invert(item.getMinuteOfDay()), invert(0), invert(item.getMinuteOfDay()));
                openCloseEntries.add(candleEntry);
            } else if (j == sensorActivityItems.size() - 1 && item.getEventType() == closeID) {
                CandleEntry candleEntry = new CandleEntry(columnNumber, invert(item.getMinuteOfDay()), isThisMonth ? invert(AlarmDateUtils.getMinutesAfterMidnight()) : invert(1440f)
                        , invert(item.getMinuteOfDay()), isThisMonth ? invert(AlarmDateUtils.getMinutesAfterMidnight()) : invert(1440f));
                openCloseEntries.add(candleEntry);
            } else if (j != 0 && previousEventType == closeID && item.getEventType() == openID) {
                CandleEntry candleEntry = new CandleEntry(columnNumber, invert(previousMinuteOfDay), invert(item.getMinuteOfDay()), invert(previousMinuteOfDay), invert(item.getMinuteOfDay()));
                openCloseEntries.add(candleEntry);
            } else if (item.getEventType() == supervisoryRestoreID) {
                // A supervisory restore gets a 0.01-minute bar, far below a pixel, which the
                // renderer widens to 10 pixels so it shows as a mark.
                CandleEntry supervisoryRestoreCandleEntry = new CandleEntry(columnNumber, invert(item.getMinuteOfDay()), invert(item.getMinuteOfDay() + 0.01f),
                        invert(item.getMinuteOfDay()), invert(item.getMinuteOfDay() + 0.01f));
                openCloseEntries.add(supervisoryRestoreCandleEntry);
            }

            // The previous type and minute are updated after every event, including events that
            // added no bar.
            previousEventType = item.getEventType();
            previousMinuteOfDay = item.getMinuteOfDay();
        }

        // With no events, an item whose sensor type is not 26 and whose status equals 3 is shaded
        // from minute 0 to now or to the end of the day.
        if (sensorActivityItems.isEmpty() && dayItem.getSensorType() != 26 && dayItem.getSensorStatus() == 3) {
            // No events recorded: shade the full range
            openCloseEntries.add(new CandleEntry(columnNumber, invert(0), isThisMonth ? invert(AlarmDateUtils.getMinutesAfterMidnight()) : invert(1440f)
                    , invert(0), isThisMonth ? invert(AlarmDateUtils.getMinutesAfterMidnight()) : invert(1440f)));
        }
    }

    /**
     * Adds entry points for every time the Notification events appear in the WellnessActivityItem
     * @param medNotifications: list that will keep track of all the moderate priority notifications
     * @param highNotifications: list that will keep track of all the emergency priority notifications
     */
    private static void setNotificationEntryPoints(int columnNumber, WellnessActivityItem dayItem, ArrayList<CandleEntry> medNotifications, ArrayList<CandleEntry> highNotifications) {
        // Each notification becomes a short bar at its minute: medium-priority ones go into the
        // first list and high-priority ones into the second.
        ArrayList<WellnessSensorActivityItem> sensorActivityItems = dayItem.getNotificationEvents();

        for (int j = 0; j < sensorActivityItems.size(); j++) {
            float notificationStartTime = invert(sensorActivityItems.get(j).getMinuteOfDay());
            // Makes a 2-minute band centered on the inverted event minute, with open = high and
            // close = low, so it draws as a decreasing candle that the renderer widens to 10
            // pixels. Priorities other than MEDIUM and HIGH add nothing.
            float highPoint = notificationStartTime + 1;
            float lowPoint = notificationStartTime - 1;

            if (sensorActivityItems.get(j).getPriority() == WellnessPriorityEnum.MEDIUM) {
                medNotifications.add(new CandleEntry(columnNumber, highPoint, lowPoint, highPoint, lowPoint));
            }

            if (sensorActivityItems.get(j).getPriority() == WellnessPriorityEnum.HIGH) {
                highNotifications.add(new CandleEntry(columnNumber, highPoint, lowPoint, highPoint, lowPoint));
            }
        }
    }

    /**
     * Adds an entry point for the Inactive Range.
     */
    private static void setInactiveEntryPoints(int columnNumber, ArrayList<CandleEntry> inactiveRangeEntries, boolean isThisMonth) {
        // The background bar spans from minute 0 to now or to minute 1440, the same extent as a
        // full-day open range.
        CandleEntry candleEntry = new CandleEntry(columnNumber, invert(0), isThisMonth ? invert(AlarmDateUtils.getMinutesAfterMidnight()) : invert(1440f)
                , invert(0), isThisMonth ? invert(AlarmDateUtils.getMinutesAfterMidnight()) : invert(1440f));
        // The entry is built on every call but added only for the first item that reaches a
        // column.
        if (!hasInactiveValueFor(columnNumber, inactiveRangeEntries)) {
            inactiveRangeEntries.add(candleEntry);
        }
    }

    /**
     * Some device ids will not have opens/closes nor alerts, but still have to be added as one of the inactive value points.
     * This method makes sure the current rowNumber is not part of the list of inactive values before adding another inactive point
     * to the list.
     */
    private static boolean hasInactiveValueFor(int columnNumber, ArrayList<CandleEntry> values) {
        // Linear scan comparing each entry's float x with the integer column, returning at the
        // first match.
        for (CandleEntry value : values) {
            if (value.getX() == columnNumber) {
                return true;
            }
        }

        return false;
    }

    /**
     * This method gets the cleaned up string for the DeviceLocationEnum
     */
    public static String getSensorLocationDisplayString(Context context, String deviceLocation) {
        // Maps the raw location description to an enum; every case not listed below falls through
        // to the localized "other" label.
        DeviceLocationEnum sensorEnum = DeviceLocationEnum.findByDescription(deviceLocation);

        switch (sensorEnum) {
            case Bedroom:
                return context.getResources().getString(R.string.wellness_bedroom);
            case Bathroom:
                return context.getResources().getString(R.string.wellness_bathroom);
            case LivingRoom:
                return context.getResources().getString(R.string.wellness_living_room);
            case ExteriorDoor:
                return context.getResources().getString(R.string.wellness_exterior_door);
            case Kitchen:
                return context.getResources().getString(R.string.wellness_kitchen);
            default:
                return context.getResources().getString(R.string.wellness_other);
        }
    }

    /**
     * Based on the configuration of the wellness day item, extract sensor name or device location from
     * WellnessActivityItem and return an ArrayList<String> with minor cleanup
     * @param shadeInactive - true if extracting sensor name; false if extracting device location
     * @return a list of either sensor names or device location of a specific sensor
     */
    public static ArrayList<String> getColumnNames(Context context, List<WellnessActivityItem> sensorActivityItems, boolean shadeInactive) {
        ArrayList<String> displayNames = new ArrayList<>();

        if (shadeInactive) {
            for (WellnessActivityItem sensorActivityItem : sensorActivityItems) {
                displayNames.add(sensorActivityItem.getSensorName());
            }
            return displayNames;
        }

        ArrayList<String> deviceLocations = getUniqueDeviceLocations(sensorActivityItems);
        return getStringForDeviceLocation(context, deviceLocations);
    }

    /**
     *This method sorts through the WellnessActivityItem list and extracts all the unique device locations
     * and sorts the list by order of location importance
     */
    private static ArrayList<String> getUniqueDeviceLocations(List<WellnessActivityItem> sensorActivityItems) {
        // Null locations are skipped and duplicates kept once in first-seen order before sorting
        // with the enum's comparator. setActivityData and getColumnNames both call this, so the
        // same input gives the same column order in both.
        ArrayList<String> uniqueDeviceLocationIds = new ArrayList<>();
        for (WellnessActivityItem item : sensorActivityItems) {
            if (item.getSensorLocation() != null && !uniqueDeviceLocationIds.contains(item.getSensorLocation())) {
                uniqueDeviceLocationIds.add(item.getSensorLocation());
            }
        }

        //Sort by enum section
        Collections.sort(uniqueDeviceLocationIds, DeviceLocationEnum.getLocationComparator());

        return uniqueDeviceLocationIds;
    }

    /**
     * Takes a list of device locations and returns a new list with the localized, user friendly string
     */
    private static ArrayList<String> getStringForDeviceLocation(Context context, ArrayList<String> deviceLocations) {
        // Distinct raw locations that map to the same enum case (or to "other") produce repeated
        // labels in separate columns.
        ArrayList<String> displayNames = new ArrayList<>();
        for (String location : deviceLocations) {
            displayNames.add(getSensorLocationDisplayString(context, location));
        }

        return displayNames;
    }

    /**
     * Helper method to covert from pixels to sp
     */
    private static float pixelsToSp(Context context, float pixels) {
        // getDimension returns pixels, and dividing by scaledDensity removes both screen density
        // and the user's font scale. Example: 24 px at scaledDensity 2 gives 12.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return pixels / scaledDensity;
    }

    /** Mirrors a minute of day on the Y axis so that earlier times are drawn at the top **/
    private static float invert(float minuteOfDay) {
        // 0 becomes 1440, drawn at the top, and 1440 becomes 0 at the bottom. Example: 6:00 is
        // minute 360 and plots at 1080.
        return 1440f - minuteOfDay;
    }

    /**
     * This custom renderer will compute the Y axis values instead of relying on the granularity that the ChartYAxis provides.
     * The interval grows with the visible range, up to the given maximum granularity.
     */
    private static class WellnessTimeAxisRenderer extends YAxisRenderer{

        /**
         * The tick interval, in axis units, used once the visible range reaches 800; it is 60 for
         * the left axis and 180 for the right.
         */
        private final float mMaxGranularity;

        public WellnessTimeAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, float maxGranularity) {
            super(viewPortHandler, yAxis, trans);
            mMaxGranularity = maxGranularity;
        }

        @Override
        protected void computeAxisValues(float min, float max) {
            // Fills mAxis.mEntries with tick positions for the visible min..max; the base renderer
            // then draws grid lines and labels from them.
            int labelCount = mAxis.getLabelCount();
            double range = Math.abs(max - min);

            // A label count of zero, or a range that is empty, negative or infinite, clears every
            // tick so nothing is drawn for the axis.
            if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
                mAxis.mEntries = new float[]{};
                mAxis.mCenteredEntries = new float[]{};
                mAxis.mEntryCount = 0;
                return;
            }

            //There is no universal way to derive the granularity from the range, so large ranges
            //use a fixed maximum granularity (mMaxGranularity).
            double rawInterval = 0;
            // Picks the interval from the visible range. Example: the full 1440 range uses
            // mMaxGranularity, a range of 200 uses 30, and a range under 12 uses 1.
            if (range < 12) {
                rawInterval = 1; // 1 minute
            } else if (range < 50) {
                rawInterval = 5; // 5 minutes
            } else if (range < 120) {
                rawInterval = 15; // 15 minutes
            } else if (range < 252) {
                rawInterval = 30; // 30 minutes
            } else if (range < 800) {
                rawInterval = 60; // 1 hour
            } else {
                rawInterval = mMaxGranularity;
            }

            // The axis granularity, when enabled, is a lower bound on the chosen interval.
            if (mAxis.isGranularityEnabled() && rawInterval < mAxis.getGranularity()) {
                rawInterval = mAxis.getGranularity();
            }

            double interval = rawInterval;
            // With centered labels the count starts at 1 because first is moved back one interval
            // below.
            int n = mAxis.isCenterAxisLabelsEnabled() ? 1 : 0;

            if (mAxis.isForceLabelsEnabled()) {
                // spread the forced labels evenly over the range
                interval = (float) range / (labelCount - 1);
                n = labelCount;

                mAxis.mEntryCount = n;

                if (mAxis.mEntries.length < n) {
                    mAxis.mEntries = new float[n];
                }

                float v = min;

                for (int i = 0; i < n; i++) {
                    mAxis.mEntries[i] = v;
                    v += interval;
                }
            } else {
                // determine the first value of the y axis
                double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;

                if (mAxis.isCenterAxisLabelsEnabled()) {
                    first -= interval;
                }

                // nextUp raises last slightly so float rounding cannot drop the final tick in the
                // <= loop. Example: 0..1440 at interval 60 gives 25 ticks.
                final double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);

                double f;
                int i;

                // Counts the ticks from first to last; with a zero interval n keeps its starting
                // value.
                if (interval != 0.0) {
                    for (f = first; f <= last; f += interval) {
                        ++n;
                    }
                }

                mAxis.mEntryCount = n;

                // The array grows only when it is too small, so mEntryCount, not the array length,
                // tells the renderer how many entries are valid.
                if (mAxis.mEntries.length < n) {
                    mAxis.mEntries = new float[n];
                }

                for (f = first, i = 0; i < n; f += interval, ++i) {

                    if (f == 0.0)
                        // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                        f = 0.0;

                    mAxis.mEntries[i] = (float) f;
                }
            }

            // set decimals
            if (interval < 1) {
                mAxis.mDecimals = (int) Math.ceil(-Math.log10(interval));
            } else {
                mAxis.mDecimals = 0;
            }

            if (mAxis.isCenterAxisLabelsEnabled()) {

                if (mAxis.mCenteredEntries.length < n) {
                    mAxis.mCenteredEntries = new float[n];
                }

                // Centered entries sit half an interval above each tick.
                float offset = (float) interval / 2.0f;

                for (int i = 0; i < n; i++) {
                    mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offset;
                }
            }
        }
    }

    /**
     * Candle renderer whose only change from the library's drawing is a minimum body height. The
     * buffers are reused for every entry so drawing allocates nothing.
     */
    private static class WellnessCandleStickChartRenderer extends CandleStickChartRenderer {

        /**
         * Holds the x,y pairs of the two shadow segments: high to the top of the body and low to
         * its bottom.
         */
        private final float[] mShadowBuffers = new float[8];
        private final float[] mBodyBuffers = new float[4];
        private final float[] mRangeBuffers = new float[4];
        private final float[] mOpenBuffers = new float[4];
        private final float[] mCloseBuffers = new float[4];

        public WellnessCandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        /**
         * Draws the candles like the default renderer, but keeps every body at least 10 pixels high.
         */
        @Override
        protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {

            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            final float phaseY = mAnimator.getPhaseY();
            final float barSpace = dataSet.getBarSpace();
            final boolean showCandleBar = dataSet.getShowCandleBar();

            // Limits drawing to entries in the visible x range; this depends on the entries being
            // sorted by x, which sortDataByColumn ensures.
            mXBounds.set(mChart, dataSet);

            // draw the lines
            mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());

            for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {

                // get the entry
                CandleEntry e = dataSet.getEntryForIndex(j);

                if (e == null) {
                    continue;
                }

                final float xPos = e.getX();
                final float open = e.getOpen();
                final float close = e.getClose();
                final float high = e.getHigh();
                final float low = e.getLow();

                if (showCandleBar) {

                    // calculate the shadow
                    mShadowBuffers[0] = xPos;
                    mShadowBuffers[2] = xPos;
                    mShadowBuffers[4] = xPos;
                    mShadowBuffers[6] = xPos;

                    // Picks which end of the body each shadow segment meets, depending on whether
                    // open is above, below or equal to close.
                    if (open > close) {
                        mShadowBuffers[1] = high * phaseY;
                        mShadowBuffers[3] = open * phaseY;
                        mShadowBuffers[5] = low * phaseY;
                        mShadowBuffers[7] = close * phaseY;
                    } else if (open < close) {
                        mShadowBuffers[1] = high * phaseY;
                        mShadowBuffers[3] = close * phaseY;
                        mShadowBuffers[5] = low * phaseY;
                        mShadowBuffers[7] = open * phaseY;
                    } else {
                        mShadowBuffers[1] = high * phaseY;
                        mShadowBuffers[3] = open * phaseY;
                        mShadowBuffers[5] = low * phaseY;
                        mShadowBuffers[7] = mShadowBuffers[3];
                    }

                    trans.pointValuesToPixel(mShadowBuffers);

                    // set the indicator lines according to whether it's decreasing or increasing
                    if (dataSet.getShadowColorSameAsCandle()) {
                        if (open > close) {
                            mRenderPaint.setColor(dataSet.getDecreasingColor() ==
                                                          ColorTemplate.COLOR_NONE ?
                                                          dataSet.getColor(j) :
                                                          dataSet.getDecreasingColor());
                        } else if (open < close) {
                            mRenderPaint.setColor(dataSet.getIncreasingColor() ==
                                                          ColorTemplate.COLOR_NONE ?
                                                          dataSet.getColor(j) :
                                                          dataSet.getIncreasingColor());
                        } else {
                            mRenderPaint.setColor(dataSet.getNeutralColor() ==
                                                          ColorTemplate.COLOR_NONE ?
                                                          dataSet.getColor(j) :
                                                          dataSet.getNeutralColor());
                        }
                    } else {
                        mRenderPaint.setColor(dataSet.getShadowColor() ==
                                                      ColorTemplate.COLOR_NONE ?
                                                      dataSet.getColor(j) :
                                                      dataSet.getShadowColor());
                    }

                    mRenderPaint.setStyle(Paint.Style.STROKE);

                    c.drawLines(mShadowBuffers, mRenderPaint);

                    // calculate the body
                    mBodyBuffers[0] = xPos - 0.5f + barSpace;
                    mBodyBuffers[1] = close * phaseY;
                    mBodyBuffers[2] = (xPos + 0.5f - barSpace);
                    mBodyBuffers[3] = open * phaseY;

                    trans.pointValuesToPixel(mBodyBuffers);

                    // ensure that each bar is at minimum 10 pixels high
                    if (mBodyBuffers[1] - mBodyBuffers[3] < 10f) {
                        float center = (mBodyBuffers[1] + mBodyBuffers[3]) / 2f;
                        mBodyBuffers[1] = center + 5f;
                        mBodyBuffers[3] = center - 5f;
                    }

                    // draw body differently for increasing and decreasing entry
                    if (open > close) {
                        if (dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE) {
                            mRenderPaint.setColor(dataSet.getColor(j));
                        } else {
                            mRenderPaint.setColor(dataSet.getDecreasingColor());
                        }

                        mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                        c.drawRect(mBodyBuffers[0], mBodyBuffers[3], mBodyBuffers[2], mBodyBuffers[1], mRenderPaint);
                    } else if (open < close) {
                        if (dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE) {
                            mRenderPaint.setColor(dataSet.getColor(j));
                        } else {
                            mRenderPaint.setColor(dataSet.getIncreasingColor());
                        }

                        mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                        c.drawRect(mBodyBuffers[0], mBodyBuffers[1], mBodyBuffers[2], mBodyBuffers[3], mRenderPaint);
                    } else {
                        if (dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE) {
                            mRenderPaint.setColor(dataSet.getColor(j));
                        } else {
                            mRenderPaint.setColor(dataSet.getNeutralColor());
                        }

                        // Equal open and close are drawn as a horizontal line rather than a
                        // rectangle.
                        c.drawLine(
                                mBodyBuffers[0],
                                mBodyBuffers[1],
                                mBodyBuffers[2],
                                mBodyBuffers[3],
                                mRenderPaint);
                    }
                } else {
                    // Without candle bars, an entry is drawn as a vertical high-to-low line with a
                    // tick to the left at open and a tick to the right at close.
                    mRangeBuffers[0] = xPos;
                    mRangeBuffers[1] = high * phaseY;
                    mRangeBuffers[2] = xPos;
                    mRangeBuffers[3] = low * phaseY;

                    mOpenBuffers[0] = xPos - 0.5f + barSpace;
                    mOpenBuffers[1] = open * phaseY;
                    mOpenBuffers[2] = xPos;
                    mOpenBuffers[3] = open * phaseY;

                    mCloseBuffers[0] = xPos + 0.5f - barSpace;
                    mCloseBuffers[1] = close * phaseY;
                    mCloseBuffers[2] = xPos;
                    mCloseBuffers[3] = close * phaseY;

                    trans.pointValuesToPixel(mRangeBuffers);
                    trans.pointValuesToPixel(mOpenBuffers);
                    trans.pointValuesToPixel(mCloseBuffers);

                    // draw the ranges
                    int barColor;

                    if (open > close) {
                        barColor = dataSet.getDecreasingColor() ==
                                ColorTemplate.COLOR_NONE ?
                                dataSet.getColor(j) :
                                dataSet.getDecreasingColor();
                    } else if (open < close) {
                        barColor = dataSet.getIncreasingColor() ==
                                ColorTemplate.COLOR_NONE ?
                                dataSet.getColor(j) :
                                dataSet.getIncreasingColor();
                    } else {
                        barColor = dataSet.getNeutralColor() ==
                                ColorTemplate.COLOR_NONE ?
                                dataSet.getColor(j) :
                                dataSet.getNeutralColor();
                    }

                    mRenderPaint.setColor(barColor);
                    c.drawLine(
                            mRangeBuffers[0],
                            mRangeBuffers[1],
                            mRangeBuffers[2],
                            mRangeBuffers[3],
                            mRenderPaint);
                    c.drawLine(
                            mOpenBuffers[0],
                            mOpenBuffers[1],
                            mOpenBuffers[2],
                            mOpenBuffers[3],
                            mRenderPaint);
                    c.drawLine(
                            mCloseBuffers[0],
                            mCloseBuffers[1],
                            mCloseBuffers[2],
                            mCloseBuffers[3],
                            mRenderPaint);
                }
            }
        }
    }

    /**
     * Attached as each behavior Entry's data object. value is the parsed daily value, not the
     * plotted z-score; date is the formatted day; subType and behaviorName come from the behavior
     * model.
     */
    public static class ExtraDataHelper {
        public Float value;
        public String date;
        public BehaviorSubTypeEnum subType;
        public String behaviorName;
    }
}
