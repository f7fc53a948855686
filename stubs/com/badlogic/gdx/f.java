// Stand-in for libGDX's Gdx (obfuscated name): the globals app, graphics, input, gl, gl20.
package com.badlogic.gdx;

public final class f {
    public static App a;
    public static Graphics b;
    public static Input d;
    public static GL g;
    public static GL h;

    /** Application: runnables posted here run on the frame loop before the next render. */
    public static final class App {
        public final java.util.ArrayList<Runnable> queue = new java.util.ArrayList<Runnable>();

        public void a(Runnable runnable) {
            synchronized (queue) {
                queue.add(runnable);
            }
        }

        public void postRunnable(Runnable runnable) {
            a(runnable);
        }
    }

    /** Graphics: delta time of the current frame and the screen size in pixels. */
    public static final class Graphics {
        public float delta;
        public int width, height;

        public float c() {
            return delta;
        }
    }

    /** Input: the processor that receives the touches. */
    public static final class Input {
        public com.badlogic.gdx.e.a.h processor;

        public void a(com.badlogic.gdx.e.a.h processor) {
            this.processor = processor;
        }
    }

    /** GL holder: nothing is rendered. */
    public static final class GL {
        public void glClearColor(float r, float g, float b, float a) {}

        public void glClear(int mask) {}

        public void glEnable(int cap) {}

        public void glDisable(int cap) {}

        public void glDepthMask(boolean flag) {}
    }
}
