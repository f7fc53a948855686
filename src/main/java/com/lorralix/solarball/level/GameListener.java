/*
 * What the game asks of the platform (Play games services), as commands plus callbacks. The nested
 * one- or two-method handler interfaces are handed to the saved-game and match methods, which
 * report through them, some tied to a match id or to the shot to send. The no-argument unlock
 * methods each unlock one achievement.
 */
package com.lorralix.solarball.level;

public interface GameListener {
	
	// Told whether saveGame worked.
	public interface ActionHandler { void onAction(); void onCancel(); }
	
	// Receives a loaded saved game.
	public interface ResultHandler { void onResult(Sample sample); }
	
	// Receives the updates of a match registered through setMatchListener.
	public interface ObjectHandler { void onObject(ObjectDef object); }
	
	// Receives the match created with the picked opponents.
	public interface ItemHandler {
		
		/**
		 * onItem gets the whole match when it already holds a shot, while onItemList gets only
		 * its id and participants.
		 */
		void onItem(ObjectDef object);
		void onItemList(String matchId, Setting[] participants);
		
	}
	
	// Told whether leaving a match worked.
	public interface SimpleHandler { void onLeft(); void onLeaveFailed(); }
	
	/**
	 * Told whether finishing a match worked.
	 */
	public interface PauseHandler { void onFinished(); void onFinishFailed(); }
	
	// Told whether taking a turn worked.
	public interface ModeHandler { void onTurnTaken(); void onTurnFailed(); }
	
	// Receives the match picked in the inbox.
	public interface ShotHandler { void onShot(ObjectDef shotObject); }
	
	// Receives the player's display name.
	public interface NameHandler { void onName(String name); }
	
	/**
	 * Achievements: each unlocks one, so the caller decides when it is earned.
	 */
	void unlockWhatANewb(); void unlockTheAnswer(); void unlockSeeRightThroughYou();
	void unlockComeOutComeOutWhereverYouAre();
	void unlockTakeThemAll(); void unlockCannotGetAnyWorse();
	
	// Submits the score to the top-players leaderboard.
	void submitScore(long score);
	
	// Open a Play Games screen (inbox, saved games, opponent picker) or fetch the player's name,
	// and report the outcome to the handler.
	void openInbox(ShotHandler handler); void loadGame(ResultHandler handler);
	void selectOpponents(ItemHandler handler); void loadPlayerName(NameHandler handler);
	
	/**
	 * saveGame takes the SpriteSlot to save and an ActionHandler whose onAction or onCancel
	 * reports what happened.
	 */
	void saveGame(SpriteSlot slot, ActionHandler handler); void removeMatchListener(String matchId);
	void leaveMatch(String matchId, SimpleHandler handler);
	void finishMatch(String matchId, PauseHandler handler);
	void setMatchListener(String matchId, ObjectHandler handler);
	/**
	 * Sends the shot as this player's turn; the handler hears onTurnTaken when it was taken and
	 * onTurnFailed when it failed.
	 */
	void takeTurn(String matchId, Region shot, ModeHandler handler);
	
	// Open the leaderboard or the achievements screen.
	void showLeaderboard(); void showAchievements();
	
	void unlockUnbroken(); void unlockDoctorChaos();
	
	void unlockUntilTheEndOfMyDays(); void unlockNowMyWatchBegins();
	
	void unlockThreeDigits();
	
	void unlockTheFlash();
	
	void unlockWelcomeToThe80s();
	
	void unlockMyMillionDollars();
	
	void unlockSuicidalManiac();
	
	void unlockHoarder();
	
	void unlockSnailman();
	
	void unlockFightClub();
	
	void unlockAWinnerIsYou();
	
	void unlockFirstLoser();
	
	void unlockGreedy();
	
	void unlockWhatever();
	
}
