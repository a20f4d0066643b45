/*
 * Lists the three modes a drawing move can be in: drawing, text or erasing.
 */
package com.ixvitia.engagement.invitationcard.maker;

public enum DrawMode {

  DRAW,
  TEXT,
  ERASER
}
