// Stand-in for the engine's Texture: the file must be an image (bounds decoded with BitmapFactory); draws nothing.
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;
import com.badlogic.gdx.c.a_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Texture {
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
    }
}
