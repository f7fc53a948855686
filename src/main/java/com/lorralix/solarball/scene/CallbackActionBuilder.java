/*
 * Combines a caller-set action with an inner action that calls listener, and build passes both to
 * a new g.
 */
package com.lorralix.solarball.scene;

public final class CallbackActionBuilder {
    public com.badlogic.gdx.e.a.a_2 action;
    public Callback listener;
    private com.badlogic.gdx.e.a.a_2 callbackAction = new com.badlogic.gdx.e.a.a_2() {
        @Override
        public final boolean a(float delta) {
            // listener is read when the inner action runs, not when build is called, so a null
            // listener is simply skipped.
            if (listener != null) {
                listener.run();
            }
            return true;
        }
    };

    public final com.badlogic.gdx.e.a.a.g build() {
        return new com.badlogic.gdx.e.a.a.g(action, callbackAction);
    }
}
