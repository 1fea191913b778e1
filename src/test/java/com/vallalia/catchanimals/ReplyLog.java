/*
 * Collects every TaskSlot delivered to it in arrival order; tests add it as a dispatcher listener
 * and then search the list.
 */
package com.vallalia.catchanimals;

import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test support: the replies the dispatcher hands its listeners while this one is added. */
public final class ReplyLog implements ResultCallback {

    /**
     * Copy-on-write, so the delivering thread can append while the test thread iterates.
     */
    public final List<TaskSlot> replies = new CopyOnWriteArrayList<TaskSlot>();

    @Override
    public void onResultReady(TaskSlot slot) {
        replies.add(slot);
    }

    /** The first reply of this type and param so far, or null. */
    public TaskSlot find(int type, int param) {
        // Linear scan in arrival order; later matching replies are never returned.
        for (TaskSlot slot : replies) {
            if (slot.type == type && slot.param == param) {
                return slot;
            }
        }
        return null;
    }
}
