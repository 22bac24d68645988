/*
 * Shows the selected customer's event history as a list grouped under date headers, with a
 * slide-down menu of radio buttons that picks a time frame and an event type. The chosen filter
 * values are kept in default SharedPreferences under "event_history_time_frame" and
 * "event_history_event_types", and doRefresh reads them to queue an EventHistoryRequest. Each
 * history response in turn queues a DeviceListRequest, and only once both responses are held does
 * setHistoryItemList rebuild mHistoryItems, the list HistoryAdapter renders; onStart takes the
 * same path from cached responses. An image upload is queued after the user confirms the dialog
 * built by createDialogForImages, and cancel-command responses restyle rows, a failed one also
 * making the next refresh skip its request.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.preference.PreferenceManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.databinding.SlidingHistoryFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.request.CancelCommandRequest;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.response.GetCancelCommandResponse;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorUploadRequest;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorUploadResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemChangedListener;
import com.lorvirio.alarmmobile.android.feature.notifications.permission.SendSecurityEventsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.fragment.dialog.HistoryItemDialogBuilder;
import com.lorvirio.alarmmobile.android.permission.CommercialActivityReportPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.EventHistorySearchParameters;
import com.lorvirio.alarmmobile.android.util.SlidingDropdownAnimationHelper;
import com.lorvirio.alarmmobile.android.view.BusinessHourItem;
import com.lorvirio.alarmmobile.android.view.HistoryItem;
import com.lorvirio.alarmmobile.android.webservice.request.DeviceListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.EventHistoryRequest;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDeviceListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetEventHistoryResponse;
import com.lorvirio.alarmmobile.branding.manager.ToolbarBrandingManager;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.EventHistoryFragmentInterface;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hosts the history list, the filter dropdown and the response handling that drives them, and acts
 * as the dialog builder handed to each event row.
 */
public class HistoryFragment extends AlarmFragment implements HistoryItemDialogBuilder, SystemChangedListener, EventHistoryFragmentInterface {

    /**
     * Request code for the upload confirmation dialog; onDialogFinished acts only on results
     * carrying this code.
     */
    private static final int UPLOAD_DIALOG = 1;

    private SlidingHistoryFragmentBinding mSlidingHistoryFragmentBinding;
    /**
     * Backing list handed to HistoryAdapter; ArrayAdapter keeps this same list, so the code clears
     * and fills it in place and then calls notifyDataSetChanged instead of replacing it. It mixes
     * date-header rows and event rows.
     */
    private ArrayList<HistoryItem> mHistoryItems;
    private HistoryAdapter mHistoryItemAdapter;
    private AlarmSwipeRefreshLayout mHistorySwipeRefreshLayout;
    private ListView mHistoryListView;
    private LinearLayout mHistoryTimeFilters;
    private LinearLayout mHistoryTypeFilters;
    /**
     * Latest history and device-list responses; the list is built only once both are set, because
     * event rows take the device list.
     */
    private GetEventHistoryResponse mHistoryResponse;
    private GetDeviceListResponse mDeviceListResponse;
    /**
     * Each FilterItem here holds the radio button populateFilterList created for it, and the apply
     * button reads the value of the checked one; setupFiltersMenu empties and refills both lists.
     */
    private ArrayList<FilterItem> mHistoryTimeFilterList;
    private ArrayList<FilterItem> mHistoryTypeFilterList;
    private ProgressBar mHistoryLoadingProgressBar;
    private TextView mEmptyText;
    private View mDisabledView;
    private View mOverlayView;
    private SlidingDropdownAnimationHelper mDropdownAnim;

    private LinearLayout mFiltersButton;
    private ImageView mFiltersGlyph;

    /**
     * Set when a cancel command fails; the next doRefresh call clears it and queues no request.
     */
    private boolean mPostponeRequests;

    public HistoryFragment() {
        mSlidingHistoryFragmentBinding = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mSlidingHistoryFragmentBinding = SlidingHistoryFragmentBinding.inflate(inflater, container, false);

        mFiltersButton = mSlidingHistoryFragmentBinding.historyFiltersButton;
        mFiltersGlyph = mSlidingHistoryFragmentBinding.historyFiltersGlyph;
        // Branding is applied right after the button and glyph are assigned, since
        // refreshFilterButtonBranding does nothing while mFiltersButton is null.
        refreshFilterButtonBranding();

        mHistorySwipeRefreshLayout = mSlidingHistoryFragmentBinding.historySwipeRefreshLayout;
        mHistoryListView = mSlidingHistoryFragmentBinding.historyItemList;
        mHistoryLoadingProgressBar = mSlidingHistoryFragmentBinding.historyLoadingProgressBar;
        FrameLayout historyFilters = mSlidingHistoryFragmentBinding.historyFiltersList;
        mHistoryTimeFilters = mSlidingHistoryFragmentBinding.historyTimeFiltersList;
        mHistoryTypeFilters = mSlidingHistoryFragmentBinding.historyTypeFiltersList;
        View historyFiltersCancel = mSlidingHistoryFragmentBinding.historyFiltersCancelButton;
        View historyFiltersApply = mSlidingHistoryFragmentBinding.historyFiltersApplyButton;
        mEmptyText = mSlidingHistoryFragmentBinding.historyEmptyText;
        View shadowOverlay = mSlidingHistoryFragmentBinding.historyShadowOverlay;
        mDisabledView = mSlidingHistoryFragmentBinding.historyDisabledView;
        mOverlayView = mSlidingHistoryFragmentBinding.viewOverlay;

        mHistoryItems = new ArrayList<>();
        mHistoryItemAdapter = new HistoryAdapter(mHistoryItems);
        // The dropdown helper animates the filters panel together with the shadow overlay, the
        // filters button and its glyph.
        mDropdownAnim = new SlidingDropdownAnimationHelper(historyFilters, shadowOverlay, mFiltersButton, mFiltersGlyph);
        mFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHistoryFilters();
            }
        });
        historyFiltersCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHistoryFilters();
            }
        });
        // Apply closes the menu, takes the value of the first checked button in each list (null if
        // none is checked), stores those values, empties the list behind the spinner and requests
        // history with the new filters.
        historyFiltersApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHistoryFilters();
                String timeFilterValue = null;
                for(FilterItem filter : mHistoryTimeFilterList){
                    if(filter.getRadioButton().isChecked()) {
                        timeFilterValue = filter.getValue();
                        break;
                    }
                }
                String typeFilterValue = null;
                for(FilterItem filter : mHistoryTypeFilterList){
                    if(filter.getRadioButton().isChecked()) {
                        typeFilterValue = filter.getValue();
                        break;
                    }
                }
                // A null value leaves its stored preference untouched, so a list with nothing
                // checked keeps its previous filter.
                setHistoryFilters(timeFilterValue, typeFilterValue);
                clearAndDisplayLoadingSpinner();
                doRefresh();
            }
        });
        mHistoryListView.setAdapter(mHistoryItemAdapter);
        // Both filter lists must exist before setupFiltersMenu clears and fills them; the apply
        // listener above only reads them on click, after this point.
        mHistoryTimeFilterList = new ArrayList<>();
        mHistoryTypeFilterList = new ArrayList<>();
        setupFiltersMenu();

        // The fragment itself is registered as the pull-to-refresh listener.
        mHistorySwipeRefreshLayout.setOnRefreshListener(this);

        return mSlidingHistoryFragmentBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSlidingHistoryFragmentBinding = null;
    }

    @Override
    public void onSystemChanged(Bundle args) {
        // On a system switch the cached and held responses of the previous system are dropped, so
        // onStart cannot render them for the new one.
        getAlarmApplication().clearCachedResponse(GetEventHistoryResponse.class);
        getAlarmApplication().clearCachedResponse(GetDeviceListResponse.class);
        mHistoryResponse = null;
        mDeviceListResponse = null;

        // Filters are reset only when history permission is present, and resetFiltersIfNecessary
        // further requires a customer change.
        if (hasSufficientPermissions(new EventHistoryPermissionsChecker())) {
            resetFiltersIfNecessary();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cached responses are rendered at once only when both exist; with either missing the list
        // is left as it is until responses arrive.
        GetEventHistoryResponse eventHistoryResponse = getCachedResponse(GetEventHistoryResponse.class);
        GetDeviceListResponse deviceListResponse = getCachedResponse(GetDeviceListResponse.class);
        if (eventHistoryResponse != null && deviceListResponse != null) {
            mHistoryResponse = eventHistoryResponse;
            mDeviceListResponse = deviceListResponse;
            setHistoryItemList();
        }

        // With bottom navigation active, every start also sends a fresh request on top of any
        // cached display.
        if (BottomNavUtils.isBottomNavActive()) {
            this.doRefresh();
        }
    }

    /**
     * Builds the request from the stored filters: event type falls back to 0 and time frame to
     * LAST_25_EVENTS when unset, and EventHistorySearchParameters turns the time frame into an
     * event count and a date range. Nothing is requested when no customer is selected (-1) or
     * history permission is missing.
     */
    @Override
    public void doRefresh() {
        int selectedCustomerId = getSelectedCustomerId();
        if (selectedCustomerId == -1 || !hasSufficientPermissions(new EventHistoryPermissionsChecker())) {
            BaseLogger.d(String.format(Locale.ROOT, "Selected customer = %d doesn't have History permission", selectedCustomerId));
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity());
        // Filter values are stored as strings, since they come from string resource arrays, so
        // they are parsed back into ints here.
        int eventTypeFilterValue = Integer.parseInt(prefs.getString("event_history_event_types", Integer.toString(0)));
        String timeFrameFilterString = prefs.getString("event_history_time_frame", Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue()));
        int timeFrameFilterValue = Integer.parseInt(timeFrameFilterString);
        EventHistorySearchParameters searchParams = EventHistorySearchParameters.getEventHistorySearchParameters(timeFrameFilterValue, true);

        // When a failed cancel set the flag, this call is consumed by clearing it: exactly one
        // request is skipped and later calls request normally.
        if (!mPostponeRequests) {
            EventHistoryRequest historyRequest = new EventHistoryRequest(
                    selectedCustomerId,
                    searchParams.getNumEvents(),
                    searchParams.getStartDate(),
                    searchParams.getEndDate(),
                    eventTypeFilterValue);
            historyRequest.setListener(new BaseModelRequestListener<>(historyRequest, getAlarmApplication()));
            new RequestProcessor().queueRequest(historyRequest);
        } else {
            mPostponeRequests = false;
        }
    }

    /**
     * Restores default filters, rebuilds the radio buttons to match them and shows the spinner,
     * but only when the application reports that the customer changed.
     */
    private void resetFiltersIfNecessary() {
        if (getAlarmApplication().getCustomerChanged()) {
            setDefaultFilters();
            setupFiltersMenu();
            clearAndDisplayLoadingSpinner();
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent intent) {
        // Only a positive answer to the upload dialog queues the upload; the correlated ID comes
        // from the bundle createDialogForImages passed through extraArgs, read back here under
        // "extra_args".
        if (requestCode == UPLOAD_DIALOG &&
                resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            Bundle args = intent.getBundleExtra("extra_args");
            long correlatedID = args.getLong("CORRELATED_ID");
            ImageSensorUploadRequest imageSensorUploadRequest = new ImageSensorUploadRequest(this.getSelectedCustomerId(), correlatedID);
            imageSensorUploadRequest.setListener(new BaseModelRequestListener<>(imageSensorUploadRequest, getAlarmApplication()));
            new RequestProcessor().queueRequest(imageSensorUploadRequest);
        }
    }

    /**
     * This and the next two overrides switch on bottom navigation: property updates and the
     * activity title with it, the loading bar and the history title without it.
     */
    @Override
    protected boolean shouldUpdateForProperties() {
        return BottomNavUtils.isBottomNavActive();
    }

    @Override
    protected boolean usesLoadingBar() {
        return !BottomNavUtils.isBottomNavActive();
    }

    @Override
    public int getTitleResource() {
        if (BottomNavUtils.isBottomNavActive()) {
            return R.string.nav_activity;
        }
        return R.string.action_bar_history_text;
    }

    private void setHistoryFilters(String timeValue, String typeValue) {
        setHistoryFilters(getAlarmActivity(), timeValue, typeValue);
    }

    /**
     * Being static, it needs only a Context. Null or empty values are skipped, so either filter
     * can be written alone; commit() writes synchronously, so a doRefresh right after it, as in
     * the apply listener, reads the new values.
     */
    public static void setHistoryFilters(Context context, String timeValue, String typeValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!StringUtils.isNullOrEmpty(timeValue)) {
            editor.putString("event_history_time_frame", timeValue);
        }
        if (!StringUtils.isNullOrEmpty(typeValue)) {
            editor.putString("event_history_event_types", typeValue);
        }
        editor.commit();
    }

    @Override
    public void onFiltersChanged() {
        setupFiltersMenu();
    }

    /**
     * Writes the LAST_25_EVENTS time frame and event type "0", the same fallbacks doRefresh and
     * setupFiltersMenu use when nothing is stored.
     */
    public void setDefaultFilters() {
        setHistoryFilters(Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue()), Integer.toString(0));
    }

    @Override
    public void clearAndDisplayLoadingSpinner() {
        mHistoryItems.clear(); //Clear to disallow scrolling while spinner is active
        mHistoryItemAdapter.notifyDataSetChanged();

        // The empty text is hidden so it never shows together with the spinner.
        mHistoryLoadingProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void displayNoHistory() {
        mHistoryItems.clear(); //Clear and set visibility
        mHistoryLoadingProgressBar.setVisibility(View.INVISIBLE);
        mEmptyText.setVisibility(View.VISIBLE);
        mHistoryItemAdapter.notifyDataSetChanged();
        // Also stops the pull-to-refresh indicator, since this ends a load without building rows.
        mHistorySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * When the dropdown is showing, animate runs performAnimation, the same toggle the filter
     * button uses, and otherwise hide() closes it at once. The list is made important for
     * accessibility again in either case.
     */
    @Override
    public void hideHistoryFilters(boolean animate) {
        if (mDropdownAnim.isDropdownShowing()) {
            if (animate) {
                mDropdownAnim.performAnimation();
            } else {
                mDropdownAnim.hide();
            }
        }
        mHistoryListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Shared by the filter, cancel and apply buttons; after the animation call, the list's
     * accessibility importance is set from the state the helper then reports.
     */
    private void toggleHistoryFilters() {
        mDropdownAnim.performAnimation();
        setAccessibilityForMenu();
    }

    /**
     * Rebuilds both menus from scratch: old FilterItems and views are dropped, time frames come
     * straight from resource arrays while event types are first narrowed by permissions, and in
     * each list the button matching the stored preference is checked.
     */
    public void setupFiltersMenu() {
        mHistoryTimeFilterList.clear();
        mHistoryTypeFilterList.clear();
        mHistoryTimeFilters.removeAllViews();
        mHistoryTypeFilters.removeAllViews();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity());
        LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());

        ArrayList<FilterItem> timeFrames = getFilterItemsFromResourceArrays(R.array.time_frame_entries, R.array.time_frame_values);

        String currentTimeFilterValue =  prefs.getString("event_history_time_frame", Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue()));

        populateFilterList(inflater, mHistoryTimeFilters, timeFrames, mHistoryTimeFilterList, currentTimeFilterValue);

        List<FilterItem> eventFilters = getFilterItems(R.array.event_filter_complete_list_description,
                R.array.event_filter_complete_list);

        String currentEventFilterValue = prefs.getString("event_history_event_types", Integer.toString(0));

        populateFilterList(inflater, mHistoryTypeFilters, eventFilters, mHistoryTypeFilterList, currentEventFilterValue);
    }

    /**
     * Pairs descriptions with values, then drops the values listed in a permission-specific array
     * whenever that permission check fails. Example: with complete values A, B, C and a missing
     * commercial report permission whose array holds B, tempMap ends with A and C and the backward
     * pass removes index 1, leaving A, C in order.
     */
    private List<FilterItem> getFilterItems(int descriptionsId, int valuesId) {
        //Get complete list
        ArrayList<FilterItem> eventFilters = getFilterItemsFromResourceArrays(descriptionsId, valuesId);

        //Get values array as HashMap for easy removal
        String[] arrayValues = getResources().getStringArray(valuesId);
        // Keys are filter values; eventFilters.get(i) lines up with arrayValues[i] because
        // getFilterItemsFromResourceArrays builds items in array order.
        Map<String, FilterItem> tempMap = new HashMap<>();
        for (int i = 0; i < arrayValues.length; i++) {
            tempMap.put(arrayValues[i], eventFilters.get(i));
        }

        //Remove filters the user lacks permissions for
        new MultiSystemAccessManager().execWithPermissionsManager(permissionsManager -> {

            if (!hasSufficientPermissions(new SendSecurityEventsReadPermissionChecker())) {
                filterHistoryFilters(tempMap, R.array.event_filter_send_security_events_to_the_noc);
            }

            if (!hasSufficientPermissions(new CommercialActivityReportPermissionsChecker())) {
                filterHistoryFilters(tempMap, R.array.event_filter_commercial_activity_reports);
            }

            if (!permissionsManager.hasWritePermissions(PermissionEnum.VIEW_IMAGE_SENSOR_IMAGES)) {
                filterHistoryFilters(tempMap, R.array.event_filter_view_image_sensor_images);
            }

            if (!hasSufficientPermissions(new ViewSavedClipsPermissionsChecker())) {
                filterHistoryFilters(tempMap, R.array.event_filter_view_saved_video_clips);
            }

            return null;
        });

        // Walking backwards keeps the indexes of unvisited items valid during removal; an item is
        // removed when its value is no longer a key in tempMap, and survivors keep their resource
        // order.
        for (int i = eventFilters.size() - 1; i >= 0; i--) {
            if (!tempMap.containsKey(arrayValues[i])) {
                eventFilters.remove(i);
            }
        }

        return eventFilters;
    }

    /**
     * Removes from the map every value listed in the given resource array; listed values that are
     * not present are ignored.
     */
    private void filterHistoryFilters(Map<String, FilterItem> eventFilters, int resourceId) {
        String[] filteredValuesToIgnore = getResources().getStringArray(resourceId);
        for (String no : filteredValuesToIgnore) {
            if (eventFilters.containsKey(no)) {
                eventFilters.remove(no);
            }
        }
    }

    /**
     * Builds one FilterItem per description/value pair in array order; if the two arrays differ in
     * length the result is empty.
     */
    private ArrayList<FilterItem> getFilterItemsFromResourceArrays(int descriptionArrayId, int valuesArrayId) {
        ArrayList<FilterItem> items = new ArrayList<>();

        String[] descriptions = getResources().getStringArray(descriptionArrayId);
        String[] values = getResources().getStringArray(valuesArrayId);

        if (descriptions.length == values.length) {
            for (int i = 0; i < descriptions.length; i++) {
                items.add(new FilterItem(descriptions[i], values[i]));
            }
        }

        return items;
    }

    /**
     * Adds a radio button per item to the container, records each item with its button in
     * radioButtons, checks the one matching currentValue and wires single-choice behavior.
     */
    private void populateFilterList(LayoutInflater inflater, LinearLayout container, List<FilterItem> items, ArrayList<FilterItem> radioButtons, String currentValue) {
        boolean foundCurrentValue = false;
        boolean isFirstIteration = true;
        for (FilterItem item : items) {
            if (!isFirstIteration) {
                View divider = new View(getAlarmActivity());
                // The divider is one density-independent pixel tall, rounded to whole pixels:
                // density 2.75 gives 3 px, 1.0 gives 1 px. Dividers go between rows only, never
                // before the first.
                final int dividerHeight = Math.round(getResources().getDisplayMetrics().density);
                divider.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dividerHeight));
                divider.setBackgroundColor(getColor(R.color.sliding_history_row_background));
                container.addView(divider);
            } else {
                isFirstIteration = false;
            }
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.event_history_radio_button, container, false);
            radioButton.setText(item.toString());
            // Only the first item carrying the stored value is checked, so a duplicate value
            // cannot check two buttons.
            if (!foundCurrentValue && item.getValue().equals(currentValue)) {
                foundCurrentValue = true;
                radioButton.setChecked(true);
            }
            container.addView(radioButton);
            item.setRadioButton(radioButton);
            radioButtons.add(item);
        }
        // When the stored value matches no item, the first button is checked and setDefaultFilters
        // resets both preferences, not only the one for this list.
        if (!foundCurrentValue) {
            radioButtons.get(0).getRadioButton().setChecked(true);
            setDefaultFilters();
        }

        // Single choice within a list is enforced here: checking one button unchecks every other
        // button of the same list. Unchecking fires the listener with isChecked false, which does
        // nothing, so the calls do not loop.
        ArrayList<FilterItem> finalRadioButtons = radioButtons;
        for (FilterItem item : finalRadioButtons) {
            item.getRadioButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged (CompoundButton buttonView, boolean isChecked){
                    if (isChecked){
                        for (FilterItem innerItem : finalRadioButtons) {
                            if (innerItem.getRadioButton() != buttonView) {
                                innerItem.getRadioButton().setChecked(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Rebuilds rows from the held history response, inserting a date header row before an event
     * whenever its day of month differs from the previous event's. Example: events on the 9th, 9th
     * and 8th give header 9, event, event, header 8, event. With no response or no items the empty
     * text is shown.
     */
    public void setHistoryItemList() {
        mHistoryItems.clear();
        mHistoryLoadingProgressBar.setVisibility(View.INVISIBLE);

        if (mHistoryResponse != null && mHistoryResponse.getHistoryItems().size() > 0) {
            ArrayList<EventHistoryItem> eventHistoryItems = mHistoryResponse.getHistoryItems();

            mEmptyText.setVisibility(View.INVISIBLE);

            int prevDayOfMonth = -1;
            Calendar calendar = Calendar.getInstance();
            // Days are read in the time zone AlarmDateUtils supplies, so header breaks match the
            // formatted dates.
            calendar.setTimeZone(AlarmDateUtils.getTimeZone());
            for (EventHistoryItem item : eventHistoryItems) {
                calendar.setTime(item.getEventDateParsed());
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                if (prevDayOfMonth != currentDay) {
                    // Add a header showing the date in this view
                    mHistoryItems.add(new HistoryItem(
                        item,
                        AlarmDateUtils.getHistoryDateFormatted(getAlarmActivity(), item.getEventDateParsed().getTime()),
                        null,
                        true,
                        null,
                        this,
                        drawerController));
                    prevDayOfMonth = currentDay;
                }
                // The event's own row always follows any header added for it.
                addHistoryItemBasedOnType(item, mHistoryItems);
            }
        } else {
            mEmptyText.setVisibility(View.VISIBLE);
        }
        mHistoryItemAdapter.notifyDataSetChanged();
        // Stops the pull-to-refresh indicator once the rebuilt list is shown.
        mHistorySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Event type ids 47, 48, 177 and 122 through 127 become BusinessHourItem rows built without
     * the device list; every other type becomes a regular, non-header HistoryItem that also
     * receives mDeviceListResponse and this fragment.
     */
    private void addHistoryItemBasedOnType(EventHistoryItem item, ArrayList<HistoryItem> toFill) {
        int type = item.getEventTypeId();
        if (type == 47 || type == 48 || type == 177 || (type >= 122 && type <= 127)) {
            toFill.add(new BusinessHourItem(
                item,
                AlarmDateUtils.getHistoryTimeFormatted(getAlarmActivity(), item.getEventDateParsed().getTime()),
                getAlarmActivity(),
                drawerController));
        } else {
            toFill.add(new HistoryItem(
                item,
                AlarmDateUtils.getHistoryTimeFormatted(getAlarmActivity(), item.getEventDateParsed().getTime()),
                getAlarmActivity(),
                false,
                mDeviceListResponse,
                this,
                drawerController));
        }
    }

    /**
     * While disabled, the disabled view is shown and made clickable so it consumes taps that reach
     * it; enabling hides it with GONE.
     */
    @Override
    public void toggleEnabled(boolean enabled) {
        mDisabledView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        mDisabledView.setClickable(!enabled);
    }

    /**
     * Builds a confirmation message from the event's device description, date and time, the time
     * in 24-hour form when the device setting asks for it. The correlated ID rides in extraArgs
     * and comes back to onDialogFinished under UPLOAD_DIALOG.
     */
    @Override
    public void createDialogForImages(EventHistoryItem eventHistoryItem, long correlatedID) {
        Bundle args = new Bundle();
        args.putLong("CORRELATED_ID", correlatedID);

        String uploadConfirmationDialogMessage = getString(R.string.is_upload_dialog_camera) + " " +
                eventHistoryItem.getDeviceDescription() + "\n\n" +
                getString(R.string.is_upload_dialog_date) + " " +
                AlarmDateUtils.getWeekOfTimeFormatted(getAlarmActivity(), eventHistoryItem.getEventDateParsed().getTime()) +
                "\n\n" + getString(R.string.is_upload_dialog_time) + " " +
                AlarmDateUtils.getTimeFormatted(eventHistoryItem.getEventDateParsed().getTime(),
                    false,
                    DateFormat.is24HourFormat(getAlarmActivity()));

        showFragmentDialog(new AlarmDialogFragmentNew.Builder(this, UPLOAD_DIALOG)
            .title(R.string.upload_confirmation_dialog_title)
            .message(uploadConfirmationDialogMessage)
            .positiveButton(R.string.upload_confirmation_dialog_upload_button)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .extraArgs(args)
            .build());
    }

    /**
     * Gives the filter button the toolbar background color and tints its glyph with the toolbar
     * text color, so it matches the branded toolbar.
     */
    @Override
    public void refreshFilterButtonBranding() {
        ToolbarBrandingManager toolbarBrandingManager = getAlarmApplication().getBrandingManager();
        if (mFiltersButton != null) {
            int titleBarBackgroundColor = toolbarBrandingManager.getToolbarColor(getContext());
            mFiltersButton.setBackgroundColor(titleBarBackgroundColor);

            BaseBrandingUtils.setImageViewTint(mFiltersGlyph, toolbarBrandingManager.getToolbarTextColor(getContext()));
        }
    }

    @Override
    public boolean showBackArrow() {
        return false;
    }

    @Override
    protected boolean usesOptionsMenu() {
        return false;
    }

    /**
     * The animate flag is ignored; both overloads do the same work.
     */
    @Override
    public void doRefresh(boolean animateRefresh) {
        doRefresh();
    }

    /**
     * On a request's first failure it is marked retried and re-queued at the front after the
     * processor's retry delay, posted on the UI thread. On the second failure the refresh
     * indicator stops, then a no-connection dialog is shown if the app is in the foreground, or
     * the application is notified otherwise.
     */
    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request) {
        // Read before clearRefreshing resets it, so the dialog still learns whether a
        // pull-to-refresh was running.
        boolean refreshing = mHistorySwipeRefreshLayout.isRefreshing();
        if (!request.hasRetried()) {
            request.setHasRetried(true);
            RequestProcessor requestProcessor = new RequestProcessor();
            new UiThreadHandler().postDelayed(() -> requestProcessor.queueRequestAsFirst(request), requestProcessor.getRetryDelay());
        } else {
            clearRefreshing();
            if (!getAlarmApplication().isTaskInBackground()) {
                this.getAlarmActivity().createNoConnectionDialog(R.string.alert_dialog_no_connection, refreshing, request);
            } else {
                getAlarmApplication().notifyOnRequestFailed(request, null);
            }
        }
    }

    @Override
    public void clearRefreshing() {
        mHistorySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Names the four request types this fragment takes updates for; doHandleUpdate dispatches on
     * the matching response types.
     */
    @Override
    public boolean isUpdateRelevant(String requestCanonicalName) {
        return requestCanonicalName.equals(
                EventHistoryRequest.class.getCanonicalName())
                || requestCanonicalName.equals(DeviceListRequest.class.getCanonicalName())
                || requestCanonicalName.equals(ImageSensorUploadRequest.class.getCanonicalName())
                || requestCanonicalName.equals(CancelCommandRequest.class.getCanonicalName());
    }

    /**
     * Dispatches by response type, ignoring any other type. A history response only leads to a
     * device-list request, whose response then builds the list.
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle args) {
        if (response instanceof GetEventHistoryResponse) {
            handleGetEventHistoryResponse((GetEventHistoryResponse) response);
        } else if (response instanceof GetDeviceListResponse) {
            handleGetDeviceListResponse((GetDeviceListResponse) response);
        } else if (response instanceof ImageSensorUploadResponse) {
            handleImageSensorUploadResponse((ImageSensorUploadResponse) response);
        } else if (response instanceof GetCancelCommandResponse) {
            handleCancelCommandResponse((GetCancelCommandResponse) response);
        }
    }

    @Override
    public boolean hasTitle() {
        return BottomNavUtils.isBottomNavActive();
    }

    @Override
    public void showOverlay(boolean showOverlay) {
        mOverlayView.setVisibility(showOverlay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void scrollToTop() {
        mHistoryListView.smoothScrollToPosition(0);
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public void onError() {}

    /**
     * Stores the history without rendering it and queues a device-list request for the same
     * customer; that response triggers setHistoryItemList.
     */
    private void handleGetEventHistoryResponse(GetEventHistoryResponse eventHistoryResponse) {
        mHistoryResponse = eventHistoryResponse;
        DeviceListRequest deviceListRequest = new DeviceListRequest(this.getSelectedCustomerId());
        deviceListRequest.setListener(new BaseModelRequestListener<>(deviceListRequest, getAlarmApplication()));
        new RequestProcessor().queueRequest(deviceListRequest);
    }

    /**
     * Renders only when history has already arrived; a device list alone just updates the field.
     */
    private void handleGetDeviceListResponse(GetDeviceListResponse deviceListResponse) {
        mDeviceListResponse = deviceListResponse;
        if (mHistoryResponse != null) {
            setHistoryItemList();
        }
    }

    /**
     * Status 0 shows the sent toast and refreshes history, status 3 shows the over-limit toast,
     * and any other status shows nothing.
     */
    private void handleImageSensorUploadResponse(ImageSensorUploadResponse imageSensorUploadResponse) {
        switch (imageSensorUploadResponse.getImageSensorEventStatus()) {
            case 0:
                showToastFromBackground(R.string.upload_command_was_sent, mSlidingHistoryFragmentBinding.getRoot());
                doRefresh();
                break;
            case 3:
                showToastFromBackground(R.string.upload_failed_over_upload_limit, mSlidingHistoryFragmentBinding.getRoot());
                break;
        }
    }

    /**
     * The list's accessibility importance follows isDropdownShowing at the moment of the call.
     */
    private void setAccessibilityForMenu() {
        if (mDropdownAnim.isDropdownShowing()) {
            mHistoryListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            mHistoryListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * A failed cancel shows a dialog and sets mPostponeRequests. The first row whose event id
     * matches the response gets CANCELED on success or FAILED otherwise, and notifyDataSetChanged
     * redraws so toggleCommandStatusLabel shows the new label. A null response does nothing.
     */
    private void handleCancelCommandResponse(@Nullable GetCancelCommandResponse cancelCommandResponse) {
        if (cancelCommandResponse != null) {
            if (!cancelCommandResponse.isSuccess()) {
                showGenericFragmentDialog(R.string.could_not_cancel_title, R.string.could_not_cancel_description);

                // Skip the next history request
                mPostponeRequests = true;
            }

            for (HistoryItem item : mHistoryItems) {
                if (item.getEventHistoryItem().getEventId() == cancelCommandResponse.getEventId()) {
                    updateCommandStatus(item.getEventHistoryItem(), cancelCommandResponse);
                    break;
                }
            }

            mHistoryItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * CANCELABLE only makes the label and glyph visible with their layout styling, CANCELED and
     * FAILED restyle them through setupStatusLabel, and any other status leaves the views as
     * inflated.
     */
    private void toggleCommandStatusLabel(EventHistoryItem eventHistoryItem, TextView statusLabel, ImageView glyph) {
        if (eventHistoryItem.getCommandStatus() == CancelableCommandStatusEnum.CANCELABLE) {
            statusLabel.setVisibility(View.VISIBLE);
            glyph.setVisibility(View.VISIBLE);
        } else if (eventHistoryItem.getCommandStatus() == CancelableCommandStatusEnum.CANCELED) {
            setupStatusLabel(statusLabel, glyph, R.string.command_status_cancelled, R.color.adc_accent_uiblue, R.drawable.icn_circle_check_o);
        } else if (eventHistoryItem.getCommandStatus() == CancelableCommandStatusEnum.FAILED) {
            setupStatusLabel(statusLabel, glyph, R.string.command_status_failed, com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red, com.lorvirio.alarmmobile.commonui.R.drawable.icn_warning);
        }
    }

    /**
     * Text, label background tint, glyph image, glyph tint and content description all derive from
     * one status, so the glyph is read aloud as the label text.
     */
    private void setupStatusLabel(TextView statusLabel, ImageView glyph, int statusStringResource, int resourceColor, int resource) {
        statusLabel.setText(statusStringResource);
        statusLabel.getBackground().setTint(getColor(resourceColor));
        statusLabel.setVisibility(View.VISIBLE);
        glyph.setImageResource(resource);
        glyph.setContentDescription(getString(statusStringResource));

        ImageViewCompat.setImageTintList(glyph, ColorStateList.valueOf(getColor(resourceColor)));
        glyph.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the response's success flag onto the item's status, which the adapter reads on the next
     * redraw.
     */
    private void updateCommandStatus(EventHistoryItem eventHistoryItem, GetCancelCommandResponse cancelCommandResponse) {
        if (cancelCommandResponse.isSuccess()) {
            eventHistoryItem.setCommandStatus(CancelableCommandStatusEnum.CANCELED);
        } else {
            eventHistoryItem.setCommandStatus(CancelableCommandStatusEnum.FAILED);
        }
    }

    /**
     * Renders mHistoryItems, choosing a date-header layout or an event-row layout for each
     * position.
     */
    private class HistoryAdapter extends ArrayAdapter<HistoryItem> {
        private final LayoutInflater mmInflater;

        public HistoryAdapter(ArrayList<HistoryItem> items) {
            super(getAlarmActivity(), R.layout.event_history_row, items);
            mmInflater = LayoutInflater.from(getAlarmActivity());
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A new view is inflated on every call and convertView is not reused, so no state from
            // earlier rows carries over.
            HistoryItem item = getItem(position);
            if (item.getGlyph() == GlyphConstants.NONE_GLYPH) { // Is header, not item!
                convertView = mmInflater.inflate(R.layout.event_history_date_row, parent, false);
                ((TextView) convertView.findViewById(R.id.event_history_date_text)).setText(item.getEventDateFormatted());
                ViewAccessibilityExtensionsKt.removeTalkBackActionDescription(convertView);
            } else { // Is item!
                convertView = mmInflater.inflate(R.layout.event_history_row, parent, false);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.event_history_glyph);
                TextView rowText = (TextView) convertView.findViewById(R.id.event_history_row_text);
                TextView dateText = (TextView) convertView.findViewById(R.id.event_history_date_text);
                TextView statusLabel = convertView.findViewById(R.id.command_status_label);
                ImageView statusLabelGlyph = convertView.findViewById(R.id.command_status_glyph);

                imageView.setImageResource(item.getGlyph());
                BaseBrandingUtils.setImageViewTint(imageView, getColor(R.color.menu_icon_color));

                rowText.setText(item.getEventDescription());
                dateText.setText(item.getEventDateFormatted());

                // The content description reads the row text and date, then a positional string
                // formatted with this row's position and getCount() - 1.
                convertView.setContentDescription(rowText.getText().toString() + " " + dateText.getText().toString() + ". " +
                    getString(R.string.card_tasks_header_text, position, getCount() - 1));

                toggleCommandStatusLabel(item.getEventHistoryItem(), statusLabel, statusLabelGlyph);

                convertView.setEnabled(false); // This disables the item itself so its click listener is never fired, but the button on it can be clicked independently
                ViewAccessibilityExtensionsKt.removeTalkBackActionDescription(convertView);
                if (item.getSecondaryGlyph() != GlyphConstants.NONE_GLYPH) { // With a secondary glyph, the row becomes clickable if it has a click listener
                    ImageView secondaryGlyph = (ImageView) convertView.findViewById(R.id.event_history_secondary_glyph);
                    secondaryGlyph.setVisibility(View.VISIBLE);
                    secondaryGlyph.setImageResource(item.getSecondaryGlyph());
                    // Right chevrons are rotated by the rtl_angle_rotation_y resource; other
                    // secondary glyphs are not rotated.
                    secondaryGlyph.setRotationY(item.getSecondaryGlyph() == GlyphConstants.CHEVRON_RIGHT
                            ? getResources().getInteger(R.integer.rtl_angle_rotation_y)
                            : 0);

                    // Only a row with both a secondary glyph and a click listener is re-enabled
                    // and reacts to taps.
                    if (item.getClickListener() != null) {
                        convertView.setOnClickListener(item.getClickListener());
                        convertView.setEnabled(true);
                    }
                }

                // The external glyph stays hidden as inflated unless the item supplies one.
                if (item.getExternalGlyph() != GlyphConstants.NONE_GLYPH) {
                    ImageView externalGlyph = convertView.findViewById(R.id.event_history_external);
                    externalGlyph.setImageResource(item.getExternalGlyph());
                    externalGlyph.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * Links one menu option to its radio button: the description is displayed through toString,
     * the value is what is stored in and compared with preferences, and the button is set by
     * populateFilterList and is null until then.
     */
    private class FilterItem {

        private final String mmDescription;
        private final String mmValue;
        private RadioButton mmRadioButton;

        public FilterItem(String description, String value) {
            mmDescription = description;
            mmValue = value;
        }

        public String getValue() {
            return mmValue;
        }

        @Override
        public String toString() {
            return mmDescription;
        }

        public RadioButton getRadioButton() {
            return mmRadioButton;
        }

        public void setRadioButton(RadioButton button) {
            mmRadioButton = button;
        }
    }
}
