// Stand-in for the engine's TextureAtlas (obfuscated name): parses the .atlas text (pages and regions).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class m implements com.badlogic.gdx.utils.e {
    /** regions, in file order */
    public final com.badlogic.gdx.utils.a_2<AtlasRegion> b = new com.badlogic.gdx.utils.a_2<>();

    public m(com.badlogic.gdx.c.a_2 packFile) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(packFile.read(), StandardCharsets.UTF_8))) {
            Texture page = null;
            AtlasRegion region = null;
            for (String line; (line = r.readLine()) != null; ) {
                String trimmed = line.trim();
                if (trimmed.isEmpty()) {
                    page = null;
                    region = null;
                    continue;
                }
                int colon = trimmed.indexOf(':');
                if (page == null) {
                    page = new Texture(packFile.sibling(trimmed));
                } else if (colon < 0) {
                    region = new AtlasRegion(page, trimmed);
                    b.add(region);
                } else if (region != null) {
                    region.set(trimmed.substring(0, colon).trim(), trimmed.substring(colon + 1).split(","));
                }
            }
        } catch (IOException e) {
            // Read errors surface as UncheckedIOException or IllegalStateException here, where
            // libGDX throws GdxRuntimeException.
            throw new UncheckedIOException("Error reading pack file: " + packFile, e);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Error reading pack file: " + packFile, e);
        }
    }

    /** findRegion(name, index); index -1 takes the first region of that name */
    public AtlasRegion findRegion(String name, int index) {
        for (AtlasRegion region : b) {
            // A negative index matches any index here; libGDX's findRegion(name, index) requires
            // an equal index.
            if (region.name.equals(name) && (index < 0 || region.index == index)) {
                return region;
            }
        }
        return null;
    }

    /** createSprite(name): a new sprite, or null if there is no such region */
    public Sprite b(String name) {
        return a(name, -1);
    }

    /** createSprite(name, index) */
    public Sprite a(String name, int index) {
        AtlasRegion region = findRegion(name, index);
        return region == null ? null : new Sprite(region);
    }

    /** findRegions(name) */
    public com.badlogic.gdx.utils.a_2<AtlasRegion> a(String name) {
        com.badlogic.gdx.utils.a_2<AtlasRegion> result = new com.badlogic.gdx.utils.a_2<>();
        for (AtlasRegion region : b) {
            if (region.name.equals(name)) {
                result.add(region);
            }
        }
        return result;
    }

    /** dispose */
    @Override
    public void d() {
    }

    /** A named region of an atlas page; index >= 0 marks indexed regions. */
    public static class AtlasRegion extends n {
        public final String name;
        public int index = -1;

        AtlasRegion(Texture texture, String name) {
            super(texture, 0, 0, 0, 0);
            this.name = name;
        }

        void set(String key, String[] v) {
            switch (key) {
                case "xy":
                    regionX = num(v[0]);
                    regionY = num(v[1]);
                    break;
                case "size":
                    regionWidth = num(v[0]);
                    regionHeight = num(v[1]);
                    break;
                case "index":
                    index = num(v[0]);
                    break;
                // Keys other than xy, size and index, such as rotate, orig and offset, are
                // dropped. Rotated or whitespace-stripped regions therefore keep their packed
                // size, unlike libGDX.
                default:
                    break;
            }
        }

        private static int num(String s) {
            return Integer.parseInt(s.trim());
        }
    }
}
