/*
 * Scrolling board of PlayerRow children drawn over a container sprite. The constructor creates one
 * row per ScoreEntry, fills its name and score and calls setAutoMatched(true) when the entry is
 * non-null, and places the rows at growing second coordinates. The public accessors take 1-based
 * ranks and subtract one. selectRow gives every row the same move action and records the 0-based
 * selectedIndex that f and getSelectedScore read. b draws the container, then draws the rows
 * between the two g.a clipping calls.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

/**
 * Score board with several player rows.
 */
final class ScoreBoard extends SceneGroup {
    /**
     * Holder for a name and a score. A null entry in the constructor's varargs leaves that row's
     * name and score unset.
     */
    public static final class ScoreEntry
    {
        String name;

        long score;

        public ScoreEntry(final String name, final long score)
        {
            this.name = name;
            this.score = score;
        }
    }

    private static final float PADDING = SolarBallGame.toWorldUnits(25f);

    /** Camera to use to calculate screen coordinates. */
    private com.badlogic.gdx.utils.c.d camera;

    /** Container sprite. */
    private k container;

    /** Atlas to fully set up the table. */
    private m atlas;

    /** Player rows. */
    PlayerRow[] rows;

    /**
     * 0-based index into rows that starts at 0, so f and getSelectedScore read the first row until
     * selectRow is called. Both throw if rows is empty.
     */
    int selectedIndex;

    ScoreBoard(final com.badlogic.gdx.a.e assets, final com.badlogic.gdx.utils.c.d camera,
            final ScoreEntry... scores)
    {
        super(assets);
        this.camera = camera;

        setAlpha(0.75f);

        // Get the atlas from the asset manager and its container.
        atlas = (m) assets.a("boards/scores/textures.atlas");
        k container = atlas.b("container");
        SolarBallGame.scaleToWorld(container);
        d(container.d());
        e(container.e());
        this.container = container;

        float currentY = 0;
        // Each row receives h_3 minus two PADDINGs of 25 source units, and h_3 is read after d was
        // given the container's value.
        float width = h_3 - PADDING * 2;
        PlayerRow[] rows = new PlayerRow[scores.length];
        for (int i = 0; i < rows.length; i++)
        {
            // Rows are numbered from 1 (i + 1), matching the 1-based accessors.
            PlayerRow row = new PlayerRow(assets, atlas, i + 1, width);

            ScoreEntry score = scores[i];
            if (score != null)
            {
                row.a(score.name);
                row.setScore(score.score);
                row.setAutoMatched(true);
            }
            // currentY grows before the row is placed, so the first row is not at 0. For example,
            // rows whose i_2 is 100 with a PADDING of 25 land at 125, 250 and 375.
            currentY += row.i_2 + PADDING;
            row.a(PADDING, currentY);
            b(row);
            rows[i] = row;
        }
        this.rows = rows;
    }

    /**
     * Loads the assets used by the scoreboard.
     *
     * @param assets Asset manager to use.
     */
    public static void loadAssets(final com.badlogic.gdx.a.e assets)
    {
        assets.b("boards/scores/textures.atlas", m.class);
        // Load the player rows' assets.
        PlayerRow.loadAssets(assets);
    }

    /**
     * Retrieves a given row's score.
     * @param row Selected row's number.
     * @return The given row's value.
     */
    public final long getScore(final int row)
    {
        // Rank 1 maps to rows[0]. A rank of 0 or above rows.length throws
        // ArrayIndexOutOfBoundsException, as in the other rank-based accessors.
        return rows[row - 1].score;
    }

    /**
     * Sets the given row's score value.
     * @param row Selected row's number.
     * @param score Score value to set.
     */
    public final void setScore(final int row, final long score)
    {
        rows[row - 1].setScore(score);
    }

    /**
     * Sets the name of the selected row.
     * @param row Selected row to modify.
     * @param name Name to set.
     */
    final void setName(final int row, final String name)
    {
        rows[row - 1].a(name);
    }

    /**
     * Sets whether the given row is highlighted.
     * @param row Selected row to modify.
     * @param highlighted Whether the row is highlighted or not.
     */
    final void setHighlighted(final int row, final boolean highlighted)
    {
        rows[row - 1].setAutoMatched(highlighted);
    }

    /**
     * Slides all rows by the same offset so that the selected one sits at
     * the top padding.
     *
     * @param selectedRank Selected rank, starting at 1.
     */
    final void selectRow(final int selectedRank)
    {
        int selectedZeroIndex = selectedRank - 1;
        com.badlogic.gdx.e.a.b_2 selected = rows[selectedZeroIndex];
        // targetY is computed once from the selected row's current g_2 and applied to every row.
        // For example, a g_2 of 300 with a PADDING of 25 gives -275.
        float targetY = PADDING - selected.g_2;

        for (PlayerRow row : rows)
        {
            // Clear all the actions to prevent conflicts.
            row.b();

            // Move every row by the same offset and duration.
            com.badlogic.gdx.e.a.a.b_2 action = new com.badlogic.gdx.e.a.a.b_2();
            action.e = targetY;
            action.f = 0.2f;
            row.a(action);
        }

        // selectedIndex changes at once, before the rows finish moving, so f and getSelectedScore
        // report the new row immediately.
        selectedIndex = selectedZeroIndex;
    }

    @Override
    public final void b(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha)
    {
        // Draw the container itself.
        container.a(batch, o.w * parentAlpha);
        // Calculate screen coordinates for clipping.
        com.badlogic.gdx.math.j pos = new com.badlogic.gdx.math.j();
        // The clip region is built from 0, h_3 and i_2 and passed through camera.a with batch.f()
        // to fill pos.
        com.badlogic.gdx.math.j world = new com.badlogic.gdx.math.j(0.0f, h_3, i_2);
        camera.a(batch.f(), world, pos);
        // Enable clipping to hide players outside the frame.
        com.badlogic.gdx.e.a.c.g.a(pos);

        // Draw the rest of the elements.
        super.b(batch, parentAlpha);

        // Disable scissors.
        batch.e();
        // g.a() follows batch.e(), as in PowerMeter.b, so every row that super.b drew lies inside
        // the g.a(pos) bracket.
        com.badlogic.gdx.e.a.c.g.a();
    }

    @Override
    public final String f()
    {
        // Returns the selected row's f() instead of the group's own.
        return rows[selectedIndex].f();
    }

    public final long getSelectedScore()
    {
        return rows[selectedIndex].score;
    }
}
