/*
 * Builds a dialog that lists ShotData entries in the order given, with no sorting. The constructor
 * stores the array and calls populateEntries, and createEntries turns each entry into a ShotRow indexed by
 * its 1-based position.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.BaseScreen;

/**
 * A dialog that shows shot counts, one row per player.
 */
final class ShotsDialog extends PlayerListDialog {
    /**
     * A player's name and shot count.
     */
    public static final class ShotData {
        String label;
        int value;

        /**
         * Creates a new {@link com.lorralix.solarball.stage.ShotsDialog.ShotData}.
         * @param label The name of the player.
         * @param value The player's shot count.
         */
        public ShotData(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }

    private ShotData[] entries;

    /**
     * Creates a new {@link ShotsDialog}.
     */
    ShotsDialog(com.badlogic.gdx.a.e assets, BaseScreen owner, ShotData[] data) {
        super(assets, owner);

        // Initialize stuff
        entries = data;
        populateEntries();
    }

    /**
     * Loads this class's assets.
     */
    public static void loadAssets(com.badlogic.gdx.a.e assets) {
        PlayerListDialog.loadAssets(assets);
        ShotRow.loadAssets(assets);
    }

    @Override
    protected final PlayerListEntry[] createEntries() {
        ShotRow[] rows = new ShotRow[entries.length];
        for (int i = 0; i < rows.length; i++) {
            // Get the shot data
            ShotData data = entries[i];
            // i + 1 makes the index 1-based, so the first entry gets 1.
            rows[i] = new ShotRow(this, assets, i + 1, data.label, data.value);
        }
        return rows;
    }
}
