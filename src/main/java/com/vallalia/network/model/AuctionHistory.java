package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class AuctionHistory {
    public long id;
    public String title;
    public long dateBegin;
    public long dateEnd;
    public String desc;
    public String descVn;
    public long time;
    public String userName;
    public String imageUrl;

    public AuctionHistory() {
    }

    /**
     * Wire order puts the three strings title, desc and descVn right after id, then the three
     * longs, then userName and imageUrl. This differs from field order.
     */
    public static AuctionHistory read(final DataInputStream dis) {
        try {
            final AuctionHistory auctionHistory = new AuctionHistory();
            auctionHistory.id = dis.readLong();
            auctionHistory.title = dis.readUTF();
            auctionHistory.desc = dis.readUTF();
            auctionHistory.descVn = dis.readUTF();
            auctionHistory.dateBegin = dis.readLong();
            auctionHistory.dateEnd = dis.readLong();
            auctionHistory.time = dis.readLong();
            auctionHistory.userName = dis.readUTF();
            auctionHistory.imageUrl = dis.readUTF();
            return auctionHistory;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
