/*
 * Base for multi-page tutorial screens: a ViewPager shows pages that a subclass builds in its
 * adapter, with a row of indicator dots and Skip and Next buttons. mCurrentPage is the shared
 * state. It is restored in onCreate, updated by the page-change listener, written in
 * onSaveInstanceState, and read by the Next button and by back handling. Subclasses supply the
 * adapter and getPageCount, and that count also sizes the indicator array, so it must match the
 * adapter's pages. Each resume may launch the passcode screen, and each start applies the inset
 * configuration.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.launcher.PasscodeActivityLauncherDelegate;
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public abstract class BaseTutorialActivity extends BaseActivity {


	protected abstract class TutorialPagerAdapter extends PagerAdapter {
		protected LayoutInflater mmInflater;
		protected ArrayList<View> mmPages;
		
		public TutorialPagerAdapter() {
			super();

			this.mmInflater = LayoutInflater.from(BaseTutorialActivity.this);
			this.mmPages = new ArrayList<>();
			
			// populatePages runs inside this constructor, so it runs before a subclass adapter's
			// own field initializers and cannot rely on them.
			populatePages();
		}

		protected abstract void populatePages();

		@Override
		public int getCount() {
			// The count comes from getPageCount, not mmPages.size(). If the two differ,
			// instantiateItem's get(position) can throw IndexOutOfBoundsException.
			return getPageCount();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = this.mmPages.get(position);
			// The prebuilt page is added at index 0 and returned as its own key, which
			// isViewFromObject then matches by identity.
			container.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing only detaches the view; it stays in mmPages and is added again the next
			// time its position is instantiated.
			container.removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	}

	protected ViewPager mTutorialContent;
	private TextView mNextButton;

	private ImageView[] mPageIndicators;
	/**
	 * Index of the shown page, also used to index mPageIndicators.
	 */
	private int mCurrentPage;

	private final PasscodeActivityLauncherDelegate passcodeActivityLauncher = new PasscodeActivityLauncherDelegate(this);

	@Override
	protected void onStart() {
		super.onStart();
		InsetUtils.INSTANCE.applyInsets(this, getInsetConfigCollection());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shouldLaunchPasscodeActivity()) {
			passcodeActivityLauncher.launch(PasscodeLockActivity.getPasscodeActivityIntent(this, true));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_activity);

		this.mTutorialContent = findViewById(R.id.tutorial_pager);
		this.mNextButton = findViewById(R.id.tutorial_next_button);

		TextView skipButton = findViewById(R.id.tutorial_skip_button);
		LinearLayout pageIndicatorLayout = findViewById(R.id.tutorial_page_indicator_layout);

		if (savedInstanceState != null) {
			// Read back under the same key that onSaveInstanceState writes; a fresh start begins
			// at page 0.
			this.mCurrentPage = savedInstanceState.getInt("CURRENT_PAGE");
		} else {
			this.mCurrentPage = 0;
		}

		// With 4 pages the limit is 3, so every page stays built; Math.max keeps a one-page
		// tutorial at 1.
		this.mTutorialContent.setOffscreenPageLimit(Math.max(1, getPageCount() - 1));
		this.mTutorialContent.setAdapter(getPagerAdapter());
		this.mTutorialContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pageNum)
			{
				// The old mCurrentPage must clear its dot before being overwritten, so these three
				// steps cannot be reordered.
				mPageIndicators[mCurrentPage].setImageResource(R.drawable.page_circle_tutorial_not_selected);
				mPageIndicators[pageNum].setImageResource(R.drawable.page_circle_tutorial_selected);
				mCurrentPage = pageNum;

				// With 3 pages, pages 0 and 1 show Next and page 2 shows Done.
				if (mCurrentPage < getPageCount() - 1) {
					mNextButton.setText(R.string.tutorial_next);
				} else {
					mNextButton.setText(R.string.tutorial_done);
				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		this.mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Advancing only moves the pager; mCurrentPage changes when the listener's
				// onPageSelected runs.
				if (mCurrentPage < getPageCount() - 1) {
					mTutorialContent.setCurrentItem(mCurrentPage + 1);
				} else {
					finish();
				}
			}
		});

		this.mPageIndicators = new ImageView[getPageCount()];
		// The padding is multiplied by display density: the default 8 at density 2.0 gives 16
		// pixels.
		int indicatorPadding = Math.round(getCirclePaddingPx() * getResources().getDisplayMetrics().density);
		for (int i = 0; i < getPageCount(); ++i) {
			ImageView indicator = new ImageView(this);
			indicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			indicator.setPaddingRelative(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
			// The restored page's dot starts selected so the row matches the page shown.
			indicator.setImageResource((i == this.mCurrentPage) ? R.drawable.page_circle_tutorial_selected : R.drawable.page_circle_tutorial_not_selected);

			pageIndicatorLayout.addView(indicator);

			this.mPageIndicators[i] = indicator;
		}

		// Moves the pager to the restored page after the indicators exist, because the listener
		// indexes them.
		this.mTutorialContent.setCurrentItem(this.mCurrentPage);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("CURRENT_PAGE", this.mCurrentPage);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// On the first page back does nothing and super is not called, so the back key never
		// closes the tutorial.
		if (this.mCurrentPage > 0) {
			this.mTutorialContent.setCurrentItem(this.mCurrentPage - 1);
		}
	}

	protected AlarmMobile getApplicationInstance() {
		return (AlarmMobile)getApplication();
	}
	
	protected abstract TutorialPagerAdapter getPagerAdapter();
	protected abstract int getPageCount();

	protected int getCirclePaddingPx() {
		return 8;
	}

	@Nullable
	@Override
	protected InsetConfigCollection getInsetConfigCollection() {
		// By default no inset configuration is given to applyInsets in onStart.
		return null;
	}
}
