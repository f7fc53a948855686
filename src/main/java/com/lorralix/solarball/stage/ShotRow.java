/*
 * Builds one shots-dialog row. The count is formatted as plain digits and passed with the name and
 * index to PlayerListEntry. Then the shots_dialog atlas is fetched before setupIcon runs.
 * createIcon returns that atlas's shot region for every row, scaled to world units.
 */
package com.lorralix.solarball.stage;

import java.util.Locale;

import com.lorralix.solarball.scene.SolarBallGame;

/**
 * Displays a shot count assigned to a player.
 */
final class ShotRow extends PlayerListEntry {
    private com.badlogic.gdx.graphics.g2d.m atlas;

    /**
     * Creates a new {@link ShotRow}.
     */
    ShotRow(PlayerListDialog dialog, com.badlogic.gdx.a.e assets, int index, String name, int value) {
        // %1$d gives unpadded digits, so 42 stays 42, unlike the ten-digit score rows.
        super(dialog, assets, index, name,
                String.format(Locale.ROOT, "%1$d", value));

        // Get atlas
        atlas = this.assets.a("shots_dialog/textures.atlas");

        // Build the row now that the atlas is available
        setupIcon();
    }

    /**
     * Loads this class's assets.
     */
    public static void loadAssets(com.badlogic.gdx.a.e assets) {
        PlayerListEntry.loadAssets(assets);
        assets.b("shots_dialog/textures.atlas", com.badlogic.gdx.graphics.g2d.m.class);
    }

    @Override
    protected final com.badlogic.gdx.graphics.g2d.k createIcon() {
        com.badlogic.gdx.graphics.g2d.k region = atlas.b("shot");
        SolarBallGame.scaleToWorld(region);
        return region;
    }
}
