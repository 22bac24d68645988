/*
 * Base for screens that show child fragments in a ViewPager2 with a TabLayout, where subclasses
 * supply the adapter, the page callback and the mapping between tab ids and positions.
 * onViewCreated wires up the pager, the tab mediator and the callback, then jumps to the page for
 * mCurrentTabId, and onDestroyView undoes that wiring before dropping the binding. Permission
 * results and the back arrow setting are passed on to child fragments.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.databinding.VideoFragmentNewLayoutBinding;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

public abstract class AlarmTabsFragment extends AlarmFragment {
    /**
     * Non-null only between onCreateView and onDestroyView; setShowBackArrow reads it, so that
     * method must run while the view exists.
     */
    public VideoFragmentNewLayoutBinding alarmTabsFragmentBinding;

    // Keeps track of the tab that is selected.
    protected int mCurrentTabId;

    // Navigation bar title
    protected String mTitle;
    protected boolean mShowBackArrow = false;
    /**
     * Kept so that the same callback instance can be unregistered in onDestroyView.
     */
    private ViewPager2.OnPageChangeCallback mOnPageListener;

    private TabLayoutMediator mTabLayoutMediator;

    /**
     * Both hooks are called once for each view creation, in onViewCreated.
     */
    abstract ViewPager2.OnPageChangeCallback getOnPageListener();

    abstract FragmentStateAdapter getStateAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each new instance starts on tab id 0; onViewCreated turns this id into a page position
        // through getPositionFromTabId.
        mCurrentTabId = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        alarmTabsFragmentBinding = VideoFragmentNewLayoutBinding.inflate(inflater, container, false);
        return alarmTabsFragmentBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentStateAdapter stateAdapter = getStateAdapter();
        // Keeps every other page alive offscreen, so 3 pages give a limit of 2; with 1 page the
        // count minus one is 0, which ViewPager2 does not accept, so Math.max raises it to 1.
        alarmTabsFragmentBinding.viewPager.setOffscreenPageLimit(Math.max(1, stateAdapter.getItemCount() - 1));
        alarmTabsFragmentBinding.viewPager.setAdapter(stateAdapter);

        // Each tab's label is the child title for the tab id at that position, so both mapping
        // methods must agree with the adapter's order.
        mTabLayoutMediator = new TabLayoutMediator(alarmTabsFragmentBinding.slidingTabLayout, alarmTabsFragmentBinding.viewPager,
                (tab, position) -> tab.setText(getChildTitle(getTabIdFromPosition(position))));

        // Attach needs the adapter set above, because the mediator throws if the pager has none.
        mTabLayoutMediator.attach();

        mOnPageListener = getOnPageListener();

        alarmTabsFragmentBinding.viewPager.registerOnPageChangeCallback(mOnPageListener);

        // Runs after the callback is registered, so a jump away from position 0 reaches it; false
        // skips the smooth scroll.
        alarmTabsFragmentBinding.viewPager.setCurrentItem(getPositionFromTabId(mCurrentTabId), false);
    }

    @Override
    public String getTitleString() {
        return mTitle;
    }

    @Override
    public boolean handleBackButton() {
        return false;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the normal handling, each child AlarmFragment gets the same result through
        // onNestedRequestPermissionsResult.
        forwardRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void forwardRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        List<Fragment> childFragments = getChildFragmentManager().getFragments();

        for (int i = 0; i < childFragments.size(); i++) {
            Fragment fragment = childFragments.get(i);

            if (fragment != null && fragment instanceof AlarmFragment) {
                ((AlarmFragment) fragment).onNestedRequestPermissionsResult(requestCode,
                        permissions, grantResults);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The mediator is detached and the callback unregistered before the adapter is cleared and
        // the binding nulled, since each of those steps still needs the pager.
        if (mTabLayoutMediator != null) {
            mTabLayoutMediator.detach();
            mTabLayoutMediator = null;
        }

        alarmTabsFragmentBinding.viewPager.unregisterOnPageChangeCallback(mOnPageListener);
        mOnPageListener = null;
        alarmTabsFragmentBinding.viewPager.setAdapter(null);
        alarmTabsFragmentBinding = null;

        super.onDestroyView();
    }

    /**
     * Stores the flag and passes it to each child video fragment now held; the loop is bounded by
     * the adapter count but looks in the child fragment list, where getFragment gives null past
     * the end.
     */
    public void setShowBackArrow(boolean showBackArrow) {
        mShowBackArrow = showBackArrow;

        RecyclerView.Adapter stateAdapter = alarmTabsFragmentBinding.viewPager.getAdapter();
        for (int i = 0; stateAdapter != null && i < stateAdapter.getItemCount(); i++) {
            AlarmFragment fragment = getFragment(i);
            if (fragment instanceof BaseVideoFragmentMvp) {
                ((BaseVideoFragmentMvp) fragment).setShowBackArrow(showBackArrow);
            }
        }
    }

    protected abstract int getPositionFromTabId(int tabId);

    protected abstract int getTabIdFromPosition(int position);

    protected abstract String getChildTitle(int tabId);

    /**
     * Indexes the child fragment manager's list, which holds only the fragments created so far,
     * rather than adapter positions; an index out of range gives null.
     */
    public AlarmFragment getFragment(int index) {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (index >= 0 && index < fragments.size()) {
            return (AlarmFragment) fragments.get(index);
        }
        return null;
    }
}
