// Stand-in for libGDX's ClickListener (real name), the same listener as e.a.c.c.
package com.badlogic.gdx.scenes.scene2d.utils;

public class ClickListener extends com.badlogic.gdx.e.a.c.c {
}
