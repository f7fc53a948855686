// Stand-in for libGDX's Table (obfuscated name): cells in rows, each actor centred in its padded cell, the grid centred in the table.
package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.e.a.b_2;

public class f extends com.badlogic.gdx.e.a.e {
    /** Round positions (layouts are never rounded here). */
    public boolean G = true;
    private final java.util.ArrayList<java.util.ArrayList<b>> rows = new java.util.ArrayList<java.util.ArrayList<b>>();
    boolean dirty;
    private float laidWidth = -1, laidHeight = -1;

    public f() {
        rows.add(new java.util.ArrayList<b>());
    }

    /** Add an actor in a new cell of the current row. */
    public b c(b_2 actor) {
        b cell = new b(this, actor);
        rows.get(rows.size() - 1).add(cell);
        b(actor);
        dirty = true;
        return cell;
    }

    /** Start a new row. */
    public b p() {
        if (!rows.get(rows.size() - 1).isEmpty()) {
            rows.add(new java.util.ArrayList<b>());
        }
        // Returns null, where libGDX's Table.row returns a Cell holding the new row's defaults, so
        // nothing can be chained on it.
        return null;
    }

    private void layout() {
        if (!dirty && laidWidth == h_3 && laidHeight == i_2) {
            return;
        }
        dirty = false;
        laidWidth = h_3;
        laidHeight = i_2;
        int columns = 0;
        for (java.util.ArrayList<b> row : rows) {
            columns = Math.max(columns, row.size());
        }
        float[] widths = new float[columns], heights = new float[rows.size()];
        float total = 0, totalHeight = 0;
        for (int r = 0; r < rows.size(); r++) {
            java.util.ArrayList<b> row = rows.get(r);
            for (int c = 0; c < row.size(); c++) {
                b cell = row.get(c);
                // Cell sizes come from each actor's current width and height, which this layout
                // never changes, unlike libGDX's Table, which sets each actor's size from its
                // cell.
                widths[c] = Math.max(widths[c], cell.left + cell.actor.h_3 + cell.right);
                heights[r] = Math.max(heights[r], cell.top + cell.actor.i_2 + cell.bottom);
            }
            totalHeight += heights[r];
        }
        for (float width : widths) {
            total += width;
        }
        float top = (i_2 + totalHeight) / 2;
        for (int r = 0; r < rows.size(); r++) {
            java.util.ArrayList<b> row = rows.get(r);
            float x = (h_3 - total) / 2, bottom = top - heights[r];
            for (int c = 0; c < row.size(); c++) {
                b cell = row.get(c);
                b_2 actor = cell.actor;
                actor.a(x + cell.left + (widths[c] - cell.left - cell.right - actor.h_3) / 2,
                        bottom + cell.bottom + (heights[r] - cell.top - cell.bottom - actor.i_2) / 2);
                x += widths[c];
            }
            top = bottom;
        }
    }

    @Override
    public void a(float delta) {
        layout();
        super.a(delta);
    }

    @Override
    public void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        layout();
        super.b(batch, parentAlpha);
    }

    @Override
    public b_2 a(float x, float y, boolean touchable) {
        layout();
        return super.a(x, y, touchable);
    }
}
