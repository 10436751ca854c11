/*
 * Single-method callback that is handed one Direction value per event.
 */
package app.game;

import app.game2.Direction;

public interface GameEventListener {
    void onEvent(Direction direction);
}
