// Stand-in for the engine's AssetManager under its real name; the members live in a.e.
package com.badlogic.gdx.assets;

public class AssetManager extends com.badlogic.gdx.a.e {
    public AssetManager(com.badlogic.gdx.a.a.e resolver) {
        super(resolver);
    }
}
