/*
 * Base for one broken piece of a ball: a scene group whose sprite follows a dynamic physics body.
 * loadAssets queues the shared fractured atlas and physics file under a folder. A subclass
 * constructor then calls loadSprite before loadPhysics, because the fixture is scaled by the width
 * of the sprite loaded first. Each update reads the body's position and angle into the group,
 * while setPosition pushes a new pose back into the body, so the two stay in step either way.
 * prepare removes the body from the world only once, guarded by the prepared flag.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.lorralix.solarball.level.LoaderContext;
import com.lorralix.solarball.level.PhysicsData;
import com.lorralix.solarball.level.PhysicsLoader;
import com.lorralix.solarball.scene.DebugRenderer;
import com.lorralix.solarball.scene.PhysicsWorld;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

import java.util.Locale;

abstract class FracturedBall extends SceneGroup
{
	/**
	 * Piece index, used both as the atlas region index and in the fixture name, e.g. 3 gives
	 * "Fracture 3".
	 */
	private int ballNumber;
	private PhysicsWorld world;
	private Sprite sprite;
	/**
	 * Null until loadPhysics runs, so update and setPosition need that call to have happened
	 * first.
	 */
	Body body;
	
	public static void loadAssets(com.badlogic.gdx.a.e assets, LoaderContext context,
		String baseFolder)
	{
		// The loader for PhysicsData is registered before the physics.json request below is
		// queued, so that request has a loader to use.
		assets.setLoader(PhysicsData.class, new PhysicsLoader(context));

		// With baseFolder "balls/master" this queues "balls/master/fractured/textures.atlas", the
		// same path loadSprite later looks up.
		assets.load(String.format(Locale.ROOT, "%1$s/fractured/textures.atlas", baseFolder),
			TextureAtlas.class);
		assets.load(String.format(Locale.ROOT, "%1$s/fractured/physics.json", baseFolder),
			PhysicsData.class);
	}

	FracturedBall(com.badlogic.gdx.a.e assets, PhysicsWorld world, int ballNumber)
	{
		super(assets);
		this.world = world;
		this.ballNumber = ballNumber;
	}

	@Override
	public final void a(float delta)
	{
		super.a(delta);
		Vector2 position = body.b();
		float angle = body.c();
		// Calls super.setPosition rather than this class's override, which would write the same
		// pose straight back into the body.
		super.a(position.d, position.e);
		n = angle * 57.295776f; // radians to degrees
	}
	
	@Override
	public final void a(float x, float y)
	{
		super.a(x, y);
		// Keeps the current rotation while moving the body, so only the position changes.
		body.a(x, y, n * 0.017453292f); // degrees to radians
	}
	
	@Override
	public final void debugDraw(DebugRenderer renderer, Matrix4 transformation)
	{
		renderer.render(world, transformation);
	}

	@Override
	public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha)
	{
		sprite.a(batch, (alpha * o.w));
	}

	protected final void loadSprite(String baseFolder)
	{
		String atlasFile = String.format(Locale.ROOT, "%1$s/fractured/textures.atlas", baseFolder);
		TextureAtlas atlas = assets.a(atlasFile);
		// Every piece uses the region name "fractured_ball"; ballNumber picks which one.
		sprite = atlas.a("fractured_ball", ballNumber);
		SolarBallGame.scaleToWorld(sprite);
		super.setWidth(sprite.d());
		super.setHeight(sprite.e());
	}

	final void loadPhysics(String baseFolder)
	{
		String dataFile = String.format(Locale.ROOT, "%1$s/fractured/physics.json", baseFolder);
		PhysicsData data = assets.a(dataFile);

		FixtureDef fixtureDef = new FixtureDef();
		// Collision filter bits
		fixtureDef.f.a = 16;
		fixtureDef.f.b = 19;
		fixtureDef.b = 0.1f;
		fixtureDef.d = 1.0f;

		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyDef.BodyType.DynamicBody;
		bodyDef.f = 1;
		bodyDef.g = 1;

		body = world.createBody(bodyDef);
		// The fixture is sized from the sprite width, so loadSprite must already have set sprite.
		data.attachFixture(body, String.format(Locale.ROOT, "Fracture %1$d", ballNumber), fixtureDef, sprite.d());
		body.a(false);
	}

	@Override
	public final void prepare()
	{
		// The guard stops a second prepare call from destroying the same body twice.
		if (!prepared)
		{
			world.destroyBody(body);
			super.prepare();
		}
	}
}
