/*
 * Builds the main menu inside loadMusic, after the inherited step has picked up the music: it adds
 * the background, a start button and a mute button, all drawn from "start/textures.atlas" regions
 * scaled to world units. The start button moves on to mode selection on the same assets2. The mute
 * button flips game.musicMuted and keeps the music and button in step.
 */
package com.lorralix.solarball.menu;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.e.a.c.c;
import com.badlogic.gdx.e.a.c.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.modeselect.ModeSelectScreen;

/** Main menu screen */
public final class StartMenuScreen extends BaseMenuScreen {
    private m atlas;
    com.badlogic.gdx.e.a.b.a_2 muteButton;

    public StartMenuScreen(SolarBallGame game, e assets) {
        super(game, assets);
        running = false;
    }

    @Override
    public final void loadMusic() {
        super.loadMusic();
        // Read only after super.loadMusic, which runs once updateLoading finds assets2 done, so
        // the atlas queued by MenuPreloader is ready.
        atlas = this.assets2.a("start/textures.atlas");
        addActor(new BackgroundActor(atlas));

		/* Adds the start button */
        k onRegion, offRegion;
        onRegion = atlas.b("start_button_on");
        offRegion = atlas.b("start_button_off");
        SolarBallGame.scaleToWorld(onRegion);
        SolarBallGame.scaleToWorld(offRegion);
        com.badlogic.gdx.e.a.b.a_2 startButton = new com.badlogic.gdx.e.a.b.a_2(new h(offRegion), new h(onRegion));

		/* Sets the position of the button */
        startButton.a(SolarBallGame.toWorldUnits(1500), SolarBallGame.toWorldUnits(800));
        startButton.a(new c() {
            @Override
            public final void a(float xPos, float yPos) {
                // Passing this screen's assets2 makes onExit set sharesAssets, so disposing this
                // screen leaves the atlases and music the next screen reads.
                ModeSelectScreen screen = new ModeSelectScreen(game, assets2);
                screen.loadMusic();
                game.changeScreen(screen);
            }
        });
        addActor(startButton);
        onRegion = atlas.b("mute_button_on");
        offRegion = atlas.b("mute_button_off");

		/* Adds the mute button */
        SolarBallGame.scaleToWorld(onRegion);
        SolarBallGame.scaleToWorld(offRegion);
        com.badlogic.gdx.e.a.b.a_2.a_3 style;
        style = new com.badlogic.gdx.e.a.b.a_2.a_3();
        style.a = new h(offRegion);
        style.b = new h(onRegion);
        style.d = new h(onRegion);
        muteButton = new com.badlogic.gdx.e.a.b.a_2(style);

		/* Sets the position of the button. */
        muteButton.a(SolarBallGame.toWorldUnits(1150), SolarBallGame.toWorldUnits(775));

		/* Sets the click listener for the mute button. */
        muteButton.a(new c() {
						/* This method is run when the mute button is clicked */
            @Override
            public final void a(float xPos, float yPos) {
                // Example: starting unmuted, one click sets musicMuted true, pauses the music
                // through setMusicPlaying(false) and passes true to muteButton.b; a second click
                // reverses all three.
                boolean muted = !game.musicMuted;
                game.musicMuted = muted;
                setMusicPlaying(!muted);
                muteButton.b(muted);
            }
        });
        // Passes the current setting to muteButton.b once, the same call the click handler makes
        // after each toggle, so the button starts from game.musicMuted.
        muteButton.b(game.musicMuted);
        addActor(muteButton);
    }

}
