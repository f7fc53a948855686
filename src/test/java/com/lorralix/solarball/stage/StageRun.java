package com.lorralix.solarball.stage;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.e;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.stageselect.SinglePlayer;
import com.lorralix.solarball.stageselect.StageSelectScreen;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** A single-player stage reached and played as a user does: touches on the controls where they are. */
final class StageRun {
    /** Layout centre of the power button (150x150 at (0, 910)). */
    static final float POWER_X = 75, POWER_Y = 985;
    final GameRun run;
    StageScreen screen;

    private StageRun(GameRun run) {
        this.run = run;
    }

    static void clearPlayGames() {
        Achievements.unlocked.clear();
        Leaderboards.scores.clear();
        Players.localName = "Player";
    }

    /**
     * Start menu -> mode selection -> single player -> the snapshot picker answered with a save of
     * the given stages completed and lives (a new save when stagesCompleted < 0) -> the stage's tile.
     */
    static StageRun enter(int stage, int stagesCompleted, int lives) throws Exception {
        StageRun s = new StageRun(SinglePlayer.modeSelect());
        GameRun run = s.run;
        Intent answer = SinglePlayer.newSave();
        if (stagesCompleted >= 0) {
            String data = new JSONObject().put("stagesCompleted", stagesCompleted).put("money", 0)
                    .put("lives", lives).put("playedTime", 0).toString();
            byte[] bytes = new JSONObject().put("version", 1).put("data", data).toString()
                    .getBytes(StandardCharsets.UTF_8);
            SinglePlayer.store("seed", bytes);
            answer = SinglePlayer.pick("seed");
        }
        SinglePlayer.singlePlayer(run, Activity.RESULT_OK, answer);
        run.waitFor(StageSelectScreen.class);
        run.run(1);
        b_2 tile = null;
        for (b_2 button : run.find(Class.forName("com.lorralix.solarball.stageselect.LevelButton").asSubclass(b_2.class))) {
            if ((int) GameRun.field(button, button.getClass(), "level") == stage) {
                tile = button;
            }
        }
        run.tap(tile);
        s.screen = run.waitFor(StageScreen.class);
        s.waitReady();
        return s;
    }

    /** Waits until the board is laid out and the power button takes touches again. */
    void waitReady() {
        run.until(() -> screen.table != null && screen.table.mainBall != null && screen.dialog == null
                && screen.table.mainBall.o.w == 1 && !powerButton().s, 30);
    }

    com.badlogic.gdx.scenes.scene2d.ui.Button powerButton() {
        return (com.badlogic.gdx.scenes.scene2d.ui.Button) GameRun.field(screen.hud, PowerMeter.class, "button");
    }

    /** Holds the power button until the meter shows the given frame (power = frame * 10), then lets go. */
    void shoot(int frame) {
        run.press(POWER_X, POWER_Y);
        run.until(() -> screen.hud.meter.meter.currentFrameIndex() == frame, 3);
        run.release(POWER_X, POWER_Y);
    }

    /** Aims at a point of the layout by a tap on the board and lets the indicator get there. */
    void aim(float x, float y) {
        run.tap(x, y);
        run.run(0.3f);
    }

    /** The buttons inside an actor (dialog), in the order they were added. */
    static List<com.badlogic.gdx.scenes.scene2d.ui.Button> buttons(b_2 actor) {
        List<com.badlogic.gdx.scenes.scene2d.ui.Button> found = new ArrayList<>();
        collect(actor, found);
        return found;
    }

    private static void collect(b_2 actor, List<com.badlogic.gdx.scenes.scene2d.ui.Button> found) {
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Button) {
            found.add((com.badlogic.gdx.scenes.scene2d.ui.Button) actor);
        } else if (actor instanceof e) {
            for (b_2 child : ((e) actor).p) {
                collect(child, found);
            }
        }
    }
}
