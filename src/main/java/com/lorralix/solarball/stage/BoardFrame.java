/*
 * Static frame around the board. It takes its sprite from the level atlas region "frame", sizes
 * the group to that sprite and attaches the level's "Frame" fixture to a static body. The body's d
 * field is set to this frame, and prepare destroys the body once.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.lorralix.solarball.level.Level;
import com.lorralix.solarball.level.PhysicsData;
import com.lorralix.solarball.scene.PhysicsWorld;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

public final class BoardFrame extends SceneGroup
{
	private PhysicsWorld world;
	private Sprite sprite;
	private Body body;
	
	public BoardFrame(PhysicsWorld world, Level level)
	{
		this.world = world;
		// The sprite is scaled to world units before its width is used to size both the group and
		// the fixture.
		Sprite sprite = level.atlas.b("frame");
		SolarBallGame.scaleToWorld(sprite);
		super.setWidth(sprite.d());
		super.setHeight(sprite.e());
		this.sprite = sprite;
		
		PhysicsData data = level.physics;
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.f.a = 1;
		fixtureDef.b = 0;

		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyDef.BodyType.StaticBody;

		Body body = this.world.createBody(bodyDef);
		// The fixture is scaled by the scaled sprite width, so it matches the drawn frame.
		data.attachFixture(body, "Frame", fixtureDef, this.sprite.d());
		body.d = this;
		this.body = body;
    }
    
    @Override
    public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha)
    {
        sprite.a(batch, alpha);
    }
	
	@Override
	public final void prepare()
	{
		// The prepared flag ensures the body is destroyed only on the first call.
		if (!prepared)
		{
			world.destroyBody(body);
			super.prepare();
		}
	}
}
