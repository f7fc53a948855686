// Stand-in for the engine's I18NBundle (obfuscated name): <base>.properties (UTF-8), overlaid by <base>_<lang>[_<COUNTRY>].properties.
package com.badlogic.gdx.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Every bundle file found is loaded into one Properties, the most specific last so its keys win;
 * unlike libGDX's bundle, a locale variant is never tried.
 */
public class i {
    protected final Locale locale = Locale.getDefault();
    private final Properties properties = new Properties();

    /** base: the handle of the path without ".properties", e.g. locale/strings. */
    public i(com.badlogic.gdx.c.a_2 base) {
        String name = base.name();
        String[] candidates = {name, name + "_" + locale.getLanguage(), name + "_" + locale.getLanguage() + "_" + locale.getCountry()};
        boolean found = false;
        for (String candidate : candidates) {
            com.badlogic.gdx.c.a_2 file = base.sibling(candidate + ".properties");
            if (file.exists()) {
                try (Reader r = new InputStreamReader(file.read(), StandardCharsets.UTF_8)) {
                    properties.load(r);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                found = true;
            }
        }
        if (!found) {
            throw new MissingResourceException("No bundle file for " + base, getClass().getName(), "");
        }
    }

    /** get */
    public String a(String key) {
        String value = properties.getProperty(key);
        if (value == null) {
            throw new MissingResourceException("Can't find bundle key " + key, getClass().getName(), key);
        }
        return value;
    }
}
