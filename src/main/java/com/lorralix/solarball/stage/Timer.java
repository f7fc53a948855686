/*
 * Records an interval: reset stores start and end and derives duration, so reset(100, 350) gives
 * 250, with progress 0 toward target 1.
 */
package com.lorralix.solarball.stage;

final class Timer {
    long start;
    long end;
    long duration;
    float target;
    float progress;

    final void reset(long start, long end) {
        this.start = start;
        this.end = end;
        this.duration = end - start;
        this.target = 1;
        this.progress = 0;
    }

    /**
     * The comparison is strictly greater, so progress exactly at 1 is not yet done.
     */
    final boolean isDone() {
        return this.progress > this.target;
    }
}
