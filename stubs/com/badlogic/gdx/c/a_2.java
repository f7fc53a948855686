// Stand-in for the engine's FileHandle (obfuscated name): a plain file, or an entry (file or directory) of a zip.
package com.badlogic.gdx.c;

import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class a_2 {
    final File file;
    final ZipFile zip;
    /** Entry path inside zip, '/'-separated, no leading or trailing '/'; "" is the zip's root. */
    final String entry;

    protected a_2(File file) {
        this.file = file;
        this.zip = null;
        this.entry = null;
    }

    protected a_2(ZipFile zip, String entry) {
        String p = entry.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        this.file = null;
        this.zip = zip;
        this.entry = p;
    }

    /** child(name) */
    public a_2 a(String name) {
        return child(name);
    }

    public FileHandle child(String name) {
        if (zip != null) {
            return new FileHandle(zip, entry.isEmpty() ? name : entry + "/" + name);
        }
        return new FileHandle(new File(file, name));
    }

    public FileHandle parent() {
        if (zip != null) {
            int i = entry.lastIndexOf('/');
            return new FileHandle(zip, i < 0 ? "" : entry.substring(0, i));
        }
        File p = file.getAbsoluteFile().getParentFile();
        return new FileHandle(p != null ? p : file);
    }

    public FileHandle sibling(String name) {
        return parent().child(name);
    }

    public String path() {
        return zip != null ? entry : file.getPath().replace('\\', '/');
    }

    public String name() {
        String p = path();
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public boolean isDirectory() {
        if (zip == null) {
            return file.isDirectory();
        }
        if (entry.isEmpty() || zip.getEntry(entry + "/") != null) {
            return true;
        }
        String prefix = entry + "/";
        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
            if (e.nextElement().getName().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public boolean exists() {
        if (zip == null) {
            return file.exists();
        }
        ZipEntry e = zip.getEntry(entry);
        return (e != null && !e.isDirectory()) || isDirectory();
    }

    public InputStream read() {
        try {
            if (zip == null) {
                return new FileInputStream(file);
            }
            ZipEntry e = zip.getEntry(entry);
            if (e == null || e.isDirectory()) {
                throw new IOException("No such entry: " + entry);
            }
            return zip.getInputStream(e);
        } catch (IOException e) {
            throw new UncheckedIOException("Error reading file: " + path(), e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException("Error reading file: " + path(), e);
        }
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return path();
    }
}
