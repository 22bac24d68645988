package com.lorvirio.alarmmobile.android.view;

/**
 * Base of card footers that tell a listener when they are opened.
 */
public abstract class BaseCardFooter {

    /**
     * Told when the footer has been opened.
     */
    public interface CardFooterListener {
        void onFooterOpen();
    }

    protected CardFooterListener mCardFooterListener;

    public void setCardFooterListener(CardFooterListener cardFooterListener) {
        mCardFooterListener = cardFooterListener;
    }
}
