/*
 * Names three control schemes as enum constants, in declaration order.
 */
package app.game2;

public enum ControlMode {
	RELATIVE,
	PADS,
	SWIPES;
}
