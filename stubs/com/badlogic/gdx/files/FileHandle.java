// Stand-in for the engine's FileHandle under its real name, over a zip entry; the members live in c.a_2.
package com.badlogic.gdx.files;

import java.util.zip.ZipFile;

public class FileHandle extends com.badlogic.gdx.c.a_2 {
    /** An entry (file or directory) of an open zip. */
    public FileHandle(ZipFile zip, String entry) {
        super(zip, entry);
    }
}
