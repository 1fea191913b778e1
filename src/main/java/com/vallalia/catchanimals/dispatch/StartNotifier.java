package com.vallalia.catchanimals.dispatch;

/**
 * Posted to the render thread when a load begins.
 */
final class StartNotifier implements Runnable 
{
	
private final ResourceEntry request;

final FileDownloader downloader;

    StartNotifier(FileDownloader downloader, ResourceEntry request)
    {
    	this.downloader = downloader;
        this.request = request;
    }

    /* Download started; nothing is reported to the callback yet */
    public final void run()
    {
    }
}
