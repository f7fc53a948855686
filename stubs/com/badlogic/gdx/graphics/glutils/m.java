// Stands in for libGDX's ShaderProgram (obfuscated name glutils.m): draws nothing.
package com.badlogic.gdx.graphics.glutils;

public class m {
    /** begin */
    public void b() {}

    /** end */
    public static void c() {}

    /** setUniformMatrix */
    public void a(String name, com.badlogic.gdx.math.Matrix4 matrix) {}

    /** setUniformf */
    public void a(String name, float x, float y) {}

    public void a(String name, float x, float y, float z, float w) {}
}
