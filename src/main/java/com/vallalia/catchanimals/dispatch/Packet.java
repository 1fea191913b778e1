/*
 * One protocol message in either direction. An outgoing packet takes a code and param and collects
 * fields through the write helpers in a buffer. encode turns it into a wire frame, which
 * MobileClient.writePacket sends before calling close. Incoming packets are made by ReceiveLoop
 * from a decoded body and are read through input or data.
 */
package com.vallalia.catchanimals.dispatch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
   public final int code;
   public int param = 0;
   private ByteArrayOutputStream buffer = null;
   public DataOutputStream out = null;
   private ByteArrayInputStream inBuffer = null;
   public DataInputStream input = null;
   private byte[] encoded = null;
   public DataInputStream data = null;
   private byte encrypted;

   private Packet(int code, int param, byte tag) {
      this.code = code;
      this.param = param;
      this.buffer = new ByteArrayOutputStream();
      this.out = new DataOutputStream(this.buffer);
      this.encrypted = 1;
   }

   public Packet(int code, int param, byte[] bytes) {
      this.code = code;
      this.param = param;
      this.inBuffer = new ByteArrayInputStream(bytes);
      this.input = new DataInputStream(this.inBuffer);
      // data and input are one stream, so reading from either advances both; encrypted stays 0
      // here.
      this.data = this.input;

   }

   public Packet(int code) {
      this(code, 0, (byte)0);
   }

   public Packet(int code, int param) {
      this(code, param, (byte)0);
   }

   // Frame layout: int length (payload + 1), byte encrypted flag, payload.
   public final byte[] encode(XteaCipher cipher) {
      // Built once; later calls return the cached frame until close resets it, so fields written
      // after the first encode are not sent.
      if(this.encoded == null) {
         try {
            ByteArrayOutputStream bodyBuffer = new ByteArrayOutputStream();
            DataOutputStream bodyOut = new DataOutputStream(bodyBuffer);
            // Code then param as 4-byte big-endian ints, the order ReceiveLoop reads them back in.
            bodyOut.writeInt(this.code);
            bodyOut.writeInt(this.param);
            if(this.out != null) {
               this.out.flush();
               byte[] content = this.buffer.toByteArray();
               if(content.length > 0) {
                  bodyOut.write(content);
               }

               this.out.close();
            }

            // Without a cipher the flag is cleared for good, so this packet always goes out plain.
            if(cipher == null) {
               this.encrypted = 0;
            }

            byte[] payload;
            if(this.encrypted == 1) {
               byte[] plain = bodyBuffer.toByteArray();
               // first word holds the plain length, followed by whole 8-byte blocks
               int[] words = new int[((plain.length >> 3) + (plain.length % 8 == 0?0:1) << 1) + 1];
               words[0] = plain.length;
               XteaCipher.packBytes(plain, words, 1);
               cipher.encrypt(words);
               payload = XteaCipher.unpackBytes(words, 0, words.length << 2);
            } else {
               payload = bodyBuffer.toByteArray();
            }

            bodyOut.close();
            ByteArrayOutputStream frameBuffer = new ByteArrayOutputStream();
            DataOutputStream frameOut = new DataOutputStream(frameBuffer);
            frameOut.writeInt(payload.length + 1);
            frameOut.writeByte(this.encrypted);
            frameOut.write(payload);
            this.encoded = frameBuffer.toByteArray();
            frameOut.close();
         } catch (IOException e) {
            // On an I/O error encoded stays null, so null is returned and writePacket sends
            // nothing.
            ;
         }
      }

      return this.encoded;
   }

   public final void close() {
      try {
         if(this.input != null) {
            this.input.close();
         }

         if(this.out != null) {
            this.out.close();
         }

         this.encoded = null;
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Incoming packets have no buffer, so the first call creates one; outgoing packets reuse the
    * one made at construction.
    */
   public final DataOutputStream getWriter() {
      if(this.buffer == null) {
         this.buffer = new ByteArrayOutputStream();
         this.out = new DataOutputStream(this.buffer);
      }

      return this.out;
   }

   /**
    * writeUTF puts a 2-byte length before the string. As with the other helpers, values are
    * appended in call order and I/O errors are ignored.
    */
   public final void writeString(String value) {
      try {
         this.getWriter().writeUTF(value);
      } catch (IOException e) {
         ;
      }

   }

   public final void writeInt2(int value) {
      try {
         this.getWriter().writeInt(value);
      } catch (IOException e) {
         ;
      }

   }

   public final void writeBoolean2(boolean value) {
      try {
         this.getWriter().writeBoolean(value);
      } catch (IOException e) {
         ;
      }

   }

   public final void writeLong2(long value) {
      try {
         this.getWriter().writeLong(value);
      } catch (IOException e) {
         ;
      }

   }

   public final void writeDouble2(double value) {
      try {
         this.getWriter().writeDouble(value);
      } catch (IOException e) {
         ;
      }

   }
}
