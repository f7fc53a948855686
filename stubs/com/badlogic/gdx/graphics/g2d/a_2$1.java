// Stand-in for the engine's Animation PlayMode switch map: case number of the key-frame switch for each play mode - 1.
package com.badlogic.gdx.graphics.g2d;

public class a_2$1 {
    /** NORMAL clamp 1, REVERSED 5, LOOP wrap 2, LOOP_REVERSED 6, LOOP_PINGPONG 3 */
    public static final int[] a = {1, 5, 2, 6, 3};
}
