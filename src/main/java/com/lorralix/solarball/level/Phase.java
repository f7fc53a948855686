/*
 * Int constants naming the first and the second phase.
 */
package com.lorralix.solarball.level;

public final class Phase { public static final int FIRST = 0, SECOND = 1; }
