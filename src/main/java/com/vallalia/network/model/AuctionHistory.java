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

    /**
     * The same values under the names the auction screens read, copied by read(). The four texts
     * are two (English, Vietnamese) pairs as the screens pass them to Localization.localize: the
     * name title/desc (also the pair PlayerNameLookup uses) and the description descVn/userName.
     * dateBegin and dateEnd are the auction's start and end, time the time already passed (below
     * 0 before the start), and id is the product id the bid requests send.
     */
    public String name, altName, nameEn, description, descriptionEn;
    public long startTime, endTime, elapsed, passedTime, productId;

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
            auctionHistory.name = auctionHistory.title;
            auctionHistory.altName = auctionHistory.nameEn = auctionHistory.desc;
            auctionHistory.description = auctionHistory.descVn;
            auctionHistory.descriptionEn = auctionHistory.userName;
            auctionHistory.startTime = auctionHistory.dateBegin;
            auctionHistory.endTime = auctionHistory.dateEnd;
            auctionHistory.elapsed = auctionHistory.passedTime = auctionHistory.time;
            auctionHistory.productId = auctionHistory.id;
            return auctionHistory;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
