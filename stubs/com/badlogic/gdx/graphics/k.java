// Stand-in for the engine's Pixmap (obfuscated name): a PNG decoded with BitmapFactory into RGBA8888 pixels.
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

public class k implements com.badlogic.gdx.utils.e {
    public final Gdx2DPixmap a;

    public k(com.badlogic.gdx.c.a_2 file) {
        Bitmap bitmap;
        try (InputStream in = file.read()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Couldn't load file: " + file);
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        bitmap.recycle();
        // Always RGBA8888 here; libGDX's Pixmap keeps the decoded file's own format, such as
        // RGB888.
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4);
        for (int p : argb) {
            pixels.putInt((p << 8) | (p >>> 24));
        }
        pixels.flip();
        a = new Gdx2DPixmap(w, h, pixels);
    }

    /** getPixels (RGBA8888) */
    public ByteBuffer a() {
        return a.pixels;
    }

    /** dispose */
    @Override
    public void d() {
    }
}
