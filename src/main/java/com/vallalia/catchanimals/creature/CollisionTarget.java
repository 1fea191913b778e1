/*
 * Contract for everything drawn and sorted on the field. Implementations supply five methods, and
 * every other name forwards to one of them, so overriding a forwarding name instead of its target
 * makes that name disagree with its siblings.
 */
package com.vallalia.catchanimals.creature;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Something drawn on the field and sorted with the creatures: a creature, a fence panel or a piece
 * of scenery. Targets are drawn in descending order of getPriority, then of getOrder, and a Box2D
 * contact tells both bodies' targets about each other.
 *
 * <p>The screens and the scenery call the same slots under several names; each name below
 * delegates to one of the five methods an implementation provides.</p>
 */
public interface CollisionTarget
{
  /** Draws the target; the delta advances its animations. */
  public void draw(SpriteBatch batch, float delta);

  /** 1 = a creature that can be grabbed, 2 = scenery, 7 and 8 = the lower and upper fence panels. */
  public int getKind();

  /** Called for a Box2D contact with the body whose user data is other. */
  public void onCollide(Object other);

  /** First sort key, drawn in descending order. */
  public int getPriority();

  /** Second sort key for equal priorities, drawn in descending order. */
  public int getOrder();

  /**
   * getCategory, getCollisionType, getType and getObjectType all return getKind, so one override
   * of getKind changes all four.
   */
  public default int getCategory()
  {
    return getKind();
  }

  public default int getCollisionType()
  {
    return getKind();
  }

  public default int getType()
  {
    return getKind();
  }

  public default int getObjectType()
  {
    return getKind();
  }

  /**
   * onEvent, onContact and onCollision all end in onCollide unless an implementation overrides one
   * of them directly.
   */
  public default void onEvent(Object other)
  {
    onCollide(other);
  }

  public default void onContact(Object other)
  {
    onCollide(other);
  }

  public default void onCollision(Object other)
  {
    onCollide(other);
  }

  /**
   * getState and getLayer return the first sort key, getPriority.
   */
  public default int getState()
  {
    return getPriority();
  }

  public default int getLayer()
  {
    return getPriority();
  }

  /**
   * getRoundedY, getZOrder and getDepth return the second sort key, getOrder.
   */
  public default int getRoundedY()
  {
    return getOrder();
  }

  public default int getZOrder()
  {
    return getOrder();
  }

  public default int getDepth()
  {
    return getOrder();
  }

  /** Whether the target can still be picked; scenery always can. */
  public default boolean isSelectable()
  {
    return true;
  }
}
