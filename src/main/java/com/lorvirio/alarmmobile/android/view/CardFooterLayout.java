package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper;
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout;

import java.util.ArrayList;

/**
 * A card footer layout that can adjust to hold one or more CardFooters at once.
 */
public class CardFooterLayout extends LinearLayout {

    /**
     * When true the content sits above the header and the divider stays hidden, both in init and
     * in showFooter.
     */
    private boolean mIsContentAboveHeader;

    private View mFooterDivider;
    private LinearLayout mFooterHeaderLayout;
    private FrameLayout mFooterContentLayout;

    private LayoutInflater mInflater;
    private SlideUpDownAnimationHelper mAnimationHelper;

    private ArrayList<CardFooter> mFooters;

    private FooterTabClickListener mTabClickListener;

    /**
     * CardFooterLayout constructor.
     *
     * @param context                 The context to use.
     * @param isContentLayoutAboveTop true if the content layout should be anchored to the top of the layout, false
     *                                if it should be anchored to the bottom.
     */
    public CardFooterLayout(Context context, boolean isContentLayoutAboveTop) {
        super(context);

        init(isContentLayoutAboveTop);
    }

    /**
     * Initialize the card footer layout.
     *
     * @param isContentAboveHeader true if the content layout should be anchored to the top of the layout, false
     *                             if it should be anchored to the bottom.
     * @param <T>                  The type of card to which this should be added.
     */
    public <T extends AlarmCardLayout> void init(boolean isContentAboveHeader) {
        mIsContentAboveHeader = isContentAboveHeader;

        mInflater = LayoutInflater.from(getContext());

        // Inflating into this layout attaches card_footer_layout as children, so the returned view
        // is this layout itself.
        View cardLayout = View.inflate(getContext(), R.layout.card_footer_layout, this);

        mFooterDivider = cardLayout.findViewById(R.id.card_footer_view_divider);

        LinearLayout footerContainer = (LinearLayout) cardLayout.findViewById(R.id.card_footer_container);

        // Header and content are inflated unattached (attachToRoot false), so the order they are
        // added below is decided only by mIsContentAboveHeader.
        mFooterHeaderLayout = (LinearLayout) mInflater.inflate(R.layout.card_footer_header, footerContainer, false);
        mFooterContentLayout = (FrameLayout) mInflater.inflate(R.layout.card_footer_content, footerContainer, false);

        ViewGroup parent = footerContainer;
        View firstView;
        View lastView;

        // The container is emptied first so it ends up holding exactly the header and content
        // layouts, in the chosen order.
        parent.removeAllViews();

        if (mIsContentAboveHeader) {
            firstView = mFooterContentLayout;
            lastView = mFooterHeaderLayout;

            mFooterDivider.setVisibility(View.GONE);
        } else {
            firstView = mFooterHeaderLayout;
            lastView = mFooterContentLayout;
        }

        parent.addView(firstView);
        parent.addView(lastView);

        // The helper animates the content layout's height and drives the header's open/closed
        // glyph, so it must exist before any footer is set up.
        mAnimationHelper = new SlideUpDownAnimationHelper(mFooterContentLayout, mFooterHeaderLayout, null, null);
    }

    /**
     * Sets the single given footer onto the layout.
     *
     * @param footer                     The CardFooter to add.
     * @param selectedContentIndexOnLoad The index of the content you'd like to have open on load.
     */
    public void setUpWithFooter(final CardFooter footer, int selectedContentIndexOnLoad) {
        ArrayList<CardFooter> cardFooters = new ArrayList<>();
        cardFooters.add(footer);
        setUpWithFooters(cardFooters, selectedContentIndexOnLoad);
    }

    /**
     * Sets the one or more given footers onto the layout.
     *
     * @param footers                    The CardFooters to add.
     * @param selectedContentIndexOnLoad The index of the content you'd like to have open on load.
     */
    public void setUpWithFooters(final ArrayList<CardFooter> footers, int selectedContentIndexOnLoad) {
        // The list is kept by reference; click handlers index into it later, so it must not shrink
        // while the headers are shown.
        mFooters = footers;

        // Headers are rebuilt from scratch on every call, so calling this again replaces the
        // previous footers instead of appending.
        mFooterHeaderLayout.removeAllViews();

        for (int i = 0; i < mFooters.size(); i++) {
            final CardFooter footer = mFooters.get(i);
            View header = footer.getHeader();
            final int indexFinal = i;

            if (i != 0) {
                // Add a divider before every header that's not the first one
                FrameLayout divider = (FrameLayout) mInflater.inflate(R.layout.vertical_line_divider, mFooterHeaderLayout, false);
                mFooterHeaderLayout.addView(divider);
            }

            mFooterHeaderLayout.addView(header);

            // Only footers that can open get a click handler or can be opened on load; others show
            // a header that does nothing. If selectedContentIndexOnLoad matches no such footer,
            // nothing opens.
            if (footer.canOpen()) {
                if (selectedContentIndexOnLoad == i) {
                    updateContentLayout(footer.getContent());
                    activateHeader(footer, header);
                    // Sets the progress straight to 0 without animating, since the content was
                    // placed just above.
                    slideFooterContent(0);
                }

                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a listener the previous tab is taken as 0, so tapping the first
                        // header closes it and tapping any other deactivates the first.
                        int prevTabIndex = 0;
                        if (mTabClickListener != null) {
                            // Read before onTabClick so it still holds the tab that was open
                            // before this tap; a negative value means none was open.
                            prevTabIndex = mTabClickListener.getSelectedTab();
                            mTabClickListener.onTabClick(indexFinal);
                        }

                        // Tapping the open tab collapses the content to height 0.
                        if (prevTabIndex == indexFinal) {
                            footer.deactivateHeader();
                            updateContentLayoutAndAnimate(null);
                        } else {
                            if (prevTabIndex >= 0) {
                                // The index comes from the listener and must be below
                                // mFooters.size().
                                CardFooter prevTab = mFooters.get(prevTabIndex);
                                prevTab.deactivateHeader();
                                mAnimationHelper.rotateToStartGlyph();
                            }

                            activateHeader(footer, view);
                            updateContentLayoutAndAnimate(footer.getContent());
                            footer.onOpen();
                        }
                    }
                });
            }
        }
    }

    /**
     * Activate the given header in response to the user opening the header.
     *
     * @param cardFooter The CardFooter whose header was clicked.
     * @param header     The header view.
     */
    private void activateHeader(final CardFooter cardFooter, final View header) {
        cardFooter.activateHeader();

        // The glyph is optional; headers without footer_header_open_closed_glyph are activated
        // without a glyph update.
        ImageView toggleGlyph = (ImageView) header.findViewById(R.id.footer_header_open_closed_glyph);
        if (toggleGlyph != null) {
            mAnimationHelper.updateToggleButtonGlyph(toggleGlyph);
        }
    }

    /**
     * Gets the header layout for the footer.
     *
     * @return The header layout for the footer.
     */
    public LinearLayout getFooterHeaderLayout() {
        return mFooterHeaderLayout;
    }

    /**
     * Gets the content layout for the footer.
     *
     * @return The content layout for the footer.
     */
    public FrameLayout getFooterContentLayout() {
        return mFooterContentLayout;
    }

    /**
     * Hide the footer and all of its contents.
     */
    public void hideFooter() {
        mFooterHeaderLayout.setVisibility(GONE);
        mFooterContentLayout.setVisibility(GONE);
        mFooterDivider.setVisibility(GONE);
    }

    /**
     * Reveal the footer and all of its contents.
     */
    public void showFooter() {
        mFooterHeaderLayout.setVisibility(VISIBLE);
        mFooterContentLayout.setVisibility(VISIBLE);

        if (!mIsContentAboveHeader) {
            mFooterDivider.setVisibility(VISIBLE);
        }
    }

    /**
     * Set up the listener that will get called when the content begins to open.
     *
     * @param animationListener The listener that we want to handle the open animation callbacks.
     */
    public void setOpenAnimationListener(Animation.AnimationListener animationListener) {
        mAnimationHelper.setOpenAnimationListener(animationListener);
    }

    /**
     * Set up the listener that will get called when the content begins to close.
     *
     * @param animationListener The listener that we want to handle the close animation callbacks.
     */
    public void setCloseAnimationListener(Animation.AnimationListener animationListener) {
        mAnimationHelper.setCloseAnimationListener(animationListener);
    }

    /**
     * Updates the content layout to contain the view that's passed in. This does not affect animations.
     *
     * @param contentView The content view to place in the content layout.
     */
    private void updateContentLayout(View contentView) {
        mFooterContentLayout.removeAllViews();
        mFooterContentLayout.addView(contentView);
    }

    /**
     * Updates the content layout to contain the view that's passed in. This also sets up animations to open/close
     * as necessary.
     *
     * @param contentView The content view to place in the content layout.
     */
    private void updateContentLayoutAndAnimate(View contentView) {
        // Starting from the current measured height lets one tab's content slide straight to the
        // next tab's height without closing first.
        int startHeight = mFooterContentLayout.getMeasuredHeight();
        int endHeight;

        // On close the old content view stays in place while the height shrinks to 0.
        if (contentView == null) {
            endHeight = 0;
            slideFooterContent(startHeight, endHeight);
        } else {
            updateContentLayout(contentView);

            // The new content is measured at the parent's exact width with no height limit to get
            // its natural height, e.g. a 240px-tall view slides from 0 to 240.
            int parentWidthMeasureSpec = ((View) mFooterContentLayout.getParent()).getMeasuredWidth();
            mFooterContentLayout.measure(MeasureSpec.makeMeasureSpec(parentWidthMeasureSpec, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            endHeight = mFooterContentLayout.getMeasuredHeight();
            slideFooterContent(startHeight, endHeight);
        }
    }

    /**
     * Perform the slide-up/slide-down animation to transition from one set of card footer content to another.
     *
     * @param startHeight The beginning height.
     * @param endHeight   The ending height.
     */
    private void slideFooterContent(int startHeight, int endHeight) {
        mAnimationHelper.performAnimation(startHeight, endHeight);
    }

    /**
     * Instantly show the contents of the footer layout, bypassing any animations. This assumes that the content
     * has been already updated.
     *
     * @param progress The progress from [0,1] if we want to directly set the progress.
     */
    private void slideFooterContent(float progress) {
        mAnimationHelper.performAnimation(progress);
    }

    /**
     * Set the interface listener that will be called when a header is clicked.
     *
     * @param listener The listener of header clicks.
     */
    public void setFooterTabClickListener(FooterTabClickListener listener) {
        mTabClickListener = listener;
    }

    /**
     * getSelectedTab must return the tab index open before a tap, or a negative value when none is
     * open.
     */
    public interface FooterTabClickListener {
        /**
         * Get the selected tab that is used to take action on what prev view was.
         *
         * @return The index of the selected tab.
         */
        int getSelectedTab();

        /**
         * Call to perform the tab is clicked.
         *
         * @param index The index of tab that was clicked.
         */
        void onTabClick(int index);
    }
}
