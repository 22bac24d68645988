package com.lorvirio.alarmmobile.android.view;

import android.view.View;

/**
 * One tab of a card's footer, shown by CardFooterLayout: a header that is tapped, and the content
 * shown while the tab is open.
 */
public interface CardFooter {

    View getHeader();

    /**
     * @return the view shown while the tab is open, or null for a header-only tab
     */
    View getContent();

    /**
     * Called when the tab has been opened.
     */
    void onOpen();

    /**
     * @return whether tapping the header opens the tab
     */
    boolean canOpen();

    void activateHeader();

    void deactivateHeader();
}
