/*
 * A user entry of id, name and avatar read from a stream, used for the friend and suggestion
 * lists. Identity rests on userId alone, because equals and hashCode ignore username and avatar.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;

public final class NewFriend{
    public int userId;
    public String username;
    public int avatar;
    

    /**
     * Reads userId, username and avatar in that order. Any exception, including end of stream,
     * makes the method return null.
     */
    public static NewFriend read(DataInputStream dis){
        NewFriend newFriend = null;
        try {
            newFriend = new NewFriend();
            newFriend.userId = dis.readInt();
            newFriend.username =  dis.readUTF();
            newFriend.avatar =  dis.readInt();
        } catch (Exception e) {
            e.printStackTrace();
            newFriend = null;
        }     
        return newFriend;
    }
    
    
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // For userId 7 the hash is 31*1+7 = 38.
        result = prime * result + userId;
        return result;
    }

    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        NewFriend other = (NewFriend) obj;
        if (userId != other.userId) return false;
        return true;
    }


    @Override
    public final String toString() {
        return "NewFriend [id=" + userId + ", username=" + username + ", avatar=" + avatar + "]";
    }

}
