/*
 * Shows the share of power outage in a circle around the customer's home on a Google map, with a
 * spinner of radii to choose from. Once the root view has been laid out with a map width above
 * zero, it asks the server for the available radii. The radii response fills and sorts the
 * spinner, then requests outage data for the selected radius. The data response stores the point,
 * percent and radius, and initMap hands them to onMapReady, which draws the circle, marker, text
 * and camera. A later spinner pick sends a new data request that goes down the same path, and the
 * MapView is kept in step by forwarding the fragment lifecycle calls to it.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.MapUtils;
import com.lorvirio.alarmmobile.android.webservice.request.GetPowerOutageDataRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetPowerOutageRadiiRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerOutageDataResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerOutageRadiiResponse;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PowerOutageMapFragment extends AlarmFragment implements OnMapReadyCallback
{
    private TextView                    mPowerOutageText;
    private MapView                     mPowerOutageMapView;
    /**
     * Null until getMapAsync delivers the map; after that it is reused, so later data responses
     * redraw at once.
     */
    private GoogleMap                   mPowerOutageMap;
    /**
     * The marker and circle are kept so each redraw can remove the previous ones before adding new
     * ones.
     */
    private Marker                      mHomeMarker;
    private Circle                      mRadiusCircle;
    /**
     * Covers the map until the first drawing in onMapReady hides it.
     */
    private View                        mWhitePane;

    private RadiusSpinnerAdapter        mRadiusItemAdapter;
    private ArrayList<RadiusItem>       mRadiusItems;
    private Spinner                     mRadiusSpinner;
    /**
     * Index into mRadiusItems after sorting, saved across recreation under the key
     * "RADIUS_SELECTION".
     */
    private int                         mRadiusSelection;

    /**
     * These hold the values from the last data response, and onMapReady reads them, so a data
     * response must arrive before the map is drawn.
     */
    private double                      mLat;
    private double                      mLon;
    /**
     * Radius in meters, used both as the circle radius and for the camera bounds.
     */
    private int                         mRadius;

    /**
     * Outage percent from the server, which picks the color band and the text variant.
     */
    private int                         mPercent;

    /**
     * Set only by initMap when Maps cannot start; it stops the radii request in the layout
     * listener.
     */
    private boolean                     mInitError;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        final View outageMapRootView = inflater.inflate(R.layout.power_outage_map_fragment, container, false);

        mPowerOutageText = (TextView) outageMapRootView.findViewById(R.id.power_outage_map_text);
        mPowerOutageMapView = (MapView) outageMapRootView.findViewById(R.id.power_outage_map_map);
        mRadiusSpinner = (Spinner) outageMapRootView.findViewById(R.id.power_outage_map_radius_spinner);
        final TextView mAboutButton = (TextView) outageMapRootView.findViewById(R.id.power_outage_map_about_button);
        mWhitePane = outageMapRootView.findViewById(R.id.power_outage_map_white_pane);

        mRadiusItems = new ArrayList<>();
        mRadiusItemAdapter = new RadiusSpinnerAdapter(mRadiusItems);
        mRadiusSpinner.setAdapter(mRadiusItemAdapter);

        mRadiusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            // the first callback comes from the spinner being set up, not from the user
            private boolean initialSelection = true;

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                if (initialSelection)
                {
                    initialSelection = false;
                    return;
                }

                // The position refers to the sorted list that initRadiusSpinner builds, so it maps
                // straight to a radius in meters.
                mRadiusSelection = position;

                GetPowerOutageDataRequest powerOutageDataRequest =
                        new GetPowerOutageDataRequest(getSelectedCustomerId(),
                                mRadiusItemAdapter.getItem(mRadiusSelection).getRadiusMeters());
                powerOutageDataRequest.setListener(new BaseModelRequestListener<>(powerOutageDataRequest,
                        getAlarmApplication()));
                new RequestProcessor().queueRequest(powerOutageDataRequest);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent)
            {

            }
        });

        // The restored index is applied in initRadiusSpinner and used in the radii handler for the
        // first data request.
        mRadiusSelection = savedInstanceState != null ? savedInstanceState.getInt("RADIUS_SELECTION", 0) : 0;

        mAboutButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                showGenericFragmentDialog(R.string.power_outage_map_about_dialog_title,
                        R.string.power_outage_map_about_dialog_text);
            }
        });

        // MapView must get onCreate with the saved state before the map is used; the other
        // lifecycle methods below forward in the same way.
        mPowerOutageMapView.onCreate(savedInstanceState);

        outageMapRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Calls with a width of zero are ignored and the listener stays registered, so the
                // map already has a size when the camera is later fitted to bounds with padding.
                if (mPowerOutageMapView.getWidth() > 0)
                {
                    // load the data only if no Google Play error. mInitError is set in initMap
                    if (!mInitError)
                    {
                        GetPowerOutageRadiiRequest powerOutageRadiusRequest =
                                new GetPowerOutageRadiiRequest(getSelectedCustomerId());
                        powerOutageRadiusRequest.setListener(new BaseModelRequestListener<>(powerOutageRadiusRequest,
                                getAlarmApplication()));
                        new RequestProcessor().queueRequest(powerOutageRadiusRequest);
                    }

                    // Removed after the first sized layout, so the radii are requested once per
                    // created view.
                    outageMapRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        return outageMapRootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mPowerOutageMapView.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mPowerOutageMapView.onPause();
    }

    @Override
    public void onDestroy()
    {
        // The MapView is torn down before the fragment's own onDestroy.
        mPowerOutageMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mPowerOutageMapView.onSaveInstanceState(outState);
        // Stored after the MapView state so the spinner index survives recreation.
        outState.putInt("RADIUS_SELECTION", mRadiusSelection);
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mPowerOutageMapView.onLowMemory();
    }

    public int getTitleResource()
    {
        return R.string.power_outage_map_tab_text;
    }

    /**
     * Rebuilds the spinner items from the server list and keeps duplicates. For example, [8047,
     * 1000, 5000] becomes 1 km, 5 km, 5 miles after sorting by meters.
     */
    private void initRadiusSpinner(final ArrayList<Integer> radiusList)
    {
        mRadiusItems.clear();

        for (final Integer r : radiusList)
        {
            mRadiusItems.add(new RadiusItem(r));
        }

        Collections.sort(mRadiusItems, new Comparator<RadiusItem>()
        {
            @Override
            public int compare(final RadiusItem lhs, final RadiusItem rhs)
            {
                return lhs.getRadiusMeters() - rhs.getRadiusMeters();
            }
        });

        // Selecting here fires the listener's first callback, which it skips; the radii handler
        // queues the first data request itself.
        mRadiusSpinner.setSelection(mRadiusSelection);

        // The adapter wraps mRadiusItems directly, so it only needs to be told that the list
        // changed.
        mRadiusItemAdapter.notifyDataSetChanged();
    }

    /**
     * If Maps fails to start, it shows a toast, sets mInitError and closes the fragment. The first
     * successful call gets the map asynchronously, and later calls redraw at once with the cached
     * map.
     */
    private void initMap()
    {
        if (MapsInitializer.initialize(getAlarmActivity()) != ConnectionResult.SUCCESS)
        {
            showToastFromBackground(getString(R.string.play_services_error_not_available));
            mInitError = true;
            finishFragment();
            return;
        }

        if (mPowerOutageMap == null)
        {
            mPowerOutageMapView.getMapAsync(this);
        }
        else
        {
            onMapReady(mPowerOutageMap);
        }
    }

    /**
     * Worked example for a 1000 m radius. At lat 0, dLat = dLon = 1000*180/(6371000*pi), about
     * 0.009 degrees. At lat 60, cos is 0.5, so dLon is about 0.018 and dLat stays about 0.009.
     */
    private LatLngBounds computeBounds(final int radiusMeters, final double lat, final double lon)
    {
        // degree offsets around the point that cover the given radius
        final double earth_radius = 6371000; // m
        final double lat_meter = earth_radius;
        // A degree of longitude shrinks by the cosine of the latitude, so the east-west offset
        // widens away from the equator.
        final double lon_meter = earth_radius * Math.cos(lat * (Math.PI / 180));

        final double dLat = radiusMeters * 180.0 / (lat_meter * Math.PI);
        final double dLon = radiusMeters * 180.0 / (lon_meter * Math.PI);

        // LatLngBounds takes the southwest corner first and the northeast corner second.
        return new LatLngBounds(new LatLng(lat - dLat, lon - dLon), new LatLng(lat + dLat, lon + dLon));
    }

    /**
     * A whole number of kilometers is shown in km; anything else is converted to miles and
     * rounded. For example, 2000 gives "2" with the kilometers string, and 8047 gives 8.047 /
     * 1.609344 ≈ 5.0002, so "5" with the miles string.
     */
    private String buildRadiusString(final int radiusMeters)
    {
        // radii that are not whole kilometers are shown in miles

        if (radiusMeters % 1000 != 0)
        {
            // Rounds to the nearest whole mile. 1609 m gives 0.9998, shown as 1 with the singular
            // string, while a non-whole value under about 805 m rounds to 0 and takes the plural
            // string.
            final int miles = (int) Math.round(radiusMeters / 1000.0 / 1.609344);

            return miles + " " + getString(miles == 1 ?
                            R.string.power_outage_map_mile :
                            R.string.power_outage_map_miles
                    );
        }

        // The division is exact here because the remainder was checked to be zero.
        final int km = radiusMeters / 1000;

        return km + " " + getString(km == 1 ? R.string.power_outage_map_kilometer : R.string.power_outage_map_kilometers);
    }

    /**
     * Applies the night style if the dark theme is on, picks colors from the raw percent, replaces
     * the circle and marker, writes the summary text, hides the white pane and fits the camera to
     * the radius.
     */
    @Override
    public void onMapReady(final GoogleMap map)
    {
        mPowerOutageMap = map;

        final boolean isNightModeActive = DarkThemeUtils.isDarkThemeActive(getResources());
        if(isNightModeActive)
        {
            this.mPowerOutageMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.night_theme_google_map));
        }

        final int fillColor;
        final int strokeColor;
        final String htmlColor;

        // There are three bands: 0 to 5, 6 to 40, and above 40. Each fill color has the same RGB
        // as its stroke, with alpha byte 0x64 instead of 0xff, so the circle is translucent, and
        // htmlColor repeats that RGB for the text.
        if (mPercent <= 5)
        {
            fillColor = 0x64197b30;
            strokeColor = 0xff197b30;
            htmlColor = "#197b30";
        }
        else if (mPercent <= 40)
        {
            fillColor = 0x64E55F00;
            strokeColor = 0xffE55F00;
            htmlColor = "#e55f00";
        }
        else
        {
            fillColor = 0x64ED1C24;
            strokeColor = 0xffED1C24;
            htmlColor = "#ed1c24";
        }

        final LatLng homePoint = new LatLng(mLat, mLon);

        if (mRadiusCircle != null)
        {
            mRadiusCircle.remove();
        }

        mRadiusCircle = mPowerOutageMap.addCircle(new CircleOptions()
            .center(homePoint)
            .fillColor(fillColor)
            .strokeColor(strokeColor)
            .strokeWidth(2)
            .radius(mRadius));

        if (mHomeMarker != null)
        {
            mHomeMarker.remove();
        }

        // Anchor (0.5, 0.5) centers the house icon on the point rather than placing it by its
        // bottom edge.
        mHomeMarker = mPowerOutageMap.addMarker(new MarkerOptions()
            .position(homePoint)
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_outage_map_house)));

        final String radiusString = buildRadiusString(mRadius);
        // Rounds the percent to the nearest multiple of 5. For example, 12 gives 2.4, which
        // becomes 2 and shows "10"; 13 gives 2.6, which becomes 3 and shows "15"; 2 gives 0 and
        // the "fewer" text; 98 gives 19.6, which becomes 20 and the "more" text. Color bands still
        // use the raw percent.
        final int percentGrouped = (int) Math.round(mPercent / 5.0);
        final String text;

        if (percentGrouped <= 0)
        {
            text = String.format(getString(R.string.power_outage_map_info_text_fewer),
                    htmlColor,
                    radiusString);
        }
        else if (percentGrouped >= 20)
        {
            text = String.format(getString(R.string.power_outage_map_info_text_more),
                    htmlColor,
                    radiusString);
        }
        else
        {
            // The format arguments are the HTML color, the radius label and the grouped percent
            // times 5.
            text = String.format(
                    getString(R.string.power_outage_map_info_text),
                    htmlColor,
                    radiusString,
                    percentGrouped * 5);
        }

        // The format strings carry the HTML color, so the result is parsed as HTML before it is
        // shown.
        mPowerOutageText.setText(new SpannableString(Html.fromHtml(text)));

        mWhitePane.setVisibility(View.GONE);

        // Fits the camera so the whole circle's bounding box is visible, inset by the padding from
        // MapUtils.
        mPowerOutageMap.moveCamera(CameraUpdateFactory
            .newLatLngBounds(computeBounds(mRadius, mLat, mLon),
                             MapUtils.computeMapPaddingPx(this.getContext())
                            )
        );
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    @Override
    public boolean isUpdateRelevant(final String classCanonicalName)
    {
        // Only updates from the two outage requests reach doHandleUpdate.
        return classCanonicalName.equals(GetPowerOutageRadiiRequest.class.getCanonicalName()) ||
                classCanonicalName.equals(GetPowerOutageDataRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(final T response, final Bundle args)
    {
        // Responses of any other type are ignored.
        if (response instanceof GetPowerOutageRadiiResponse)
        {
            handleGetPowerOutageRadiiResponse((GetPowerOutageRadiiResponse) response);
        }
        else if (response instanceof GetPowerOutageDataResponse)
        {
            handleGetPowerOutageDataResponse((GetPowerOutageDataResponse) response);
        }
    }

    private void handleGetPowerOutageRadiiResponse(final GetPowerOutageRadiiResponse response)
    {
        // With no radii, it closes the fragment without requesting data.
        if (response.getRadiusList().size() == 0)
        {
            showToastFromBackground(getString(R.string.power_outage_map_no_data_toast));
            finishFragment();
            return;
        }

        initRadiusSpinner(response.getRadiusList());

        // mRadiusSelection is used as an index into the now sorted items, and may have been
        // restored from saved state.
        GetPowerOutageDataRequest powerOutageDataRequest = new GetPowerOutageDataRequest(getSelectedCustomerId(), mRadiusItems.get(mRadiusSelection).getRadiusMeters());
        powerOutageDataRequest.setListener(new BaseModelRequestListener<>(powerOutageDataRequest, getAlarmApplication()));
        new RequestProcessor().queueRequest(powerOutageDataRequest);
    }

    private void handleGetPowerOutageDataResponse(final GetPowerOutageDataResponse response)
    {
        mLat = response.getLatitude();
        mLon = response.getLongitude();
        mPercent = response.getPercent();
        // The radius drawn comes from the response, not from the spinner item that was asked for.
        mRadius = response.getRadius();

        initMap();
    }

    /**
     * Builds the closed spinner view from spinner_item. The dropdown uses spinner_dropdown_item
     * through ArrayAdapter's default view, which shows each item's toString.
     */
    private class RadiusSpinnerAdapter extends ArrayAdapter<RadiusItem>
    {
        private final LayoutInflater inflater;

        public RadiusSpinnerAdapter(final ArrayList<RadiusItem> items)
        {
            super(PowerOutageMapFragment.this.getAlarmActivity(), android.R.layout.simple_spinner_item, items);
            setDropDownViewResource(R.layout.spinner_dropdown_item);
            inflater = LayoutInflater.from(PowerOutageMapFragment.this.getAlarmActivity());
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent)
        {
            // Reuses a recycled view when one is offered and inflates only when none is.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.spinner_item, null);
            }

            ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getRadiusString());

            return convertView;
        }
    }

    /**
     * Computes the label once at creation with the fragment's buildRadiusString, which needs the
     * fragment's resources.
     */
    private class RadiusItem
    {
        private final int radiusMeters;
        private final String radiusString;

        public RadiusItem(final int m)
        {
            radiusMeters = m;
            radiusString = buildRadiusString(m);
        }

        public int getRadiusMeters()
        {
            return radiusMeters;
        }

        public String getRadiusString()
        {
            return radiusString;
        }

        /**
         * ArrayAdapter's default dropdown rows show toString, so this gives them the same label.
         */
        @Override
        public String toString()
        {
            return radiusString;
        }
    }
}
