/*
 * Holds a single static grid position shared by every screen in the process; it is 0 until a tap
 * sets it.
 */
package com.ixvitia.engagement.invitationcard.maker;

/** The grid position of the card last tapped in the Cards tab. */
public class SelectedCard {
	public static int position;
}
