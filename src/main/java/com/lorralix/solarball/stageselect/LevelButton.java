/*
 * A single level tile for the stage-select grid that draws the item sprite and a number label,
 * adds a lock sprite on top when locked, and reports a completed tap to its LevelSelectListener.
 * LevelGrid creates each button, decides locked and sets listener to itself. A press animates the
 * tile; only a release on an unlocked button calls onSelect, and the grid then reads level from
 * the button.
 */
package com.lorralix.solarball.stageselect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.e.a.a.f;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

final class LevelButton extends SceneGroup {
	/* package */ int level;
	/* package */ LevelSelectListener listener;
	
	private boolean locked;
	private Sprite levelImage;
	private Sprite lockImage;
	
	/* package */ LevelButton (com.badlogic.gdx.a.e assets, TextureAtlas atlas, final int level, final boolean locked) {
		super(assets);
		this.locked = locked;
		this.level = level;
		
		Sprite itemReg = atlas.createSprite("item");
		SolarBallGame.scaleToWorld(itemReg);
		final float width = itemReg.getWidth();
		final float height = itemReg.getHeight();
		
		d(width);
		e(height);
		j_2 = width / 2;
		k_2 = height / 2;
		levelImage = itemReg;
		
		// AssetManager.get fails if this font was never loaded, and LevelGrid.loadAssets queues
		// this same path, so it must finish before any button is built.
		final BitmapFont levelFont = assets.get("fonts/normal/font.fnt");
		levelFont.a();
		final Label.LabelStyle style = new Label.LabelStyle(levelFont, Color.b);
		final Label levelLabel = new Label(Integer.toString(level), style);
		levelLabel.c_3 = Touchable.b;
		levelLabel.a(0F, 0F);
		levelLabel.d(h_3);
		levelLabel.e(i_2);
		levelLabel.f(0.02F);
		levelLabel.a(1, 1);
		b(levelLabel);
		
		Sprite lockReg = atlas.createSprite("lock");
		SolarBallGame.scaleToWorld(lockReg);
		lockImage = lockReg;
		
		a(new ClickListener() {
			@Override
			public boolean a (com.badlogic.gdx.e.a.f event, float x, float y, int pointer,
					int button) {
				// shrink the button while it is held down
				LevelButton.this.b();
				f anim = new f();
				anim.c(0.8F);
				anim.f = 0.1F;
				LevelButton.this.a(anim);
				return super.a(event, x, y, pointer, button);
			}
			
			@Override
			public void b (com.badlogic.gdx.e.a.f event, float x, float y, int pointer,
					int button) {
				LevelButton.this.b();
				// Selection needs a(x, y, true) to return this button itself and the button to be
				// unlocked. A locked tile still shrinks on press, but on release it takes the else
				// branch. That branch adds an f action with 1F instead of 0.8F and so reverses the
				// shrink.
				if (LevelButton.this.a(x, y, true) == LevelButton.this && !locked) {
					LevelButton.this.l = 1F;
					LevelButton.this.m_2 = 1F;
					if (listener != null) {
						listener.onSelect(LevelButton.this);
					}
				} else {
					f anim = new f();
					anim.c(1F);
					anim.f = 0.1F;
					LevelButton.this.a(anim);
				}
				super.b(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void b (b_2 batch, float parentAlpha) {
		// levelImage is drawn before super.b and lockImage after it, so the lock sprite is painted
		// last, over the item sprite and the label.
		levelImage.draw(batch);
		super.b(batch, parentAlpha);
		if (locked) {
			lockImage.draw(batch);
		}
	}
	
	/* package */ static interface LevelSelectListener {
		void onSelect (LevelButton button);
	}
}
