/*
 * A no-argument hook run by CallbackActionBuilder's inner action; a null Callback is skipped
 * there.
 */
package com.lorralix.solarball.scene;

public interface Callback {
    void run();
}
