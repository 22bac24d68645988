package com.lorvirio.alarmmobile.commonui.view.listener;

/**
 * An OnClickListener that provides generic state
 *
 * @param <S> the state type
 */
public interface CardClickListener<S> {
    /**
     * Receives the state read from the presentable at the moment of the click.
     */
    void cardClicked(S deviceState);
}
