/*
 * Base group whose optional layers are created as children at construction, with a(int, child)
 * routing children into them. prepare walks direct children and layer children recursively, only
 * once per group because of prepared. a() runs it first, BaseScreen.d runs it on disposal, and
 * PhysicsWorld stops reporting contacts for prepared groups.
 */
package com.lorralix.solarball.scene;

import com.badlogic.gdx.math.Matrix4;

public abstract class SceneGroup extends com.badlogic.gdx.e.a.e {
    private com.badlogic.gdx.e.a.e[] layers;
    protected boolean prepared;
    public com.badlogic.gdx.a.e assets;

    protected SceneGroup() {
        // Goes through the private byte overload, ending with null assets and no layers.
        this((byte) 0);
    }

    private SceneGroup(byte unused) {
        this(null, 0);
    }

    protected SceneGroup(com.badlogic.gdx.a.e assets) {
        this(assets, 0);
    }

    protected SceneGroup(com.badlogic.gdx.a.e assets, int layerCount) {
        // A layerCount of zero gives no layers, so a(int, child) then always throws
        // ArrayIndexOutOfBoundsException.
        layers = new com.badlogic.gdx.e.a.e[layerCount];
        for (int i = 0; i < layerCount; ++i) {
            com.badlogic.gdx.e.a.e layer = new com.badlogic.gdx.e.a.e();
            layers[i] = layer;
            b(layer);
        }
        this.assets = assets;
    }

    // Adds the child to the layer with the given index
    @Override
    public final void a(int i, com.badlogic.gdx.e.a.b_2 child) {
        layers[i].b(child);
    }

    protected final void drawLayerAlpha(int i, com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha) {
        layers[i].a(batch, alpha);
    }

    public void onCollision(SceneGroup other) {

    }

    public void debugDraw(DebugRenderer renderer, Matrix4 matrix) {}

    @Override
    public final boolean a() {
        prepare();
        return super.a();
    }

    public final void setAlpha(float alpha) {
        // color is o itself, so w is changed on o before o.a receives it.
        com.badlogic.gdx.graphics.b_2 color = o;
        color.w = alpha;
        this.o.a(color);
    }

    public final SolarBallGame getGame() {
        return ((BaseScreen) super.d()).game;
    }

    public final com.badlogic.gdx.math.k getCenter() {
        // With f_2 of 2 and h_3 of 4, x is 4; a new k is returned on each call.
        float x = f_2 + h_3 / 2;
        float y = g_2 + i_2 / 2;
        return new com.badlogic.gdx.math.k(x, y);
    }

    public void prepare() {
        // Once prepared is set, later calls do nothing, even for children added afterward.
        if (!prepared) {
            for (com.badlogic.gdx.e.a.b_2 child : p) {
                if (child instanceof SceneGroup) {
                    ((SceneGroup) child).prepare();
                }
            }

            // Layers are plain e children and fail the instanceof test above, so their own
            // children are walked here.
            for (com.badlogic.gdx.e.a.e layer : layers) {
                for (com.badlogic.gdx.e.a.b_2 child : layer.p) {
                    if (child instanceof SceneGroup) {
                        ((SceneGroup) child).prepare();
                    }
                }
            }

            prepared = true;
        }
    }
}
