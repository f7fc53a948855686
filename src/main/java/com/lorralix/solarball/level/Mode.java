/*
 * Exactly two modes, ALPHA and BETA, as int constants.
 */
package com.lorralix.solarball.level;

public final class Mode { public static final int ALPHA = 0, BETA = 1; }
