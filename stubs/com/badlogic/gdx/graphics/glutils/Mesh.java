// Stands in for libGDX's Mesh (the light map's quad): render draws nothing.
package com.badlogic.gdx.graphics.glutils;

public class Mesh {
    /** render(shader, primitiveType, 0, count) */
    public void a(m shader, int primitiveType, int count) {}

    /** render(shader, primitiveType) */
    public void a(m shader, int primitiveType) {}
}
