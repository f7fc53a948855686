/*
 * Runs one playable board. The constructor builds a zero-gravity physics world, the board frame
 * and a light setup from a map asset that preload must already have queued. load and loadAnimated
 * turn a MapData into pockets, numbered balls, a master ball and an aim indicator, and saveState
 * turns the live entities back into a MapData. Each frame, a(delta) steps physics, runs work
 * queued during the step, and fires pendingCallback once when everything that was moving has
 * stopped. Pocket collisions remove the ball, scatter its shards with an impulse and, for numbered
 * balls, show a rising score label.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.World;
import com.lorralix.solarball.level.LevelLoader;
import com.lorralix.solarball.level.LoaderContext;
import com.lorralix.solarball.level.MapData;
import com.lorralix.solarball.scene.CallbackActionBuilder;
import com.lorralix.solarball.scene.DebugRenderer;
import com.lorralix.solarball.scene.PhysicsWorld;
import com.lorralix.solarball.scene.ReferenceCounter;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

import java.util.ArrayList;
import java.util.Locale;

final class Level extends SceneGroup implements Pocket.CollisionListener {

	private StageScreen2 game;

	private PhysicsWorld world;
	private String mapPath;
	/**
	 * Fetched from the asset manager under mapPath, so preload must have been given the same path;
	 * it supplies the atlas regions and the data for the board frame.
	 */
	com.lorralix.solarball.level.Level map;

	private com.badlogic.gdx.graphics.g2d.k surface;
	/**
	 * Null-checked wherever it is used, so a map whose atlas has no ceiling region simply draws
	 * none.
	 */
	private com.badlogic.gdx.graphics.g2d.k ceiling;
	private a.f lights;

	private com.badlogic.gdx.b.b_2 mapLoadSound;

	/**
	 * Null before loading, after clearEntities or destroyAll, and once it has dropped into a
	 * pocket; saveState then leaves masterBall unset.
	 */
	MasterBall mainBall;
	AimIndicator aimer;
	/**
	 * Holds only the numbered balls still on the board, because onCollision removes each pocketed
	 * one, so saveState records the survivors.
	 */
	ArrayList<NumberedBall> blocks;
	private ArrayList<Pocket> walls;
	/**
	 * Shards of exploded balls; saveState ignores them, isBusy never waits on them, and only
	 * destroyAll empties the list.
	 */
	private ArrayList<FracturedBall> fragments;
	/**
	 * The isBusy result of the previous frame, compared with the current one to detect the moment
	 * the board stops moving.
	 */
	private boolean wasBusy;

	/**
	 * One-shot: cleared just before it is invoked, so the callback may set a new one; if it is set
	 * while nothing moves, it waits until something has moved and stopped again.
	 */
	Callback pendingCallback;

	Level(com.badlogic.gdx.a.e assets, StageScreen2 game, String mapPath) {
		// The layers used in this class run from 0 to 5.
		super(assets, 6);

		this.game = game;

		// With zero gravity, bodies move only through impulses and collisions.
		this.world = new PhysicsWorld(new com.badlogic.gdx.math.k(0.0f, 0.0f));
		this.mapPath = mapPath;
		this.map = (com.lorralix.solarball.level.Level)this.assets.a(this.mapPath);

		this.surface = this.map.atlas.b("surface");
		SolarBallGame.scaleToWorld(this.surface);

		this.ceiling = this.map.atlas.b("ceiling");
		if(this.ceiling != null) SolarBallGame.scaleToWorld(this.ceiling);

		com.badlogic.gdx.e.a.b_2 frame = new BoardFrame(this.world, this.map);
		d(frame.h_3);
		e(frame.i_2);
		// Layer 3 is drawn before the light pass, so the frame is lit along with the pieces.
		a(3, frame);

		a.f lights = new a.f(this.world.world);
		lights.n = false;

		// copy the camera's combined matrix and derive the view bounds from it
		Matrix4 combined = this.game.b.a.f_2;
		// All 16 values are copied, and b later passes lights.g to the light shader as
		// u_projTrans.
		System.arraycopy(combined.b, 0, lights.g.b, 0, 16);
		// For an unrotated orthographic matrix, b[0] is 2/width and b[12] is -(left+right)/width;
		// for a view from 0 to 20, b[0] is 0.1 and b[12] is -1, giving halfWidth 10, centerX 10
		// and bounds 0 to 20.
		float halfWidth = 1.0f / combined.b[0];
		float centerX = -halfWidth * combined.b[12];
		lights.w = centerX - halfWidth;
		lights.x = centerX + halfWidth;
		float halfHeight = 1.0f / combined.b[5];
		float centerY = -halfHeight * combined.b[13];
		lights.y = centerY - halfHeight;
		lights.z = centerY + halfHeight;
		this.lights = lights;

		this.mapLoadSound = (com.badlogic.gdx.b.b_2)this.assets.a("sound/map_load.wav");

		this.blocks = new ArrayList<>();
		this.walls = new ArrayList<>();
		this.fragments = new ArrayList<>();

		a(new com.badlogic.gdx.e.a.c.c() {
			@Override
			public void a(float x, float y) {
				// Ignored before createAimer has set aimer and after clearEntities or destroyAll
				// have reset it.
				if(Level.this.aimer != null) {
					AimIndicator indicator = Level.this.aimer;
					float targetX = x - indicator.sprite.d() / 2.0f;
					float targetY = y - indicator.sprite.e() / 2.0f;

					com.badlogic.gdx.e.a.a.c move = new com.badlogic.gdx.e.a.a.c();
					move.a(targetX, targetY);
					move.f = 0.2f;
					indicator.a(move);
				}
			}
		});
	}

	/**
	 * Layer 5 is drawn last, above the ceiling and the score labels; loadAnimated creates the
	 * aimer without a fade.
	 */
	private AimIndicator createAimer(MapData.Aim data, com.badlogic.gdx.a.e assets) {
		AimIndicator indicator = new AimIndicator(assets);

		applyPosition(data, indicator);

		a(5, indicator);
		aimer = indicator;

		return indicator;
	}

	private MasterBall createMainBall(MapData.MasterBall data, com.badlogic.gdx.a.e assets) {
		MasterBall ball = new MasterBall(assets, world, lights);

		applyPosition(data, ball);

		mainBall = ball;
		a(2, ball);

		return ball;
	}

	private NumberedBall createBlock(MapData.NumberedBall data, com.badlogic.gdx.a.e assets) {
		NumberedBall block = new NumberedBall(assets, world, data.number);

		applyPosition(data, block);

		blocks.add(block);
		a(2, block);

		return block;
	}

	/**
	 * Registering this Level as listener is what routes balls entering the pocket to onCollision;
	 * pockets sit on layer 1, under the balls on layer 2.
	 */
	private Pocket createWall(MapData.Pocket data, com.badlogic.gdx.a.e assets) {
		Pocket Pocket = new Pocket(assets, world, data.mobile);

		applyPosition(data, Pocket);

		Pocket.listener = this;
		walls.add(Pocket);
		a(1, Pocket);
		
		return Pocket;
	}

	/**
	 * Must run and finish before the constructor, which fetches the map and the load sound by
	 * these same paths. The loader is registered before mapPath is queued so that the map is read
	 * through LevelLoader, and numbered-ball assets are queued for numbers 1 to 7 whatever the map
	 * holds.
	 */
	public static void preload(com.badlogic.gdx.a.e assets, LoaderContext context, String mapPath) {
		World world = new World(new com.badlogic.gdx.math.k(0.0f, 0.0f), false);
		world.d();

		assets.a(com.lorralix.solarball.level.Level.class, new LevelLoader(context));
		assets.b(mapPath, com.lorralix.solarball.level.Level.class);

		assets.b("sound/map_load.wav", com.badlogic.gdx.b.b_2.class);

		assets.b(String.format(Locale.ROOT, "%1$s/textures.atlas", "aim"), com.badlogic.gdx.graphics.g2d.m.class);
		BallBase.preloadSounds(assets);
		MasterBall.loadAssets(assets, context);
		for(int i = 1; i <= 7; i++) NumberedBall.loadAssets(assets, context, i);
		Pocket.loadAssets(assets);

		assets.b("fonts/green_gradient/font.fnt", com.badlogic.gdx.graphics.g2d.c.class);
	}

	/**
	 * For balls, a(x, y) is overridden in BallBase to move the physics body as well, so bodies
	 * start at the marker's spot.
	 */
	private static void applyPosition(MapData.Marker marker, SceneGroup group) {
		group.a(marker.x, marker.y);
	}

	private static void savePosition(SceneGroup group, MapData.Marker marker) {
		marker.x = group.f_2;
		marker.y = group.g_2;
	}

	/**
	 * Removes entities at once with no fade; fragments are neither removed nor cleared here.
	 */
	private void clearEntities() {
		for(Pocket pocket : walls) pocket.a();
		walls.clear();

		for(NumberedBall block : blocks) block.a();
		blocks.clear();

		if(mainBall != null) {
			mainBall.a();
			mainBall = null;
		}

		if(aimer != null) {
			aimer.a();
			aimer = null;
		}
	}

	/**
	 * The outer acquire and release bracket the loop, so the release that ends the count cannot
	 * come before every fade-out has been registered. With no entities at all, the final release
	 * is the only one.
	 */
	private void destroyAll(final com.lorralix.solarball.scene.Callback callback) {
		ReferenceCounter counter = new ReferenceCounter() {
			@Override
			public void onReleased() {
				if(callback != null) callback.run();
			}
		};
		counter.acquire();

		for(FracturedBall ball : fragments) animateOut(ball, counter);
		// The lists are emptied at once while their groups keep fading; each group removes itself
		// when its own fade completes.
		fragments.clear();

		for(Pocket pocket : walls) animateOut(pocket, counter);
		walls.clear();

		for(NumberedBall block : blocks) animateOut(block, counter);
		blocks.clear();

		if(mainBall != null) {
			animateOut(mainBall, counter);
			mainBall = null;
		}

		if(aimer != null) {
			animateOut(aimer, counter);
			aimer = null;
		}

		counter.release();
	}

	private void animateIn(SceneGroup group, final ReferenceCounter counter) {
		// Starting from alpha 0 makes the fade begin invisible even when the group had been shown.
		group.setAlpha(0.0f);

		CallbackActionBuilder builder = new CallbackActionBuilder();
		com.badlogic.gdx.e.a.a.a_2 fade = new com.badlogic.gdx.e.a.a.a_2();
		fade.d = 1.0f;
		fade.f = 0.5f;
		builder.action = fade;

		// Acquired before the action is attached, and released only in the completion callback, so
		// the counter tracks every running fade.
		counter.acquire();
		builder.listener = new com.lorralix.solarball.scene.Callback() {
			@Override
			public void run() {
				counter.release();
			}
		};

		group.a(builder.build());
	}

	private void animateOut(final SceneGroup group, final ReferenceCounter counter) {
		// Alpha is forced to 1 first so every piece fades from fully visible, whatever its current
		// alpha.
		group.setAlpha(1.0f);

		CallbackActionBuilder builder = new CallbackActionBuilder();
		com.badlogic.gdx.e.a.a.a_2 fade = new com.badlogic.gdx.e.a.a.a_2();
		fade.d = 0.0f;
		fade.f = 0.5f;
		builder.action = fade;

		counter.acquire();
		builder.listener = new com.lorralix.solarball.scene.Callback() {
			@Override
			public void run() {
				group.a();
				counter.release();
			}
		};

		group.a(builder.build());
	}

	private void loadState(MapData data) {
		com.badlogic.gdx.a.e assets = this.assets;

		for(MapData.Pocket Pocket : data.pockets) createWall(Pocket, assets);
		for(MapData.NumberedBall block : data.numberedBalls) createBlock(block, assets);
		createMainBall(data.masterBall, assets);
		createAimer(data.aim, assets);
	}

	/**
	 * Immediate replacement; the old fragments are left on the board.
	 */
	final void load(MapData data) {
		clearEntities();
		loadState(data);
	}

	/**
	 * The old entities fade out fully before the new ones are created and faded in, and callback
	 * runs after the last fade-in. The aimer is created without a fade and is not counted. The
	 * sound is skipped in debug mode.
	 */
	final void loadAnimated(final MapData data, final com.lorralix.solarball.scene.Callback callback) {
		if(!getGame().musicMuted) mapLoadSound.a(0.2f);

		this.destroyAll(new com.lorralix.solarball.scene.Callback() {
			@Override
			public void run() {
				ReferenceCounter counter = new ReferenceCounter() {
					@Override
					public void onReleased() {
						if(callback != null) callback.run();
					}
				};

				com.badlogic.gdx.a.e assets = Level.this.assets;

				for(MapData.Pocket Pocket : data.pockets) {
					animateIn(createWall(Pocket, assets), counter);
				}
				for(MapData.NumberedBall block : data.numberedBalls) {
					animateIn(createBlock(block, assets), counter);
				}
				animateIn(createMainBall(data.masterBall, assets), counter);
				createAimer(data.aim, assets);
			}
		});
	}

	@Override
	public void a(final float delta) {
		super.a(delta);

		// step the physics, then run what was queued during the step
		PhysicsWorld world = this.world;
		// Box2D does not allow bodies to be created or changed while the world is stepping, so
		// locked marks that window and the work gathered in pendingTasks runs right after the step.
		world.locked = true;
		world.world.a(delta);
		world.locked = false;
		for(Runnable runnable : world.pendingTasks) runnable.run();
		world.pendingTasks.clear();

		for(a.b_2 layer : this.lights.i) layer.a();

		// Example: busy in one frame and still in the next fires pendingCallback in the second
		// frame only; a board that was still throughout never fires it.
		boolean isBusy = isBusy();
		if(this.wasBusy && !isBusy) {
			if(this.pendingCallback != null) {
				Callback callback = this.pendingCallback;
				this.pendingCallback = null;
				callback.invoke();
			}
		}
		this.wasBusy = isBusy;
	}

	@Override
	public void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		// Everything drawn before the light pass (surface and layers 0 to 3) lies under the
		// lights; the ceiling and layers 4 and 5 are drawn after it and are not lit.
		this.surface.a(batch, parentAlpha);

		drawLayerAlpha(0, batch, parentAlpha);
		drawLayerAlpha(1, batch, parentAlpha);
		drawLayerAlpha(2, batch, parentAlpha);
		drawLayerAlpha(3, batch, parentAlpha);

		batch.b();

		// render the lights over the lower layers
		a.f lights = this.lights;
		lights.v = 0;
		com.badlogic.gdx.f.g.glDepthMask(false);
		com.badlogic.gdx.f.g.glEnable(3042); // GL_BLEND
		lights.f_2.a();

		boolean useLightMap = lights.n || lights.o;
		if(useLightMap) {
			lights.k.b.a();
			// The clear to transparent black wipes the previous frame's lights before this frame's
			// are drawn.
			com.badlogic.gdx.f.g.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			com.badlogic.gdx.f.g.glClear(16384); // GL_COLOR_BUFFER_BIT
		}

		lights.l.b();
		lights.l.a("u_projTrans", lights.g);
		for(a.b_2 light : lights.i) light.b();
		com.badlogic.gdx.graphics.glutils.m.c();

		if(useLightMap) {
			if(lights.q) {
				com.badlogic.gdx.graphics.glutils.c.a(lights.r, lights.s, lights.t, lights.u);
			}else{
				com.badlogic.gdx.graphics.glutils.c.b();
			}

			a.c lightMap = lights.k;
			boolean hasRenderedLights = lightMap.e.v > 0;

			if(hasRenderedLights && lightMap.e.o) {
				com.badlogic.gdx.f.h.glDisable(3042);
				// Each of the e.p iterations runs two passes, the first with dir (1, 0) and the
				// second with dir (0, 1), switching between targets b and d; blending is off for
				// the loop and turned back on after it.
				for(int i = 0; i < lightMap.e.p; i++) {
					lightMap.b.c().e();
					lightMap.d.a();
					lightMap.g.b();
					lightMap.g.a("dir", 1.0f, 0.0f);
					lightMap.c.a(lightMap.g, 6, 4);
					com.badlogic.gdx.graphics.glutils.m.c();
					com.badlogic.gdx.graphics.glutils.c.b();

					lightMap.d.c().e();
					lightMap.b.a();
					lightMap.g.b();
					lightMap.g.a("dir", 0.0f, 1.0f);
					lightMap.c.a(lightMap.g, 6, 4);
					com.badlogic.gdx.graphics.glutils.m.c();
					if(lightMap.e.q) {
						com.badlogic.gdx.graphics.glutils.c.a(lightMap.e.r, lightMap.e.s, lightMap.e.t, lightMap.e.u);
					}else{
						com.badlogic.gdx.graphics.glutils.c.b();
					}
				}
				com.badlogic.gdx.f.h.glEnable(3042);
			}

			if(!lightMap.i) {
				lightMap.b.c().e();
				if(lightMap.e.n) {
					com.badlogic.gdx.graphics.b_2 ambient = lightMap.e.h;
					com.badlogic.gdx.graphics.glutils.m shader = lightMap.a_5;
					// The static flag picks the shader: h gets the ambient colour as it is, while
					// a_5 gets RGB multiplied by alpha and 1 - alpha as the fourth value, so (0.2,
					// 0.4, 0.6, 0.5) becomes (0.1, 0.2, 0.3, 0.5).
					if(a.f.c) {
						shader = lightMap.h;
						shader.b();
						lightMap.e.d.a();
						shader.a("ambient", ambient.t, ambient.u, ambient.v, ambient.w);
					}else{
						shader.b();
						lightMap.e.e.a();
						shader.a("ambient", ambient.w * ambient.t, ambient.w * ambient.u, ambient.w * ambient.v, 1.0f - ambient.w);
					}
					lightMap.c.a(shader, 6);
					com.badlogic.gdx.graphics.glutils.m.c();
				}else if(hasRenderedLights) {
					lightMap.e.f_2.a();
					lightMap.f_2.b();
					lightMap.c.a(lightMap.f_2, 6);
					com.badlogic.gdx.graphics.glutils.m.c();
				}
				com.badlogic.gdx.f.h.glDisable(3042);
			}
		}

		this.game.b.a(false);
		batch.a();

		if(this.ceiling != null) this.ceiling.a(batch, parentAlpha);
		drawLayerAlpha(4, batch, parentAlpha);

		drawLayerAlpha(5, batch, parentAlpha);
	}

	@Override
	public void debugDraw(DebugRenderer renderer, Matrix4 projMatrix) {
		renderer.render(this.world, projMatrix);
	}

	@Override
	public void onCollision(Pocket Pocket, final BallBase ball) {
		// A no-op for the master ball, which is not in blocks; only numbered balls earn a score
		// label.
		blocks.remove(ball);

		if(ball == mainBall) {
			mainBall = null;
		}else{
			final ScoreLabel label = new ScoreLabel(assets, game.getScore());
			label.a(ball.f_2, ball.g_2);
			// Layer 4 is drawn above the light pass, and the label removes itself when its action
			// completes.
			a(4, label);

			CallbackActionBuilder builder = new CallbackActionBuilder();
			com.badlogic.gdx.e.a.a.d actions = new com.badlogic.gdx.e.a.a.d();
			com.badlogic.gdx.e.a.a.b_2 move = new com.badlogic.gdx.e.a.a.b_2();
			move.e = SolarBallGame.toWorldUnits(100.0f);
			move.f = 1.0f;
			com.badlogic.gdx.e.a.a.a_2 fade = new com.badlogic.gdx.e.a.a.a_2();
			fade.d = 0.0f;
			fade.f = 1.0f;
			actions.a(move);
			actions.a(fade);
			builder.action = actions;
			builder.listener = new com.lorralix.solarball.scene.Callback() {
				@Override
				public void run() {
					label.a();
				}
			};
			label.a(builder.build());
		}

		// force and center are taken before explode(), because explode removes the ball and the
		// runnable below runs later.
		final float force = Math.abs(ball.body.e().b(Pocket.body.e()).a()) * 0.2f;
		final com.badlogic.gdx.math.k center = ball.getCenter();
		final FracturedBall[] shards = ball.explode();

		// Usually called during the physics step, so the impulses are queued. explode's own
		// runnable, which moves the shards to the ball's spot, was queued earlier and so runs
		// first.
		world.runOrQueue(new Runnable() {
			@Override
			public void run() {
				for(FracturedBall fragment : shards) {
					fragments.add(fragment);

					a(0, fragment);

					com.badlogic.gdx.math.k point = fragment.body.d();
					com.badlogic.gdx.math.k impulse = new com.badlogic.gdx.math.k(point).b(center);
					impulse.b(force);
					fragment.body.a(impulse, point);
				}
			}
		});
	}

	final void setAimerActive(boolean active) {
		if(this.aimer != null) this.aimer.active = active;
	}

	/**
	 * Checks the master ball, the numbered balls and the pockets only; moving fragments never
	 * delay pendingCallback.
	 */
	final boolean isBusy() {
		boolean isBusy = (this.mainBall != null && this.mainBall.body.g());

		if(!isBusy) {
			for(NumberedBall block : this.blocks) {
				if(block.body.g()) {
					isBusy = true;
					break;
				}
			}

			if(!isBusy) {
				for(Pocket Pocket : this.walls) {
					if(Pocket.isMoving()) {
						isBusy = true;
						break;
					}
				}
			}
		}

		return isBusy;
	}

	@Override
	public void prepare() {
		// Runs only once; the lights were built on world.world, so they are handled before the
		// world is disposed.
		if(!this.prepared) {
			super.prepare();

			this.lights.d();
			this.world.d();
		}
	}

	/**
	 * The result has as many pocket and numbered-ball entries as the live lists, and masterBall
	 * stays unset once the master ball has been pocketed.
	 */
	final com.lorralix.solarball.level.MapData saveState() {
		com.lorralix.solarball.level.MapData data = new com.lorralix.solarball.level.MapData();

		int size = this.walls.size();
		MapData.Pocket[] walls = new MapData.Pocket[size];

		for(int i = 0; i < size; i++) {
			Pocket Pocket = this.walls.get(i);
			MapData.Pocket data1 = new MapData.Pocket();
			data1.mobile = Pocket.mobile;
			savePosition(Pocket, data1);
			walls[i] = data1;
		}
		data.pockets = walls;

		size = this.blocks.size();
		MapData.NumberedBall[] blocks = new MapData.NumberedBall[size];

		for(int i = 0; i < size; i++) {
			NumberedBall block = this.blocks.get(i);
			MapData.NumberedBall data1 = new MapData.NumberedBall();
			data1.number = block.ballNumber;
			savePosition(block, data1);
			blocks[i] = data1;
		}
		data.numberedBalls = blocks;

		MapData.Aim aimer = new MapData.Aim();
		savePosition(this.aimer, aimer);
		data.aim = aimer;

		if(this.mainBall != null) {
			MapData.MasterBall masterBall = new MapData.MasterBall();
			savePosition(this.mainBall, masterBall);
			data.masterBall = masterBall;
		}

		return data;
	}

	interface Callback {
		void invoke();
	}

}
