/*
 * Shows an animated power meter made of three layers: a container, the current animation frame,
 * and a glass overlay. The constructor loads and scales the fixed container and glass regions and
 * starts an AnimationPlayer on the "power_meter" frames. Each act advances the animation and
 * replaces the middle layer with a scaled copy of the current frame. resetFill only clears the
 * player's paused flag.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.AnimationPlayer;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

final class PowerMeter2 extends SceneGroup {
    private com.badlogic.gdx.graphics.g2d.m atlas;

    private com.badlogic.gdx.graphics.g2d.k containerRegion;
    private com.badlogic.gdx.graphics.g2d.k powerRegion;
    private com.badlogic.gdx.graphics.g2d.k glassRegion;

    AnimationPlayer meter;

    /**
     * Only x is configurable; the meter always sits at y = 0.
     */
    PowerMeter2(com.badlogic.gdx.a.e assets, float x) {
        super(assets);
        a(x, 0);
        String name = "power_meter/meter";
        com.badlogic.gdx.graphics.g2d.m atlas = assets.a(name + "/textures.atlas");
        containerRegion = atlas.b("container");
        SolarBallGame.scaleToWorld(containerRegion);
        glassRegion = atlas.b("glass");
        SolarBallGame.scaleToWorld(glassRegion);
        // The constructor loads into a local atlas and copies it to the field afterwards, so the
        // AnimationPlayer below reads the field.
        this.atlas = atlas;
        meter = new AnimationPlayer(
                this.atlas.a("power_meter"),
                com.badlogic.gdx.graphics.g2d.a_2.a_3.e
        );
        // Called once here so that draw has a power region before the first act.
        refreshRegion();
    }

    private void refreshRegion() {
        // A new region is built from the current frame every time, and only this copy is scaled to
        // world units.
        com.badlogic.gdx.graphics.g2d.k region = new com.badlogic.gdx.graphics.g2d.k(meter.currentFrame());
        SolarBallGame.scaleToWorld(region);
        powerRegion = region;
    }

    @Override
    public final void a(float delta) {
        super.a(delta);
        meter.advance(delta);
        // Runs after advance so the drawn frame matches the time just added.
        refreshRegion();
    }

    @Override
    public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // The container is drawn at 80% of the parent alpha, and the two layers after it are drawn
        // over it at full parent alpha.
        containerRegion.a(batch, parentAlpha * 0.8f);
        powerRegion.a(batch, parentAlpha);
        glassRegion.a(batch, parentAlpha);
    }

    final void resetFill() {
        meter.paused = false;
    }
}
