/*
 * A Runnable posted to the application thread after a download is saved. It passes the request to
 * the downloader's callback only when one is set.
 */
package com.vallalia.catchanimals.dispatch;

final class CompletionNotifier implements Runnable
{

private final ResourceEntry request;

final ResponseHandler handler;

   CompletionNotifier(ResponseHandler responseHandler, ResourceEntry request)
   {
	   handler = responseHandler;
       this.request = request;
   }

   /* Download is done, notify the callback if set */
   public final void run()
   {
       if (handler.downloader.callback != null)
       {
    	   handler.downloader.callback.onRequestFinished(this.request);
       }
   }
}
