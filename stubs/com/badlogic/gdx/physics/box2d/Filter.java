// Stands in for Box2D's Filter: category and mask bits.
package com.badlogic.gdx.physics.box2d;

public class Filter {
    /** categoryBits, maskBits */
    public short a = 1, b = -1;
}
