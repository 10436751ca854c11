package app.game2;

import android.graphics.Canvas;

import app.snake.sprite.AppleSprite;

import java.util.ArrayList;
import java.util.Random;

/**
 * Owns the collectibles on the board and the floating text. getItems and getItemList both return
 * the same live list.
 */
public class ItemSpawner implements ItemSource {
	private Random random;
	private ArrayList<AppleSprite> items;
	private SpriteCache sprites;
	private GameState state;
	private FloatingText floatingText;
	public ItemSpawner(SpriteCache sprites, GameState state) {
		this.state = state;
		this.sprites = sprites;
		random = new Random();
		floatingText = new FloatingText(state);
		initItems();
	}

	// items other than the plain apple start their countdown after 10 seconds
	private void expireIfStale(AppleSprite sprite) {
		if (sprite.getType() != CollectibleType.APPLE
				&& System.currentTimeMillis() - sprite.getSpawnTime() > 10000) {
			sprite.startCountdown();
		}
	}

	// creates a sprite of the given type and places it on the board
	private void spawn(CollectibleType type) {
		// COIN has no case, so asking for it adds nothing.
		switch (type) {
		case APPLE:
			items.add(placeItem(new AppleSprite(0, 0, sprites.getApple(), type)));
			break;
		case GOLDAPPLE:
			items.add(placeItem(new AppleSprite(0, 0, sprites.getGoldApple(),
					type)));
			break;
		case ICE:
			items.add(placeItem(new AppleSprite(0, 0, sprites.getIce(), type)));
			break;
		case SCISSORS:
			items.add(placeItem(new AppleSprite(0, 0, sprites.getScissors(),
					type)));
			break;
		}
	}

	private void removeExpired() {
		// Walks backward so that a removal does not shift the indices still to be visited.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).isCountdownStarted()) {
				items.remove(i);
			}
		}
	}

	@Override
	public ArrayList<AppleSprite> getItems() {
		return items;
	}
	
	public void drawAll(Canvas canvas){
		for (AppleSprite item : getItemList())
			item.draw(canvas);
		floatingText.draw(canvas);
	}

	// randomly spawns an extra item
	public void spawnExtra() {
		// Gives 0 to 19, so cases 1, 2 and 6 spawn something on 3 of 20 calls, about 15 percent.
		int roll = random.nextInt(20);
		switch (roll) {
		case 1:
			// spawns ice once the speed reaches 7.5 cells per second, otherwise a gold apple
			if (state.timer.getSpeed() >= 7.5)
				spawn(CollectibleType.ICE);
			else
				spawn(CollectibleType.GOLDAPPLE);
			break;
		case 2:
			// spawns scissors when snake is long
			if (state.snake.getItems().size() >= 18)
				spawn(CollectibleType.SCISSORS);
			else
				spawn(CollectibleType.GOLDAPPLE);
			break;
		case 6:
			spawn(CollectibleType.GOLDAPPLE);
		}
	}
	
	public ArrayList<AppleSprite> getItemList(){
		return items;
	}

	// sprawdza, czy jabłko jest tam, gdzie nie powinno i losuje nową lokalizację
	public AppleSprite placeItem(AppleSprite sprite) {
		// Needs at least one free cell. It retries random cells until one holds no wall, snake
		// part, item or the snake head, and the sprite stays hidden until then.
		boolean needsToBePlaced = true;
		sprite.hide();
		do {
			// x stays in 0 to columns minus 1, and y in 0 to rows minus 1.
			sprite.setX(random.nextInt(Config.columns));
			sprite.setY(random.nextInt(Config.rows));
			needsToBePlaced = state.board.hasPartAt(state.walls,
					sprite)
					|| state.board
							.hasPartAt(
									state.snake, sprite)
					|| state.board
							.hasPartAt(
									this, sprite)
					|| state.snake.getHead().getX() == sprite.getX()
					&& state.snake.getHead().getY() == sprite.getY();
		} while (needsToBePlaced);
		sprite.show();
		return sprite;
	}

	public void initItems() {
		items = new ArrayList<>();
	}

	// shows a fading text at the given position
	public void showText(String text, int x, int y) {
		floatingText.show(text, x, y);
	}

	public void update() {
		// Guarantees a plain apple whenever the board has no items.
		if (items.size() == 0)
			spawn(CollectibleType.APPLE);
		for (AppleSprite item : items)
			expireIfStale(item);
		// Any item whose countdown expireIfStale just started is removed in this same call.
		removeExpired();
	}
}
