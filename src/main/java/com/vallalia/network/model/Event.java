/*
 * One event record, read from the network by read and also stored through EventSave, which tells
 * events apart only by idevent.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

public class Event implements Serializable {
    /**
     * Java serialization checks this fixed serialVersionUID when reading back a stored instance,
     * so it must match the class version of the stored data.
     */
    private static final long serialVersionUID = 1L;
    public int idevent;
    public String descevent;
    public String desceventvn;
    public long datebegin;
    public long dateend;
    public int typeevent;
    public int gameid;

    public Event() {
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Event [idevent=");
        builder.append(idevent);
        builder.append(", descevent=");
        builder.append(descevent);
        builder.append(", desceventvn=");
        builder.append(desceventvn);
        builder.append(", datebegin=");
        builder.append(datebegin);
        builder.append(", dateend=");
        builder.append(dateend);
        builder.append(", typeevent=");
        builder.append(typeevent);
        builder.append(", gameid=");
        builder.append(gameid);
        builder.append("]");
        return builder.toString();
    }

    public static Event read(final DataInputStream dis) {
        try {
            final Event event = new Event();
            // The wire order is idevent, gameid, typeevent, both descriptions, then datebegin and
            // dateend, which differs from the field order; keep this order when adding fields.
            event.idevent = dis.readInt();
            event.gameid = dis.readInt();
            event.typeevent = dis.readInt();
            event.descevent = dis.readUTF();
            event.desceventvn = dis.readUTF();
            event.datebegin = dis.readLong();
            event.dateend = dis.readLong();
            return event;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
