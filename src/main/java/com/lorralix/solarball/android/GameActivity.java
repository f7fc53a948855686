/*
 * Bridges the libGDX game to the Android platform and Google Play Games services: this activity is
 * handed to the game controller as its client and platform objects, and it turns game callbacks
 * into achievements, leaderboard scores, cloud saves and turn-based match operations. Most
 * operations go through runWhenConnected and then either launch a Play Games screen with a request
 * code or run a blocking API call on an AsyncTask behind a non-cancelable progress dialog.
 * Launched screens report back through handleResult, which routes the result to whichever one-shot
 * callback field (snapshotPicker, matchSelectListener, inboxListener) was stored just before
 * launch. Turn-based match updates reach per-match handlers through the matchListeners map.
 * onCreate also watches the expansion file and its storage and closes the activity if either
 * becomes unavailable.
 */
package com.lorralix.solarball.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.lorralix.solarball.level.GameListener;
import com.lorralix.solarball.level.Region;
import com.lorralix.solarball.level.Sample;
import com.lorralix.solarball.level.Setting;
import com.lorralix.solarball.level.Phase;
import com.lorralix.solarball.level.Mode;
import com.lorralix.solarball.level.ObjectDef;
import com.lorralix.solarball.level.SpriteSlot;
import com.lorralix.solarball.events.StateListener;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.scene.EnterScreenTask;
import com.lorralix.solarball.scene.InitTask;
import com.lorralix.solarball.scene.SetLevelTask;

import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class GameActivity extends GooglePlayActivity
		implements
		OnTurnBasedMatchUpdateReceivedListener,
		GameListener,
		StateListener
{
	/**
	 * Game instance built in onCreate; onBackPressed and onConnected read it, so both expect
	 * onCreate to have run first.
	 */
	private SolarBallGame controller;
	/**
	 * Watches the expansion file path from storagePaths; started in onCreate and stopped in
	 * onDestroy.
	 */
	private FileObserver mediaObserver;
	/**
	 * Match id to handler map: setMatchListener adds entries, removeMatchListener removes them, and
	 * onTurnBasedMatchReceived looks them up. A second setMatchListener for the same id replaces the
	 * earlier handler.
	 */
	private HashMap<String, ObjectHandler> matchListeners;
	/**
	 * Registered in onCreate for the media state actions listed there, so any of those events
	 * shows a toast and closes the activity no matter which volume it concerns.
	 */
	private BroadcastReceiver mediaReceiver = new BroadcastReceiver()
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			Toast.makeText(GameActivity.this, R.string.expansion_file_unavailable, Toast.LENGTH_LONG).show();

			finish();
		}
	};
    /**
     * Pending callback for the snapshot picker (request 5834). The load flow (loadGame)
     * and the save flow (saveGame) both set it, so whichever ran last receives the result.
     * handleResult clears it after it is used.
     */
    SnapshotPickerCallback snapshotPicker;
	/**
	 * Pending callback for the opponent picker (request 9458); cleared only after a match is
	 * created.
	 */
	MatchSelectListener matchSelectListener;
	/**
	 * Pending callback for the match inbox (request 6682); cleared after a match is delivered.
	 */
	private InboxListener inboxListener;
    private InterstitialAd interstitialAd;
    private ObbExpansionSource storagePaths;
	
    /**
     * Starts loading the next interstitial. onStageLeft calls it when an ad was due but none
     * was ready, and the ad listener calls it after each close so a new one is usually ready.
     */
    final void loadInterstitial()
    {
		AdRequest request = new AdRequest.Builder().build();
		
		interstitialAd.loadAd(request);
    }
    
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void enableImmersiveMode()
	{
		if (Build.VERSION.SDK_INT >= 19)
		{
			// sticky immersive full screen
			getWindow().getDecorView().setSystemUiVisibility(0x00001706);
		}
	}
	
	/**
	 * Returns true only if an activity accepted the market URI. onStageLeft relies on this so
	 * it marks the game as rated only when the store really opened.
	 */
	final boolean openStorePage()
	{
		String packageName = getPackageName();
        // Locale.ROOT keeps the formatted URI independent of the device locale.
        Uri uri = Uri.parse(String.format(java.util.Locale.ROOT, "market://details?id=%1$s", packageName));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try
        {
			startActivity(intent);

			return true;
        }
        catch (ActivityNotFoundException e)
        {
        	Toast.makeText(this, R.string.google_play_store_unavailable, Toast.LENGTH_LONG).show();
        	
			return false;
        }
	}
	
    /**
     * Picker titled with the saved-games string that allows adding and deleting saves and lists at
     * most 5 snapshots; both the load and save flows launch it under request 5834.
     */
    private Intent getSnapshotPickerIntent()
    {
		return Games.Snapshots.getSelectSnapshotIntent(apiClient, getString(R.string.my_saved_games), true, true, 5);
    }

	/**
	 * Builds the match state the game consumes from a Play Games match: its id, status mapped by
	 * toMatchStatus, participants from buildParticipants, and the decoded match data. Every caller
	 * wraps this call in a catch for UnsupportedVersionException and shows an update dialog.
	 */
	private ObjectDef toMatchState(TurnBasedMatch match)
	{
		String matchId = match.getMatchId();
		Setting[] items = buildParticipants(match);
		byte[] data = match.getData();
		GameStateCodec codec = new GameStateCodec();
		Region shot = codec.decodeShot(data);
		ObjectDef state = new ObjectDef();

		state.matchId = matchId;
		state.status = toMatchStatus(match.getStatus());
		state.participants = items;
		state.shot = shot;

		return state;
	}
	
	/**
	 * Opens or creates the named snapshot, writes the encoded save plus metadata (cover image,
	 * description, played time), and commits it on a background thread. The result is reported
	 * through a toast and the optional callback.
	 */
	private void saveSnapshot(final String uniqueName, final SpriteSlot slot, final SaveCallback callback)
	{
		new AsyncTask<Void, Void, Boolean>()
		{
			private ProgressDialog dialog;

			@Override
			protected Boolean doInBackground(Void... params)
			{
				// await() blocks, so this runs only inside doInBackground and never on the UI
				// thread.
				Snapshots.OpenSnapshotResult open = Games.Snapshots.open(apiClient, uniqueName, true).await();
				int status = open.getStatus().getStatusCode();
				
				// When a conflict is reported, the newer of the two versions by last-modified time
				// wins. On a tie the conflicting copy is kept. The resolved result then goes
				// through the same status check as a plain open.
				if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
				{
					Snapshot snapshot = open.getSnapshot();
					Snapshot conflictSnapshot = open.getConflictingSnapshot();
					
					if (snapshot.getMetadata().getLastModifiedTimestamp() <= conflictSnapshot.getMetadata().getLastModifiedTimestamp())
					{
						snapshot = conflictSnapshot;
					}
					
					Snapshots.OpenSnapshotResult resolve = Games.Snapshots.resolveConflict(apiClient, open.getConflictId(), snapshot).await();

					open = resolve;
					status = open.getStatus().getStatusCode();
				}
				
				// Any status other than OK, including a conflict that resolution could not clear,
				// makes the save report failure.
				if (status == GamesStatusCodes.STATUS_OK)
				{
					Snapshot snapshot = open.getSnapshot();
					SnapshotMetadataChange.Builder metadataBuilder = new SnapshotMetadataChange.Builder();
					Sample data = slot.info;
					SaveCodec codec = new SaveCodec();
					byte[] buffer = codec.encode(data);
					com.badlogic.gdx.graphics.k texture = slot.texture;

					if (texture != null)
					{
						// Dimensions give the pixel count that sizes both arrays; for example 64
						// by 32 gives 2048 ints.
						int width = texture.a.b;
						int height = texture.a.c;
						int pixelCount = width * height;
						IntBuffer intBuffer = texture.a().asIntBuffer();
						int[] colorBuffer = new int[pixelCount];
						intBuffer.get(colorBuffer);
						int[] swappedBuffer = new int[pixelCount];

						for (int i = 0; i < pixelCount; ++i)
						{
							// move the trailing alpha byte to the front, i.e. RGBA to ARGB
							int rgba = colorBuffer[i];
							// Worked example: 0x11223344 shifted right by 8 without sign gives
							// 0x00112233, shifted left by 24 gives 0x44000000, and together they
							// give 0x44112233.
							int argb = rgba >>> 8 | rgba << 24;

							swappedBuffer[i] = argb;
						}
						
						Bitmap bitmap = Bitmap.createBitmap(swappedBuffer, width, height, Bitmap.Config.ARGB_8888);

						metadataBuilder.setCoverImage(bitmap);
					}
					
					// Contents are written before the metadata is built. commitAndClose then sends
					// both together.
					snapshot.getSnapshotContents().writeBytes(buffer);
					int stage = data.stagesCompleted;
					String description;

					// A save with no completed stages gets a fixed description. Otherwise the
					// format string receives the stage count and the money.
					if (stage == 0)
					{
						description = getString(R.string.no_stages_completed_yet);
					}
					else
					{
						String dollars = getString(R.string.game_description_format, data.stagesCompleted, data.money);
						
						description = dollars;
					}
					
					metadataBuilder.setDescription(description);
					// Played time is stored in the metadata rather than trusted from the payload;
					// the load flow reads it back from there and overwrites the decoded value.
					metadataBuilder.setPlayedTimeMillis(data.playedTime);

					SnapshotMetadataChange metadata = metadataBuilder.build();
					Snapshots.CommitSnapshotResult commit = Games.Snapshots.commitAndClose(apiClient, snapshot, metadata).await();

					// Only a successful commit counts as success; an open or commit failure ends
					// in the unknown-error toast.
					return commit.getStatus().isSuccess();
				}
				else
				{
					return Boolean.FALSE;
				}
			}

			@Override
			protected void onPreExecute()
			{
				// Non-cancelable, so the user cannot leave this screen while the blocking calls
				// run.
				ProgressDialog dialog = new ProgressDialog(GameActivity.this);
				
				dialog.setIndeterminate(true);
				dialog.setMessage(getString(R.string.saving_game));
				dialog.setCancelable(false);
				dialog.show();
				
				this.dialog = dialog;
			}
	
			@Override
			protected void onPostExecute(Boolean result)
			{
				dialog.dismiss();
				
				// Auto-unboxing of the Boolean result. doInBackground always returns a non-null
				// value on every path.
				if (result)
				{
					Toast.makeText(GameActivity.this, R.string.game_saved, Toast.LENGTH_LONG).show();
					
					if (callback != null)
					{
						callback.onSuccess();
					}
				}
				else
				{
					Toast.makeText(GameActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
					
					if (callback != null)
					{
						callback.onFailure();
					}
				}
			}
		}.execute();
	}
	
	/**
	 * Outcome of a snapshot load passed from the background thread to onPostExecute: state holds
	 * LOADED, UNSUPPORTED or FAILED, and data is set only for LOADED.
	 */
	static final class LoadResult
	{
		int state;
		Sample data;
		
		static final int LOADED = 1;
		static final int UNSUPPORTED = 2;
		static final int FAILED = 3;
	}
	
	/**
	 * Shows the given message with an Update button that opens the store page and a Cancel button
	 * that only closes the dialog. Because it is not cancelable, one of the two buttons must be
	 * pressed.
	 */
	private void showErrorDialog(int messageId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage(messageId);
		builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener()
		{
			@Override
			public final void onClick(DialogInterface dialog, int which)
			{
				openStorePage();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public final void onClick(DialogInterface dialog, int which)
			{
			}
		});
		builder.setCancelable(false);
		
		AlertDialog alert = builder.create();

		alert.show();
	}
	
	/**
	 * Lists the match participants in the order given by getParticipantIds, followed by one null
	 * entry for each open auto-match slot. For example, 2 participants and 2 open slots give an
	 * array of length 4 whose entries 2 and 3 are null. takeTurn indexes this array by player
	 * index and checks for those null entries.
	 */
	private Setting[] buildParticipants(TurnBasedMatch match)
	{
		String playerId = Games.Players.getCurrentPlayerId(apiClient);
		// Converts the signed-in player's id into this match's participant id so that isMe can be
		// set by comparing ids.
		String myId = match.getParticipantId(playerId);
		ArrayList<String> itemIds = match.getParticipantIds();
        int autoMatchSlots = match.getAvailableAutoMatchSlots();
		int playerCount = itemIds.size();
		Setting[] items = new Setting[playerCount + autoMatchSlots];

        for (int i = 0; i < playerCount; ++i)
        {
            Setting item = new Setting();
			String id = itemIds.get(i);
			Participant participant = match.getParticipant(id);
			String name = participant.getDisplayName();
			int stateCode = participant.getStatus();
			int memberType;

			// participants still pending or joined count as active
			if (stateCode == Participant.STATUS_INVITED || stateCode == Participant.STATUS_JOINED ||
					stateCode == Participant.STATUS_NOT_INVITED_YET)
			{
				memberType = Mode.ACTIVE;
			}
			else
			{
				// Any other participant status counts as inactive.
				memberType = Mode.INACTIVE;
			}

			boolean isMe = myId.equals(id);

			item.id = id;
			item.name = name;
			item.memberType = memberType;
			item.isMe = isMe;
			items[i] = item;
		}

		return items;
	}
	
	/**
	 * Maps Play Games match statuses to game phases: active and auto-matching matches are ONGOING,
	 * and every other status is ENDED.
	 */
	static int toMatchStatus(int value)
	{
		if (value == TurnBasedMatch.MATCH_STATUS_ACTIVE || value == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING)
		{
			return Phase.ONGOING;
		}
		else
		{
			return Phase.ENDED;
		}
	}

	/**
	 * Takes a string resource id whose text is the Play Games achievement id. Failure to connect
	 * is ignored, so the unlock is simply lost.
	 */
	private void unlockAchievement(final int achievementId)
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				Games.Achievements.unlock(apiClient, getString(achievementId));
			}
			
			public final void onFailure()
			{
			}
		});
	}

	/**
	 * Routes results from the Play Games screens by request code. Each branch hands the result to
	 * the pending callback field and then clears it, so a stale callback cannot fire again. Codes
	 * 9218 and 1846 (leaderboard, achievements) have no case and their results are ignored.
	 */
	@Override
	protected final void handleResult(int requestCode, int result, final Intent data)
	{
		switch (requestCode)
		{
			case 5834: // snapshot picker
				// A cancel reaches the pending callback. For the save flow this ends in the
				// handler's onCancel; for the load flow it does nothing.
				if (result == Activity.RESULT_CANCELED)
				{
					snapshotPicker.onCancel();
					snapshotPicker = null;
				}
				else if (result == Activity.RESULT_OK && data != null)
				{
					if (data.hasExtra(Snapshots.EXTRA_SNAPSHOT_METADATA))
					{
						SnapshotMetadata snapshot = data.getParcelableExtra(Snapshots.EXTRA_SNAPSHOT_METADATA);
						String uniqueName = snapshot.getUniqueName();
						
						snapshotPicker.onSelected(uniqueName);
						snapshotPicker = null;
					}
					else if (data.hasExtra(Snapshots.EXTRA_SNAPSHOT_NEW))
					{
						// Example: a pick at millisecond 1700000000000 produces the name
						// snapshot-1700000000000.
						final String uniqueName = String.format(java.util.Locale.ROOT, "snapshot-%1$d", System.currentTimeMillis());
						Sample info = new Sample();
						SpriteSlot item = new SpriteSlot();

						item.info = info;

						saveSnapshot(uniqueName, item, new SaveCallback()
						{
							@Override
							public final void onSuccess()
							{
								snapshotPicker.onSelected(uniqueName);
								snapshotPicker = null;
							}
							
							@Override
							public final void onFailure()
							{
								snapshotPicker.onCancel();
								snapshotPicker = null;
							}
						});
					}
				}

				return;
			case 9458: // opponent selection
			{
				if (result == Activity.RESULT_OK && data != null)
				{
					new AsyncTask<Void, Void, TurnBasedMatch>()
					{
						private ProgressDialog dialog;

						@Override
						protected TurnBasedMatch doInBackground(Void... params)
						{
							TurnBasedMatchConfig.Builder builder = TurnBasedMatchConfig.builder();
							ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYERS);
							
							// Invited players come from the picker; auto-match criteria are added
							// only if the picker asked for at least one auto-matched player.
							builder.addInvitedPlayers(invitees);
						
							int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
							int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

							if (minAutoMatchPlayers > 0)
							{
								// 0 here means no exclusive role bits are requested for
								// auto-matching.
								long exclusiveBitMask = 0;
								Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, exclusiveBitMask);

								builder.setAutoMatchCriteria(autoMatchCriteria);
							}

							TurnBasedMatchConfig config = builder.build();
							TurnBasedMultiplayer.InitiateMatchResult create = Games.TurnBasedMultiplayer.createMatch(apiClient, config).await();
							
							if (create.getStatus().isSuccess())
							{
								TurnBasedMatch match = create.getMatch();

								return match;
							}
							
							// A null match signals failure to onPostExecute, which then shows the
							// unknown-error toast and keeps matchSelectListener set.
							return null;
						}
						
						@Override
						protected void onPreExecute()
						{
							ProgressDialog dialog = new ProgressDialog(GameActivity.this);

							dialog.setCancelable(false);
							dialog.setIndeterminate(true);
							dialog.setMessage(getString(R.string.loading_match));
							dialog.show();

							this.dialog = dialog;
						}
						
						@Override
						protected void onPostExecute(TurnBasedMatch match)
						{
							dialog.dismiss();

							if (match != null)
							{
								matchSelectListener.onMatch(match);
								matchSelectListener = null;
							}
							else
							{
								Toast.makeText(GameActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
							}
						}
					}.execute();
				}
				
				return;
			}
			case 6682: // match inbox
			{
				if (result == Activity.RESULT_OK && data != null)
				{
					TurnBasedMatch match = data.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);

					// The match comes straight from the inbox result; inboxListener must have been
					// set by openInbox before the inbox was launched.
					inboxListener.onMatch(match);
					inboxListener = null;
				}
                
				return;
			}
		}
	}
	
	/**
	 * Each of these GameListener callbacks unlocks exactly one achievement; the
	 * callback-to-achievement pairing exists only here.
	 */
	@Override
	public final void unlockTakeThemAll()
	{
		unlockAchievement(R.string.achievement_take_them_all);
	}

	@Override
	public final void unlockCannotGetAnyWorse()
	{
		unlockAchievement(R.string.achievement_cannot_get_any_worse);
	}

	@Override
	public final void unlockWhatANewb()
	{
		unlockAchievement(R.string.achievement_what_a_newb);
	}

	@Override
	public final void unlockTheAnswer()
	{
		unlockAchievement(R.string.achievement_the_answer);
	}
	
	@Override
	public final void unlockSeeRightThroughYou()
	{
		unlockAchievement(R.string.achievement_see_right_through_you);
	}
	
	@Override
	public final void unlockComeOutComeOutWhereverYouAre()
	{
		unlockAchievement(R.string.achievement_come_out_come_out_wherever_you_are);
	}
	
	/**
	 * Called from a game thread, so the work is posted to the UI thread before any dialog or ad is
	 * shown. The two rolls are independent. The rating prompt (5%, only while not yet rated) takes
	 * precedence. The ad roll (25%) applies only when no prompt is shown, so an unrated player
	 * sees an ad chance of 0.95 × 0.25 = 23.75%.
	 */
	@Override
	public final void onStageLeft()
	{
		runOnUiThread(new Runnable()
		{
			public final void run()
			{
				Random random = new Random();
				boolean suggestRating = random.nextInt(100) < 5;
				boolean showAd = random.nextInt(100) < 25;
				final SharedPreferences prefs = getSharedPreferences("com.lorralix.solarball.android.state", Context.MODE_PRIVATE);
				boolean isRated = prefs.getBoolean("IsRated", false);
				
				if (!isRated && suggestRating)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
					
					builder.setMessage(R.string.rate_suggestion);
					builder.setPositiveButton(R.string.rate_ok, new DialogInterface.OnClickListener()
					{
					    @Override
						public final void onClick(DialogInterface dialog, int which)
					    {
					    	if (openStorePage())
					    	{
						    	// The flag is set only when the store actually opened. The Later
						    	// button leaves it false, so the prompt can appear again.
						    	prefs.edit().putBoolean("IsRated", true).apply();
					    	}
					    }
					});
					builder.setNegativeButton(R.string.rate_later, new DialogInterface.OnClickListener()
					{
					    @Override
						public final void onClick(DialogInterface dialog, int which)
					    {
					    }
					});
					
					final AlertDialog alert = builder.create();
	
					alert.show();
				}
				else if (showAd)
				{
					// If no ad is ready, one is only requested here and nothing is shown on this
					// call.
					if (interstitialAd.isLoaded())
					{
						interstitialAd.show();
					}
					else
					{
						loadInterstitial();
					}
				}
			}
		});
	}
	
	/**
	 * Submits the value as a score to the top-players leaderboard; nothing happens if the
	 * connection fails.
	 */
	@Override
	public final void submitScore(final long score)
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_top_players), score);
			}
			
			public final void onFailure()
			{
			}
		});
	}

	/**
	 * Stores the inbox callback before launching the inbox so that handleResult (request 6682) can
	 * deliver the chosen match, converted by toMatchState, to the handler.
	 */
	@Override
	public final void openInbox(final ShotHandler handler)
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				inboxListener = new InboxListener()
				{
					@Override
					public final void onMatch(TurnBasedMatch match)
					{
						try
						{
							ObjectDef args = toMatchState(match);
							
							handler.onShot(args);
						}
						catch (UnsupportedVersionException e)
						{
                        	showErrorDialog(R.string.unsupported_turn_based_match_version);
						}
					}
				};
				
				Intent intent = Games.TurnBasedMultiplayer.getInboxIntent(apiClient);
				
				startActivityForResult(intent, 6682);
			}
			
			public final void onFailure()
			{
			}
		});
	}
	
	/**
	 * Load flow: the snapshot picker callback opens the chosen save, decodes it and passes it to
	 * the handler. Decoding errors surface as the update dialog, and other failures as the
	 * unknown-error toast. Cancelling does nothing.
	 */
	@Override
	public final void loadGame(final ResultHandler handler)
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				snapshotPicker = new SnapshotPickerCallback()
				{
					@Override
					public final void onCancel()
					{
					}
					
					@Override
					public final void onSelected(final String uniqueName)
					{
						new AsyncTask<Void, Void, LoadResult>()
						{
							private ProgressDialog dialog;

							@Override
							protected LoadResult doInBackground(Void... params)
							{
								// The open is not followed by conflict resolution here, so a
								// conflict status is not a success and ends as FAILED.
								Snapshots.OpenSnapshotResult open = Games.Snapshots.open(apiClient, uniqueName, true).await();
								LoadResult result = new LoadResult();
								
								if (open.getStatus().isSuccess())
								{
									Snapshot snapshot = open.getSnapshot();
									byte[] buffer;

									try
									{
										buffer = snapshot.getSnapshotContents().readFully();
									}
									catch (IOException e)
									{
										result.state = LoadResult.FAILED;
										
										return result;
									}
									finally
									{
										Games.Snapshots.discardAndClose(apiClient, snapshot);
									}
									
									try
									{
										SaveCodec codec = new SaveCodec();
										Sample data = codec.decode(buffer);
										SnapshotMetadata metadata = snapshot.getMetadata();
										long totalPlayedTime = metadata.getPlayedTime();
	
										// Replaces the decoded played time with the metadata value
										// that saveSnapshot wrote.
										data.playedTime = totalPlayedTime;
										result.state = LoadResult.LOADED;
										result.data = data;
	
										return result;
									}
									catch (UnsupportedVersionException e)
									{
										result.state = LoadResult.UNSUPPORTED;
										
										return result;
									}
								}
								else
								{
									result.state = LoadResult.FAILED;
									
									return result;
								}
							}
	
							@Override
							protected void onPreExecute()
							{
								ProgressDialog dialog = new ProgressDialog(GameActivity.this);
								
								dialog.setIndeterminate(true);
								dialog.setMessage(getString(R.string.loading_saved_game));
								dialog.setCancelable(false);
								dialog.show();
								
								this.dialog = dialog;
							}
							
							@Override
							protected void onPostExecute(LoadResult result)
							{
								dialog.dismiss();
								
								if (result.state == LoadResult.LOADED)
								{
									Sample data = result.data;
									
									if (handler != null)
									{
										handler.onResult(data);
									}
								}
								else if (result.state == LoadResult.UNSUPPORTED)
								{
		                        	showErrorDialog(R.string.unsupported_snapshot_version);
								}
								else
								{
		                        	Toast.makeText(GameActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
								}
							}
						}.execute();
					}
				};
				
				Intent intent = getSnapshotPickerIntent();
				
				startActivityForResult(intent, 5834);
			}
	
			public final void onFailure()
			{
			}
		});
	}
	
	/**
	 * Opponent flow: the picker asks for between 1 and 7 opponents with auto-match allowed. The
	 * created match is then turned into participants and a decoded shot.
	 */
	@Override
	public final void selectOpponents(final ItemHandler handler)
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				matchSelectListener = new MatchSelectListener()
				{
					@Override
					public final void onMatch(TurnBasedMatch match)
					{
						try
						{
							Setting[] items = buildParticipants(match);
							byte[] data = match.getData();
							GameStateCodec codec = new GameStateCodec();
							Region shot = codec.decodeShot(data);

							// A null decoded shot sends only the match id and participants to
							// onItemList. Otherwise the full match state goes to onItem.
							if (shot != null)
							{
								ObjectDef state = new ObjectDef();
								String matchId = match.getMatchId();
								int matchStatus = toMatchStatus(match.getStatus());

								state.matchId = matchId;
								state.status = matchStatus;
								state.participants = items;
								state.shot = shot;

								handler.onItem(state);
							}
							else
							{
								handler.onItemList(match.getMatchId(), items);
							}
						}
						catch (UnsupportedVersionException e)
						{
                        	showErrorDialog(R.string.unsupported_turn_based_match_version);
						}
					}
				};

				Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(apiClient, 1, 7, true);
				
				startActivityForResult(intent, 9458);
			}
			
			public final void onFailure()
			{
			}
		});
	}
	
	@Override
	public final void loadPlayerName(final NameHandler handler)
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				Person person = Plus.PeopleApi.getCurrentPerson(apiClient);
				// The current person can be null, in which case the handler receives a null name.
				String name = person != null ? person.getDisplayName() : null;
				
				handler.onName(name);
			}
			
			public final void onFailure()
			{
			}
		});
	}

	/**
	 * Save flow: the slot is written to whichever snapshot the user picks, including a freshly
	 * created one. Picker cancel, save failure and connection failure all reach the handler's
	 * onCancel; a successful save reaches onAction.
	 */
	@Override
	public final void saveGame(final SpriteSlot slot, final ActionHandler handler)
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				snapshotPicker = new SnapshotPickerCallback()
				{
					@Override
					public final void onCancel()
					{
						if (handler != null)
						{
							handler.onCancel();
						}
					}
					
					@Override
					public final void onSelected(String uniqueName)
					{
						saveSnapshot(uniqueName, slot, new SaveCallback()
						{
							@Override
							public final void onSuccess()
							{
								if (handler != null)
								{
									handler.onAction();
								}
							}
							
							@Override
							public final void onFailure()
							{
								if (handler != null)
								{
									handler.onCancel();
								}
							}
						});
					}
				};
				
				Intent intent = getSnapshotPickerIntent();
				
				startActivityForResult(intent, 5834);
			}
			
			public final void onFailure()
			{
				if (handler != null)
				{
					handler.onCancel();
				}
			}
		});
	}
	
	/**
	 * Removes the handler for this match id so later match updates are no longer delivered.
	 */
	@Override
	public final void removeMatchListener(String matchId)
	{
		matchListeners.remove(matchId);
	}

	/**
	 * Leaves the match on a background thread. On success the handler receives onLeft; when the
	 * leave or the connection fails it receives onLeaveFailed.
	 */
	@Override
	public final void leaveMatch(final String matchId, final SimpleHandler handler)
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				new AsyncTask<Void, Void, Boolean>()
				{
					private ProgressDialog dialog;

					@Override
					protected Boolean doInBackground(Void... params)
					{
						TurnBasedMultiplayer.LeaveMatchResult leaveMatch = Games.TurnBasedMultiplayer.leaveMatch(apiClient, matchId).await();
						
						return leaveMatch.getStatus().isSuccess();
					}
					
					@Override
					protected void onPreExecute()
					{
						ProgressDialog dialog = new ProgressDialog(GameActivity.this);

						dialog.setCancelable(false);
						dialog.setIndeterminate(true);
						dialog.setMessage(getString(R.string.leaving_match));
						dialog.show();

						this.dialog = dialog;
					}

					@Override
					protected void onPostExecute(Boolean result)
					{
						dialog.dismiss();

						if (handler != null)
						{
							if (result)
							{
								handler.onLeft();
							}
							else
							{
								handler.onLeaveFailed();
							}
						}
					}
				}.execute();
			}
			
			public final void onFailure()
			{
				if (handler != null)
				{
					handler.onLeaveFailed();
				}
			}
		});
	}
	
	/**
	 * Finishes the match on a background thread. On success the handler receives onFinished; when the
	 * finish or the connection fails it receives onFinishFailed.
	 */
	@Override
	public final void finishMatch(final String matchId, final PauseHandler handler)
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				new AsyncTask<Void, Void, Boolean>()
				{
					private ProgressDialog dialog;

					@Override
					protected Boolean doInBackground(Void... params)
					{
						TurnBasedMultiplayer.UpdateMatchResult finishMatch = Games.TurnBasedMultiplayer.finishMatch(apiClient, matchId).await();
						
						return finishMatch.getStatus().isSuccess();
					}
					
					@Override
					protected void onPreExecute()
					{
						ProgressDialog dialog = new ProgressDialog(GameActivity.this);

						dialog.setCancelable(false);
						dialog.setIndeterminate(true);
						dialog.setMessage(getString(R.string.finishing_match));
						dialog.show();

						this.dialog = dialog;
					}
					
					@Override
					protected void onPostExecute(Boolean result)
					{
						dialog.dismiss();

						if (handler != null)
						{
							if (result)
							{
								handler.onFinished();
							}
							else
							{
								handler.onFinishFailed();
							}
						}
					}
				}.execute();
			}
			
			public final void onFailure()
			{
				if (handler != null)
				{
					handler.onFinishFailed();
				}
			}
		});
	}
	
	/**
	 * Registers the handler that onTurnBasedMatchReceived calls for updates to this match id.
	 */
	@Override
	public final void setMatchListener(final String matchId, final ObjectHandler handler)
	{
		this.matchListeners.put(matchId, handler);
	}

	/**
	 * Sends a turn: reloads the match, picks the next participant from shot.toState.currentPlayerIndex,
	 * encodes the shot and submits it with takeTurn. Unlike the other match operations it shows no
	 * progress dialog.
	 */
	@Override
	public final void takeTurn(final String matchId, final Region shot, final ModeHandler handler)
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				new AsyncTask<Void, Void, Boolean>()
				{
					@Override
					protected Boolean doInBackground(Void... params)
					{
						TurnBasedMultiplayer.LoadMatchResult loadMatch = Games.TurnBasedMultiplayer.loadMatch(apiClient, matchId).await();
						
						if (!loadMatch.getStatus().isSuccess())
						{
							return Boolean.FALSE;
						}
						
						TurnBasedMatch match = loadMatch.getMatch();
						int targetIndex = shot.toState.currentPlayerIndex;
						Setting[] items = buildParticipants(match);
						String targetId = null;
						
						// An index that falls on an open auto-match slot finds a null entry, so
						// targetId stays null.
						if (items[targetIndex] != null)
						{
							targetId = items[targetIndex].id;
						}
						
						GameStateCodec codec = new GameStateCodec();
						byte[] data = codec.encodeShot(shot);
						TurnBasedMultiplayer.UpdateMatchResult takeTurn = Games.TurnBasedMultiplayer.takeTurn(apiClient, matchId, data, targetId).await();

						return takeTurn.getStatus().isSuccess();
					}
					
					@Override
					protected void onPostExecute(Boolean result)
					{
						if (handler != null)
						{
							if (result)
							{
								handler.onTurnTaken();
							}
							else
							{
								handler.onTurnFailed();
							}
						}
					}
				}.execute();
			}
			
			public final void onFailure()
			{
				if (handler != null)
				{
					handler.onTurnFailed();
				}
			}
		});
	}

	/**
	 * Opens the top-players leaderboard screen under request 9218.
	 */
	@Override
	public final void showLeaderboard()
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, getString(R.string.leaderboard_top_players)), 9218);
			}
			
			public final void onFailure()
			{
			}
		});
	}

	/**
	 * Opens the achievements screen under request 1846.
	 */
	@Override
	public final void showAchievements()
	{
		runWhenConnected(new ConnectCallback()
		{
			public final void onSuccess()
			{
				startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), 1846);
			}
			
			public final void onFailure()
			{
			}
		});
	}

	/**
	 * Also callbacks that each unlock one fixed achievement.
	 */
	@Override
	public final void unlockUnbroken()
	{
		unlockAchievement(R.string.achievement_unbroken);
	}

	@Override
	public final void unlockDoctorChaos()
	{
		unlockAchievement(R.string.achievement_doctor_chaos);
	}

	@Override
	public final void unlockUntilTheEndOfMyDays()
	{
		unlockAchievement(R.string.achievement_until_the_end_of_my_days);
	}

	@Override
	public final void unlockNowMyWatchBegins()
	{
		unlockAchievement(R.string.achievement_now_my_watch_begins);
	}
	
	@Override
	public final void unlockThreeDigits()
	{
		unlockAchievement(R.string.achievement_three_digits);
	}

	@Override
	public final void unlockTheFlash()
	{
		unlockAchievement(R.string.achievement_the_flash);
	}

	@Override
	public final void unlockWelcomeToThe80s()
	{
		unlockAchievement(R.string.achievement_welcome_to_the_80s);
	}

	@Override
	public final void unlockMyMillionDollars()
	{
		unlockAchievement(R.string.achievement_my_million_dollars);
	}

	@Override
	public final void unlockSuicidalManiac()
	{
		unlockAchievement(R.string.achievement_suicidal_maniac);
	}
	
	@Override
	public final void unlockHoarder()
	{
		unlockAchievement(R.string.achievement_hoarder);
	}

	@Override
	public final void unlockSnailman()
	{
		unlockAchievement(R.string.achievement_snailman);
	}

	@Override
	public final void unlockFightClub()
	{
		unlockAchievement(R.string.achievement_fight_club);
	}
	
	@Override
	public final void unlockAWinnerIsYou()
	{
		unlockAchievement(R.string.achievement_a_winner_is_you);
	}
	
	@Override
	public final void unlockFirstLoser()
	{
		unlockAchievement(R.string.achievement_first_loser);
	}
	
	@Override
	public final void unlockGreedy()
	{
		unlockAchievement(R.string.achievement_greedy);
	}
	
	@Override
	public final void unlockWhatever()
	{
		unlockAchievement(R.string.achievement_whatever);
	}
	
	@Override
	public void onTurnBasedMatchRemoved(String matchId)
	{
	}
	
	/**
	 * Receives updates through the listener registered in onConnected and forwards them only to a
	 * handler bound for that match id. Updates for unbound matches are dropped.
	 */
	@Override
	public void onTurnBasedMatchReceived(TurnBasedMatch match)
	{
        String matchId = match.getMatchId();
        ObjectHandler handler = matchListeners.get(matchId);

		if (handler != null)
		{
			try
			{
				ObjectDef State = toMatchState(match);
				
				handler.onObject(State);
			}
			catch (UnsupportedVersionException e)
			{
				showErrorDialog(R.string.unsupported_turn_based_match_version);
			}
		}
	}
	
	/**
	 * Immersive mode is reapplied every time the window regains focus, for example after a dialog
	 * or another activity was on top.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus)
		{
			enableImmersiveMode();
		}
	}
	
	/**
	 * Registers this activity for match updates on every connection. If the connection hint
	 * carries a match, its state is passed into the game through a SetLevelTask built
	 * on the controller.
	 */
	@Override
	public void onConnected(Bundle connectionHint)
	{
		super.onConnected(connectionHint);
		
        Games.TurnBasedMultiplayer.registerMatchUpdateListener(apiClient, this);
        
		if (connectionHint != null)
		{
			TurnBasedMatch match = connectionHint.getParcelable(Multiplayer.EXTRA_TURN_BASED_MATCH);
			
			if (match != null)
			{
				try
				{
					ObjectDef state = toMatchState(match);
					SolarBallGame gameController = controller;
					
					com.badlogic.gdx.f.a.a(new SetLevelTask(gameController, state));
				}
				catch (UnsupportedVersionException e)
				{
					showErrorDialog(R.string.unsupported_turn_based_match_version);
				}
			}
		}
	}
	
 	/**
 	 * The back press goes to the game as an EnterScreenTask when the current screen reports
 	 * handlesBack. Otherwise, including when there is no screen, the default back behaviour runs.
 	 */
 	@Override
    public void onBackPressed()
 	{
		SolarBallGame gameController = controller;
		boolean enabled = false;

		if (gameController.screen != null && gameController.screen.handlesBack)
		{
			enabled = true;
		}

 		if (enabled)
 		{
 			Runnable action = new EnterScreenTask(gameController);
 			
			com.badlogic.gdx.f.a.a(action);
		}
		
		if (!enabled)
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * The media receiver and file observer are set up before the game is created, so losing the
	 * expansion file closes the activity. The controller's client, platform and levelConfig
	 * fields are assigned before InitTask is passed on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		IntentFilter mediaFilter = new IntentFilter();

		mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		mediaFilter.addAction(Intent.ACTION_MEDIA_NOFS);
		mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_SHARED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry file-scheme data, so the filter must declare that scheme or these
		// actions would not match.
		mediaFilter.addDataScheme("file");

		registerReceiver(mediaReceiver, mediaFilter);
		
		storagePaths = new ObbExpansionSource(this);
		
		String obbPath = storagePaths.obbPath;
		final int flags = FileObserver.MODIFY | FileObserver.CLOSE_WRITE | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF;
		
		mediaObserver = new FileObserver(obbPath, flags)
		{
			// FileObserver calls this on its own thread, so the toast and finish are posted to the
			// UI thread.
			public final void onEvent(int event, final String path)
			{
				// Passes only when every bit of the event is among the watched flags. For example,
				// CLOSE_WRITE alone passes, while an event with any bit outside the flags is
				// ignored.
				if ((event & flags) == event)
				{
					runOnUiThread(new Runnable()
					{
						public final void run()
						{
							Toast.makeText(GameActivity.this, R.string.expansion_file_unavailable, Toast.LENGTH_LONG).show();
							
							finish();
						}
					});
				}
			}
		};

		mediaObserver.startWatching();
		matchListeners = new HashMap<String, GameListener.ObjectHandler>();
		
		InterstitialAd interstitial = new InterstitialAd(this);
		
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public final void onAdClosed()
			{
				loadInterstitial();
			}
		});

		interstitialAd = interstitial;
		
		// The first interstitial is requested at start so an ad can be ready when onStageLeft
		// first wants one.
		loadInterstitial();
		enableImmersiveMode();
		
		com.badlogic.gdx.backends.android.c config = new com.badlogic.gdx.backends.android.c();
		SolarBallGame g = new SolarBallGame();
		a(g, config);

		controller = g;
		
		controller.client = this;
		controller.platform = this;
		controller.levelConfig = storagePaths;
		
		com.badlogic.gdx.f.a.a(new InitTask(g));
	}
	
	/**
	 * Undoes the observer and receiver registrations made in onCreate.
	 */
	@Override
	public void onDestroy()
	{
		mediaObserver.stopWatching();
		
		unregisterReceiver(mediaReceiver);
		
		super.onDestroy();
	}
	
	/**
	 * Callback for request 5834: onSelected receives the unique name of the picked or newly
	 * created snapshot, and onCancel is called when the picker is dismissed or the new empty save
	 * fails.
	 */
	interface SnapshotPickerCallback
	{
		void onCancel();
		void onSelected(String uniqueName);
	}
	
	/**
	 * Reports whether saveSnapshot committed the snapshot; it is called on the UI thread after the
	 * progress dialog closes.
	 */
	interface SaveCallback
	{
		void onSuccess();
		void onFailure();
	}
	
	/**
	 * Receives the match chosen in the inbox (request 6682).
	 */
	interface InboxListener
	{
		void onMatch(TurnBasedMatch match);
	}
	
	/**
	 * Receives the match created after opponent selection (request 9458); it is called only when
	 * creation succeeded.
	 */
	interface MatchSelectListener
	{
		void onMatch(TurnBasedMatch match);
	}
}
