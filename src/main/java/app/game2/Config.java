package app.game2;

/**
 * The grid sizes shared across the game. Board computes them from the screen; the sprites and
 * the item code read them here.
 */
public class Config {

    public static int rows;
    public static int columns;
    public static int cellSize;
}
