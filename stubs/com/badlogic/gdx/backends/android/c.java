// Stand-in for libGDX's AndroidApplicationConfiguration (obfuscated name).
package com.badlogic.gdx.backends.android;

public class c {
}
