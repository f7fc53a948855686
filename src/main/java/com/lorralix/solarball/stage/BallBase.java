/*
 * Base for every ball. It gives the ball a dynamic circular body in a PhysicsWorld, makes the
 * scene position follow the body every frame, and plays the collide and crack sounds. On explode
 * it hands over to the shards that the subclass's split() makes. createBody must run before the
 * first frame or position change, since both use body, and prepare destroys that body once.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.lorralix.solarball.scene.DebugRenderer;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

abstract class BallBase extends SceneGroup {

	private static final float RADIUS = SolarBallGame.toWorldUnits(42f);

	com.lorralix.solarball.scene.PhysicsWorld world;
	Body body;

	private com.badlogic.gdx.b.b_2 crackSound;
	private com.badlogic.gdx.b.b_2 collideSound;

	BallBase(com.badlogic.gdx.a.e assets, com.lorralix.solarball.scene.PhysicsWorld world) {
		super(assets);

		this.world = world;
		this.crackSound = (com.badlogic.gdx.b.b_2)this.assets.a("sound/ball_crack.wav");
		this.collideSound = (com.badlogic.gdx.b.b_2)this.assets.a("sound/ball_collide.wav");
	}

	public static void preloadSounds(com.badlogic.gdx.a.e assets) {
		assets.b("sound/ball_crack.wav", com.badlogic.gdx.b.b_2.class);
		assets.b("sound/ball_collide.wav", com.badlogic.gdx.b.b_2.class);
	}

	@Override
	public void a(float delta) {
		super.a(delta);

		// The guard avoids dividing by zero at rest; the value passed falls as speed rises, so a
		// speed of 3 gives 0.5.
		float velocity = this.body.e().a();
		if(velocity > 0) this.body.a(1.5f / velocity);

		com.badlogic.gdx.math.k position = this.body.b();
		// super.a is called directly so that the scene follows the body without the override below
		// pushing the position back into the body.
		super.a(position.d, position.e);
	}

	@Override
	public final void a(float x, float y) {
		// Moving the body with the group keeps the two in step and resets the body angle to 0.
		this.body.a(x, y, 0);
		super.a(x, y);
	}

	@Override
	public final void onCollision(SceneGroup other) {
		// Silent once the ball has been prepared or while debug mode is on.
		if(!this.prepared && !getGame().musicMuted) this.collideSound.a();
	}

	@Override
	public final void debugDraw(DebugRenderer renderer, Matrix4 projMatrix) {
		renderer.render(this.world, projMatrix);
	}

	protected abstract FracturedBall[] split();

	/**
	 * The body starts at the group's current position, and the shape can be disposed once the
	 * fixture has been attached.
	 */
	final void createBody(short category) {
		com.badlogic.gdx.physics.box2d.g fixture = new com.badlogic.gdx.physics.box2d.g();
		fixture.f.a = category;
		fixture.f.b = 15;

		fixture.c = 1.0f;
		fixture.b = 0.0f;

		CircleShape shape = new CircleShape();
		shape.a(RADIUS);
		shape.a(new com.badlogic.gdx.math.k(RADIUS, RADIUS));
		fixture.a = shape;

		com.badlogic.gdx.physics.box2d.a_2 bodyDef = new com.badlogic.gdx.physics.box2d.a_2();
		bodyDef.a = com.badlogic.gdx.physics.box2d.a_2.a_3.DynamicBody;
		bodyDef.b.a(this.f_2, this.g_2);

		Body body = this.world.createBody(bodyDef);
		body.a(fixture);
		body.d = this;
		this.body = body;

		shape.c();
	}

	/**
	 * The position is captured now because the shards are moved there later through runOrQueue,
	 * after this ball has already been removed; callers get the shards to add to their own scene.
	 */
	public FracturedBall[] explode() {
		final float x = this.f_2;
		final float y = this.g_2;
		final FracturedBall[] shards = this.split();

		this.world.runOrQueue(new Runnable() {
			@Override
			public void run() {
				for(FracturedBall ball : shards) {
					ball.body.a(true);
					ball.a(x, y);
				}
			}
		});

		if(!getGame().musicMuted) this.crackSound.a(0.5f);
		this.a();

		return shards;
	}

	@Override
	public void prepare() {
		if(!this.prepared) {
			// The body is destroyed before super.prepare, and only once, because of the prepared
			// guard.
			this.world.destroyBody(this.body);
			super.prepare();
		}
	}

}
