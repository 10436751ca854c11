/*
 * The four headings the snake can move in.
 */
package app.game2;

public enum Direction {
    UP, RIGHT, DOWN, LEFT
}
