// Stand-in for the engine's FileHandle (obfuscated name): an entry (file or directory) of a zip.
package com.badlogic.gdx.c;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Handles here name entries of one zip file, not files in the device's storage as libGDX's
 * FileHandle does.
 */
public class a_2 {
    final ZipFile zip;
    /** Entry path inside zip, '/'-separated. */
    final String entry;

    protected a_2(ZipFile zip, String entry) {
        this.zip = zip;
        this.entry = entry;
    }

    /** child(name) */
    public a_2 a(String name) {
        return new FileHandle(zip, entry + "/" + name);
    }

    public FileHandle sibling(String name) {
        return new FileHandle(zip, entry.substring(0, entry.lastIndexOf('/') + 1) + name);
    }

    public String name() {
        return entry.substring(entry.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return zip.getEntry(entry) != null;
    }

    public InputStream read() {
        try {
            ZipEntry e = zip.getEntry(entry);
            if (e == null || e.isDirectory()) {
                throw new IOException("No such entry: " + entry);
            }
            return zip.getInputStream(e);
        } catch (IOException e) {
            // Failures surface as UncheckedIOException, where libGDX's FileHandle throws
            // GdxRuntimeException.
            throw new UncheckedIOException("Error reading file: " + entry, e);
        }
    }

    public String readString() {
        try (InputStream in = read()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Error reading file: " + entry, e);
        }
    }

    @Override
    public String toString() {
        return entry;
    }
}
