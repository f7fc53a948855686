/*
 * Builds one row of the player list: an icon supplied by the subclass, the numbered player region
 * after it, and two labels, deals and total, in the remaining column. The row width comes from the
 * parent dialog's h_3. Subclasses must call setupIcon before the row is drawn.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

abstract class PlayerListEntry extends SceneGroup {
    private static final float ICON_WIDTH = SolarBallGame.toWorldUnits(110f);
    private static final float PADDING = SolarBallGame.toWorldUnits(10f);
    private static final float GAP = SolarBallGame.toWorldUnits(10f);
    private com.badlogic.gdx.graphics.g2d.k icon;
    private com.badlogic.gdx.graphics.g2d.m atlas;
    private com.badlogic.gdx.graphics.g2d.k playerRegion;

    /**
     * Queues the same atlas and font that the constructor and PlayerListDialog read.
     */
    public static void loadAssets(com.badlogic.gdx.a.e manager) {
        manager.b("fonts/normal/font.fnt", com.badlogic.gdx.graphics.g2d.c.class);
        manager.b("player_list_dialog/textures.atlas", com.badlogic.gdx.graphics.g2d.m.class);
    }

    PlayerListEntry(PlayerListDialog parent, com.badlogic.gdx.a.e manager, int player, String deals, String total) {
        super(manager);

        d(parent.h_3);

        this.atlas = (com.badlogic.gdx.graphics.g2d.m) this.assets.a("player_list_dialog/textures.atlas");
        // Picks the region by player number from the "player" entries.
        com.badlogic.gdx.graphics.g2d.k image = atlas.a("player", player);
        SolarBallGame.scaleToWorld(image);
        // 10 + 110 + 10 gives 130 units before toWorldUnits, which leaves an ICON_WIDTH slot after
        // PADDING for the icon that setupIcon places at PADDING.
        image.b(PADDING + ICON_WIDTH + GAP, PADDING);
        e(image.e());
        this.playerRegion = image;

        com.badlogic.gdx.a.e assets = this.assets;
        // Both labels start GAP past the player region's b() + d() and take the rest of h_3, so
        // they share one column.
        float x = this.playerRegion.b() + this.playerRegion.d() + GAP;
        float width = this.h_3 - x;
        com.badlogic.gdx.graphics.g2d.c font = (com.badlogic.gdx.graphics.g2d.c) assets.a("fonts/normal/font.fnt");
        font.a();
        com.badlogic.gdx.e.a.b.d.a_2 style = new com.badlogic.gdx.e.a.b.d.a_2(font, com.badlogic.gdx.graphics.b_2.c);
        com.badlogic.gdx.e.a.b.d label = new com.badlogic.gdx.e.a.b.d(total, style);
        label.a(x, PADDING);
        label.d(width);
        label.e(this.i_2 / 2);
        label.f(0.015f);
        label.a(1, 8);
        b(label);

        com.badlogic.gdx.a.e assets1 = this.assets;
        float x1 = this.playerRegion.b() + this.playerRegion.d() + GAP;
        float width1 = this.h_3 - x1;
        // The deals label sits GAP past half of i_2, while the total label sits at PADDING, so the
        // two are stacked.
        float y = this.i_2 / 2 + GAP;
        com.badlogic.gdx.graphics.g2d.c font1 = (com.badlogic.gdx.graphics.g2d.c) assets1.a("fonts/normal/font.fnt");
        font1.a();
        com.badlogic.gdx.e.a.b.d.a_2 style1 = new com.badlogic.gdx.e.a.b.d.a_2(font1, com.badlogic.gdx.graphics.b_2.c);
        com.badlogic.gdx.e.a.b.d label1 = new com.badlogic.gdx.e.a.b.d(deals, style1);
        label1.a(x1, y);
        label1.d(width1);
        label1.e(this.i_2 / 2);
        label1.f(0.015f);
        label1.a(1, 8);
        label1.r = true;
        b(label1);
    }

    /**
     * Called from setupIcon rather than from the constructor, so subclasses can use their own
     * fields when creating the icon.
     */
    abstract protected com.badlogic.gdx.graphics.g2d.k createIcon();

    protected final void setupIcon() {
        this.icon = createIcon();
        com.badlogic.gdx.graphics.g2d.k icon = this.icon;
        float padding = PADDING;
        icon.b(padding, padding);
    }

    /**
     * icon stays null until setupIcon runs, and drawing before then throws NullPointerException.
     */
    @Override
    public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        this.icon.a(batch, parentAlpha);
        this.playerRegion.a(batch, parentAlpha);
        super.b(batch, parentAlpha);
    }
}
