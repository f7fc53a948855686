/*
 * List entry for one master ball. The ball number goes to PlayerListEntry as a decimal string,
 * e.g. 7 becomes "7". The icon comes from region "master_balls" of the dialog atlas, scaled to
 * world units. loadAssets queues that atlas alongside the base entry assets.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lorralix.solarball.scene.SolarBallGame;

import java.util.Locale;

final class MasterBallItem extends PlayerListEntry
{
	private TextureAtlas dialogAtlas;

	MasterBallItem(PlayerListDialog dialog, com.badlogic.gdx.a.e assets, int index, String name, int ballNumber)
	{
		super(dialog, assets, index, name, String.format(Locale.ROOT, "%1$d", ballNumber));
		// dialogAtlas is fetched before setupIcon, so it is set before the later setup code
		// runs.
		dialogAtlas = this.assets.a("master_balls_dialog/textures.atlas");
		super.setupIcon();
	}
	
	public static void loadAssets(com.badlogic.gdx.a.e assets)
	{
		PlayerListEntry.loadAssets(assets);
		assets.load("master_balls_dialog/textures.atlas", TextureAtlas.class);
	}

	@Override
	protected final Sprite createIcon()
	{
		Sprite icon = dialogAtlas.b("master_balls");
		SolarBallGame.scaleToWorld(icon);
		return icon;
	}
}
