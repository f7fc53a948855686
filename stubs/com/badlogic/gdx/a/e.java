// Stand-in for the engine's AssetManager (obfuscated name): queues loads by path and type, loads them through the resolver and loaders.
package com.badlogic.gdx.a;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class e implements com.badlogic.gdx.utils.e {
    private final com.badlogic.gdx.a.a.e resolver;
    private final Map<Class<?>, com.badlogic.gdx.a.a.b_2> loaders = new HashMap<>();
    private final Map<String, Object> assets = new LinkedHashMap<>();
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();

    public e(com.badlogic.gdx.a.a.e resolver) {
        this.resolver = resolver;
    }

    /** get(fileName): throws if the asset is not loaded */
    @SuppressWarnings("unchecked")
    public <T> T a(String fileName) {
        Object asset = assets.get(fileName);
        if (asset == null) {
            throw new IllegalStateException("Asset not loaded: " + fileName);
        }
        return (T) asset;
    }

    public <T> T get(String fileName) {
        return a(fileName);
    }

    /** load(fileName, type): queues the load */
    public <T> void b(String fileName, Class<T> type) {
        queue.add(new Object[] {fileName, type});
    }

    public <T> void load(String fileName, Class<T> type) {
        b(fileName, type);
    }

    /** setLoader(type, loader) */
    public <T> void a(Class<T> type, com.badlogic.gdx.a.a.b_2 loader) {
        loaders.put(type, loader);
    }

    public <T> void setLoader(Class<T> type, com.badlogic.gdx.a.a.b_2 loader) {
        a(type, loader);
    }

    /** update: loads the next queued asset; true when all are loaded */
    public boolean a() {
        // This stub loads one queued asset synchronously per call, unlike libGDX, whose update
        // runs loader tasks and may take several calls per asset.
        Object[] next = queue.poll();
        if (next != null) {
            loadNow((String) next[0], (Class<?>) next[1]);
        }
        return queue.isEmpty();
    }

    /** finishLoading */
    public void b() {
        while (!a()) {
            // keeps loading
        }
    }

    private void loadNow(String fileName, Class<?> type) {
        // A path already loaded is skipped with no reference count kept, unlike libGDX's
        // AssetManager, which counts references.
        Object loaded = assets.get(fileName);
        if (loaded != null) {
            if (!type.isInstance(loaded)) {
                throw new IllegalStateException("Asset " + fileName + " already loaded as " + loaded.getClass().getName() + ", not " + type.getName());
            }
            return;
        }
        Object asset;
        try {
            com.badlogic.gdx.a.a.b_2 loader = loaders.get(type);
            if (loader != null) {
                FileHandle file = loader.resolve(fileName);
                // Here getDependencies is never called and the parameters are always null;
                // libGDX's AssetManager queues dependencies and passes the load parameters.
                loader.b(fileName, file, null);
                asset = loader.a(this, fileName, file, null);
            } else {
                asset = create(resolver.resolve(fileName), type);
            }
        } catch (RuntimeException e) {
            throw new IllegalStateException("Couldn't load asset: " + fileName + " (" + type.getName() + ")", e);
        }
        if (asset == null) {
            throw new IllegalStateException("Loader gave no asset: " + fileName);
        }
        assets.put(fileName, asset);
    }

    /** The built-in loaders; each makes the real-named (most derived) type, so a path asked for under either name fits. */
    private static Object create(FileHandle file, Class<?> type) {
        if (type.isAssignableFrom(TextureAtlas.class)) {
            return new TextureAtlas(file);
        }
        if (type.isAssignableFrom(BitmapFont.class)) {
            return new BitmapFont(file);
        }
        if (type.isAssignableFrom(Sound.class)) {
            return new Sound(file);
        }
        if (type == com.badlogic.gdx.b.a_2.class) {
            return new com.badlogic.gdx.b.a_2(file);
        }
        if (type.isAssignableFrom(I18NBundle.class)) {
            return new I18NBundle(file);
        }
        throw new IllegalArgumentException("No loader for type: " + type.getName());
    }

    /** dispose: disposes every loaded asset and forgets the queue */
    @Override
    public void d() {
        for (Object asset : assets.values()) {
            if (asset instanceof com.badlogic.gdx.utils.e) {
                ((com.badlogic.gdx.utils.e) asset).d();
            }
        }
        assets.clear();
        queue.clear();
    }
}
