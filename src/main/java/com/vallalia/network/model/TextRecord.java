/*
 * Decodes an int code followed by a UTF title and body; read catches every exception and returns
 * null, so check the result.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;

public final class TextRecord {
    public int code;
    public String title;
    public String body;

    public TextRecord() {
    }

    public static TextRecord read(final DataInputStream dis) {
        try {
            final TextRecord textRecord = new TextRecord();
            textRecord.code = dis.readInt();
            textRecord.title = dis.readUTF();
            textRecord.body = dis.readUTF();
            return textRecord;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
