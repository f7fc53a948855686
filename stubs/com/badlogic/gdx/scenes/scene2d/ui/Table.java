// Stand-in for libGDX's Table (real name), the same table as e.a.b.f.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Table extends com.badlogic.gdx.e.a.b.f {
}
