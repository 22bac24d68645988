package com.lorvirio.alarmmobile.android.feature.security.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AdtPartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AdtPartitionPresentableModel;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.AdtColorResourceUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains common methods used in multiple Arming views.
 */
public class AdtArmingViewUtils
{
    /**
     * Refreshes the partition data for a new polling session.
     *
     * @param deviceId         id of the device
     * @param context          calling context
     * @param upm              current uber polling manager
     * @param isEnabled        the list is only built when this is true
     * @param isMasterOfSystem is master to other partitions
     * @return updated list of partitionPresentables
     */
    public static ArrayList<DevicePresentable> refreshPartitionList(int deviceId, Context context,
                                                                    UberPollingManager upm, boolean isEnabled,
                                                                    boolean isMasterOfSystem, GetSecuritySystemListResponse systemListResponse,
                                                                    String additionalText, boolean isAltUi)
    {
        ArrayList<DevicePresentable> partitionPresentableList = new ArrayList<>();
        // A disabled list or a null response gives an empty list, never null.
        if (!isEnabled || systemListResponse == null)
        {
            return partitionPresentableList;
        }

        // The count is taken once and handed to every presentable along with its index i, so each
        // one knows its position out of the total.
        int partitionCount = systemListResponse.getArmingStateItems().size();
        AdtPartitionPresentable presentable;
        // One resource set is built and shared by all partitions. Which set is used depends on
        // SecurityUtils.isPanelEbsCommunicator.
        ArmingStateItemResourcesCollection ascrc = ItemResourceUtils.getArmingResources(context,
                SecurityUtils.isPanelEbsCommunicator(systemListResponse));

        for (int i = 0; i < systemListResponse.getArmingStateItems().size(); i++)
        {
            ArmingStateItem item = systemListResponse.getArmingStateItems().get(i);

            // A partition with no alarm items becomes an AdtPartitionPresentable; any alarm item
            // makes it an AlarmPartitionPresentable. additionalText goes only to index 0, and only
            // when that partition takes this branch.
            if (CollectionUtilsKt.isNullOrEmpty(item.getAlarmItems()))
            {
                AdtPartitionPresentableModel model =
                        new AdtPartitionPresentableModel(deviceId, isMasterOfSystem, upm, item, i == 0 ? additionalText : null, ascrc, partitionCount, i, isAltUi);
                presentable = new AdtPartitionPresentable(model, context);
            }
            else
            {
                presentable = new AlarmPartitionPresentable(deviceId, isMasterOfSystem, upm, item, ascrc, partitionCount, context, i, isAltUi);
            }
            partitionPresentableList.add(presentable);
        }
        return partitionPresentableList;
    }

    /**
     * Filters a sensor list to show only open sensors.
     *
     * @param allSensorListItems full sensor list
     * @return open sensors
     */
    public static ArrayList<SensorStatusItem> getOpenSensors(ArrayList<SensorStatusItem> allSensorListItems)
    {
        ArrayList<SensorStatusItem> openSensorListItems = new ArrayList<>();
        // Null or empty input gives an empty list.
        if (!CollectionUtilsKt.isNullOrEmpty(allSensorListItems))
        {
            for (SensorStatusItem item : allSensorListItems)
            {
                // device status 3 marks an open sensor
                if (item.getDeviceStatus() == 3)
                {
                    openSensorListItems.add(item);
                }
            }
        }
        return openSensorListItems;
    }


    /**
     * Get a list of SensorStatusPresentables from a list of sensor status items.
     *
     * @param openSensorListItems items to transform
     * @return list of SensorStatusPresentables
     */
    public static ArrayList<SensorStatusPresentable> getSensorStatusPresentables(List<SensorStatusItem> openSensorListItems, UberPollingManager upm)
    {
        ArrayList<SensorStatusPresentable> statusPresentableList = new ArrayList<>();
        // Null or empty input gives an empty list; items keep their input order.
        if (!CollectionUtilsKt.isNullOrEmpty(openSensorListItems))
        {
            for (SensorStatusItem item : openSensorListItems)
            {
                SensorStatusPresentable itemP =
                        new SensorStatusPresentable(item, upm);
                statusPresentableList.add(itemP);
            }
        }
        return statusPresentableList;
    }

    /**
     * Determine whether or not to show the sensor list.
     *
     * @param openSensors list to count
     * @return true if there is a list to show
     */
    public static boolean shouldShowSensorsListView(ArrayList<SensorStatusItem> openSensors)
    {
        return !CollectionUtilsKt.isNullOrEmpty(openSensors);
    }

    /**
     * Get an int for a selected partition from a partition list and an id.
     *
     * @param partitionPresentableList list of partitions to look at
     * @param selectedPartitionId      id to match in the list
     * @return position of the id in the list or 0 if not found
     */
    public static int getSelectedPartitionPosition(ArrayList<DevicePresentable> partitionPresentableList, int selectedPartitionId)
    {
        // 0 is returned for a match at the first position, for no match, and for a null or empty
        // list, so callers cannot tell these apart. When ids repeat, the first match wins.
        if (!CollectionUtilsKt.isNullOrEmpty(partitionPresentableList))
        {
            for (int i = 0; i < partitionPresentableList.size(); i++)
            {
                if (partitionPresentableList.get(i).getId() == selectedPartitionId)
                {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Sets the background for the Arming fragment based on current State.
     *
     * @param view       fragment view
     * @param isArmed    system is armed
     * @param isAlarming system is alarming
     */

    private static void setSecurityViewBackground(final View view, final boolean isArmed, final boolean isAlarming)
    {
        // Does nothing when there is no view to paint.
        if (view == null)
        {
            return;
        }

        final Drawable currentDrawable = view.getBackground();
        final PaintDrawable endDrawable;

        if (isAlarming)
        { // Alarming Color
            endDrawable = AdtColorResourceUtils.getAlarmedGradient(view);
        }
        else if (isArmed)
        {
            // Armed Colors
            endDrawable = AdtColorResourceUtils.getArmedGradient(view);
        }
        else
        {
            // Disarmed Colors
            endDrawable = AdtColorResourceUtils.getDisarmedGradient(view);
        }

        // No animation is run when the view has no prior background, has a plain ColorDrawable, or
        // already shows the target. == compares instances, so the last case only matches when
        // AdtColorResourceUtils returns the same object it returned before.
        if (currentDrawable == null || currentDrawable instanceof ColorDrawable || currentDrawable == endDrawable)
        {
            view.setBackground(endDrawable);
        }
        else
        {
            final int[] alarmAnimationColorArray = AdtColorResourceUtils.getAdtBackgroundAlarmColors(view.getContext());
            final int[] armedAnimationColorArray = AdtColorResourceUtils.getAdtBackgroundArmedColors(view.getContext());
            final int[] disarmedAnimationColorArray = AdtColorResourceUtils.getAdtBackgroundDisarmedColors(view.getContext());

            final int[] startValues;
            final int[] endValues;


            if (isAlarming)
            { // Alarming Color
                // The start colors come from isArmed, not from the drawable currently shown.
                startValues = (isArmed ? armedAnimationColorArray : disarmedAnimationColorArray);
                endValues = alarmAnimationColorArray;
            }
            else
            {
                // Leaving an alarm is detected by identity with the alarmed gradient, which is why
                // the final frame below sets that exact object.
                if (currentDrawable == AdtColorResourceUtils.getAlarmedGradient(view))
                {
                    startValues = alarmAnimationColorArray;
                    endValues = (isArmed ? armedAnimationColorArray : disarmedAnimationColorArray);
                }
                else
                {
                    // Not alarming and not in alarm already so transition between armed and disarmed
                    startValues = (isArmed ? disarmedAnimationColorArray : armedAnimationColorArray);
                    // For example, with isArmed true the fade runs from the disarmed colors to the
                    // armed colors.
                    endValues = (isArmed ? armedAnimationColorArray : disarmedAnimationColorArray);
                }
            }


            // Animates a fraction from 0 to 1 over 500 ms; each frame blends the colors by that
            // fraction.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(500L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    // Three gradient colors per frame, so each color array must hold at least 3
                    // entries.
                    int[] currentColors = new int[3];
                    for (int x = 0; x < 3; x++)
                    {
                        currentColors[x] = (Integer) new ArgbEvaluator().evaluate(animation.getAnimatedFraction(), startValues[x], endValues[x]);
                    }

                    // On the last frame the cached target gradient is set itself, not a freshly
                    // built one, so later identity checks recognise the state.
                    if (animation.getAnimatedFraction() == 1.0f)
                    {
                        view.setBackground(isAlarming ? AdtColorResourceUtils.getAlarmedGradient(view) :
                                (isArmed ? AdtColorResourceUtils.getArmedGradient(view) : AdtColorResourceUtils.getDisarmedGradient(view)));
                    }
                    else
                    {
                        view.setBackground(AdtColorResourceUtils.getBackgroundGradientPaintDrawable(view, currentColors));
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Clear alarm UI.
     *
     * @param isArmed is system armed
     */
    public static void clearAlarms(View trackedSystemContainer, boolean isArmed)
    {
        // Passes isAlarming as false, giving the armed or disarmed gradient.
        setSecurityViewBackground(trackedSystemContainer, isArmed, false);
    }

    /**
     * Show alarmed UI.
     *
     * @param isArmed is system armed
     */
    public static void setAlarmedBackground(View trackedSystemContainer, boolean isArmed)
    {
        // Passes isAlarming as true, so the alarmed gradient is used whatever isArmed is.
        setSecurityViewBackground(trackedSystemContainer, isArmed, true);
    }

    /**
     * Clears the cached background drawables.
     */
    public static void purgeColorResources()
    {
        // The gradients are compared by instance above, so a background set before purging may no
        // longer match what the getters return.
        AdtColorResourceUtils.purgeCachedDrawables();
    }

}
