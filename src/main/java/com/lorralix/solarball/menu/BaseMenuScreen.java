/*
 * Holds what menu screens share: assets2, the menu music and a sharesAssets flag. updateLoading
 * polls assets2, then onLoaded runs the overridable loadMusic. dispose frees assets2 only when the
 * next screen did not take the same object.
 */
package com.lorralix.solarball.menu;

import com.badlogic.gdx.a.e;
import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.scene.SolarBallGame;

/** Parent class for the game's menu screens */
public abstract class BaseMenuScreen extends BaseScreen {
    private boolean sharesAssets;
    public e assets2;
    private com.badlogic.gdx.b.a_2 music;

    protected BaseMenuScreen(SolarBallGame game, e assets) {
        super(game);
        this.assets2 = assets;
    }

    @Override
    public final void onExit(BaseScreen changedScreen) {
        // Needs to run before dispose; without an onExit call the flag stays false and dispose
        // frees assets2.
        sharesAssets = changedScreen.getAssets() == assets2;
    }

    /** (Un)mutes the menu music
     *
     * @param isPlaying Whether the music should be playing */
    final void setMusicPlaying(boolean isPlaying) {
        if (isPlaying) {
            music.e();
            music.a();
        } else
            music.b();
    }

    @Override
    public final void onLoaded() {
        super.onLoaded();
        loadMusic();
    }

    @Override
    public final void d() {
        if (!disposed) {
            if (!sharesAssets)
                assets2.d();

            super.d();
        }
    }

    /** Takes the loaded menu music and plays or pauses it according to the mute setting */
    public void loadMusic() {
        com.badlogic.gdx.b.a_2 menuMusic = assets2.a("music/menus.mp3");
        boolean canPlay = game.musicMuted;
        boolean playing = menuMusic.c();
        this.music = menuMusic;

        // canPlay holds musicMuted, so true means muted: music playing while muted is paused,
        // music stopped while unmuted is started, and the other two cases are left alone.
        if (playing && canPlay)
            setMusicPlaying(false);
        else if (!playing && !canPlay)
            setMusicPlaying(true);
    }

    @Override
    public final e getAssets() {
        return assets2;
    }

    @Override
    public final boolean updateLoading() {
        boolean loaded = assets2.a();
        if (loaded)
            onLoaded();

        return loaded;
    }
}
