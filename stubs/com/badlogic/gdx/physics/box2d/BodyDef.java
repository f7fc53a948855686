// Stands in for Box2D's BodyDef (real name); its BodyType names the same values as a_2.a_3.
package com.badlogic.gdx.physics.box2d;

public class BodyDef extends a_2 {
    public static final class BodyType {
        public static final a_3 DynamicBody = a_3.DynamicBody, StaticBody = a_3.StaticBody;
    }
}
