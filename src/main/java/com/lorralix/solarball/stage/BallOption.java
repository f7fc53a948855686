/*
 * Plain holder pairing a Sample with a flag for whether it has progress not yet saved.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.level.Sample;

public final class BallOption
{
	public Sample data;
	public boolean modified;
}
