/*
 * Plain holder pairing a Sample with a flag for whether that option is enabled.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.level.Sample;

public final class BallOption
{
	public Sample data;
	public boolean enabled;
}
