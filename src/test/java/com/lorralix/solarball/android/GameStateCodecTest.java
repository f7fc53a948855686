/*
 * Round-trips turn-based match records through GameStateCodec and checks the decoder's rules. Both
 * states are built by layout, with values meant to expose lossy encoding: a score beyond the int
 * range, a tiny float and fractional shifts. They are compared through describe's one-line text,
 * so one assertEquals covers every field. decodeRules edits the encoded JSON by hand to check null
 * and empty input, a newer version, a missing master ball and a missing stage.
 */
package com.lorralix.solarball.android;

import static org.junit.Assert.*;

import com.lorralix.solarball.level.Layout;
import com.lorralix.solarball.level.MapData;
import com.lorralix.solarball.level.Region;
import com.lorralix.solarball.level.Snapshot2;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: turn-based match data through GameStateCodec. */
@RunWith(RobolectricTestRunner.class)
public class GameStateCodecTest {
    /**
     * shift moves one pocket and the numbered ball. With 1.25 the pocket's x becomes 30.17 and the
     * ball's y 1.35, so fromState and toState differ in those values.
     */
    private static Layout layout(int stage, int turn, float shift) {
        MapData map = new MapData();
        map.pockets = new MapData.Pocket[] {new MapData.Pocket(), new MapData.Pocket()};
        map.pockets[0].mobile = true;
        map.pockets[1].x = 28.92f + shift;
        map.pockets[1].y = 7.76f;
        map.numberedBalls = new MapData.NumberedBall[] {new MapData.NumberedBall()};
        map.numberedBalls[0].number = 7;
        map.numberedBalls[0].x = 17.16f;
        map.numberedBalls[0].y = 0.1f + shift;
        map.masterBall = new MapData.MasterBall();
        map.masterBall.x = 5.16f;
        map.aim = new MapData.Aim();
        // A value as small as -3.5e-7 only survives if the codec keeps full float precision.
        map.aim.y = -3.5e-7f;
        Snapshot2 p = new Snapshot2();
        p.id = "p_2";
        // 5,000,000,000 is above the int maximum of 2,147,483,647, so it must come back as a long.
        p.score = 5_000_000_000L;
        p.masterBalls = 2;
        p.shots = 1;
        Layout l = new Layout();
        l.stage = stage;
        l.currentPlayerIndex = turn;
        l.map = map;
        // The first player keeps default fields except its id, so default values are round-tripped
        // too.
        l.playerStates = new Snapshot2[] {new Snapshot2(), p};
        l.playerStates[0].id = "p_1";
        return l;
    }

    private static String describe(Layout l) {
        // Floats are appended as text, so two values that differ in any bit give different
        // strings.
        StringBuilder s = new StringBuilder("stage=" + l.stage + " turn=" + l.currentPlayerIndex);
        for (Snapshot2 p : l.playerStates) {
            s.append(" [").append(p.id).append(' ').append(p.score).append(' ').append(p.masterBalls).append(' ').append(p.shots).append(']');
        }
        for (MapData.Pocket p : l.map.pockets) {
            s.append(" pocket ").append(p.mobile).append(' ').append(p.x).append(',').append(p.y);
        }
        for (MapData.NumberedBall b : l.map.numberedBalls) {
            s.append(" ball ").append(b.number).append(' ').append(b.x).append(',').append(b.y);
        }
        MapData.Marker m = l.map.masterBall;
        // Without this null check, a decoded layout with no master ball would fail here instead of
        // printing "no master ball".
        s.append(m == null ? " no master ball" : " master " + m.x + "," + m.y);
        return s.append(" aim ").append(l.map.aim.x).append(',').append(l.map.aim.y).toString();
    }

    /** A shot's record (before and after the shot, power, combo, id) comes back as it was written. */
    @Test
    public void roundTrip() {
        Region r = new Region();
        r.id = 12;
        r.shotPower = 70;
        r.consecutiveShots = 3;
        r.fromState = layout(4, 1, 0);
        r.toState = layout(17, 0, 1.25f);
        Region back = GameStateCodec.decodeShot(GameStateCodec.encodeShot(r));
        assertEquals(12, back.id);
        assertEquals(70, back.shotPower);
        assertEquals(3, back.consecutiveShots);
        assertEquals(describe(r.fromState), describe(back.fromState));
        assertEquals(describe(r.toState), describe(back.toState));
    }

    /** No data is a new match, data from a newer version is refused, bad data is a new match, a pocketed master ball is allowed. */
    @Test
    public void decodeRules() throws Exception {
        // Null and empty input both decode to null, which the caller treats as a new match.
        assertNull(GameStateCodec.decodeShot(null));
        assertNull(GameStateCodec.decodeShot(new byte[0]));
        Region r = new Region();
        r.fromState = layout(1, 0, 0);
        r.toState = layout(1, 1, 0);
        JSONObject data = new JSONObject(new String(GameStateCodec.encodeShot(r), StandardCharsets.UTF_8));
        // The codec writes version 2. Version 3 below is refused with UnsupportedVersionException.
        assertEquals(2, data.getInt("version"));
        try {
            GameStateCodec.decodeShot(bytes(data.put("version", 3)));
            fail("newer data read");
        } catch (UnsupportedVersionException expected) {
        }
        // put changes data in place and returns it, so data carries version 2 again before its
        // inner "data" string is parsed.
        JSONObject shot = new JSONObject(data.put("version", 2).getString("data"));
        // Removing toState's master ball still decodes; the ball comes back null, as describe
        // shows.
        shot.getJSONObject("toState").getJSONObject("tableMap").remove("masterBall");
        Layout after = GameStateCodec.decodeShot(bytes(data.put("data", shot.toString()))).toState;
        assertTrue(describe(after).contains("no master ball"));
        // shot still lacks the master ball. Dropping fromState's "stage" on top of that makes
        // decodeShot return null rather than throw.
        shot.getJSONObject("fromState").remove("stage");
        assertNull(GameStateCodec.decodeShot(bytes(data.put("data", shot.toString()))));
    }

    private static byte[] bytes(JSONObject o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
