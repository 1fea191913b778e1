/*
 * A libGDX HTTP listener for one FileDownloader request. On a response it writes the body stream
 * to the cache through saveToCache, then posts a CompletionNotifier to the application thread. The
 * callback therefore runs only after saving has returned.
 */
package com.vallalia.catchanimals.dispatch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import java.io.InputStream;

final class ResponseHandler implements Net.HttpResponseListener
{	
	    ResponseHandler(FileDownloader downloader, ResourceEntry request, int size)
	    {
	    	this.downloader = downloader;
	    	this.request = request;	    	    	
	        this.size = size;
	    }  
	    
	    private final ResourceEntry request;
	    final FileDownloader downloader;
	    private final int size;
	    
	    @Override
	    public final void failed(Throwable t)
	    {
	    }
	    
	    @Override
	    public final void handleHttpResponse(Net.HttpResponse resp){
	        ResourceEntry request = this.request;
			InputStream httpContent = resp.getResultAsStream();
	        ResourceCallback progressListener = new DownloadStreamListener(this, this.request, this.size);
	        // Blocks until the whole body is written, or returns at once for a type that is not
	        // cached.
	        FileDownloader.saveToCache(request, httpContent);
	        
	        //Completed, notify listener
	        Gdx.app.postRunnable(new CompletionNotifier(this, this.request));
	    }
	}
