/*
 * Builds one player row: an icon from the given texture, chosen by index, followed by a name label
 * and a score label that share the icon's height and start after the icon width plus PADDING.
 * Score changes go through a Timer. setScore restarts it from the previous target, and each frame
 * update advances it by delta and writes the interpolated value as ten zero-padded digits. While
 * debug is off and the shown number changes, the last sound id is handed back to scoreChangeSound
 * before a new one starts. setAutoMatched swaps the name style and, when false, shows a localized
 * placeholder and resets the score to zero.
 */
package com.lorralix.solarball.stage;

import java.util.Locale;

import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

/**
 * Shows a player's icon, name and score. This can be
 * used to show a real player or a placeholder for an
 * auto-matched player.
 */
final class PlayerRow extends SceneGroup {
    /**
     * Gap after the icon, used by both labels; it also narrows them, so each label is h_3 -
     * iconWidth - PADDING wide.
     */
    private static final float PADDING = SolarBallGame.toWorldUnits(10);

    private com.badlogic.gdx.graphics.g2d.k icon;
    private com.badlogic.gdx.graphics.g2d.c font;
    private com.badlogic.gdx.e.a.b.d scoreLabel;
    private com.badlogic.gdx.e.a.b.d nameLabel;
    private Timer counter;
    private com.badlogic.gdx.b.b_2 scoreChangeSound;
    private Long previousSoundId;
    /**
     * Holds the latest target passed to setScore, not the value currently on screen; animateTo
     * reads it as the start value.
     */
    long score;
    boolean autoMatched;

    /**
     * Creates a new {@link PlayerRow}.
     */
    PlayerRow(com.badlogic.gdx.a.e assets, com.badlogic.gdx.graphics.g2d.m texture, int index, float width) {
        super(assets);
        d(width);

        // Create assets
        font = this.assets.a("fonts/normal/font.fnt");
        font.a();

        // Create icon
        com.badlogic.gdx.graphics.g2d.k icon = texture.a("player", index);
        SolarBallGame.scaleToWorld(icon);
        e(icon.e());
        this.icon = icon;

        // Create name label
        float iconWidth = this.icon.d();
        // Read after the icon setup above; each label is given half of this value.
        float iconHeight = this.i_2;

        com.badlogic.gdx.e.a.b.d.a_2 nameStyle = new com.badlogic.gdx.e.a.b.d.a_2(font, com.badlogic.gdx.graphics.b_2.c);

        com.badlogic.gdx.e.a.b.d nameLabel = new com.badlogic.gdx.e.a.b.d("", nameStyle);
        nameLabel.a(iconWidth + PADDING, iconHeight / 2f);
        nameLabel.d(this.h_3 - iconWidth - PADDING);
        nameLabel.e(iconHeight / 2f);
        nameLabel.f(0.015F);
        nameLabel.a(1, 8);
        nameLabel.r = true;

        b(nameLabel);
        this.nameLabel = nameLabel;

        // Create score label
        iconWidth = this.icon.d();

        com.badlogic.gdx.e.a.b.d.a_2 scoreStyle = new com.badlogic.gdx.e.a.b.d.a_2(font, com.badlogic.gdx.graphics.b_2.c);

        com.badlogic.gdx.e.a.b.d scoreLabel = new com.badlogic.gdx.e.a.b.d("", scoreStyle);
        scoreLabel.a(iconWidth + PADDING, 0);
        scoreLabel.d(this.h_3 - iconWidth - PADDING);
        scoreLabel.e(this.i_2 / 2f);
        scoreLabel.f(0.015F);
        scoreLabel.a(1, 8);

        b(scoreLabel);
        this.scoreLabel = scoreLabel;

        // Create score change sound
        scoreChangeSound = this.assets.a("sound/score_change.wav");

        // Create timer
        counter = new Timer();

        // Initialize UI
        setAutoMatched(false);
    }

    /**
     * Loads this class's assets.
     */
    public static void loadAssets(com.badlogic.gdx.a.e assets) {
        assets.b("fonts/normal/font.fnt", com.badlogic.gdx.graphics.g2d.c.class);
        assets.b("locale/strings", com.badlogic.gdx.utils.i.class);
        assets.b("sound/score_change.wav", com.badlogic.gdx.b.b_2.class);
    }

    /**
     * Displays the given score using an animation.
     */
    private void animateTo(long value) {
        // Passes the previous target as the start, so setScore must call this before it stores
        // value; in the other order both arguments would be equal.
        counter.reset(score, value);
    }

    @Override
    public final void a(float delta) {
        super.a(delta);

        // Update the counter
        if (!counter.isDone()) {
            // progress adds up frame deltas; the second isDone check catches the frame that
            // crosses the end, so end is shown exactly instead of an overshooting fraction.
            counter.progress += delta;

            long animatedValue;
            if (counter.isDone()) {
                animatedValue = counter.end;
            } else {
                float fraction = counter.progress / counter.target;
                // Example: start 100, duration 400, progress at a quarter of target gives 100
                // * 1 + 100 = 200; the cast truncates toward zero.
                animatedValue = (long) (counter.duration * fraction) + counter.start;
            }

            // Make sound
            String scoreLabelText = scoreLabel.p.toString();
            // Plays only when the label already holds text that parses to a different number, so
            // the first update from an empty label and frames where truncation leaves the value
            // unchanged stay silent.
            if (!getGame().musicMuted && !"".equals(scoreLabelText) && animatedValue != Long.parseLong(scoreLabelText)) {
                if (previousSoundId != null) {
                    // The earlier sound id is given back to scoreChangeSound before a new one is
                    // started at 0.1F.
                    scoreChangeSound.a(previousSoundId.longValue());
                }
                previousSoundId = scoreChangeSound.a(0.1F);
            }

            // Update the label
            String text = String.format(Locale.ROOT, "%1$010d", animatedValue);
            scoreLabel.a((CharSequence) text);
        }
    }

    /**
     * Sets this row's score.
     */
    public final void setScore(long value) {
        animateTo(value);
        score = value;
    }

    @Override
    public final void a(String value) {
        // Writes only the name label; a later setAutoMatched(false) replaces this text with the
        // placeholder.
        nameLabel.a((CharSequence) value);
    }

    @Override
    public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.b(batch, parentAlpha);
        icon.a(batch, parentAlpha);
    }

    @Override
    public final String f() {
        // Returns the name label text, which is the placeholder string while the row is not
        // auto-matched.
        return nameLabel.p.toString();
    }

    /**
     * With {@code true}, the name is shown in the normal color.
     * With {@code false}, the auto-matched placeholder text is
     * shown and the score is reset to zero.
     */
    final void setAutoMatched(boolean value) {
        com.badlogic.gdx.graphics.b_2 nameColor;
        if (value) {
            nameColor = com.badlogic.gdx.graphics.b_2.c;
        } else {
            nameColor = com.badlogic.gdx.graphics.b_2.h;
        }
        nameLabel.a(new com.badlogic.gdx.e.a.b.d.a_2(font, nameColor));

        if (!value) {
            // The placeholder comes from the locale/strings bundle under auto-matched_player,
            // which loadAssets queues.
            com.badlogic.gdx.utils.i strings = assets.a("locale/strings");
            String text = strings.a("auto-matched_player");

            nameLabel.a((CharSequence) text);

            // Goes through setScore, so the score is set to zero through the timer rather than by
            // writing the label directly.
            setScore(0);
        }

        this.autoMatched = value;
    }
}
