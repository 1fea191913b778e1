/*
 * Gives the shop popup an input listener that claims every touch-down and scroll event and ignores
 * touch-up and drag.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

// Consumes input so it does not reach actors behind the popup
final class TouchListener
        extends InputListener {
    final ShopScreen2 shop;

    TouchListener(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final boolean touchDown(InputEvent event,
                           float x, float y, int pointer, int button) {
        // Returning true here makes this listener the one notified of the later touchUp and
        // touchDragged calls, which do nothing.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event,
                        float x, float y, int pointer, int button) {
    }

    @Override
    public final boolean scrolled(InputEvent event, float x, float y, int amount) {
        // Scroll events are claimed in the same way.
        return true;
    }

    @Override
    public final void touchDragged(InputEvent event, float x, float y, int pointer) {
    }
}
