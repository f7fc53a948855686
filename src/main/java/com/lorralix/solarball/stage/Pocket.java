/*
 * Builds a round pocket that is both a drawn sprite and a Box2D body, and keeps the two in step.
 * The constructor picks the mobile or stationary sprite, sizes the group from it, and creates a
 * dynamic or static circular body at the group's current position. On each frame, act adjusts the
 * body according to its speed and then moves the sprite to the body's position. Collisions play a
 * sound and report balls to an optional listener. prepare destroys the body once, so it must not
 * be used after that.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.lorralix.solarball.scene.DebugRenderer;
import com.lorralix.solarball.scene.PhysicsWorld;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

import java.util.Locale;

final class Pocket extends SceneGroup {
    /**
     * Shared by every pocket; 54 is the unscaled size, converted once to world units.
     */
    private static final float radius = SolarBallGame.toWorldUnits(54);

    /**
     * Receives only collisions with a BallBase; other objects trigger the sound but no callback.
     */
    interface CollisionListener {
        void onCollision(Pocket pocket, BallBase ball);
    }

    /**
     * May stay null, in which case collisions just play the sound.
     */
    CollisionListener listener;

    private com.badlogic.gdx.graphics.g2d.k sprite;
    private PhysicsWorld world;

    private com.badlogic.gdx.b.b_2 collideSound;

    Body body;

    /**
     * Fixed at construction: it picks the sprite, the body type, and whether isMoving can ever be
     * true.
     */
    boolean mobile;

    Pocket(com.badlogic.gdx.a.e assets, PhysicsWorld world, boolean mobile) {
        super(assets);
        this.world = world;
        this.mobile = mobile;

        //load sprite
        String name = "pocket";
        com.badlogic.gdx.graphics.g2d.m atlas = assets.a(name + "/textures.atlas");
        // The atlas holds separate art for the two kinds of pocket, chosen by the same flag that
        // makes the body dynamic or static.
        sprite = atlas.b(mobile ? "mobile_pocket" : "stationary_pocket");
        SolarBallGame.scaleToWorld(sprite);
        // The group's size comes from the scaled sprite, so it matches what draw renders.
        setWidth(sprite.d());
        setHeight(sprite.e());

        //set fixture data for object
        com.badlogic.gdx.physics.box2d.g fixtureDef = new com.badlogic.gdx.physics.box2d.g();
        fixtureDef.f.a = 2;
        fixtureDef.f.b = 15;
        fixtureDef.c = 1f;
        fixtureDef.b = 0f;

        //set the shape
        CircleShape shape = new CircleShape();
        shape.a(radius);
        // The same radius is passed twice, so the circle is offset by its radius on both axes
        // relative to the body position.
        shape.a(new com.badlogic.gdx.math.k(radius, radius));
        fixtureDef.a = shape;

        //create physics body
        com.badlogic.gdx.physics.box2d.a_2 bodyDef = new com.badlogic.gdx.physics.box2d.a_2();
        // Mobile pockets get a DynamicBody and can be pushed; the others get a StaticBody and stay
        // where they were created.
        bodyDef.a = mobile ? com.badlogic.gdx.physics.box2d.a_2.a_3.DynamicBody
                : com.badlogic.gdx.physics.box2d.a_2.a_3.StaticBody;
        // Uses the group's x and y as they are at this point in construction, before any later
        // setPosition call.
        bodyDef.b.a(f_2, g_2);
        Body body = this.world.createBody(bodyDef);
        body.a(fixtureDef);
        body.d = this;
        // The body field is assigned only after the body is fully set up, and act, setPosition and
        // isMoving all read it.
        this.body = body;

        shape.c();

        this.collideSound = assets.a("sound/pocket_collide.wav");
    }

    /**
     * Registers the same two paths the constructor reads later, so it has to run before any Pocket
     * is built; formatting with Locale.ROOT yields "pocket/textures.atlas".
     */
    public static void loadAssets(com.badlogic.gdx.a.e assets) {
        assets.b(String.format(Locale.ROOT, "%1$s/textures.atlas", "pocket"), com.badlogic.gdx.graphics.g2d.m.class);
        assets.b("sound/pocket_collide.wav", com.badlogic.gdx.b.b_2.class);
    }

    @Override
    public final void a(float delta) {
        super.a(delta);

        //apply a value inversely proportional to the body's current speed
        float speed = this.body.e().a();
        // The guard skips a body at rest and avoids dividing by zero; for example, a speed of 3
        // gives 1.5 / 3 = 0.5, and a speed of 0.5 gives 3.
        if(speed > 0) this.body.a(1.5f / speed);

        //move sprite to the last updated body position
        com.badlogic.gdx.math.k pos = this.body.b();
        // Calls super directly because this class's own setPosition would push the body back onto
        // itself, where the third argument is always 0.
        super.a(pos.d, pos.e);
    }

    @Override
    public final void a(float x, float y) {
        // Moves the body first so the physics and the sprite agree on the new place; the next act
        // then reads this position back from the body.
        body.a(x, y, 0);
        super.a(x, y);
    }

    @Override
    public final void onCollision(SceneGroup other) {
        // The sound plays for every collision, whatever the other object is, except when debug
        // mode is on.
        if(!getGame().musicMuted) collideSound.a();

        if(listener != null && other instanceof BallBase) {
            BallBase ball = (BallBase) other;
            listener.onCollision(this, ball);
        }
    }

    @Override
    public final void debugDraw(DebugRenderer renderer, Matrix4 matrix) {
        // Renders the whole physics world with the given matrix, not only this pocket's body.
        renderer.render(world, matrix);
    }

    @Override
    public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // The sprite's alpha combines the parent's alpha with this group's own color alpha.
        sprite.a(batch, parentAlpha * o.w);
    }

    final boolean isMoving() {
        // Always false for a stationary pocket; for a mobile one, the result depends on the body.
        return this.mobile && this.body.g();
    }

    @Override
    public final void prepare() {
        // Skipped when prepared is already set, so the body is destroyed at most once.
        if(!this.prepared) {
            world.destroyBody(body);
            super.prepare();
        }
    }
}
