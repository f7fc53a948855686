/*
 * Screen base that owns an asset object built from game.levelConfig and disposes it along with
 * itself. running starts true for every constructor, which makes SolarBallGame draw loadingScreen
 * beneath this screen.
 */
package com.lorralix.solarball.scene;

public abstract class BaseScreen extends com.badlogic.gdx.e.a.h {

    public SolarBallGame game;
    public boolean handlesBack;
    protected boolean disposed;

    protected boolean running;
    {
        running = true;
    }

    private com.badlogic.gdx.a.e assets;

    private BaseScreen(com.badlogic.gdx.utils.c.d viewport) {
        super(viewport);
    }

    protected BaseScreen(SolarBallGame game) {
        // game.viewport must already be set, which InitTask does first.
        this(game.viewport);
        this.game = game;
        this.assets = new com.badlogic.gdx.a.e(game.levelConfig);
    }

    protected BaseScreen(SolarBallGame game, com.badlogic.gdx.utils.c.d viewport) {
        this(viewport);
        this.game = game;
        this.assets = new com.badlogic.gdx.a.e(game.levelConfig);
    }

    public void onExit(BaseScreen next) {}

    protected void onLoaded() {}

    public void onBack() {}

    @Override
    public void d() {
        // The disposed flag makes repeated calls do nothing and lets SolarBallGame skip a disposed
        // screen.
        if(!disposed) {
            for(com.badlogic.gdx.e.a.b_2 actor : d_3.p) {
                if (actor instanceof SceneGroup) {
                    SceneGroup group = (SceneGroup) actor;
                    // Preparing each group first stops PhysicsWorld from reporting further
                    // contacts for it.
                    group.prepare();
                }
            }
            assets.d();

            super.d();
            disposed = true;
        }
    }

    public com.badlogic.gdx.a.e getAssets() {
        return assets;
    }

    /**
     * Checks if loading has finished and invokes the onLoaded method once it has.
     * @return true if loading has finished, false if it hasn't.
     */
    public boolean updateLoading() {
        boolean result = assets.a();
        if(result) {
            // No earlier success is remembered, so each call that finds loading done runs onLoaded
            // again.
            onLoaded();
        }
        return result;
    }
}
