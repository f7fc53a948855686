/*
 * A match status: ONGOING or ENDED, as int constants.
 */
package com.lorralix.solarball.level;

public final class Phase { public static final int ONGOING = 0, ENDED = 1; }
