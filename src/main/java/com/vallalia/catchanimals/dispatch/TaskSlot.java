/*
 * Plain holder whose public fields pass one reply from the dispatcher to the listeners; nothing in
 * it is synchronized.
 */
package com.vallalia.catchanimals.dispatch;

/**
 * One parsed server reply, handed to every listener. The dispatcher writes the group, the
 * sub-code, the parsed result and the extra status; publish() then copies them under the other
 * names the listeners read them by.
 */
public final class TaskSlot {
   /** The reply's group (packet code), e.g. 10011; -1 and -100 are connection events. */
   public int type;
   /** The reply's sub-code (packet param), e.g. 29. */
   public int param;
   public Object result;
   /** The status int of the 10011/39 and 10011/199 replies. */
   public int extra;

   public int code;
   public int subCode;
   public int commandId;
   public int reason;
   public int groupId;
   public int category;
   public int command;
   public Object data;
   public Object payload;

   /**
    * Copies are taken at call time, so run it after type, param and result are final; extra has no
    * alias and is not touched.
    */
   final void publish() {
      this.code = this.subCode = this.commandId = this.reason = this.param;
      this.groupId = this.category = this.command = this.type;
      this.data = this.payload = this.result;
   }
}
