/*
 * Stores a response handler, its request and the expected content length, and declares no methods
 * of its own.
 */
package com.vallalia.catchanimals.dispatch;

final class DownloadStreamListener implements ResourceCallback
{

private final ResourceEntry request;

final ResponseHandler handler;

private final int size;

    DownloadStreamListener(ResponseHandler handler, ResourceEntry request, int size)
    {
    	this.handler = handler;
        this.request = request;
        this.size = size;
    }
   
    
}
