/*
 * Stage-number board on BoardPanel using the "boards/stage" assets with value 1; preloadAssets
 * must load them before construction.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;

/** {@code BoardPanel} for displaying stage number. */
final class BoardStage extends BoardPanel {

    BoardStage(com.badlogic.gdx.a.e assets, com.badlogic.gdx.utils.c.d skin) {
		super(assets, skin, "boards/stage", 1);
	}

	public static void preloadAssets (com.badlogic.gdx.a.e assets) {
        loadAssets(assets, "boards/stage");
    }

	@Override
    public final void setSelectedValue (String value) {
        super.setSelectedValue(value);
    }
}
