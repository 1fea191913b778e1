/*
 * Decodes one prize the user won. read takes product id, two names, image, amount and rank from
 * the stream in that order, then copies five of them into the alias fields id, name, localName,
 * imageUrl and price. rank has no alias. An IOException gives null.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class MyAuctionPrize {
    public int idPro;
    public String namePro;
    public String nameProVN;
    public String imagePro;
    public double amount;
    public int rank;

    /** The same values under the names the "you won" item pages read, copied by read(). */
    public int id;
    public String name, localName, imageUrl;
    public double price;
    
    @Override
    public final String toString() {
        return "MyAuctionPrize [IDPro=" + idPro + ", NamePro=" + namePro + ", NameProVN=" + nameProVN + ", ImagePro=" + imagePro + ", Amount=" + amount + ", Rank=" + rank + "]";
    }

    public static MyAuctionPrize read(DataInputStream dis){
        MyAuctionPrize bid = null;
        try {
            bid = new MyAuctionPrize();
            bid.idPro = dis.readInt();
            bid.namePro = dis.readUTF();
            bid.nameProVN = dis.readUTF();
            bid.imagePro = dis.readUTF();
            bid.amount = dis.readDouble();
            bid.rank = dis.readInt();
            // The aliases are copied only after all six reads succeed, so a returned object always
            // starts with matching pairs. A later write to one field does not update its alias.
            bid.id = bid.idPro;
            bid.name = bid.namePro;
            bid.localName = bid.nameProVN;
            bid.imageUrl = bid.imagePro;
            bid.price = bid.amount;
        } catch (IOException e) {
            e.printStackTrace();
            bid = null;
        }     
        return bid;
    }
}
