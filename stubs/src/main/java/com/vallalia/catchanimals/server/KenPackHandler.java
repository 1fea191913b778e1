/*
 * Stand-in for the game server: group 88888, KEN packs. It lists the packs the store would sell
 * (10000, in the layout android.Card.read reads: productId, KEN amount, price) and refuses every
 * purchase report (10001) with 88888/10002, since no payment can ever be verified here: no KEN is
 * credited for it.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

import java.io.DataInputStream;
import java.io.IOException;

final class KenPackHandler implements GroupHandler {

    private static final int GROUP = 88888;
    private static final String[] PRODUCT_IDS = {"ken_100", "ken_550", "ken_1200"};
    private static final double[] AMOUNTS = {100, 550, 1200};
    private static final double[] PRICES = {0.99, 4.99, 9.99};

    @Override
    public void handle(ClientConnection client, Packet request) throws IOException {
        DataInputStream in = request.data;
        switch (request.param) {
            case 10000: {
                Packet reply = new Packet(GROUP, 10000);
                reply.writeInt2(PRODUCT_IDS.length);
                for (int i = 0; i < PRODUCT_IDS.length; i++) {
                    reply.writeString(PRODUCT_IDS[i]);
                    reply.writeDouble2(AMOUNTS[i]);
                    reply.writeDouble2(PRICES[i]);
                }
                client.send(reply);
                break;
            }
            case 10001: {
                String source = in.readUTF();
                String userId = in.readUTF();
                in.readUTF();
                in.readUTF();
                client.log("purchase report from " + source + " for " + userId + " refused");
                Packet reply = new Packet(GROUP, 10002);
                reply.writeString("This stand-in server cannot verify a payment; no KEN was added.");
                client.send(reply);
                break;
            }
            default:
                client.log(GROUP + "/" + request.param + " not served");
        }
    }
}
