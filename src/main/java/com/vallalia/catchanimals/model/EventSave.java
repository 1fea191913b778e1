/*
 * Keeps the last seen list of events and tells whether a newly received list holds any event id
 * not in that list. The constructor loads the stored copy through FileStore under the name
 * "event", and saveEvents replaces the list and writes this whole object back under that name, so
 * call saveEvents after hasNewEvents to mark a list as seen.
 */
package com.vallalia.catchanimals.model;

import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.network.model.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventSave implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Event> events;

    public EventSave() {
        loadEvents();
    }

    public final boolean hasNewEvents(final List<Event> listNew) {
        if (listNew == null || listNew.size() <= 0) {
            return false;
        }
        if (events == null || events.size() <= 0) {
            return true;
        }
        // Returns true at the first new event whose idevent matches no stored one; for example,
        // stored ids 1 and 2 against new ids 2 and 3 gives true at id 3.
        for (final Event eventNew : listNew) {
            boolean found = true;
            for (final Event eventOld : events) {
                if (eventNew.idevent == eventOld.idevent) {
                    found = false;
                    break;
                }
            }
            if (found) {
                return true;
            }
        }
        return false;
    }

    public final void loadEvents() {
        try {
            final EventSave eventSave = (EventSave) FileStore.load("event");
            events = eventSave.events;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void saveEvents(final List<Event> list) {
        if (list != null) {
            if (events == null) {
                events = new ArrayList<Event>();
            }
            events.clear();
            events.addAll(list);
            try {
                FileStore.save(this, "event");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
