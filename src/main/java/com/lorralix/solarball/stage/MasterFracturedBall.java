/*
 * One piece of the master ball. It loads its sprite and then its physics from "balls/master", the
 * folder MasterBall.loadAssets queued, in the order FracturedBall requires.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;
import com.lorralix.solarball.scene.PhysicsWorld;

final class MasterFracturedBall extends FracturedBall
{
	MasterFracturedBall(com.badlogic.gdx.a.e assets, PhysicsWorld world, int ballNumber)
	{
		super(assets, world, ballNumber);
		final String assetFolder = "balls/master";
		super.loadSprite(assetFolder);
		super.loadPhysics(assetFolder);
	}
}
