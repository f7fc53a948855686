/*
 * Thrown when encoded shot data declares a format version above two.
 */
package com.lorralix.solarball.android;

import com.lorralix.solarball.scene.GameException;

/**
 * Unsupported version of encoded state.
 */

final class UnsupportedVersionException extends GameException {
	public UnsupportedVersionException() {
	}
}
