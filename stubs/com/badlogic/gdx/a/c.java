// Stand-in for the engine's AssetLoaderParameters (obfuscated name).
package com.badlogic.gdx.a;

public class c {
}
