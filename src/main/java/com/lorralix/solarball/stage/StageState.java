/*
 * Per-stage state read by StageScreen2: the saved Level map to restart from, and the shots counted
 * since the last reset.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.level.MapData;

final class StageState {
    MapData target;

    int count;
}
