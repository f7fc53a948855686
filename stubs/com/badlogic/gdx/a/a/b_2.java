// Stand-in for the engine's AsynchronousAssetLoader (obfuscated name): the asset manager calls b (loadAsync), then a (loadSync).
package com.badlogic.gdx.a.a;

public abstract class b_2 {
    private final e resolver;

    public b_2(e resolver) {
        this.resolver = resolver;
    }

    public com.badlogic.gdx.files.FileHandle resolve(String fileName) {
        return resolver.resolve(fileName);
    }

    /** loadAsync */
    public abstract void b(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c params);

    /** loadSync */
    public abstract Object a(com.badlogic.gdx.a.e manager, String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c params);

    /** getDependencies */
    public abstract com.badlogic.gdx.utils.a_2 a(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c params);
}
