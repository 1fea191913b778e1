/*
 * Stand-in for the game server: the server's side of the game's own frame reading. It reads one
 * frame a client sent (int length, byte flag, body), undoes the game's XteaCipher where the flag is
 * 1, and hands back the code, param and payload as the game's own Packet. It sits in the game's
 * dispatch package only because XteaCipher.decrypt and unpackBytes are package-private.
 */
package com.vallalia.catchanimals.dispatch;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class FrameReader {

    private FrameReader() {
    }

    /** Returns the next frame as a Packet, or null when the stream ends between frames. */
    public static Packet read(DataInputStream in, XteaCipher cipher) throws IOException {
        int length;
        try {
            length = in.readInt();
        } catch (EOFException e) {
            return null;
        }
        if (length <= 1) {
            throw new IOException("frame length " + length);
        }
        int flag = in.readUnsignedByte();
        byte[] body = new byte[length - 1];
        in.readFully(body);
        if (flag == 1) {
            // a plain-length word followed by whole 8-byte blocks, as Packet.encode writes them
            if (body.length % 4 != 0 || (body.length >> 2) % 2 != 1) {
                throw new IOException("encrypted body of " + body.length + " bytes");
            }
            int[] words = new int[body.length >> 2];
            XteaCipher.packBytes(body, words, 0);
            cipher.decrypt(words);
            body = words[0] < 0 ? null : XteaCipher.unpackBytes(words, 1, words[0]);
            if (body == null) {
                throw new IOException("encrypted body does not hold its stated length");
            }
        }
        if (body.length < 8) {
            throw new IOException("body of " + body.length + " bytes has no code and param");
        }
        DataInputStream head = new DataInputStream(new ByteArrayInputStream(body));
        int code = head.readInt();
        int param = head.readInt();
        return new Packet(code, param, Arrays.copyOfRange(body, 8, body.length));
    }
}
