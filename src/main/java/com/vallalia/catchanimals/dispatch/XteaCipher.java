/*
 * Cipher for packet bodies, keyed from a 64-bit seed. Senders pack the body into ints with
 * packBytes after a plain length word, encrypt the 2-word blocks that follow, and turn the words
 * back into bytes with unpackBytes. Receivers run the same steps with decrypt. Both directions of
 * a connection use the one key that setKey builds from the handshake timestamp.
 */
package com.vallalia.catchanimals.dispatch;

public final class XteaCipher {
   private int[] key;

   public XteaCipher(long seed) {
      this.key = new int[4];
      byte[] bytes = new byte[]{(byte)((int)(seed >> 56 & 255L)), (byte)((int)(seed >> 48 & 255L)), (byte)((int)(seed >> 40 & 255L)), (byte)((int)(seed >> 32 & 255L)), (byte)((int)(seed >> 24 & 255L)), (byte)((int)(seed >> 16 & 255L)), (byte)((int)(seed >> 8 & 255L)), (byte)((int)(255L & seed)), (byte)((int)(seed >> 56 & 255L)), (byte)((int)(seed >> 48 & 255L)), (byte)((int)(seed >> 40 & 255L)), (byte)((int)(seed >> 32 & 255L)), (byte)((int)(seed >> 24 & 255L)), (byte)((int)(seed >> 16 & 255L)), (byte)((int)(seed >> 8 & 255L)), (byte)((int)(255L & seed))};
      int index = 0;

      // each key word is built from four bytes, lowest byte first
      for(int word = 0; word < 4; ++word) {
         int value = bytes[index++] & 255;
         value |= (bytes[index++] & 255) << 8;
         value |= (bytes[index++] & 255) << 16;
         value |= (bytes[index++] & 255) << 24;
         this.key[word] = value;
      }

   }

   final void encrypt(int[] words) {
      // Only odd-length arrays are changed: word 0 is skipped, and each pair from word 1 on gets
      // 32 rounds in place.
      if(words.length % 2 == 1) {
         int position = 1;

         while(position < words.length) {
            int left = words[position];
            int right = words[position + 1];
            int sum = 0;
            int rounds = 32;

            while(true) {
               if(rounds-- <= 0) {
                  words[position] = left;
                  words[position + 1] = right;
                  position += 2;
                  break;
               }

               sum -= 1640531527;
               left += ((right << 4) + this.key[0] ^ right) + (right >>> 5 ^ sum) + this.key[1];
               right += ((left << 4) + this.key[2] ^ left) + (left >>> 5 ^ sum) + this.key[3];
            }
         }

      }
   }

   final void decrypt(int[] words) {
      if(words.length % 2 == 1) {
         int position = 1;

         while(position < words.length) {
            // This start is the value encrypt's sum holds after its 32 steps, and each round
            // undoes encrypt's steps in reverse, right half first.
            int sum = -957401312;
            int left = words[position];
            int right = words[position + 1];
            int rounds = 32;

            while(true) {
               if(rounds-- <= 0) {
                  words[position] = left;
                  words[position + 1] = right;
                  position += 2;
                  break;
               }

               right -= ((left << 4) + this.key[2] ^ left) + (left >>> 5 ^ sum) + this.key[3];
               left -= ((right << 4) + this.key[0] ^ right) + (right >>> 5 ^ sum) + this.key[1];
               sum += 1640531527;
            }
         }

      }
   }

   // Packs bytes big-endian into ints starting at the given word.
   static void packBytes(byte[] bytes, int[] words, int start) {
      // A partial last word keeps its bytes at the high end with zeros below, so bytes 01 02 03 04
      // 05 give 0x01020304 and 0x05000000.
      if((bytes.length >> 2) + start <= words.length) {
         words[start] = 0;
         int shift = 24;

         for(int index = 0; index < bytes.length; ++index) {
            words[start] |= (bytes[index] & 255) << shift;
            if(shift == 0) {
               ++start;
               if(start < words.length) {
                  words[start] = 0;
                  shift = 24;
               } else {
                  shift = 24;
               }
            } else {
               shift -= 8;
            }
         }

      }
   }

   // Unpacks ints big-endian into the given number of bytes, starting at the given word.
   static byte[] unpackBytes(int[] words, int start, int length) {
      // Returns null if the bytes would run past the array. Start 1 and length 10 on 5 words take
      // words 1 and 2 whole and the top two bytes of word 3.
      if(length <= words.length - start << 2) {
         byte[] bytes = new byte[length];
         int byteInWord = 0;

         for(int index = 0; index < length; ++index) {
            bytes[index] = (byte)(words[start] >> 24 - (byteInWord << 3) & 255);
            ++byteInWord;
            if(byteInWord == 4) {
               ++start;
               byteInWord = 0;
            }
         }

         return bytes;
      } else {
         return null;
      }
   }
}
