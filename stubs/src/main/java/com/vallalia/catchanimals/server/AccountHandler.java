/*
 * Stand-in for the game server: group 10011, accounts. Session token (19), register (39), log-in
 * by name and md5 password (29), guest log-in (139), sign-in token log-in (200), forgotten
 * password (199) and log-out (109). Replies use the layouts MessageDispatcher reads.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

import java.io.DataInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class AccountHandler implements GroupHandler {

    private static final int GROUP = 10011;

    private final StandInServer server;

    AccountHandler(StandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(ClientConnection client, Packet request) throws IOException {
        DataInputStream in = request.data;
        Accounts accounts = server.accounts;
        switch (request.param) {
            case 19:
                // no reply is read for the session token
                client.sessionToken = in.readUTF();
                break;
            case 39: {
                String name = in.readUTF();
                String password = in.readUTF();
                String email = in.readUTF();
                Packet reply = new Packet(GROUP, 39);
                if (accounts.byName(name) != null) {
                    reply.writeInt2(0);
                    reply.writeString("The name " + name + " is taken.");
                } else {
                    Account account = accounts.create(name, false);
                    account.passwordMd5 = md5(password);
                    account.email = email;
                    reply.writeInt2(1);
                    reply.writeString("Account " + name + " registered.");
                }
                reply.writeString("");
                client.send(reply);
                break;
            }
            case 29: {
                String name = in.readUTF();
                String passwordMd5 = in.readUTF();
                Account account = accounts.byName(name);
                if (account != null && account.passwordMd5 != null && account.passwordMd5.equalsIgnoreCase(passwordMd5)) {
                    client.send(logIn(client, 29, account));
                } else {
                    client.logOut();
                    Packet reply = new Packet(GROUP, 29);
                    reply.writeInt2(-1);
                    reply.writeString(account == null ? "Unknown user " + name : "Wrong password");
                    client.send(reply);
                }
                break;
            }
            case 139:
                // the client's version string is not checked; every guest log-in gets a new account
                client.send(logIn(client, 139, accounts.createNumbered("guest", true)));
                break;
            case 200: {
                String token = in.readUTF();
                Account account = accounts.byToken(token);
                if (account == null) {
                    account = accounts.createNumbered("player", false);
                    account.token = token;
                }
                client.send(logIn(client, 200, account));
                break;
            }
            case 199: {
                in.readInt();
                in.readUTF();
                String email = in.readUTF();
                Account account = accounts.byEmail(email);
                Packet reply = new Packet(GROUP, 199);
                if (account != null) {
                    reply.writeInt2(1);
                    reply.writeString("Account " + account.name + " uses " + email
                            + "; this stand-in server sends no mail.");
                } else {
                    reply.writeInt2(0);
                    reply.writeString("No account uses " + email + ".");
                }
                reply.writeString("");
                client.send(reply);
                break;
            }
            case 109:
                client.logOut();
                client.send(new Packet(GROUP, 109));
                break;
            default:
                client.log(GROUP + "/" + request.param + " not served");
        }
    }

    private static Packet logIn(ClientConnection client, int param, Account account) {
        client.logIn(account);
        Packet reply = new Packet(GROUP, param);
        reply.writeInt2(account.id);
        reply.writeString(account.name);
        return reply;
    }

    /** md5 hex of the text, lower case, as the client's GameUtils.md5 makes it. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
