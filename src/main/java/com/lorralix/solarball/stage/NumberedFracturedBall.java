/*
 * One piece of a numbered ball. pieceNumber goes to FracturedBall as the piece index, and
 * ballNumber only picks the folder. For example, ball 3 piece 2 reads
 * "balls/numbered/ball_3/fractured/..." with fixture "Fracture 2".
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;
import com.lorralix.solarball.scene.PhysicsWorld;

import java.util.Locale;

final class NumberedFracturedBall extends FracturedBall
{

	NumberedFracturedBall(com.badlogic.gdx.a.e assets, PhysicsWorld world, int ballNumber, int pieceNumber)
	{
		super(assets, world, pieceNumber);
		String baseFolder = String.format(Locale.ROOT, "balls/numbered/ball_%1$d", ballNumber);
		super.loadSprite(baseFolder);
		super.loadPhysics(baseFolder);
	}
}
