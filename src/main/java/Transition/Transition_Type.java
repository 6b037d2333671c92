/*
 * Picks the curve in Transition.GetValue; easeinOutbounce takes its default branch.
 */
package Transition;

public enum Transition_Type {
	easeOutQuad, easeinOutbounce
}
