/*
 * Player profile decoded from a stream. read fills only the first six fields, so updatedTime, gold
 * and totalPlayTime stay 0 on an object it returns. toString prints only the id, name and avatar.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class PlayerProfile2 {
	public int userid;
	public String username;
	public int avatarId;
    public int level;
	public long lastLogin;
	public long createdTime;
	public long updatedTime;
    public long gold;
    public long totalPlayTime;
    
    @Override
    public final String toString() {
        return "PlayerProfile [userid=" + userid + ", username=" + username + ", avatarId=" + avatarId + "]";
    }
    
    /**
     * Consumes an int, a UTF string, two ints and two longs, which is 30 bytes plus the name's
     * encoded length. Any IOException gives null.
     */
    public static PlayerProfile2 read(DataInputStream dis){
        PlayerProfile2 profile = null;
        try {
            profile = new PlayerProfile2();
            profile.userid = dis.readInt();
            profile.username = dis.readUTF();
            profile.avatarId = dis.readInt();
            profile.level = dis.readInt();
            profile.lastLogin = dis.readLong();
            profile.createdTime = dis.readLong();
        } catch (IOException e) {
            e.printStackTrace();
            profile = null;
        }     
        return profile;
    }
}
