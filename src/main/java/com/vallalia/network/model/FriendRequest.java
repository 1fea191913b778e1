/*
 * Holds one friend request decoded from a DataInputStream. read fills userId, requestId, username
 * and avatar in that fixed wire order. equals and hashCode use only requestId and userId, so two
 * requests that differ only in name or avatar count as the same request.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;

public final class FriendRequest {

    public int userId;
    public int requestId;
    public String username;
    public int avatar;
    

    /**
     * The field order must match the sender's byte layout. A short or broken stream makes a read
     * throw; the exception is printed and the method returns null, so callers must check for null.
     */
    public static FriendRequest read(DataInputStream dis){
        FriendRequest friendRequest = null;
        try {
            friendRequest = new FriendRequest();
            friendRequest.userId = dis.readInt();
            friendRequest.requestId = dis.readInt();
            friendRequest.username = dis.readUTF();
            friendRequest.avatar = dis.readInt();
        } catch (Exception e) {
            e.printStackTrace();
            friendRequest = null;
        }     
        return friendRequest;
    }
    @Override
    public final int hashCode() {
        // This is the usual 31-based combination: for requestId 2 and userId 5 the result is
        // (31*1+2)*31+5 = 1028.
        final int prime = 31;
        int result = 1;
        result = prime * result + requestId;
        result = prime * result + userId;
        return result;
    }

    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Comparing exact classes instead of using instanceof makes equality hold only between two
        // FriendRequest objects.
        if (getClass() != obj.getClass()) return false;
        FriendRequest other = (FriendRequest) obj;
        if (requestId != other.requestId) return false;
        if (userId != other.userId) return false;
        return true;
    }
    @Override
    public final String toString() {
        return "FriendRequest [userId=" + userId + ", requestId=" + requestId + ", username=" + username + ", avatar=" + avatar + "]";
    }
    
}
