/*
 * Stand-in for the game server: the auction (10071) and friends (10501) groups until a later part
 * serves them. Only the lists of the log-in batch are answered, each as an empty list (int 0):
 * 10071/80002 auctions and 10501/83, 84, 88, 89 requests, friends and suggested players.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

final class LaterPartHandler implements GroupHandler {

    @Override
    public void handle(ClientConnection client, Packet request) {
        boolean loginList = request.code == 10071 ? request.param == 80002
                : request.param == 83 || request.param == 84 || request.param == 88 || request.param == 89;
        if (!loginList) {
            client.log(request.code + "/" + request.param + " not served yet");
            return;
        }
        Packet reply = new Packet(request.code, request.param);
        reply.writeInt2(0);
        client.send(reply);
    }
}
