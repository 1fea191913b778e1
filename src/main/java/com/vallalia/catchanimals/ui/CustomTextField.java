/*
 * A scene2d widget group that draws a one-line text field by hand, with scrolling, selection, a
 * blinking cursor, password masking and clipboard editing, and carries two child buttons drawn on
 * top. setText makes the field visible and sets fadeTimer to 30; act counts it down by the frame
 * delta, and draw hides the field once it reaches zero. After every text change, updateDisplayText
 * rebuilds displayText and the glyph positions in glyphX, and draw then uses these to pick the
 * visible glyph range. focusTextField searches the stage for the nearest other TextField in
 * reading order and moves keyboard focus to it.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.TimeUtils;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.UiSkin;

public final class CustomTextField extends WidgetGroup
{
   /**
    * Scratch vectors shared by every instance, reused by focusTextField and findTextField for
    * stage coordinates.
    */
   private static final Vector2 touchPoint;
   private static final Vector2 fieldPos;
   private static final Vector2 actorPos;
   /**
    * Either text itself or the masked passwordBuffer, chosen by updateDisplayText; draw and glyphX
    * always work on this sequence.
    */
   private CharSequence displayText;
   private boolean passwordMode;
   /**
    * Reused mask string, grown or cut to text length on each update rather than rebuilt.
    */
   private StringBuilder passwordBuffer;
   /**
    * Index range of displayText that draw renders, recomputed every frame from scrollX and the
    * inner width.
    */
   private int visibleStart;
   private int visibleEnd;
   private float selectionX;
   private float selectionWidth;
   String text;
   String message;
   int cursor;
   CursorDrawable cursorImage;
   InputFilter inputFilter;
   boolean focused;
   /**
    * draw only ever moves this to zero or below; its magnitude is how far the text is scrolled
    * left, in pixels.
    */
   float scrollX;
   float textOffset;
   long lastBlinkTime;
   boolean cursorOn;
   /**
    * Selection anchor; the other end is cursor, and either may be the smaller.
    */
   int selectionStart;
   boolean hasSelection;
   /**
    * When set, draw right-aligns the visible glyphs against the inner right edge.
    */
   boolean cursorAtEnd;
   /**
    * Zero means no limit, since setText and pasteFromClipboard only check it when it is above
    * zero.
    */
   int maxLength;
   OnscreenKeyboard keyboard;
   boolean enabled;
   private final TextBounds textBounds;
   private final FloatArray tempFloats;
   /**
    * Glyph x positions from computeGlyphAdvancesAndPositions; draw reads index
    * displayText.length(), so it holds one position past the last glyph.
    */
   final FloatArray glyphX;
   /**
    * Seconds between cursor toggles, compared against a nanoTime difference divided by 1e9.
    */
   private float blinkInterval;
   private char passwordChar;
   UndoHistory history;
   float keyRepeatInitialTime;
   float keyRepeatTime;
   final float minHeight;
   /**
    * Time the field stays shown; starts at zero, so the first draw hides the field until setText
    * is called.
    */
   float fadeTimer;
   TextFieldStyle style;
   private Clipboard clipboard;
   InputListener focusListener;
   Button hideKeyboardButton;
   Button backspaceButton;

   static {
      touchPoint = new Vector2();
      fieldPos = new Vector2();
      actorPos = new Vector2();
   }

   public CustomTextField(final TextFieldStyle style) {
      super();
      this.keyboard = new KeyboardHandler();
      this.enabled = true;
      this.textBounds = new TextBounds();
      this.tempFloats = new FloatArray();
      this.glyphX = new FloatArray();
      this.cursorOn = true;
      this.blinkInterval = 0.32f;
      this.passwordChar = '\u0095';
      this.history = new UndoHistory(this);
      this.keyRepeatInitialTime = 0.4f;
      this.keyRepeatTime = 0.1f;
      this.maxLength = 0;
      this.minHeight = 30.0f;
      this.fadeTimer = 0.0f;
      if (style == null) {
         throw new IllegalArgumentException("style cannot be null.");
      }
      else {
         // style must be set before the size calls below, because getPrefHeight reads
         // style.background.
         this.style = style;
         this.invalidateHierarchy();

         this.clipboard = Gdx.app.getClipboard();
         // textBounds is still empty here, so the height comes only from the background padding or
         // its min height, and is zero without a background.
         this.setWidth(this.getPrefWidth());
         this.setHeight(this.getPrefHeight());
         this.addListener(this.focusListener = new FocusChangeListener(this));
         
         
         Button hideButton = new Button(UiSkin.createButtonStyle("hide.png", "hide_tap.png"));
         hideKeyboardButton = hideButton;
         Button backButton = new Button(UiSkin.createButtonStyle("backspace.png", "backspace_tap.png"));
         backspaceButton = backButton;

         // The buttons sit 80 and 170 pixels left of Counters.value and 5 above the group's
         // bottom, in the group's local coordinates.
         hideKeyboardButton.setPosition(Counters.value - 80, 5.0F);
         backspaceButton.setPosition(Counters.value - 170, 5.0F);

   		 // As children they are rendered by super.draw at the end of draw, so they are drawn over
   		 // the text and hidden along with the field.
   		 this.addActor(hideKeyboardButton);
   		 this.addActor(backspaceButton);
      }
   }

      /**
       * Takes effect only on the next updateDisplayText, and only while password mode is on and
       * the font has the character.
       */
      public final void maskPassword()
      {
         this.passwordChar = 42;
      }


      /**
       * A zero timer makes the next draw hide the field.
       */
      public final void resetFade() {
         this.fadeTimer = 0.0f;
      }

      /**
       * Hides the bar the same way: the next draw finds the fade timer run out.
       */
      public final void fadeOutAndRemove() {
         this.resetFade();
      }

      @Override
      public final void act(float dt) {
         super.act(dt);
         // The timer is not clamped and keeps going below zero; draw only tests for zero or below.
         this.fadeTimer -= dt;
      }

      @Override
      public final void draw(SpriteBatch batch, float parentAlpha) {
         float cursorX;
         // the field hides itself once the fade timer has run out
         if(this.fadeTimer <= 0.0f) {
            // Skipping everything else also skips super.draw, so the child buttons disappear too;
            // setText calls setVisible(true) again.
            this.setVisible(false);
         }
         else {
            BitmapFont font = this.style.font;
            Color fontColor = this.focused?this.style.focusedFontColor:this.style.fontColor;
            Drawable selection = this.style.selection;
            Drawable cursorPatch = this.style.cursor;
            Drawable background = this.style.background;
            Color color = this.getColor();
            
            float x = this.getX();
            float y = this.getY();
            float width = this.getWidth();
            float height = this.getHeight();
            float textY = this.textBounds.height / 2.0F + font.getDescent();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            float bgLeftWidth = 0.0F;
            if(background != null) {
               background.draw(batch, x, y, width, height);
               bgLeftWidth = background.getLeftWidth();
               float bgTopHeight = background.getBottomHeight();
               float bottomHeight = background.getTopHeight();
               // Centres the text in the background's content area and truncates to whole pixels;
               // e.g. height 40, bottom 4, top 6, textY 5 gives (40-6-4)/2+5+4 = 24.
               textY = (float)((int)((height - bottomHeight - bgTopHeight) / 2.0F + textY + bgTopHeight));
         
            } else {	
               textY = (float)((int)(height / 2.0F + textY));
            }

            float textWidth = this.getWidth();
            if(this.style.background != null) {
               textWidth -= this.style.background.getLeftWidth() + this.style.background.getRightWidth();
               
            }

            // keep the cursor inside the visible area by adjusting the scroll
            float cursorOffset = this.glyphX.get(this.cursor) - Math.abs(this.scrollX);
            // If the cursor is at or left of the view, scroll so the glyph before it is at the
            // left edge; if past the inner width, scroll by the overflow. E.g. glyphX[cursor] 130,
            // scrollX -20, width 100: offset 110, so scrollX becomes -30.
            if(cursorOffset <= 0.0F) {
               if(this.cursor > 0) {
                  this.scrollX = -this.glyphX.get(this.cursor - 1);
               }
               else {
                  this.scrollX = 0.0F;
               }
            }
            else if(cursorOffset > textWidth) {
               this.scrollX -= cursorOffset - textWidth;
            }

            this.visibleStart = 0;
            this.textOffset = 0.0F;
            float visibleX = 0.0F;
            float scrollXAbs = Math.abs(this.scrollX);
            int i = 0;

            // Finds the first glyph starting at or right of the scroll position; textOffset is the
            // gap between it and the left edge.
            for(int s = this.glyphX.size; i < s; ++i) {
               if(this.glyphX.items[i] >= scrollXAbs) {
                  this.visibleStart = i;
                  visibleX = this.glyphX.items[i];
                  this.textOffset = visibleX - scrollXAbs;
                  break;
               }
            }

            // Starting from just past the cursor, extend while each glyph position still fits
            // within textWidth of visibleX; the decrement below backs off the first one that did
            // not fit.
            this.visibleEnd = Math.min(this.displayText.length(), this.cursor + 1);

            for(; this.visibleEnd <= this.displayText.length() && this.glyphX.items[this.visibleEnd] - visibleX <= textWidth; ++this.visibleEnd) {
               ;
            }

            this.visibleEnd = Math.max(0, this.visibleEnd - 1);
            // The highlighted span is clipped to what is visible, in the same glyph coordinates as
            // visibleX.
            if(this.hasSelection) {
               int start = Math.min(this.cursor, this.selectionStart);
               int end = Math.max(this.cursor, this.selectionStart);
               float selectionX = Math.max(this.glyphX.get(start), visibleX);
               float selectionMax = Math.min(this.glyphX.get(end), this.glyphX.get(this.visibleEnd));
               this.selectionX = selectionX;
               this.selectionWidth = selectionMax - selectionX;
            }

            if(this.cursorAtEnd) {
               // Right alignment: the offset is the unused space after the last visible glyph, and
               // the selection shifts with it.
               this.textOffset = textWidth - (this.glyphX.items[this.visibleEnd] - visibleX);
               if(this.hasSelection) {
                  this.selectionX += this.textOffset;
               }
            }

            Stage childrenWidth = this.getStage();
            // True when any actor on the stage holds keyboard focus, not only this field.
            boolean isCursorImage = childrenWidth != null && childrenWidth.getKeyboardFocus() != null;

            if(isCursorImage && this.hasSelection && selection != null) {
               selection.draw(batch, this.selectionX + x + bgLeftWidth + scrollX, y + textY - textBounds.height - font.getDescent(), this.selectionWidth, this.textBounds.height + font.getDescent() / 2.0F);
            }

            float flipOffset = 0.0F;
            // A y-down font draws from the top, so text is moved down by its height.
            if(font.isFlipped()) {
               flipOffset = -this.textBounds.height;
            }

            // The placeholder message shows only for empty text while no actor has keyboard focus,
            // in grey 0.7 when the style sets no message color.
            if(this.displayText.length() == 0) {
               if(!isCursorImage && this.message != null) {
                  if(this.style.messageFontColor != null) {
                     font.setColor(this.style.messageFontColor.r, this.style.messageFontColor.g, this.style.messageFontColor.b, this.style.messageFontColor.a * parentAlpha);
                  }
                  else {
                     font.setColor(0.7F, 0.7F, 0.7F, parentAlpha);
                  }

                  font.draw(batch, this.message, x + bgLeftWidth, flipOffset + (y + textY));
               }
            }
            else {
               font.setColor(fontColor.r, fontColor.g, fontColor.b, fontColor.a * parentAlpha);
               // Only glyphs visibleStart to visibleEnd are drawn, shifted by textOffset so the
               // first visible glyph lands at its scrolled spot.
               font.draw(batch, this.displayText, this.textOffset + (x + bgLeftWidth), y + textY + flipOffset, this.visibleStart, this.visibleEnd);
            }

            if(isCursorImage && !this.focused) {
               long now = TimeUtils.nanoTime();
               // Toggles cursorOn whenever more than blinkInterval seconds have passed since the
               // last toggle, measured from draw to draw.
               if((float)(now - this.lastBlinkTime) / 1.0E9F > this.blinkInterval) {
                  this.cursorOn = !this.cursorOn;
                  this.lastBlinkTime = now;
               }

               if(this.cursorOn && cursorPatch != null) {
                  // The cursor x is measured from the first visible glyph and drawn one pixel to
                  // the left of the glyph boundary.
                  cursorX = bgLeftWidth + x + this.textOffset + this.glyphX.get(this.cursor) - this.glyphX.items[this.visibleStart] - 1.0F;
                  cursorPatch.draw(batch, cursorX, textY + y - this.textBounds.height - font.getDescent(), cursorPatch.getMinWidth(), this.textBounds.height + font.getDescent() / 2.0F);
               }
            }

            super.draw(batch, parentAlpha);
         }
      }

      /**
       * Must run after every change to text, before anything reads glyphX at the new cursor,
       * because draw indexes glyphX by cursor.
       */
      final void updateDisplayText() {
         // If the font lacks the mask character, the plain text is shown even in password mode.
         if(this.passwordMode && this.style.font.containsCharacter(this.passwordChar)) {
            if(this.passwordBuffer == null) {
               this.passwordBuffer = new StringBuilder(this.text.length());
            }

            if(this.passwordBuffer.length() > this.text.length()) {
               this.passwordBuffer.setLength(this.text.length());
            }
            else {
               int random = this.passwordBuffer.length();
               int boundingRect = this.text.length();

               for( ; random < boundingRect; ++random) {
                  this.passwordBuffer.append(this.passwordChar);
               }
            }

            this.displayText = this.passwordBuffer;
         }
         else {
            this.displayText = this.text;
         }

         this.style.font.computeGlyphAdvancesAndPositions(this.displayText, this.tempFloats, this.glyphX);
         // Deleting text can leave the selection anchor past the end, so it is clamped to the new
         // length.
         if(this.selectionStart > this.text.length()) {
            this.selectionStart = this.text.length();
         }
      }

      public final void copySelection() {
         if(this.hasSelection) {
            int start = Math.min(this.cursor, this.selectionStart);
            int end = Math.max(this.cursor, this.selectionStart);
            // The range runs from the smaller to the larger of cursor and anchor, end exclusive.
            this.clipboard.setContents(this.text.substring(start, end));
         }
      }

      public final void cutSelection() {
         if(this.hasSelection) {
            this.copySelection();
            this.deleteSelection();
         }

      }

      /**
       * Only characters the font can render and the filter accepts are inserted, stopping at
       * maxLength; e.g. maxLength 10 with 8 chars present keeps at most 2.
       */
      final void pasteFromClipboard() {
         String content = this.clipboard.getContents();
         if(content != null) {
            StringBuilder buffer = new StringBuilder();
            BitmapFont font = this.style.font;
            int i = 0;

            int end;
            for(end = content.length(); i < end; ++i) {
               // Counts only characters already accepted, so rejected ones do not use up the
               // limit.
               if(this.maxLength > 0 && this.text.length() + buffer.length() + 1 > this.maxLength) {
                  break;
               }

               char ch = content.charAt(i);
               if(font.containsCharacter(ch) && (this.inputFilter == null || this.inputFilter.accepts())) {
                  buffer.append(ch);
               }
            }

            content = buffer.toString();
            if(!this.hasSelection) {
               this.text = this.text.substring(0, this.cursor) + content + this.text.substring(this.cursor, this.text.length());
               this.updateDisplayText();
               // The cursor moves after updateDisplayText so it never points past the rebuilt
               // glyphX.
               this.cursor += content.length();
            }
            else {
               i = Math.min(this.cursor, this.selectionStart);
               end = Math.max(this.cursor, this.selectionStart);
               // With a selection, the selected span is removed first and the paste goes in at its
               // start.
               this.text = (i > 0?this.text.substring(0, i):"") + (end < this.text.length()?this.text.substring(end, this.text.length()):"");
               this.cursor = i;
               this.text = this.text.substring(0, this.cursor) + content + this.text.substring(this.cursor, this.text.length());
               this.updateDisplayText();
               this.cursor = i + content.length();
               this.hasSelection = false;
            }
         }
      }

      /**
       * Assumes cursor and selectionStart both lie within text; the cursor ends at the start of
       * the removed span.
       */
      final void deleteSelection() {
         int start = Math.min(this.cursor, this.selectionStart);
         int end = Math.max(this.cursor, this.selectionStart);
         this.text = (start > 0?this.text.substring(0, start):"") + (end < this.text.length()?this.text.substring(end, this.text.length()):"");
         this.updateDisplayText();
         this.cursor = start;
         this.hasSelection = false;
      }

      /**
       * haveFocus sets the search direction; if nothing is found from this field's position, the
       * search runs again from a reset point so it can wrap, and with no match at all the onscreen
       * keyboard is hidden.
       */
      public final void focusTextField(boolean haveFocus) {
         Stage stage = this.getStage();
         if(stage != null) {
            this.getParent().localToStageCoordinates(touchPoint.set(this.getX(), this.getY()));
            TextField nextTextField = this.findTextField(stage.getActors(), (TextField)null, fieldPos, touchPoint, haveFocus);
            if(nextTextField == null) {
               if(haveFocus) {
                  touchPoint.set(Float.MIN_VALUE, Float.MIN_VALUE);
               }
               else {
                  touchPoint.set(Float.MAX_VALUE, Float.MAX_VALUE);
               }

               nextTextField = this.findTextField(this.getStage().getActors(), (TextField)null, fieldPos, touchPoint, haveFocus);
            }

            if(nextTextField != null) {
               stage.setKeyboardFocus(nextTextField);
            }
            else {
               Gdx.input.setOnscreenKeyboardVisible(false);
            }
         }

      }

      /**
       * Walks every actor and group on the stage recursively, storing the best match's position in
       * bestCoords. With up false it picks the field that is lower or in the same row further
       * right, preferring the highest and then the leftmost; with up true both tests are inverted.
       */
      private TextField findTextField(Array<Actor> actors, TextField best, Vector2 bestCoords, Vector2 currentCoords, boolean up) {
         int ii = 0;

         for(int n = actors.size; ii < n; ++ii) {
            Actor actor = (Actor)actors.get(ii);
            if(actor != this) {
               if(actor instanceof TextField) {
                  Vector2 actorCoords = actor.getParent().localToStageCoordinates(actorPos.set(actor.getX(), actor.getY()));
                  if((actorCoords.y < currentCoords.y || actorCoords.y == currentCoords.y && actorCoords.x > currentCoords.x) ^ up) {
                     if(best == null || (actorCoords.y > bestCoords.y || actorCoords.y == bestCoords.y && actorCoords.x < bestCoords.x) ^ up) {
                        best = (TextField)actor;
                        bestCoords.set(actorCoords);
                     }
                  }
               }

               if(actor instanceof Group) {
                  best = this.findTextField(((Group)actor).getChildren(), best, bestCoords, currentCoords, up);
               }
            }
         }

         return best;
      }

      public final void setMessage(String message) {
         this.message = message;
      }

      public final void setText(String str) {
         if(str == null) {
            throw new IllegalArgumentException("text cannot be null.");
         }
         else {
            this.setVisible(true);
            // Each call to setText shows the field again and restarts its countdown at 30.
            this.fadeTimer = 30.0F;
            
            BitmapFont font = this.style.font;
            StringBuffer buffer = new StringBuffer();
            int i = 0;

            for(int n = str.length(); i < n; ++i) {
               // Keeps at most maxLength accepted characters; e.g. maxLength 3 keeps the first
               // three characters that pass.
               if(this.maxLength > 0 && buffer.length() + 1 > this.maxLength) {
                  break;
               }

               char ch = str.charAt(i);
               if(font.containsCharacter(ch) && (this.inputFilter == null || this.inputFilter.accepts())) {
                  buffer.append(ch);
               }
            }

            this.text = buffer.toString();
            this.updateDisplayText();
            this.cursor = 0;
            this.hasSelection = false;
            // textBounds is set only here and drives getPrefHeight and the vertical layout in
            // draw.
            this.textBounds.set(font.getBounds(this.displayText));
            this.textBounds.height -= font.getDescent() * 2.0F;
            font.computeGlyphAdvancesAndPositions(this.displayText, this.tempFloats, this.glyphX);
         }
      }

      public final void clearSelection() {
         this.hasSelection = false;
      }

      public final void setCursorPosition(int cursorPosition) {
         if(cursorPosition < 0) {
            throw new IllegalArgumentException("cursorPosition must be >= 0");
         }
         else {
            this.hasSelection = false;
            // Values past the end are clamped to text length, and the selection is dropped.
            this.cursor = Math.min(cursorPosition, this.text.length());
         }
      }

      public final void setKeyboard(OnscreenKeyboard keyboard) {
         this.keyboard = keyboard;
      }

      @Override
      public final float getPrefWidth() {
         return 150.0F;
      }

      @Override
      public final float getPrefHeight() {
         // Text height plus the background's top and bottom padding, but never below the
         // background's min height.
         float prefHeight = this.textBounds.height;
         if(this.style.background != null) {
            prefHeight = Math.max(prefHeight + this.style.background.getBottomHeight() + this.style.background.getTopHeight(), this.style.background.getMinHeight());
         }

         return prefHeight;
      }

      /**
       * Has no visible effect until the next updateDisplayText, run by setText or an edit.
       */
      public final void setPasswordMode(boolean passwordMode) {
         this.passwordMode = passwordMode;
      }
}
