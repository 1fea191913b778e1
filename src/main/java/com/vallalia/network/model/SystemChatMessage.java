/*
 * A system chat message decoded from the stream as messageId, replyTo, senderId, receiverId,
 * createDate and content; equality and hashing use messageId alone, so sets and maps keep one
 * message per id.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class SystemChatMessage {
    public long messageId;
    public long replyTo;
    public int senderId;
    public int receiverId;
    public long createDate;
    public String content;

    public SystemChatMessage() {
        // The -1 values mark ids not yet read, and createDate 0 marks an unset time; content stays
        // null until read.
        this.messageId = -1L;
        this.replyTo = -1L;
        this.senderId = -1;
        this.receiverId = -1;
        this.createDate = 0L;
    }

    public static SystemChatMessage read(final DataInputStream dis) {
        try {
            final SystemChatMessage systemChatMessage = new SystemChatMessage();
            systemChatMessage.messageId = dis.readLong();
            systemChatMessage.replyTo = dis.readLong();
            systemChatMessage.senderId = dis.readInt();
            systemChatMessage.receiverId = dis.readInt();
            systemChatMessage.createDate = dis.readLong();
            systemChatMessage.content = dis.readUTF();
            return systemChatMessage;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Only messageId is hashed, as equals compares only messageId. The long is folded to an int
     * by XOR of its high and low halves; for example, a messageId of 1 hashes to 1.
     */
    @Override
    public final int hashCode() {
        return (int) (this.messageId ^ this.messageId >>> 32);
    }

    @Override
    public final boolean equals(final Object o) {
        // Requires the exact same class and then compares only messageId, so two messages with the
        // same id but different content are equal; objects built directly all share messageId -1
        // and so are equal to each other.
        return this == o
                || (o != null && this.getClass() == o.getClass() && ((SystemChatMessage) o).messageId == this.messageId);
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("SystemChatMessage [messageid=");
        builder.append(this.messageId);
        builder.append(", replyto=");
        builder.append(this.replyTo);
        builder.append(", senderid=");
        builder.append(this.senderId);
        builder.append(", receiverid=");
        builder.append(this.receiverId);
        builder.append(", createdate=");
        builder.append(this.createDate);
        builder.append(", content=");
        builder.append(this.content);
        builder.append("]");
        return builder.toString();
    }
}
