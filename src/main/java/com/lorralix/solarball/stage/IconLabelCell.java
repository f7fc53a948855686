/*
 * Builds one board slot: a group of the given width that holds the atlas region named icon and a
 * normal-font label offset by the icon's width. The label fills the remaining width and the height
 * read after the icon setup. The draw override draws the children first and the icon after them.
 * setLabel and getLabel write and read the label text, which BoardPanel uses as slot values; it
 * starts as an empty string.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

/**
 * Displays an icon and a text label. The icon is attached
 * to the left side, and the label fills the space to the
 * right of the icon. Use {@link #setLabel(String)} to update
 * the text.
 */
final class IconLabelCell extends SceneGroup {
    private com.badlogic.gdx.graphics.g2d.c font;
    private com.badlogic.gdx.graphics.g2d.k icon;
    private com.badlogic.gdx.e.a.b.d label;

    /**
     * Creates a new {@link IconLabelCell}.
     * @param assets The asset manager to get assets from.
     * @param width The cell's width.
     */
    IconLabelCell(com.badlogic.gdx.a.e assets, com.badlogic.gdx.graphics.g2d.m atlas, float width) {
        super(assets);
        d(width);

        // Create assets
        font = this.assets.a("fonts/normal/font.fnt");
        font.a();

        // Create icon
        com.badlogic.gdx.graphics.g2d.k icon = atlas.b("icon");
        SolarBallGame.scaleToWorld(icon);
        e(icon.e());
        this.icon = icon;

        // Create text
        float iconWidth = this.icon.d();
        // Read after e(icon.e()), so the label takes the height that results from the icon setup.
        float iconHeight = this.i_2;

        com.badlogic.gdx.e.a.b.d.a_2 labelStyle = new com.badlogic.gdx.e.a.b.d.a_2(font, com.badlogic.gdx.graphics.b_2.c);

        com.badlogic.gdx.e.a.b.d label = new com.badlogic.gdx.e.a.b.d("", labelStyle);
        label.a(iconWidth, 0);
        // The label gets whatever width is left after the icon, so the cell width passed in should
        // be larger than the icon.
        label.d(this.h_3 - iconWidth);
        label.e(iconHeight);
        label.f(0.015F);
        label.a(1, 16);

        b(label);
        this.label = label;
    }

    /**
     * Loads this class's assets.
     */
    public static void loadAssets(com.badlogic.gdx.a.e assets) {
        assets.b("fonts/normal/font.fnt", com.badlogic.gdx.graphics.g2d.c.class);
    }

    @Override
    public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.b(batch, parentAlpha);
        // The icon is drawn after super.b, so it appears on top of the label wherever the two
        // overlap.
        icon.a(batch, parentAlpha);
    }

    /**
     * Sets the label.
     */
    public final void setLabel(String value) {
        label.a((CharSequence) value);
    }

    /**
     * Gets the label.
     */
    public final String getLabel() {
        // Returns the label's p as a string; this is empty until setLabel is first called, which
        // makes ShotsBoard's parse fail.
        return label.p.toString();
    }
}
