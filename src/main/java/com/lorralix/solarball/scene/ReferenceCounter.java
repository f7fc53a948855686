/*
 * Counts acquires against releases and calls onReleased when a release drops the count to exactly
 * zero.
 */
package com.lorralix.solarball.scene;

public abstract class ReferenceCounter {
    private int count;

    public final void acquire() {
        ++count;
    }

    public final void release() {
        if (--count == 0) {
            onReleased();
        }
    }

    public abstract void onReleased();
}
