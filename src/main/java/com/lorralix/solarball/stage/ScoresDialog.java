/*
 * Builds a leaderboard dialog from ScoreBoard.ScoreEntry values. The constructor stores the array
 * and then calls populateEntries, and createEntries is the override that makes the rows. It sorts a copy by
 * descending score and creates one StarScoreRow per entry, with its rank and its 1-based position
 * in the unsorted input.
 */
package com.lorralix.solarball.stage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.lorralix.solarball.scene.BaseScreen;

/**
 * A dialog that shows the score of each player.
 * The scores are sorted to show a leaderboard.
 */
final class ScoresDialog extends PlayerListDialog {
    private ScoreBoard.ScoreEntry[] entries;

    /**
     * Creates a new {@link ScoresDialog}.
     */
    ScoresDialog(com.badlogic.gdx.a.e assets, BaseScreen owner, ScoreBoard.ScoreEntry[] entries) {
        super(assets, owner);

        // Initialize stuff
        this.entries = entries;
        populateEntries();
    }

    /**
     * Loads this class's assets.
     */
    public static void loadAssets(com.badlogic.gdx.a.e assets) {
        PlayerListDialog.loadAssets(assets);
        StarScoreRow.loadAssets(assets);
    }

    @Override
    protected final PlayerListEntry[] createEntries() {
        // Sort the list
        List<ScoreBoard.ScoreEntry> entries = Arrays.asList(this.entries);
        // A copy is needed because Arrays.asList is backed by the caller's array; sorting in place
        // would reorder it and break the indexOf lookup below.
        List<ScoreBoard.ScoreEntry> sortedEntries = new ArrayList<>(entries);

        Collections.sort(sortedEntries, new ScoreComparator());

        // Create rows
        StarScoreRow[] rows = new StarScoreRow[sortedEntries.size()];
        for (int i = 0; i < rows.length; i++) {
            // Get the score
            ScoreBoard.ScoreEntry score = sortedEntries.get(i);

            int rank = i + 1;
            // indexOf uses equals and returns the first match, so equal entries share one index.
            // Example: input [A:5, B:9] sorts to B then A, so B gets rank 1 and index 2.
            int originalIndex = entries.indexOf(score) + 1;
            rows[i] = new StarScoreRow(this, assets, rank, originalIndex, score.name, score.score);
        }
        return rows;
    }
}
