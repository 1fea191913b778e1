/*
 * Drives scene2d screens in tests without a window. reply writes a payload through a
 * DataOutputStream, wraps it in a Packet and hands it to the MessageDispatcher singleton, then
 * runs posted tasks so the reply's effects are visible on return. click flips a button's checked
 * state and runs what that posted. Every finder builds on all, a depth-first walk of the actor
 * tree, so matches come in child order with a group ahead of its descendants. until polls a
 * condition, running posted tasks between checks, and fails after ten seconds.
 */
package com.vallalia.catchanimals;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.Packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test support for the screens of the social and auction jobs: server replies handed to the
 * dispatcher as the receive loop hands them, and taps and look-ups on a stage's actors.
 */
public final class UiProbe {

    private UiProbe() {
    }

    /** Writes a reply's payload. */
    public interface Payload {
        void write(DataOutputStream out) throws IOException;
    }

    /** Hands the dispatcher a reply code/param with this payload, then runs what it posted. */
    public static void reply(int code, int param, Payload payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        payload.write(new DataOutputStream(bytes));
        MessageDispatcher.getInstance().onPacket(new Packet(code, param, bytes.toByteArray()));
        // Dispatcher listeners may post their work to the render thread; running the posts here
        // lets a test assert on the screen as soon as reply returns.
        HeadlessGdx.runPosted();
    }

    /** Presses a button as a tap does, then runs what the press posted. */
    public static void click(Button button) {
        assertNotNull(button);
        // With scene2d's default programmatic change events, setChecked fires the button's
        // ChangeEvent, which is what its change listeners react to; a second click flips it back
        // and fires again.
        button.setChecked(!button.isChecked());
        HeadlessGdx.runPosted();
    }

    /** The newest text button reading the localized key (the one on the popup opened last). */
    public static TextButton button(Group root, String key) {
        List<TextButton> found = buttons(root, key);
        // Takes the last match because a popup added later sits after earlier actors in tree
        // order; returns null when nothing matches.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The text buttons reading the localized key, in the order they were added. */
    public static List<TextButton> buttons(Group root, String key) {
        List<TextButton> found = new ArrayList<TextButton>();
        for (TextButton b : all(root, TextButton.class)) {
            // The whole text is compared with the localized string for the key, not with the key
            // itself, so partial texts do not match.
            if (b.getText().toString().equals(Localization.get(key))) {
                found.add(b);
            }
        }
        return found;
    }

    /** The first button with a listener of this type. */
    public static Button buttonWith(Group root, Class<? extends EventListener> listener) {
        for (Button b : all(root, Button.class)) {
            for (EventListener l : b.getListeners()) {
                if (listener.isInstance(l)) {
                    return b;
                }
            }
        }
        return null;
    }

    public static boolean shows(Group root, String text) {
        for (Label label : all(root, Label.class)) {
            // A substring match on labels only; button captions count too, since a TextButton's
            // label is a child that all reaches.
            if (label.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static <T extends Actor> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            // A matching actor that is also a Group is both added and searched, so nested matches
            // follow their parent in the list.
            if (actor instanceof Group) {
                found.addAll(all((Group) actor, type));
            }
        }
        return found;
    }

    /** Runs posted tasks until the condition holds (the work of a background thread ends in a post). */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time; fail throws, which is what ends the loop when it is
        // reached.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("no " + what);
            }
            HeadlessGdx.runPosted();
            // The short sleep gives background threads time to post, and the next pass runs
            // whatever they posted.
            Thread.sleep(5);
        }
    }
}
