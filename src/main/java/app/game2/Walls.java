package app.game2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.snake.sprite.Sprite;

import java.util.ArrayList;

/**
 * The pieces of one map, laid out on the grid Board has just computed. mapId 1 to 7 are Classic,
 * No Walls, River, Garden, Quaters, Maze and Desert. getItems holds the pieces that kill, which
 * drawFront draws over the snake; the harmless ones (bridges, garden decor) lie under it and
 * drawBack draws them. Row 4 from column 2 on, where the snake starts and heads, stays free.
 */
public class Walls implements ItemSource {
	private SpriteCache sprites;
	private int mapId;
	private ArrayList<Sprite> items;
	private ArrayList<Sprite> ground;

	public Walls(SpriteCache sprites, int mapId) {
		this.sprites = sprites;
		this.mapId = mapId;
		reset();
	}

	// rebuilds the pieces for the current grid
	public void reset() {
		items = new ArrayList<>();
		ground = new ArrayList<>();
		int centerX = Config.columns / 2;
		int centerY = Config.rows / 2;
		switch (mapId) {
		case 1:
			fenceBorder();
			break;
		case 3:
			// a river across the lower part, with a bridge every sixth column
			for (int x = 0; x < Config.columns; x++) {
				if (x % 6 == 3)
					ground.add(new Sprite(x, Config.rows * 2 / 3, sprites.getBridge()));
				else
					items.add(new Sprite(x, Config.rows * 2 / 3, sprites.getRiver()));
			}
			break;
		case 4:
			fenceBorder();
			Bitmap[] decor = { sprites.getDecor1(), sprites.getDecor2(), sprites.getDecor3(),
					sprites.getDecor4(), sprites.getDecor5() };
			int n = 0;
			for (int y = 2, k = 0; y < Config.rows - 1; y += 4, k++)
				for (int x = 3 + (k % 2) * 2; x < Config.columns - 1; x += 5)
					ground.add(new Sprite(x, y, decor[n++ % decor.length]));
			break;
		case 5:
			// a cross through the middle, each arm with a gap
			fenceBorder();
			items.add(new Sprite(centerX, centerY, sprites.getFenceCross()));
			fenceWithGap(1, centerY, 1, 0, centerX - 1);
			fenceWithGap(centerX + 1, centerY, 1, 0, Config.columns - 2 - centerX);
			fenceWithGap(centerX, 1, 0, 1, centerY - 1);
			fenceWithGap(centerX, centerY + 1, 0, 1, Config.rows - 2 - centerY);
			break;
		case 6:
			// runs below the start row, open at alternate ends
			fenceBorder();
			for (int y = 7, k = 0; y < Config.rows - 2; y += 3, k++) {
				if (k % 2 == 0)
					fence(1, y, 1, 0, Config.columns - 4, false, true);
				else
					fence(3, y, 1, 0, Config.columns - 4, true, false);
			}
			break;
		case 7:
			for (int y = 1, k = 0; y < Config.rows; y += 5, k++)
				for (int x = 2 + (k % 2) * 3; x < Config.columns; x += 6)
					items.add(new Sprite(x, y, sprites.getDesertDecor1()));
			break;
		}
	}

	private void fenceBorder() {
		int right = Config.columns - 1;
		int bottom = Config.rows - 1;
		fence(1, 0, 1, 0, right - 1, false, false);
		fence(1, bottom, 1, 0, right - 1, false, false);
		fence(0, 1, 0, 1, bottom - 1, false, false);
		fence(right, 1, 0, 1, bottom - 1, false, false);
		items.add(new Sprite(0, 0, sprites.getFenceCorner1()));
		items.add(new Sprite(right, 0, sprites.getFenceCorner2()));
		items.add(new Sprite(right, bottom, sprites.getFenceCorner3()));
		items.add(new Sprite(0, bottom, sprites.getFenceCorner4()));
	}

	// a straight fence of length cells from (x, y) along (dx, dy), rightward or downward; an open
	// start or end gets an end piece, turned a quarter on a vertical fence
	private void fence(int x, int y, int dx, int dy, int length, boolean openStart, boolean openEnd) {
		for (int i = 0; i < length; i++) {
			Sprite piece = new Sprite(x + i * dx, y + i * dy,
					dx == 1 ? sprites.getFenceHorizontal() : sprites.getFenceVertical());
			if (i == 0 && openStart)
				piece.setBitmap(sprites.getFenceEndLeft());
			else if (i == length - 1 && openEnd)
				piece.setBitmap(sprites.getFenceEndRight());
			if (dy == 1 && piece.getBitmap() != sprites.getFenceVertical())
				piece.setRotation(90);
			items.add(piece);
		}
	}

	// a fence with a three-cell gap in its middle
	private void fenceWithGap(int x, int y, int dx, int dy, int length) {
		int gap = length / 2 - 1;
		fence(x, y, dx, dy, gap, false, true);
		fence(x + (gap + 3) * dx, y + (gap + 3) * dy, dx, dy, length - gap - 3, true, false);
	}

	@Override
	public ArrayList<Sprite> getItems() {
		return items;
	}

	public void drawBack(Canvas canvas) {
		for (Sprite piece : ground)
			piece.draw(canvas);
	}

	public void drawFront(Canvas canvas) {
		for (Sprite piece : items)
			piece.draw(canvas);
	}
}
