/*
 * A participant's Mode: ACTIVE (invited or joined) or INACTIVE, as int constants.
 */
package com.lorralix.solarball.level;

public final class Mode { public static final int ACTIVE = 0, INACTIVE = 1; }
