/*
 * Lets a holder of sprites expose them as one list.
 */
package app.game2;

import app.snake.sprite.Sprite;

import java.util.ArrayList;

public interface ItemSource {
	public ArrayList<? extends Sprite> getItems();
}
