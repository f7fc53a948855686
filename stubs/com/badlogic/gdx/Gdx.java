// Stand-in for libGDX's Gdx (real name): the same application object as f.a.
package com.badlogic.gdx;

public final class Gdx {
    public static f.App app;
}
