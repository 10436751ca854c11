/*
 * Names the kinds of collectible items a sprite can carry.
 */
package app.game2;

public enum CollectibleType {
	APPLE,
	GOLDAPPLE,
	ICE,
	SCISSORS,
	COIN;
}
