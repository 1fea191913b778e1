package com.vallalia.catchanimals.ui;

/**
 * Type of CustomTextField.cursorImage, which is never set; the cursor is drawn from the style.
 */
final class CursorDrawable {
}
