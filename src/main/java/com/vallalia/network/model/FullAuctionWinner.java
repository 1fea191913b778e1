/*
 * Holds one auction-winner row, decoded by read in strict wire order: winner name, avatar, amount,
 * auction time, product image, two product names, product end time, status and order text. A
 * failed read prints the stack trace and returns null, never a partly filled object.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class FullAuctionWinner {
    public String userName;
    public int avatar;
    public double amount; // 8 bytes
    public long dateAuction;
    public String imagePro;
    public String namePro;
    public String nameProVN;
    public long dateEndPro;
    public int status;
    public String order;
    
    @Override
    public final String toString() {
        return "FullAuctionWinner [UserName=" + userName + ", Avatar=" + avatar + ", Amount=" + amount + ", DateAuction=" + dateAuction + ", ImagePro=" + imagePro + ", NamePro=" + namePro
                + ", NameProVN=" + nameProVN + ", DateEndPro=" + dateEndPro + ", Status=" + status + ", Order=" + order + "]";
    }

    /**
     * Strings use DataInput's modified UTF-8 with a two-byte length prefix, longs take 8 bytes and
     * ints 4, so reading one field out of order shifts every later field. Only IOException is
     * caught here.
     */
    public static FullAuctionWinner read(DataInputStream dis){
        FullAuctionWinner bid = null;
        try {
            bid = new FullAuctionWinner();
            bid.userName = dis.readUTF();
            bid.avatar = dis.readInt();
            bid.amount = dis.readDouble();
            bid.dateAuction = dis.readLong();
            bid.imagePro = dis.readUTF();
            bid.namePro = dis.readUTF();
            bid.nameProVN = dis.readUTF();
            bid.dateEndPro = dis.readLong();
            bid.status = dis.readInt();
            bid.order = dis.readUTF();
        } catch (IOException e) {
            e.printStackTrace();
            bid = null;
        }     
        return bid;
    }
}
