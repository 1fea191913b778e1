/*
 * A user-to-user chat message decoded as senderId, receiverId, username, avatar, createDate and
 * content; it does not override equals, so two reads of the same message are distinct objects.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class UserChatMessage {
    public int senderId;
    public int receiverId;
    public String username;
    public long createDate;
    public int avatar;
    public String content;

    /**
     * The -1 ids and createDate 0 mark values not yet read; username and content stay null.
     */
    public UserChatMessage() {
        this.senderId = -1;
        this.receiverId = -1;
        this.createDate = 0L;
    }

    public static UserChatMessage read(final DataInputStream dis) {
        try {
            final UserChatMessage userChatMessage = new UserChatMessage();
            userChatMessage.senderId = dis.readInt();
            userChatMessage.receiverId = dis.readInt();
            userChatMessage.username = dis.readUTF();
            userChatMessage.avatar = dis.readInt();
            userChatMessage.createDate = dis.readLong();
            userChatMessage.content = dis.readUTF();
            return userChatMessage;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The text puts username and avatar after content, unlike the read order.
     */
    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("UserChatMessage [senderid=");
        builder.append(this.senderId);
        builder.append(", receiverid=");
        builder.append(this.receiverId);
        builder.append(", createdate=");
        builder.append(this.createDate);
        builder.append(", content=");
        builder.append(this.content);
        builder.append(", username=");
        builder.append(this.username);
        builder.append(", avatar=");
        builder.append(this.avatar);
        builder.append("]");
        return builder.toString();
    }
}
