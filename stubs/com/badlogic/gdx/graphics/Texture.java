// Stand-in for the engine's Texture: knows its size (PNG bounds decoded with BitmapFactory), draws nothing.
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;
import com.badlogic.gdx.c.a_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Texture implements com.badlogic.gdx.utils.e {
    private final int width;
    private final int height;

    public Texture(a_2 file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = file.read()) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            throw new IllegalArgumentException("Couldn't load image: " + file);
        }
        width = o.outWidth;
        height = o.outHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** bind(0) */
    public void e() {
    }

    @Override
    public void d() {
    }
}
