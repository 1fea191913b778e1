/*
 * Decodes one auction winner record: an int productId, five strings (productName, productNameVN,
 * imagePro, descPro, descProVN), a long dateEnd, the winner's userName and an int avatar. read
 * also copies productId to id and imagePro to imageUrl, so both names hold the same values after a
 * read, but they stay 0 and null on a directly built object.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class AuctionPrize {
    public int productId;
    public String productName;
    public String productNameVN;
    public String imagePro;
    public String descPro;
    public String descProVN;
    public long dateEnd;
    public String userName;
    public int avatar;

    /** The same values under the names the auction screen's winners tab reads, copied by read(). */
    public int id;
    public String imageUrl;

    public AuctionPrize() {
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AuctionPrize [ProductID=");
        builder.append(this.productId);
        builder.append(", ProductName=");
        builder.append(this.productName);
        builder.append(", ProductNameVN=");
        builder.append(this.productNameVN);
        builder.append(", ImagePro=");
        builder.append(this.imagePro);
        builder.append(", DescPro=");
        builder.append(this.descPro);
        builder.append(", DescProVN=");
        builder.append(this.descProVN);
        builder.append(", DateEnd=");
        builder.append(this.dateEnd);
        builder.append(", UserName=");
        builder.append(this.userName);
        builder.append(", Avatar=");
        builder.append(this.avatar);
        builder.append("]");
        return builder.toString();
    }

    public static AuctionPrize read(final DataInputStream dis) {
        try {
            final AuctionPrize auctionPrize = new AuctionPrize();
            // The id arrives as a 4-byte int here, whereas AuctionHistory reads its id as an
            // 8-byte long, so the two records are not laid out alike.
            auctionPrize.productId = dis.readInt();
            auctionPrize.productName = dis.readUTF();
            auctionPrize.productNameVN = dis.readUTF();
            auctionPrize.imagePro = dis.readUTF();
            auctionPrize.descPro = dis.readUTF();
            auctionPrize.descProVN = dis.readUTF();
            auctionPrize.dateEnd = dis.readLong();
            auctionPrize.userName = dis.readUTF();
            auctionPrize.avatar = dis.readInt();
            auctionPrize.id = auctionPrize.productId;
            auctionPrize.imageUrl = auctionPrize.imagePro;
            return auctionPrize;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
