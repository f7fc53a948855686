// Stand-in for the engine's Animation (obfuscated name), its PlayMode unboxed to int constants a_3.a..e = 1..5.
package com.badlogic.gdx.graphics.g2d;

public class a_2 {
    /** keyFrames */
    public n[] a;
    /** frameDuration */
    public float b;
    /** lastFrameNumber */
    public int c;
    /** lastStateTime */
    public float d;
    /** playMode */
    public int e_3;

    /** Animation(frameDuration = 0.05 s, keyFrames, playMode) */
    public a_2(com.badlogic.gdx.utils.a_2<? extends n> keyFrames, int playMode) {
        a = new n[keyFrames.b];
        for (int i = 0; i < a.length; i++) {
            a[i] = keyFrames.get(i);
        }
        b = 0.05f;
        e_3 = playMode;
    }

    /** PlayMode */
    public static final class a_3 {
        public static final int a = 1; // NORMAL
        public static final int b = 2; // REVERSED
        public static final int c = 3; // LOOP
        public static final int d = 4; // LOOP_REVERSED
        public static final int e = 5; // LOOP_PINGPONG
    }
}
