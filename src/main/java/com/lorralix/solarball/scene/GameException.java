/*
 * Unchecked exception with the usual constructors: none, a message, or a cause to wrap.
 */
package com.lorralix.solarball.scene;

public class GameException extends RuntimeException {
    public GameException() {
        super();
    }

    public GameException(String message) {
        super(message);
    }

    public GameException(Throwable cause) {
        super(cause);
    }
}
