/*
 * Stand-in for the game server: group 13001, profile. A player's profile by id (91), profile
 * update (92), password change (96) and e-mail change (98), each checked against the logged-in
 * account, and the KEN balance push (911) the other handlers send after every change of balance.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

import java.io.DataInputStream;
import java.io.IOException;

final class ProfileHandler implements GroupHandler {

    private static final int GROUP = 13001;

    private final StandInServer server;

    ProfileHandler(StandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(ClientConnection client, Packet request) throws IOException {
        DataInputStream in = request.data;
        Account account = client.account;
        switch (request.param) {
            case 91: {
                Account of = server.accounts.byId(in.readInt());
                Packet reply = new Packet(GROUP, 91);
                if (of == null) {
                    // -1: no profile follows
                    reply.writeInt2(-1);
                } else {
                    reply.writeInt2(of.avatar);
                    reply.writeString(of.name);
                    reply.writeInt2((int) of.gold);
                    reply.writeInt2(of.level());
                    reply.writeString(of.fullName);
                    reply.writeString("");
                    reply.writeString(of.phone);
                    reply.writeString(of.email);
                    reply.writeString("");
                    reply.writeLong2(of.ken);
                }
                client.send(reply);
                break;
            }
            case 92: {
                String fullName = in.readUTF();
                int gender = in.readInt();
                String deviceId = in.readUTF();
                String phone = in.readUTF();
                int avatar = in.readInt();
                if (account != null) {
                    account.fullName = fullName;
                    account.gender = gender;
                    account.deviceId = deviceId;
                    account.phone = phone;
                    account.avatar = Account.checkedAvatar(avatar, account.avatar);
                }
                client.send(flag(92, account != null));
                break;
            }
            case 96: {
                String oldMd5 = in.readUTF();
                String newPassword = in.readUTF();
                boolean ok = passwordMatches(account, oldMd5);
                Packet reply = new Packet(GROUP, 96);
                reply.writeBoolean2(ok);
                if (ok) {
                    account.passwordMd5 = AccountHandler.md5(newPassword);
                    reply.writeString(account.passwordMd5);
                } else {
                    reply.writeString("");
                }
                client.send(reply);
                break;
            }
            case 98: {
                String passwordMd5 = in.readUTF();
                String email = in.readUTF();
                boolean ok = passwordMatches(account, passwordMd5);
                if (ok) {
                    account.email = email;
                }
                client.send(flag(98, ok));
                break;
            }
            default:
                client.log(GROUP + "/" + request.param + " not served");
        }
    }

    /** The 13001/911 push of the account's KEN balance. */
    static Packet balance(Account account) {
        Packet push = new Packet(GROUP, 911);
        push.writeLong2(account.ken);
        return push;
    }

    private static boolean passwordMatches(Account account, String md5) {
        return account != null && account.passwordMd5 != null && account.passwordMd5.equalsIgnoreCase(md5);
    }

    private static Packet flag(int param, boolean value) {
        Packet reply = new Packet(GROUP, param);
        reply.writeBoolean2(value);
        return reply;
    }
}
