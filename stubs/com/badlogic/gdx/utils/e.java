// Stand-in for the engine's Disposable (obfuscated name).
package com.badlogic.gdx.utils;

public interface e {
    /** dispose */
    void d();
}
