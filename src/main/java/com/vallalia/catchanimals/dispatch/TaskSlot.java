package com.vallalia.catchanimals.dispatch;

public final class TaskSlot {
   public int index;
   public int kind;
   public int count;
   public Object payload;
}
