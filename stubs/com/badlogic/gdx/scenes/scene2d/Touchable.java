// Stand-in for libGDX's scene2d Touchable: a enabled, b disabled.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
    a, b
}
