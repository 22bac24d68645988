/*
 * Hosts the images screen: a progress bar, a message text and a tab container whose ViewPager
 * holds two nested pages, gallery under key 0 and uploads under key 1. On every start it asks the
 * presenter for the selected customer's camera list. The presenter then calls back
 * showProgressIndicator, showNoImageSensorsRootView or showTabsRootView to pick which root view is
 * shown. initOptionsMenu must run before showHistoryButton, because the latter works on the menu
 * the former stores. Selecting a page logs an analytics event for that tab.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorPresenter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point to the ImageSensor feature.
 */
public class ImageSensorFragmentMvp
        extends AlarmMvpFragment<ImageSensorClient, ImageSensorView, ImageSensorPresenter>
        implements ImageSensorView, AnalyticsFeatureScreen {
    /**
     * Each of showProgressIndicator, showNoImageSensorsRootView and showTabsRootView leaves
     * exactly one of these three views visible.
     */
    private LinearLayout mFragmentContainer;
    private ProgressBar mProgressBar;
    private TextView mMessageText;
    private String mTitle;
    /**
     * Stays null until initOptionsMenu runs, so onResume skips invalidation before any menu
     * exists.
     */
    private Menu mMenu;

    @Override
    public String getAnalyticsFeatureScreenName() {
        return "images";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Resolved here, so getTitleString returns null until the view has been created.
        mTitle = getString(R.string.menu_images);

        final View root = inflater.inflate(R.layout.image_sensor_fragment_mvp, container, false);
        mProgressBar = root.findViewById(R.id.progress_bar);
        mMessageText = root.findViewById(R.id.message_text);
        mFragmentContainer = root.findViewById(R.id.image_sensor_fragment_container);

        final TabLayout tabLayout = root.findViewById(R.id.sliding_tab_layout);
        final ViewPager viewPager = root.findViewById(R.id.view_pager);
        final NestedFragmentAdapter adapter = new NestedFragmentAdapter(getChildFragmentManager(), getFragmentsToInitialize());
        // Keeps every page alive once built: with two pages, max(1, 2 - 1) = 1 neighbour is
        // retained, so switching tabs does not destroy the other page. The floor of 1 covers a
        // one-page list, where count - 1 would give 0.
        viewPager.setOffscreenPageLimit(Math.max(1, adapter.getCount() - 1));
        viewPager.setAdapter(adapter);
        // Comes after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pagePosition) {
                // The positions follow the order in getFragmentsToInitialize, so 0 is the gallery
                // and 1 is uploads. Any other position logs nothing.
                switch (pagePosition) {
                    case 0:
                        ADCAnalyticsUtils.feature("Images", "Feature Screen", "Toggle to Gallery View");
                        break;
                    case 1:
                        ADCAnalyticsUtils.feature("Images", "Feature Screen", "Toggle to Uploads View");
                        break;
                }
            }
        });

        return root;
    }

    @Override
    public void showNoImageSensorsRootView() {
        mProgressBar.setVisibility(View.GONE);
        mFragmentContainer.setVisibility(View.GONE);
        mMessageText.setVisibility(View.VISIBLE);
        mMessageText.setText(R.string.no_image_sensors);
    }

    @Override
    public void showTabsRootView() {
        mProgressBar.setVisibility(View.GONE);
        mMessageText.setVisibility(View.GONE);
        mFragmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request is made in onStart, so the list is fetched again each time the screen
        // becomes visible, not only on first creation.
        getPresenter().getImageSensorCameraList(getSelectedCustomerId(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMenu != null) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        getAlarmActivity().invalidateOptionsMenu();
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        mMenu = menu;
        // The presenter decides whether to call showHistoryButton, and that method relies on mMenu
        // having been stored just before.
        getPresenter().onCreateOptionsMenu();
    }

    @Override
    public void showHistoryButton() {
        showHistoryItem(mMenu, true);
    }

    @Override
    public void showProgressIndicator() {
        mMessageText.setVisibility(View.GONE);
        mFragmentContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressIndicator() {
        super.hideProgressIndicator();
    }

    /**
     * The values are page keys, not positions. Their order sets the tab order, and the adapter
     * maps each key to a fragment and a title.
     */
    private List<Integer> getFragmentsToInitialize() {
        final List<Integer> childrenList = new ArrayList<>();
        childrenList.add(0);
        childrenList.add(1);

        return childrenList;
    }

    public static String getChildTitle(final int position) {
        // Any key other than 0 or 1 gets an empty title.
        switch (position) {
            case 0:
                return ImageSensorGalleryFragment.getTitle();
            case 1:
                return ImageSensorUploadsFragment.getTitle();
            default:
                return "";
        }
    }

    @Override
    public String getTitleString() {
        return mTitle;
    }

    @Override
    public boolean showHistory() {
        // The history item is offered only when ImageSensorUtils reports that the application has
        // no image sensors.
        return !ImageSensorUtils.hasImageSensors(getAlarmApplication());
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    /**
     * Returns the menu title string resource.
     *
     * @return the menu title string resource
     */
    @Override
    public int getMenuTitleResource() {
        return R.string.menu_images;
    }

    @Override
    public ImageSensorPresenter createPresenter() {
        // Each presenter gets its own access manager and request processor.
        return new ImageSensorPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor());
    }

    @Override
    public boolean handleBackButton() {
        return false;
    }

    /**
     * Maps each pager position to a page key through the list given at construction.
     */
    private static class NestedFragmentAdapter extends FragmentPagerAdapter {
        private final List<Integer> mFragmentsToInitialize;

        public NestedFragmentAdapter(FragmentManager fm, List<Integer> fragmentsToInit) {
            super(fm);
            mFragmentsToInitialize = fragmentsToInit;
        }

        @Override
        public BaseImageSensorFragment getItem(int position) {
            // Key 0 builds a gallery page, and every other key builds an uploads page. A key other
            // than 0 or 1 would therefore show an uploads page under the empty title from
            // getChildTitle.
            switch (mFragmentsToInitialize.get(position)) {
                case 0:
                    return new ImageSensorGalleryFragment();
                default:
                    return new ImageSensorUploadsFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ImageSensorFragmentMvp.getChildTitle(mFragmentsToInitialize.get(position));
        }

        @Override
        public int getCount() {
            return mFragmentsToInitialize.size();
        }
    }
}
