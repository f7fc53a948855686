// Stand-in for the engine's FileHandleResolver (obfuscated name): resolves asset paths to file handles.
package com.badlogic.gdx.a.a;

import com.badlogic.gdx.files.FileHandle;

public interface e {
    FileHandle resolve(String path);

    /** resolve under the obfuscated name */
    default FileHandle a(String path) {
        return resolve(path);
    }
}
