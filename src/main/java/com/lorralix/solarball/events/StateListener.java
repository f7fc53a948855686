package com.lorralix.solarball.events;

/**
 * Listener notified of state changes.
 */
public interface StateListener
{

    /**
     * Called when the state has changed.
     */
    void onStageLeft();
}
