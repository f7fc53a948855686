// Stand-in for the engine's FileHandle under its real name, over a plain file or a zip entry; the members live in c.a_2.
package com.badlogic.gdx.files;

import java.io.File;
import java.util.zip.ZipFile;

public class FileHandle extends com.badlogic.gdx.c.a_2 {
    public FileHandle(File file) {
        super(file);
    }

    /** An entry (file or directory) of an open zip; entry "" is the zip's root. */
    public FileHandle(ZipFile zip, String entry) {
        super(zip, entry);
    }
}
