/*
 * The whole numbered ball. Its sprite and assets come from a folder chosen by ballNumber, and it
 * holds eight NumberedFracturedBall pieces built up front. split hands the pieces over once.
 * prepare cleans up pieces that were never handed over, then the base class.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lorralix.solarball.level.LoaderContext;
import com.lorralix.solarball.scene.PhysicsWorld;
import com.lorralix.solarball.scene.SolarBallGame;

import java.util.Locale;

final class NumberedBall extends BallBase
{
	private Sprite sprite;
	private NumberedFracturedBall[] balls;
	int ballNumber;

	public static void loadAssets(com.badlogic.gdx.a.e assets, LoaderContext context,
		int ballNumber)
	{
		// For ballNumber 5 the folder is "balls/numbered/ball_5".
		String baseFolder = String.format(Locale.ROOT, "balls/numbered/ball_%1$d", ballNumber);

		assets.load(String.format(Locale.ROOT, "%1$s/whole/textures.atlas", baseFolder),
			TextureAtlas.class);

		// Builds the same folder again, so the fractured assets end up beside the whole-ball
		// atlas.
		FracturedBall.loadAssets(assets, context, String.format(Locale.ROOT, "balls/numbered/ball_%1$d", ballNumber));
	}

	NumberedBall(com.badlogic.gdx.a.e assets, PhysicsWorld world, int ballNumber)
	{
		super(assets, world);
		this.ballNumber = ballNumber;
		
		String baseFolder = String.format(Locale.ROOT, "balls/numbered/ball_%1$d", this.ballNumber);
		
		String atlasFile = String.format(Locale.ROOT, "%1$s/whole/textures.atlas", baseFolder);
		Sprite sprite = this.assets.<TextureAtlas>a(atlasFile).b("numbered_ball");
		SolarBallGame.scaleToWorld(sprite);
		super.setWidth(sprite.d());
		super.setHeight(sprite.e());
		this.sprite = sprite;

		// Passes 8, where MasterBall passes 4.
		super.createBody((short) 8);

        NumberedFracturedBall[] balls = new NumberedFracturedBall[8];
        PhysicsWorld ballWorld = this.world;
		for (int i = 0; i < balls.length; ++i)
            balls[i] = new NumberedFracturedBall(this.assets, ballWorld, this.ballNumber, i + 1);
        this.balls = balls;
	}
	
	@Override
	public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha)
	{
		sprite.a(batch, (alpha * o.w));
	}
	
	@Override
	public final void prepare()
	{
		if (!prepared)
		{
			// Null after split, when the caller owns the pieces and prepares them.
			if (balls != null)
			{
				for (NumberedFracturedBall b : balls)
					b.prepare();
			}
			super.prepare();
		}
	}

	@Override
	protected final FracturedBall[] split()
	{
		NumberedFracturedBall[] balls = this.balls;
		// Cleared so that a second split returns null and prepare skips the pieces that were
		// handed over.
		this.balls = null;
		return balls;
	}
}
