/*
 * Names a server host; the constructor sets port to 3004, which callers may overwrite.
 */
package com.vallalia.catchanimals.dispatch;

public final class ServerAddress {
   public String name;
   public String host;
   public int port;

   public ServerAddress(String host, String name) {
      this.name = name;
      this.host = host;
      this.port = 3004;
   }
}
