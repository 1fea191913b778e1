/*
 * Holds only a final back-reference to its CustomTextField, with no undo data or methods.
 */
package com.vallalia.catchanimals.ui;

/**
 * Undo record of a CustomTextField. The field only keeps it; nothing reads it back.
 */
final class UndoHistory {
   final CustomTextField field;

   UndoHistory(CustomTextField field) {
      this.field = field;
   }
}
