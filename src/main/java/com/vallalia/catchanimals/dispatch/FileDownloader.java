/*
 * Downloads a resource over HTTP into the on-disk cache. load posts a start notice, then gets the
 * content length with a blocking HEAD request. It then hands an asynchronous GET to libGDX's
 * network module, with a ResponseHandler that later calls saveToCache and posts the completion
 * notice. load returns once the GET is queued, not when the body arrives, and clears the inherited
 * busy flag on the way out.
 */
package com.vallalia.catchanimals.dispatch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.vallalia.catchanimals.assets.FileStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader extends ResourceLoader
{
	 /**
	  * Returns the Content-Length reported for a HEAD request. It returns -1 when the server gives
	  * none or the request throws IOException, and it disconnects in either case.
	  */
	 private static int fetchContentLength(String uri)
	    {
	        int contentLength;   
	        HttpURLConnection urlConnection = null;
	        try
	        {
	            URL url = new URL(uri);
	            urlConnection = (HttpURLConnection)url.openConnection();
	            urlConnection.setRequestMethod("HEAD"); 
	            // Sends the request and reads the status. HttpURLConnection throws here for error
	            // statuses, which leads to -1.
	            urlConnection.getInputStream();
	            contentLength = urlConnection.getContentLength();
	        }
	        catch (IOException e)
	        {
	            contentLength = -1;
	        }
	        finally
	        {
	        	if (urlConnection != null)
	        	{
	        		urlConnection.disconnect();
	        	}
	        }
	        return contentLength;
	    }

	    @Override
	    public final boolean load(ResourceEntry request)
	    {
	        boolean returnVal = false;
	        // Posted before any network work, so this notice is queued on the application thread
	        // ahead of the completion notice.
	        Gdx.app.postRunnable(new StartNotifier(this, request));
	        
	        try
	        {	            
	            int contentLength = FileDownloader.fetchContentLength(request.url);
	            ResponseHandler httpListener = new ResponseHandler(this, request, contentLength);
	         			            
	            String paramName = request.name;
	            String paramVal = request.name;
	            Net.HttpRequest httpReq = new Net.HttpRequest(Net.HttpMethods.GET);
	            httpReq.setUrl(request.url);
	            // The request's name is used as both the header name and its value.
	            httpReq.setHeader(paramName, paramVal);

	            Gdx.net.sendHttpRequest(httpReq, httpListener);
	            
	            returnVal = true;
	        }
	        finally
	        {
	            // This runs even when building or sending the request throws, so waiting threads
	            // are released and the exception still propagates.
	            this.busy.set(false);
	            // Wake up threads waiting for this load to finish
				synchronized (this.busy)
				{
					this.busy.notifyAll();
				}
	        }
	        return returnVal;
	    }
	    
	    public static boolean saveToCache(ResourceEntry request, InputStream content)
	    {
	        boolean returnVal = false;
	     
	        String targetPath = FileStore.getStoragePath("/.vallalia/");
	        CacheFileHandle targetFile;
	        
	        // The file name is the URL's decimal hash code, which can be negative, for example
	        // -1234567.
	        String cacheFilename = String.valueOf(request.url.hashCode());

	        // Types 1 (item and avatar images) and 2 (banner images) are written. Every other
	        // type returns false.
	        switch (request.type)
	        {
	            case 1:
	            case 2:
	                try
	                {
	                    // The body is written under a name of this thread's and takes the cache name only
	                    // when complete, so a screen that finds the cached file never reads half an image.
	                    targetFile = new CacheFileHandle(targetPath + cacheFilename + "." + Thread.currentThread().getId(), content);
	                    targetFile.write(content, false);
	                    targetFile.file().renameTo(new java.io.File(targetPath + cacheFilename));
	                    returnVal = true;
	                }
	                finally
	                {
	                    try
	                    {
	                        if (content != null)
	                        {
	                        	// Closed here for cached types even when writing throws. An
	                        	// IOException from close is caught and dropped.
	                        	content.close();
	                        }
	                    }
	                    catch (IOException e)
	                    {
	                    
	                    }
	                }
	                break;
	            default:
	                returnVal = false;
	        }
	        
	        return returnVal;
	    }
	}
