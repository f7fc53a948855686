// Stand-in for the engine's Batch under its real name; the members live in g2d.b_2.
package com.badlogic.gdx.graphics.g2d;

public interface Batch extends b_2 {
}
