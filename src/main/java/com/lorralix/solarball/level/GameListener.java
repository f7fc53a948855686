/*
 * Describes how the game is controlled, as commands plus callbacks. The nested one- or two-method
 * handler interfaces are handed to the set and bind methods, where they are tied to an event
 * string or to a Region. The no-argument methods drive the lifecycle, the HUD, rounds, the ball,
 * aim, pockets, sound and saved progress.
 */
package com.lorralix.solarball.level;

public interface GameListener {
	
	// Callback passed to placeObject.
	public interface ActionHandler { void onAction(); void onCancel(); }
	
	// Receives a sample.
	public interface ResultHandler { void onResult(Sample sample); }
	
	// Handles object defined by bindObject event.
	public interface ObjectHandler { void onObject(ObjectDef object); }
	
	// Handles items in game settings list.
	public interface ItemHandler {
		
		/**
		 * onItem gets a single ObjectDef, while onItemList gets a key together with its whole
		 * Setting array.
		 */
		void onItem(ObjectDef object);
		void onItemList(String key, Setting[] parts);
		
	}
	
	// Handles simple events.
	public interface SimpleHandler { void onOpen(); void onClose(); }
	
	/**
	 * Paired start and end callbacks, registered per event name through bindPause.
	 */
	public interface PauseHandler { void onStart(); void onEnd(); }
	
	// Handles mode events.
	public interface ModeHandler { void onModeOn(); void onModeOff(); }
	
	// Handles a shot object.
	public interface ShotHandler { void onShot(ObjectDef shotObject); }
	
	// Handles a name.
	public interface NameHandler { void onName(String name); }
	
	/**
	 * None of these take arguments or return values, so results reach callers only through the
	 * handlers that are bound.
	 */
	void reset(); void start(); void stop(); void quit();
	void pause(); void resume();
	
	// Sets the amount of time that elapsed.
	void setElapsed(long elapsed);
	
	// Binds listeners.
	void setShotListener(ShotHandler listener); void setPhaseListener(ResultHandler listener);
	void setSettingListener(ItemHandler listener); void setNameListener(NameHandler listener);
	
	/**
	 * placeObject takes the SpriteSlot to place and an ActionHandler whose onAction or onCancel
	 * reports what happened.
	 */
	void placeObject(SpriteSlot slot, ActionHandler listener); void loadLevel(String path);
	void bindAction(String event, SimpleHandler listener);
	void bindPause(String event, PauseHandler listener);
	void bindObject(String event, ObjectHandler listener);
	/**
	 * Unlike the other bind methods, this one also takes the Region whose mode changes are
	 * reported through onModeOn and onModeOff.
	 */
	void bindRegion(String event, Region region, ModeHandler listener);
	
	// Hides or shows the game's hud.
	void hideHud(); void showHud();
	
	// Open and close game's settings.
	void openSettings(); void closeSettings();
	
	// Begins and ends a round.
	void beginRound(); void endRound();
	
	// Clears the board.
	void clearBoard();
	
	// Launches the ball.
	void launchBall();
	
	// Recalls the ball.
	void recallBall();
	
	// Enables the aim mode.
	void enableAim();
	
	// Disables the aim mode.
	void disableAim();
	
	// Shows the pockets.
	void showPockets();
	
	// Hides the pockets.
	void hidePockets();
	
	// Plays the games sound.
	void playSound();
	
	// Stops the sound.
	void muteSound();
	
	// Saves the user's game progress.
	void saveProgress();
	
	// Loads the user's last saved progress.
	void loadProgress();
	
	// Shows the help scene.
	void showHelp();
	
}
