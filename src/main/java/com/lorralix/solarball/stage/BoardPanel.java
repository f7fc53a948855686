/*
 * Builds a clipped board. The constructor loads <rawKey>/textures.atlas, sizes the group from its
 * container region, stacks slotCount IconLabelCell children spaced by SPACING, and then selects
 * slot 1. select gives every cell a new action with the same target newX, taken from the chosen
 * cell, and stores the slot 0-based for setSelectedValue and getSelectedValue. The draw override
 * paints the background, then draws the children inside bounds computed by clipper.
 */
package com.lorralix.solarball.stage;

import java.util.Locale;

import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

/**
 * A board with a given number of slots, each showing an
 * icon and a label. The slots are drawn clipped to the
 * board's bounds. The first slot is selected by default;
 * other slots can be selected via {@link #select(int)}.
 */
abstract class BoardPanel extends SceneGroup {
    /**
     * Margin around and between slots; each cell is h_3 minus two SPACINGs wide.
     */
    private static final float SPACING = SolarBallGame.toWorldUnits(25);

    private com.badlogic.gdx.utils.c.d clipper;
    private com.badlogic.gdx.graphics.g2d.k background;
    private com.badlogic.gdx.graphics.g2d.m atlas;
    /**
     * 0-based, unlike the 1-based public indexes; select stores it after decrementing.
     */
    private int selectedIndex;
    private IconLabelCell[] cells;

    /**
     * Creates a new {@link BoardPanel}.
     * @param slotCount The number of slots to show.
     */
    BoardPanel(com.badlogic.gdx.a.e assets, com.badlogic.gdx.utils.c.d clipper, String rawKey, int slotCount) {
        super(assets);
        this.clipper = clipper;

        f(0.75F);

        // Get the atlas
        atlas = this.assets.a(String.format(Locale.ROOT, "%1$s/textures.atlas", rawKey));

        // Get the background
        com.badlogic.gdx.graphics.g2d.k background = atlas.b("container");
        SolarBallGame.scaleToWorld(background);

        d(background.d());
        e(background.e());

        this.background = background;

        // Initialize slots, stacked upwards
        IconLabelCell[] cells = new IconLabelCell[slotCount];
        float totalOffset = 0;
        float cellWidth = this.h_3 - (SPACING * 2f);
        for (int i = 0; i < cells.length; i++) {
            IconLabelCell cell = new IconLabelCell(this.assets, atlas, cellWidth);

            // Each offset adds the cell's own height plus SPACING to the running total. Example:
            // cells of height 40 with spacing s get 40+s, 80+2s, 120+3s.
            totalOffset = totalOffset + cell.i_2 + SPACING;
            cell.a(SPACING, totalOffset);

            b(cell);
            cells[i] = cell;
        }
        this.cells = cells;

        // Select the first slot
        select(1);
    }

    /**
     * Loads this class's assets.
     */
    public static void loadAssets(com.badlogic.gdx.a.e assets, String rawKey) {
        assets.b(String.format(Locale.ROOT, "%1$s/textures.atlas", rawKey), com.badlogic.gdx.graphics.g2d.m.class);
        IconLabelCell.loadAssets(assets);
    }

    /**
     * Sets the value for a specific slot, replacing any
     * previous value of that slot.
     * @param index The slot's index; starts at 1.
     * @param value The new value for the slot.
     */
    protected final void setValue(int index, String value) {
        // index - 1 maps the 1-based slot to the array, so 0 or anything above slotCount throws
        // ArrayIndexOutOfBoundsException.
        cells[index - 1].setLabel(value);
    }

    /**
     * Gets the value of a specific slot.
     * @param index The slot's index; starts at 1.
     */
    final String getValue(int index) {
        return cells[index - 1].getLabel();
    }

    /**
     * Selects a specific slot and animates all slots by the
     * same horizontal offset.
     * @param index The slot's index; starts at 1.
     */
    final void select(int index) {
        // Converted to 0-based before indexing cells and before being stored in selectedIndex.
        index--;
        IconLabelCell revealedCell = cells[index];
        // Computed once from the chosen cell and then given to every cell, so all cells receive
        // the same action values.
        float newX = SPACING - revealedCell.g_2;

        for (IconLabelCell cell : cells) {
            cell.b();

            com.badlogic.gdx.e.a.a.b_2 action = new com.badlogic.gdx.e.a.a.b_2();

            action.e = newX;
            action.f = 0.2f;

            cell.a(action);
        }
        this.selectedIndex = index;
    }

    @Override
    public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        background.a(batch, o.w * parentAlpha);

        com.badlogic.gdx.math.j drawingBounds = new com.badlogic.gdx.math.j();
        com.badlogic.gdx.math.j clippingBounds = new com.badlogic.gdx.math.j(0.0F, h_3, i_2);
        // The order is fixed: clipper fills drawingBounds, g.a(drawingBounds) opens, the children
        // draw through super.b, and batch.e() and g.a() close, so child drawing stays between the
        // two g.a calls.
        clipper.a(batch.f(), clippingBounds, drawingBounds);
        com.badlogic.gdx.e.a.c.g.a(drawingBounds);
        super.b(batch, parentAlpha);
        batch.e();
        com.badlogic.gdx.e.a.c.g.a();
    }

    /**
     * Updates the value of the slot that's currently selected.
     * @param value The new value for the selected slot.
     */
    protected void setSelectedValue(String value) {
        // Uses the 0-based selectedIndex directly, so no subtraction is needed here.
        cells[selectedIndex].setLabel(value);
    }

    /**
     * Gets the value of the current slot.
     */
    protected final String getSelectedValue() {
        return cells[selectedIndex].getLabel();
    }
}
