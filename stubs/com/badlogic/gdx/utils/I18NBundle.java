// Stand-in for the engine's I18NBundle under its real name; formats with java.text.MessageFormat.
package com.badlogic.gdx.utils;

import java.text.MessageFormat;

public class I18NBundle extends i {
    public I18NBundle(com.badlogic.gdx.c.a_2 base) {
        super(base);
    }

    public String get(String key) {
        return a(key);
    }

    public String format(String key, Object... args) {
        return new MessageFormat(a(key), locale).format(args);
    }
}
