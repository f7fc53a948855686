/*
 * Shows a stage announcement panel with a background sprite, an icon and a wrapped text label. It
 * is sized in world units from the container sprite. slideIn chains the entrance, an automatic
 * exit and the caller's callback, so StageScreen's loadStage continues only after the dialog has
 * gone.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.scene.Callback;
import com.lorralix.solarball.scene.SlidingPanel;
import com.lorralix.solarball.scene.SolarBallGame;

/** Dialog used to indicate current stage to players. */
final class StageDialog extends SlidingPanel {

	/**
	 * Pixel sizes converted to world units so the layout scales with the world.
	 */
	private static final float padding = SolarBallGame.toWorldUnits(20);

	private static final float iconSize = SolarBallGame.toWorldUnits(100);

	private String text;

	private Sprite icon;

	private Sprite container;

	/** Creates a new {@code StageDialog} with given text. */
	StageDialog (com.badlogic.gdx.a.e assets, BaseScreen screen, String text) {
		super(assets, screen);

		this.text = text;

		Sprite normal = ((TextureAtlas) this.assets.get("stage_dialog/textures.atlas")).createSprite("container");
		SolarBallGame.scaleToWorld(normal);
		setWidth(normal.d());
		setHeight(normal.e());
		container = normal;

		Sprite overlay = ((TextureAtlas) this.assets.get("stage_dialog/textures.atlas")).createSprite("icon");
		SolarBallGame.scaleToWorld(overlay);
		overlay.a(iconSize);
		overlay.b(i_2 / 2 - overlay.e() / 2);
		icon = overlay;

		BitmapFont font = this.assets.get("fonts/normal/font.fnt");
		font.a();
		Label.LabelStyle style = new Label.LabelStyle(font, Color.c);
		Label label = new Label(this.text, style);
		label.a(iconSize + icon.d() + padding, 0);
		label.d(h_3 - label.f_2 - iconSize);
		label.e(i_2);
		// The label is added as a child actor, so super.b renders it after the background and
		// icon.
		label.f(0.015f);
		label.a(1, 8);
		label.r = true;
		addActor(label);

		setAlpha(0.9f);
	}

	public static void preloadAssets (com.badlogic.gdx.a.e assets) {
		assets.load("stage_dialog/textures.atlas", TextureAtlas.class);
		assets.load("fonts/normal/font.fnt", BitmapFont.class);
	}

	@Override
	public final void slideIn (final Callback callback) {
		// The caller's callback runs when the panel closes, and a null callback is allowed.
		closeListener = new CloseListener() {
			@Override
			public void onClose () {
				if (callback != null) callback.run();
			}
		};
		// Once sliding in finishes, the panel schedules its own slide-out, so the dialog dismisses
		// itself without input and forwards the same callback.
		super.slideIn(new Callback() {
			@Override
			public void run () {
				new com.badlogic.gdx.utils.ah().a(new com.badlogic.gdx.utils.ah.a_2() {
					@Override
					public void run () {
						StageDialog.super.slideOut(callback);
					}
				});
			}
		});
	}

	@Override
	public final void b (com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		// Draw background and icon
		container.draw(batch, o.w * parentAlpha);
		icon.draw(batch, parentAlpha);

		super.b(batch, parentAlpha);
	}
}
