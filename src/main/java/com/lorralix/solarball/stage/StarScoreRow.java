/*
 * Builds one scores-dialog row. The score becomes a ten-digit zero-padded string that goes to
 * PlayerListEntry with the name and index. Then the rank is stored and the scores_dialog atlas is
 * fetched, and only after that does setupIcon run. createIcon takes a star region from that atlas
 * by rank and scales it, so it needs both fields set.
 */
package com.lorralix.solarball.stage;

import java.util.Locale;

import com.lorralix.solarball.scene.SolarBallGame;

/**
 * Displays a player's score together with a star for
 * the score's rank:
 * <ul>
 * <li>Ranks 1 to 3 get gold, silver and bronze stars.</li>
 * <li>Ranks 4 and greater get blank stars.</li>
 * </ul>
 */
final class StarScoreRow extends PlayerListEntry {
    private com.badlogic.gdx.graphics.g2d.m atlas;
    private int rank;

    /**
     * Creates a new {@link StarScoreRow}.
     */
    StarScoreRow(ScoresDialog dialog, com.badlogic.gdx.a.e assets, int rank, int index, String name, long score) {
        super(dialog, assets, index, name,
                String.format(Locale.ROOT, "%1$010d", score));
        // Assigned before setupIcon, which comes last so that createIcon can see rank and atlas.
        this.rank = rank;

        // Get atlas
        atlas = this.assets.a("scores_dialog/textures.atlas");

        // Build the row now that the atlas is available
        setupIcon();
    }

    /**
     * Loads this class's assets.
     */
    public static void loadAssets(com.badlogic.gdx.a.e assets) {
        PlayerListEntry.loadAssets(assets);
        assets.b("scores_dialog/textures.atlas", com.badlogic.gdx.graphics.g2d.m.class);
    }

    @Override
    protected final com.badlogic.gdx.graphics.g2d.k createIcon() {
        // Get the region name
        String regionName;

        // Any rank other than 1, 2 or 3, including zero or negative values, falls through to
        // blank_star.
        if (rank == 1) {
            regionName = "gold_star";
        } else if (rank == 2) {
            regionName = "silver_star";
        } else if (rank == 3) {
            regionName = "bronze_star";
        } else {
            regionName = "blank_star";
        }

        // Create the icon and scale it
        com.badlogic.gdx.graphics.g2d.k region = atlas.b(regionName);
        SolarBallGame.scaleToWorld(region);
        return region;
    }
}
