/*
 * The whole master ball. Its sprite is rebuilt every update from the current AnimationPlayer
 * frame, and the effect's value follows the animation's progress. Eight MasterFracturedBall pieces
 * are built up front. split hands them over once, and explode adds a crack sound outside debug
 * mode. prepare cleans up any pieces still held, then the effect, then the base class.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lorralix.solarball.level.LoaderContext;
import com.lorralix.solarball.scene.AnimationPlayer;
import com.lorralix.solarball.scene.PhysicsWorld;
import com.lorralix.solarball.scene.SolarBallGame;

import java.util.Locale;

final class MasterBall extends BallBase
{
	private Sprite sprite;
	private AnimationPlayer ballPhysics;
	private MasterFracturedBall[] balls;
	private a.d effect;
	private a.f effectConfig;
	Sound shootSound;
	private Sound crackSound2;

	MasterBall(com.badlogic.gdx.a.e assets, PhysicsWorld world, a.f effectConfig)
	{
		super(assets, world);
		this.effectConfig = effectConfig;

		// The folder is fixed to "balls/master", the same one loadAssets uses, so the atlas is
		// already queued.
		String atlasFile = String.format(Locale.ROOT, "%1$s/whole/textures.atlas", "balls/master");
		
		TextureAtlas atlas = this.assets.a(atlasFile);
		ballPhysics = new AnimationPlayer(atlas.b, com.badlogic.gdx.graphics.g2d.a_2.a_3.e);
		createSprite();
		super.setWidth(sprite.d());
		super.setHeight(sprite.e());

		// Passes 4, where NumberedBall passes 8.
		super.createBody((short) 4);
		
        MasterFracturedBall[] balls = new MasterFracturedBall[8];
        PhysicsWorld ballWorld = this.world;
		// Pieces are numbered 1 to 8, matching fixture names "Fracture 1" to "Fracture 8".
		for (int i = 0; i < balls.length; ++i)
            balls[i] = new MasterFracturedBall(this.assets, ballWorld, i + 1);
        this.balls = balls;

        a.d effect = new a.d(this.effectConfig);
		effect.a(new Color(1, 1, 1, 0.7f));
		// The effect is attached to the body at half the width and height, the centre of the
		// sprite.
		effect.a(body, (h_3 / 2), (i_2 / 2));
		this.effect = effect;

		shootSound = this.assets.a("sound/ball_shoot.wav");
		crackSound2 = this.assets.a("sound/master_ball_crack.wav");
	}
	
	public static void loadAssets(com.badlogic.gdx.a.e assets, LoaderContext context)
	{
		final String assetFolder = "balls/master";
		assets.load(String.format(Locale.ROOT, "%1$s/whole/textures.atlas", assetFolder),
			TextureAtlas.class);
		assets.load("sound/ball_shoot.wav", Sound.class);
		assets.load("sound/master_ball_crack.wav", Sound.class);

		// The fractured assets share the "balls/master" folder, which is where MasterFracturedBall
		// looks them up.
		FracturedBall.loadAssets(assets, context, assetFolder);
	}

	private void createSprite()
	{
		// A new sprite is made on every call, and the group is resized to it, so frames of
		// different sizes stay correct.
		Sprite newSprite = new Sprite(ballPhysics.currentFrame());
		SolarBallGame.scaleToWorld(newSprite);
		sprite = newSprite;
		super.setWidth(newSprite.d());
		super.setHeight(newSprite.e());
	}
	
	@Override
	public final void a(float delta)
	{
		super.a(delta);

		ballPhysics.advance(delta);
		createSprite();
		
		// length is the last frame index, so progress runs from 0 to 50. With 11 frames, index 5
		// gives 5/10*50 = 25. With one frame, 0/0.0 is NaN and the cast gives 0.
		int length = (ballPhysics.a.length - 1);
		effect.a((int)((ballPhysics.currentFrameIndex() / (double)length) * 50));
	}
	
	@Override
	public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha)
	{
		sprite.a(batch, (alpha * o.w));
	}

	@Override
	public final FracturedBall[] explode()
	{
		// In debug mode the crack sound is skipped, but the explosion still goes ahead.
		if (!getGame().musicMuted)
			crackSound2.a(0.5f);
		return super.explode();
	}

	@Override
	public final void prepare()
	{
		if (!prepared)
		{
			// balls is null after split, since the caller then owns the pieces and only unsplit
			// pieces are prepared here.
			if (balls != null)
			{
				for (MasterFracturedBall ball : balls)
					ball.prepare();
			}

			effect.c();
			
			super.prepare();
		}
	}
	
	@Override
	protected final FracturedBall[] split()
	{
		// Hands the array over only once; any later call returns null.
		MasterFracturedBall[] balls = this.balls;
		this.balls = null;
		return balls;
	}
}
