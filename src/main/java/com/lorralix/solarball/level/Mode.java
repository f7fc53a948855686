/*
 * Enum with exactly two modes, ALPHA and BETA.
 */
package com.lorralix.solarball.level;

public enum Mode { ALPHA, BETA }
