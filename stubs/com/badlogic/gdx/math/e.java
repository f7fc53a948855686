// Stand-in for the engine's MathUtils (obfuscated name).
package com.badlogic.gdx.math;

import java.util.Random;

public final class e {
    private static final Random RANDOM = new Random();

    /** random(range): 0..range inclusive. */
    public static int a(int range) {
        return RANDOM.nextInt(range + 1);
    }
}
