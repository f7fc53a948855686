/*
 * Lays out all 100 levels as horizontally scrolling pages of 15, with left and right scroll
 * buttons, an exit button and a frame. loadAssets must be queued and finished before loadMusic
 * runs, because loadMusic builds the whole UI from the atlas and the strings. A level tap arrives
 * from LevelGrid as onPageSelect and opens a StageScreen behind a LoadingScreen. Exit and back
 * both go through requestExit, which may first show a ConfirmationDialog before returning to
 * ModeSelectScreen. currentPage, pageCount and the scroll buttons' s flags are shared state that
 * updateScrollButtons keeps in step.
 */
package com.lorralix.solarball.stageselect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.e.a.a.b_2;
import com.badlogic.gdx.e.a.c.h;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.lorralix.solarball.menu.BaseMenuScreen;
import com.lorralix.solarball.scene.Callback;
import com.lorralix.solarball.scene.SlidingPanel;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.modeselect.ModeSelectScreen;
import com.lorralix.solarball.stage.BallOption;
import com.lorralix.solarball.stage.StageScreen;
import com.lorralix.solarball.ui.ConfirmationDialog;
import com.lorralix.solarball.ui.ExitButton;
import com.lorralix.solarball.ui.LoadingScreen;
import com.lorralix.solarball.ui.PlainFrame;
import com.lorralix.solarball.ui.StageLoader;

public final class StageSelectScreen extends BaseMenuScreen implements LevelGrid.PageSelectListener {
	private static final float cardSize = SolarBallGame.toWorldUnits(210F);
	private static final float scrollPadding = SolarBallGame.toWorldUnits(210F);
	
	private Table levelTable;
	private Button scrollLeftButton;
	private Button scrollRightButton;
	/**
	 * Set in loadMusic, where it is always 7, the ceiling of 100 / 15.
	 */
	private int pageCount;
	private int currentPage;
	/**
	 * Holds a 1-based level number, not a page index: updatePageLayout converts it, and 0 means no
	 * value was set.
	 */
	private int initialPage;
	private TextureAtlas atlas;
	/**
	 * Non-null only while a dialog opened by requestExit is showing, and every dialog outcome
	 * resets it. onBack uses it to close that dialog instead of starting another exit.
	 */
	private ConfirmationDialog dialog;
	
	/* package */ BallOption save;
	
	public StageSelectScreen (SolarBallGame game, com.badlogic.gdx.a.e assets, BallOption save) {
		super(game, assets);
		this.save = save;
		handlesBack = true;
	}
	
	private Button createScrollButton (Sprite offRegion, Sprite onRegion, Sprite disabledRegion, final boolean left) {
		SolarBallGame.scaleToWorld(offRegion);
		SolarBallGame.scaleToWorld(onRegion);
		SolarBallGame.scaleToWorld(disabledRegion);
		
		h offDrawable = new h(offRegion);
		h onDrawable = new h(onRegion);
		h disabledDrawable = new h(disabledRegion);
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.a = offDrawable;
		style.b = onDrawable;
		style.f = disabledDrawable;
		
		final Button button = new Button(style);
		button.a(new ClickListener() {
			@Override
			public void a (float x, float y) {
				// Clicks are ignored while s is set. updateScrollButtons sets it on the left
				// button for the first page and on the right button for the last page, so
				// currentPage stays between 0 and pageCount - 1.
				if (!button.s) {
					float distance = StageSelectScreen.this.b.b;
					int nextPage;
					if (left) {
						nextPage = currentPage - 1;
					} else {
						// Right scrolls by -b.b and left by +b.b, the same per-page
						// step that updatePageLayout multiplies by the page index.
						distance *= -1F;
						nextPage = currentPage + 1;
					}
					
					// currentPage and the button flags change at once, not when the levelTable
					// action ends.
					currentPage = nextPage;
					b_2 action = new b_2();
					action.d = distance;
					action.f = 0.2F;
					levelTable.a(action);
					updateScrollButtons();
				}
			}
		});
		addActor(button);
		
		return button;
	}
	
	public static void loadAssets (com.badlogic.gdx.a.e assets) {
		assets.load("stage_selection/textures.atlas", TextureAtlas.class);
		assets.load("locale/strings", I18NBundle.class);
		LevelGrid.loadAssets(assets);
		ConfirmationDialog.loadAssets(assets);
		ExitButton.loadAssets(assets);
	}
	
	private void updatePageLayout () {
		// 15 levels per page
		int page = (initialPage - 1) / 15;
		float offset = -b.b * page;
		levelTable.b();
		levelTable.b(offset);
		currentPage = page;
		updateScrollButtons();
	}
	
	private void updateScrollButtons () {
		boolean isLeftShown = currentPage == 0;
		boolean isRightShown = currentPage == pageCount - 1;
		scrollLeftButton.s = isLeftShown;
		scrollRightButton.s = isRightShown;
	}
	
	/* package */ void requestExit () {
		// Only unsaved changes trigger the dialog; otherwise the screen switches straight away.
		if (save.modified) {
			I18NBundle res = assets2.get("locale/strings");
			ConfirmationDialog dialog = new ConfirmationDialog(assets2, this);
			dialog.setMessage(res.get("confirm_save_on_exit"));
			dialog.listener = new ConfirmationDialog.ConfirmationListener() {
				@Override
				public void onConfirm () {
					StageSelectScreen.this.dialog = null;
					// On confirm, StageLoader saves save.data. Only once it reports onSaved is
					// modified cleared, client told about a nonzero score, the
					// session ended and ModeSelectScreen opened.
					StageLoader saver = new StageLoader(game, save.data);
					saver.save(new StageLoader.LoadListener() {
						@Override
						public void onSaved () {
							save.modified = false;
							if (save.data.money != 0L) {
								game.client.submitScore(save.data.money);
							}
							game.platform.onStageLeft();
							openLevelMap();
						}
					});
				}
				
				@Override
				public void onCancel () {
					StageSelectScreen.this.dialog = null;
					// Cancel ends the session and leaves without running StageLoader, so modified
					// stays set.
					game.platform.onStageLeft();
					openLevelMap();
				}
			};
			// This listener only forgets the dialog; it neither ends the session nor leaves the
			// screen.
			dialog.closeListener = new SlidingPanel.CloseListener() {
				@Override
				public void onClose () {
					StageSelectScreen.this.dialog = null;
				}
			};
			dialog.slideIn((Callback) null);
			this.dialog = dialog;
		} else {
			openLevelMap();
		}
	}
	
	/* package */ void openLevelMap () {
		SolarBallGame game = this.game;
		ModeSelectScreen screen = new ModeSelectScreen(game, assets2);
		screen.loadMusic();
		game.changeScreen(screen);
	}
	
	@Override
	public void onPageSelect (int page) {
		// page is the level number from LevelGrid, and StageScreen receives it together with save.
		StageScreen stageScreen = new StageScreen(game, page, save);
		LoadingScreen loadingScreen = new LoadingScreen(game, stageScreen);
		game.changeScreen(loadingScreen);
	}
	
	@Override
	public void onBack () {
		if (dialog != null) {
			dialog.close();
		} else {
			requestExit();
		}
	}
	
	public void setInitialPage (int initialPage) {
		this.initialPage = initialPage;
		// Before loadMusic has built levelTable, the value is only stored; loadMusic applies it at
		// its end when it is nonzero.
		if (levelTable != null) {
			updatePageLayout();
		}
	}
	
	@Override
	public void loadMusic () {
		super.loadMusic();
		
		this.atlas = assets2.get("stage_selection/textures.atlas");
		
		// unlockedLevel is one past highestLevel and capped at 100, so highestLevel 4 gives 5.
		int unlockedLevel = save.data.stagesCompleted;
		if (unlockedLevel != 100) {
			unlockedLevel += 1;
		}
		int pageCount = (int) Math.ceil(100 / 15D);
		
		Table table = new Table();
		table.G = false;
		table.a(0F, scrollPadding);
		table.c(pageCount * b.b, b.c - scrollPadding);
		
		for (int page = 0, topLevel = 1, bottomLevel = 15; page < pageCount; page++, topLevel += 15, bottomLevel += 15) {
			// Seven pages of 15 would reach level 105, so the last page is clamped to levels 91 to
			// 100.
			if (bottomLevel > 100) {
				bottomLevel = 100;
			}
			// Example with highestLevel 4: page 0 (levels 1 to 15) gets 6 - 1 = 5 open buttons,
			// and page 1 gets 6 - 16 = -10, so all of its buttons are locked. With highestLevel
			// 100, the last page gets 101 - 91 = 10, so all of its buttons are open.
			int unlockedPageLevels = ((unlockedLevel + 1) - topLevel);
			if (unlockedPageLevels > 15) {
				unlockedPageLevels = 15;
			}
			
			LevelGrid grid = new LevelGrid(assets2, atlas, topLevel, bottomLevel, unlockedPageLevels);
			table.c(grid).a(0F, StageSelectScreen.cardSize, 0F, StageSelectScreen.cardSize);
			grid.listener = this;
		}
		addActor(table);
		levelTable = table;
		this.pageCount = pageCount;
		
		Button scrollLeft = createScrollButton(atlas.createSprite("scroll_left_off"), atlas.createSprite("scroll_left_on"), atlas.createSprite("scroll_left_disabled"), true);
		scrollLeft.a(SolarBallGame.toWorldUnits(450F), SolarBallGame.toWorldUnits(50F));
		scrollLeft.s = true;
		
		Button scrollRight = createScrollButton(atlas.createSprite("scroll_right_off"), atlas.createSprite("scroll_right_on"), atlas.createSprite("scroll_right_disabled"), false);
		scrollRight.a(SolarBallGame.toWorldUnits(1270F), SolarBallGame.toWorldUnits(50F));
		
		this.scrollLeftButton = scrollLeft;
		this.scrollRightButton = scrollRight;
		
		updateScrollButtons();
		
		Button exitButton = new ExitButton(assets2);
		exitButton.a(SolarBallGame.toWorldUnits(860F), SolarBallGame.toWorldUnits(25F));
		exitButton.a(new ClickListener() {
			@Override
			public void a (float x, float y) {
				requestExit();
			}
		});
		addActor(exitButton);
		
		addActor(new PlainFrame(atlas));
		
		// This runs last, after both scroll buttons exist, because updatePageLayout calls
		// updateScrollButtons, which uses them.
		if (initialPage != 0) {
			updatePageLayout();
		}
	}
}
