/*
 * Exercises single-player saved games through the snapshot picker, as a player would. It starts a
 * new game, loads a picked save, saves from the stage menu and handles a save in conflict. It also
 * checks the refusal of newer save versions and SaveCodec round-tripping. Static switches on
 * Snapshots make opening fail or a save conflict, and the @After method resets them. Loading and
 * saving finish on background tasks, so results are awaited with GameRun.until rather than checked
 * right after a tap.
 */
package com.lorralix.solarball.android;

import static com.lorralix.solarball.stageselect.SinglePlayer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;
import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.level.Sample;
import com.lorralix.solarball.modeselect.ModeSelectScreen;
import com.lorralix.solarball.stageselect.StageSelectScreen;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedGameTest {
    /**
     * The reset takes the Snapshots.saved lock, as each access to these maps in this file does.
     */
    @After
    public void serverWorks() {
        Snapshots.openStatus = 0;
        synchronized (Snapshots.saved) {
            Snapshots.conflicting.clear();
        }
    }

    private static Sample stored(String name) throws Exception {
        // Decodes the named save through SaveCodec, so a save with a newer version throws here.
        return new SaveCodec().decode(save(name).getSnapshotContents().readFully());
    }

    private static void toast(GameRun run, int id) {
        String text = run.activity.getString(id);
        // Waits up to 10 seconds of frames, which gives the background load or save time to post
        // its toast.
        run.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10);
    }

    /** Opens the stage menu and taps Save. */
    private static void tapSave(GameRun run) {
        // Two taps at layout points: the first opens the stage menu, the second hits Save. Each is
        // followed by half a second of frames so the menu can open and react.
        run.tap(1695, 970);
        run.run(0.5f);
        run.tap(1110, 540);
        run.run(0.5f);
    }

    @Test
    public void singlePlayerOpensANewOrPickedSave() throws Exception {
        GameRun run = modeSelect();
        newGame(run);
        String name = onlySave();
        assertTrue(name.startsWith("snapshot-"));
        // A new game's save is described as having no stages completed and stores zero. Only stage
        // 1 is unlocked.
        assertEquals(run.activity.getString(R.string.no_stages_completed_yet), save(name).getMetadata().description);
        assertEquals(0, stored(name).stagesCompleted);
        assertFalse(locked(run, 1));
        assertTrue(locked(run, 2));

        // SaveCodec accepts version 1 at most, so picking this save must bring up the
        // unsupported-version dialog.
        store("newer", "{\"version\":2,\"data\":\"{}\"}".getBytes(StandardCharsets.UTF_8));
        run.back();
        run.waitFor(ModeSelectScreen.class);
        singlePlayer(run, Activity.RESULT_OK, pick("newer"));
        String update = run.activity.getString(R.string.unsupported_snapshot_version);
        run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && update.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Drains the activities started so far, so the next one read is the one opened by the
        // dialog's button.
        while (shadowOf(run.activity).getNextStartedActivity() != null) {
            // the pickers so far
        }
        // The positive button opens the game's store page, and the game stays on mode selection.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.run(0.1f);
        assertEquals("market://details?id=" + run.activity.getPackageName(),
                shadowOf(run.activity).getNextStartedActivity().getDataString());
        assertTrue(run.screen() instanceof ModeSelectScreen);

        Sample progress = new Sample();
        // With 20 stages completed, stage 21 is the highest unlocked and 22 stays locked.
        progress.stagesCompleted = 20;
        progress.money = 1234;
        progress.masterBalls = 5;
        store("mine", new SaveCodec().encode(progress));
        singlePlayer(run, Activity.RESULT_OK, pick("mine"));
        run.waitFor(StageSelectScreen.class);
        assertEquals("the page of the next stage", 16, firstShown(run));
        assertFalse(locked(run, 21));
        assertTrue(locked(run, 22));
        run.back();
        run.waitFor(ModeSelectScreen.class);
        singlePlayer(run, Activity.RESULT_OK, pick("mine")); // loading closed it, so it opens again
        run.waitFor(StageSelectScreen.class);
        openStage(run, 21);
        // Money is shown padded to ten digits, so 1234 becomes "0000001234". The master ball count
        // of 5 is shown as is.
        assertEquals("0000001234", text(run, 490, 952));
        assertEquals("5", text(run, 1218, 970));
    }

    @Test
    public void stageMenuSavesProgress() throws Exception {
        GameRun run = modeSelect();
        newGame(run);
        String name = onlySave();
        clearStage1(run);

        tapSave(run);
        // A cancelled picker saves nothing. Open status 7 then makes the pick fail with the
        // unknown-error toast, so the stored save still shows zero stages.
        answerPicker(run, Activity.RESULT_CANCELED, null);
        Snapshots.openStatus = 7;
        tapSave(run);
        answerPicker(run, Activity.RESULT_OK, pick(name));
        toast(run, R.string.unknown_error);
        assertEquals(0, stored(name).stagesCompleted);

        Snapshots.openStatus = 0;
        // Emptying the saved map lets onlySave find the save made next as the only one.
        synchronized (Snapshots.saved) {
            Snapshots.saved.clear();
        }
        tapSave(run);
        answerPicker(run, Activity.RESULT_OK, newSave());
        // The commit lands in the background. The wait holds until there is exactly one save whose
        // metadata has a played time.
        run.until(() -> {
            synchronized (Snapshots.saved) {
                return Snapshots.saved.size() == 1 && save(onlySave()).getMetadata().playedTime > 0;
            }
        }, 10);
        toast(run, R.string.game_saved);
        name = onlySave();
        Sample data = stored(name);
        // After stage 1 is cleared, the save holds 1 stage, money 3 and 4 master balls. The
        // description formats 1 and 3L.
        assertEquals(1, data.stagesCompleted);
        assertEquals(3, data.money);
        assertEquals(4, data.masterBalls);
        SnapshotMetadata metadata = save(name).getMetadata();
        assertEquals(run.activity.getString(R.string.game_description_format, 1, 3L), metadata.description);
        Bitmap shot;
        // The cover image must match stage 1's screenshot from the OBB, in width and in the pixel
        // at (96, 54).
        try (ZipFile obb = new ZipFile(GameRun.installObb());
                InputStream in = obb.getInputStream(obb.getEntry("stages/single_player/stage_1/screenshot.png"))) {
            shot = BitmapFactory.decodeStream(in);
        }
        Bitmap cover = metadata.coverImage;
        assertEquals(shot.getWidth(), cover.getWidth());
        assertEquals(Integer.toHexString(shot.getPixel(96, 54)), Integer.toHexString(cover.getPixel(96, 54)));

        tapSave(run);
        // After a save, Save opens no picker until there is new progress.
        assertNull("Save is inert once saved", shadowOf(run.activity).getNextStartedActivityForResult());
    }

    @Test
    public void pickerCancelOrFailedLoadStaysOnModeSelection() {
        GameRun run = modeSelect();
        // A cancelled picker leaves the game on mode selection.
        singlePlayer(run, Activity.RESULT_CANCELED, null);
        run.run(1);
        assertTrue(run.screen() instanceof ModeSelectScreen);
        store("mine", new SaveCodec().encode(new Sample()));
        // A failed open shows the unknown-error toast and stays on mode selection. newGame
        // afterwards proves the screen still works.
        Snapshots.openStatus = 7;
        singlePlayer(run, Activity.RESULT_OK, pick("mine"));
        toast(run, R.string.unknown_error);
        assertTrue(run.screen() instanceof ModeSelectScreen);
        Snapshots.openStatus = 0;
        newGame(run);
    }

    /** A saved game in conflict (another device's newer commit): picking it to play fails; saving onto it resolves and commits. */
    @Test
    public void savedGameInConflict() throws Exception {
        GameRun run = modeSelect();
        store("mine", new SaveCodec().encode(new Sample()));
        synchronized (Snapshots.saved) {
            // Marks "mine" as in conflict with another device's commit, so picking it to play
            // fails with the unknown-error toast.
            Snapshots.conflicting.put("mine", new Snapshot(new SnapshotMetadata("mine", "other", 9000, 2, null), new byte[0]));
        }
        singlePlayer(run, Activity.RESULT_OK, pick("mine"));
        toast(run, R.string.unknown_error);
        assertTrue(run.screen() instanceof ModeSelectScreen);

        newGame(run);
        clearStage1(run);
        // Clears the new game's "saved" toast, so the wait below sees only the toast from this
        // save.
        ShadowToast.reset(); // the new game's "saved" toast
        tapSave(run);
        answerPicker(run, Activity.RESULT_OK, pick("mine"));
        toast(run, R.string.game_saved);
        // Saving onto the conflicting save resolves it: the stored data has stage 1 and the
        // conflict map is empty.
        assertEquals(1, stored("mine").stagesCompleted);
        synchronized (Snapshots.saved) {
            assertTrue(Snapshots.conflicting.isEmpty());
        }
    }

    @Test
    public void saveCodecRoundTripsAndRejectsNewerVersions() {
        SaveCodec codec = new SaveCodec();
        Sample save = new Sample();
        save.stagesCompleted = 100;
        // Money of 5,000,000,000 and a played time of 3,600,000,000 both exceed the int range, so
        // they must come back as longs.
        save.money = 5_000_000_000L;
        save.masterBalls = 42;
        save.playedTime = 3_600_000_000L;
        Sample back = codec.decode(codec.encode(save));
        assertEquals(100, back.stagesCompleted);
        assertEquals(5_000_000_000L, back.money);
        assertEquals(42, back.masterBalls);
        assertEquals(3_600_000_000L, back.playedTime);
        // The encoded text is edited from version 1 to 2, which decode must refuse with
        // UnsupportedVersionException.
        String newer = new String(codec.encode(save), StandardCharsets.UTF_8).replace("\"version\":1", "\"version\":2");
        assertThrows(UnsupportedVersionException.class, () -> codec.decode(newer.getBytes(StandardCharsets.UTF_8)));
    }
}
