/*
 * Enum naming the first and the second phase.
 */
package com.lorralix.solarball.level;

public enum Phase { FIRST, SECOND }
