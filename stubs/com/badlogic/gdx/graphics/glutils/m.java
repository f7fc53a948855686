// Stands in for libGDX's ShaderProgram (obfuscated name glutils.m): keeps its uniforms, draws nothing.
package com.badlogic.gdx.graphics.glutils;

import java.util.HashMap;

public class m {
    private static m bound;
    private final HashMap<String, float[]> uniforms = new HashMap<>();

    /** begin */
    public void b() { bound = this; }

    /** end */
    public static void c() { bound = null; }

    /** setUniformMatrix */
    public void a(String name, com.badlogic.gdx.math.Matrix4 matrix) { uniforms.put(name, matrix.b.clone()); }

    /** setUniformf */
    public void a(String name, float x, float y) { uniforms.put(name, new float[] { x, y }); }

    public void a(String name, float x, float y, float z, float w) { uniforms.put(name, new float[] { x, y, z, w }); }
}
