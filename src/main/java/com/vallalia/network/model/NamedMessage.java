/*
 * Decodes a chat line of username, avatar and message text: a UTF string, an int and a UTF string;
 * read returns null when the stream fails partway.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class NamedMessage {
    public String username;
    public int avatar;
    public String message;

    public NamedMessage() {
    }

    public static NamedMessage read(final DataInputStream dis) {
        try {
            final NamedMessage namedMessage = new NamedMessage();
            namedMessage.username = dis.readUTF();
            namedMessage.avatar = dis.readInt();
            namedMessage.message = dis.readUTF();
            return namedMessage;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
