/*
 * Holds one drawing action: the paths, paint, mode, shape, start point, current position and text
 * it was made with. A move is built with the static create() followed by chained setters, and read
 * back through the getters. create() stores the new object in a static field that every setter
 * returns, so a chain has to begin with create().
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

public class DrawMove {

  /**
   * The move most recently made by create(); it is replaced on every create() call and shared by
   * all instances.
   */
  private static DrawMove instance;

  /**
   * The path list is kept as the reference passed in, so later changes the caller makes to that
   * list show up here.
   */
  private List<Path> paths;
  private Paint paint;
  private DrawMode mode;
  private DrawShape shape;
  private float startX, startY;
  private float posX, posY;
  private String text;

  public static DrawMove create() {
    instance = new DrawMove();
    return instance;
  }

  /**
   * Each setter writes its field on this object and then returns the static instance, which is the
   * last object create() made and not necessarily this one. If create() was never called, the
   * field is still set before the RuntimeException is thrown.
   */
  public DrawMove setStartX(float startX) {
    this.startX = startX;
    if (instance == null) {
      throw new RuntimeException("Create new instance of DrawMove first!");
    }
    return instance;
  }

  public DrawMove setPaint(Paint paint) {
    this.paint = paint;
    if (instance == null) {
      throw new RuntimeException("Create new instance of DrawMove first!");
    }
    return instance;
  }

  public DrawMove setMode(DrawMode mode) {
    this.mode = mode;
    if (instance == null) {
      throw new RuntimeException("Create new instance of DrawMove first!");
    }
    return instance;
  }

  public DrawMove setShape(DrawShape shape) {
    this.shape = shape;
    if (instance == null) {
      throw new RuntimeException("Create new instance of DrawMove first!");
    }
    return instance;
  }

  public DrawMove setPaths(List<Path> paths) {
    this.paths = paths;
    if (instance == null) {
      throw new RuntimeException("Create new instance of DrawMove first!");
    }
    return instance;
  }

  public Paint getPaint() {
    return paint;
  }

  public DrawMove setStartY(float startY) {
    this.startY = startY;
    if (instance == null) {
      throw new RuntimeException("Create new instance of DrawMove first!");
    }
    return instance;
  }

  public DrawMove setPosX(float posX) {
    this.posX = posX;
    if (instance == null) {
      throw new RuntimeException("Create new instance of DrawMove first!");
    }
    return instance;
  }

  public DrawMode getMode() {
    return mode;
  }

  public DrawMove setPosY(float posY) {
    this.posY = posY;
    if (instance == null) {
      throw new RuntimeException("Create new instance of DrawMove first!");
    }
    return instance;
  }

  public DrawShape getShape() {
    return shape;
  }

  public List<Path> getPaths() {
    return paths;
  }

  public float getStartX() {
    return startX;
  }

  public float getStartY() {
    return startY;
  }

  public float getPosX() {
    return posX;
  }

  public float getPosY() {
    return posY;
  }

  public String getText() {
    return text;
  }
}
