/*
 * Lists the four shapes a drawing move can carry, from freehand pen to circle.
 */
package com.ixvitia.engagement.invitationcard.maker;

public enum DrawShape {

  PEN,
  LINE,
  RECTANGLE,
  CIRCLE
}
