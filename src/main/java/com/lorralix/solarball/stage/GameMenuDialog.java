/*
 * Sliding in-game menu: a container sprite drawn behind a table of buttons. The constructor adds
 * buttons in this order: surrender, reset, mute, save, exit. Surrender and save depend on a
 * ButtonType, and reset depends on a flag. Each click is forwarded to listener only if one is set.
 * The mute state is held and toggled here.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.scene.SlidingPanel;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.ui.ExitButton;

final class GameMenuDialog extends SlidingPanel
{
	/**
	 * The gap is given once in world units and passed to every button's table cell.
	 */
	private static final float buttonGap = SolarBallGame.toWorldUnits(50);
	private TextureAtlas atlas;
	private Sprite container;
	private Table table;
	private Button muteButton;
	private boolean muted;
	GameMenuListener listener;
	
	public static void loadAssets(com.badlogic.gdx.a.e assets)
	{
		assets.load("menu_dialog/textures.atlas", TextureAtlas.class);
		ExitButton.loadAssets(assets);
	}

	GameMenuDialog(com.badlogic.gdx.a.e assets, BaseScreen game, int saveButtonType, int surrenderButtonType, boolean showReset, boolean muted)
	{
		super(assets, game);

		this.muted = muted;
		super.setAlpha(0.9f);
		atlas = this.assets.a("menu_dialog/textures.atlas");
		
		Sprite container = atlas.b("container");
		SolarBallGame.scaleToWorld(container);
		super.setWidth(container.d());
		super.setHeight(container.e());
		this.container = container;

		Table table = new Table();
		table.G = false;
		// The table takes the width and height just set from the container sprite.
		table.c(h_3, i_2);
		this.table = table;
		b(table);
		
		// NONE leaves the button out. CHECKED sets the button's s flag, and the handler then
		// ignores clicks, so the listener never hears them.
		if (surrenderButtonType != ButtonType.NONE)
		{
			Sprite surrenderInactive = atlas.b("surrender_off");
			Sprite surrenderActive = atlas.b("surrender_on");
			final Button surrender = createButton(
				surrenderInactive, surrenderActive, atlas.b("surrender_disabled"));
			
			surrender.s = (surrenderButtonType == ButtonType.CHECKED);
			surrender.a(new com.badlogic.gdx.e.a.c.c() {
				@Override
				public void a(float x, float y)
				{
					if (surrender.s)
						return;

					if (listener != null)
						listener.onSurrender();
				}
			});
		}
		if (showReset)
		{
			Sprite resetInactive = atlas.b("reset_off");
			Sprite resetActive = atlas.b("reset_on");
			// Reset has no disabled sprite, so createButton leaves that style slot empty.
			Button reset = createButton(resetInactive, resetActive, null);
			
			reset.a(new com.badlogic.gdx.e.a.c.c() {
				@Override
				public void a(float x, float y)
				{
					if (listener != null)
						listener.onReset();
				}
			});
		}
		
		Sprite muteInactive = atlas.b("mute_off");
		Sprite muteActive = atlas.b("mute_on");
		Button mute = createButton(muteInactive, muteActive, null);

		// The initial state comes from the muted argument.
		mute.b(this.muted);
		
		mute.a(new com.badlogic.gdx.e.a.c.c()
		{
			@Override
			public void a(float x, float y)
			{
				// The XOR flips the flag. The button is updated before onMute runs, which takes no
				// argument and cannot read the new state.
				GameMenuDialog.this.muted ^= true;
				// muteButton is assigned further down, and this handler only runs after
				// construction has finished.
				muteButton.b(GameMenuDialog.this.muted);
				
				if (listener != null)
					listener.onMute();
			}
		});
		
		muteButton = mute;

		if (saveButtonType != ButtonType.NONE)
		{
			Sprite saveInactive = atlas.b("save_off");
			Sprite saveActive = atlas.b("save_on");
			final Button save = createButton(saveInactive, saveActive, atlas.b("save_disabled"));
			
			// Same rule as surrender: CHECKED blocks clicks from reaching onSave.
			save.s = (saveButtonType == ButtonType.CHECKED);
			save.a(new com.badlogic.gdx.e.a.c.c() {
				@Override
				public void a(float x, float y)
				{
					if (save.s)
						return;

					if (listener != null)
						listener.onSave();
				}
			});
		}

		// The exit button is always present and goes last in the table, with the same gap.
		Button exit = new ExitButton(this.assets);
		table.c(exit).a(buttonGap);
		
		exit.a(new com.badlogic.gdx.e.a.c.c() {
			@Override
			public void a(float x, float y)
			{
				if (listener != null)
					listener.onBack();
			}
		});
	}
	
	private Button createButton(Sprite inactive, Sprite active, Sprite disabled)
	{
		// The disabled sprite is optional; it is scaled and used only when present.
		boolean hasDisabled = (disabled != null);
		Button.ButtonStyle style = new Button.ButtonStyle();
		
		if (hasDisabled)
		{
			SolarBallGame.scaleToWorld(disabled);
			style.f = new SpriteDrawable(disabled);
		}
		
		SolarBallGame.scaleToWorld(inactive);
		SolarBallGame.scaleToWorld(active);
		
		SpriteDrawable inactiveDrawable = new SpriteDrawable(inactive);
		SpriteDrawable activeDrawable = new SpriteDrawable(active);

		style.a = inactiveDrawable;
		style.b = activeDrawable;
		// The active drawable fills two style slots.
		style.d = activeDrawable;

		Button button = new Button(style);
		// createButton also adds the button to the table, so the table order follows the order of
		// calls.
		table.c(button).a(buttonGap);
		return button;
	}
	
	interface GameMenuListener
	{
		void onSurrender();
		void onReset();
		void onMute();
		void onSave();
		void onBack();
	}

	@Override
	public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha)
	{
		// The container is drawn first, so the buttons drawn by super appear on top.
		container.a(batch, (alpha * o.w));
		super.b(batch, alpha);
	}

	static final class ButtonType
	{
		/**
		 * NONE hides a button, CHECKED shows it but ignores clicks, and DEFAULT shows it normally.
		 */
		public static final int DEFAULT = 1, CHECKED = 2, NONE = 3;
		private static final int[] VALUES = { DEFAULT, CHECKED, NONE };

		protected ButtonType()
		{
		}
	};
}
