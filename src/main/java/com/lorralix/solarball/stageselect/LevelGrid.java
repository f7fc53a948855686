/*
 * One page of the level picker: a container sprite behind a table of LevelButtons for levels
 * topLevel through bottomLevel inclusive. The grid makes itself every button's listener and passes
 * the chosen level number on to its own PageSelectListener, which StageSelectScreen sets.
 * loadAssets must run before construction, because each LevelButton reads the font it queues.
 */
package com.lorralix.solarball.stageselect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

final class LevelGrid extends SceneGroup implements LevelButton.LevelSelectListener {
	private static final float itemSize = SolarBallGame.toWorldUnits(75F);
	private static final float itemSpacing = SolarBallGame.toWorldUnits(50F);
	
	/* package */ PageSelectListener listener;
	
	private TextureAtlas atlas;
	private Sprite container;
	
	/* package */ LevelGrid (com.badlogic.gdx.a.e assets, TextureAtlas atlas, int topLevel, int bottomLevel, int unlockedLevels) {
		super(assets);
		f(0.75F);
		this.atlas = atlas;
		
		Sprite containerReg = this.atlas.createSprite("container");
		SolarBallGame.scaleToWorld(containerReg);
		d(containerReg.getWidth());
		e(containerReg.getHeight());
		this.container = containerReg;
		
		Table table = new Table();
		table.G = false;
		table.c(h_3, i_2);
		// five buttons per row
		for (int level = topLevel, counter = 0; level <= bottomLevel; level++, counter++) {
			// counter starts at 0 on each page, so with unlockedLevels 3 the first three buttons
			// are open and the rest are locked. A value of zero or less locks them all.
			LevelButton button = new LevelButton(assets, this.atlas, level, counter >= unlockedLevels);
			button.listener = this;
			table.c(button).a(itemSpacing, itemSize, itemSpacing, itemSize);
			// Rows break after counters 4, 9 and 14, so a 15-level page gets three rows and the
			// 10-level last page gets two.
			if ((counter + 1) % 5 == 0) {
				table.p();
			}
		}
		b(table);
	}
	
	public static void loadAssets (com.badlogic.gdx.a.e assets) {
		assets.load("fonts/normal/font.fnt", BitmapFont.class);
	}
	
	@Override
	public void onSelect (LevelButton levelButton) {
		int level = levelButton.level;
		if (listener != null) {
			// The level number is sent as the page argument, and StageSelectScreen uses it as the
			// level to launch.
			listener.onPageSelect(level);
		}
	}
	
	@Override
	public void b (b_2 batch, float parentAlpha) {
		// The container is drawn before super.b so it sits behind the buttons; its alpha is o.w
		// scaled by parentAlpha.
		this.container.draw(batch, o.w * parentAlpha);
		super.b(batch, parentAlpha);
	}

	/* package */ static interface PageSelectListener {
		void onPageSelect (int page);
	}
}
