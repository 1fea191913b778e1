/*
 * A libGDX FileHandle for a path whose read() returns the stream given at construction instead of
 * opening the file, the same object on every call.
 */
package com.vallalia.catchanimals.dispatch;

import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

final class CacheFileHandle extends FileHandle
{

private final InputStream stream;

    CacheFileHandle(String newFileLocation, InputStream newFileContent)
    {
        super(newFileLocation);
        this.stream = newFileContent;
    }

    /* Override file handle content */
    @Override
    public final InputStream read()
    {
        return this.stream;
    }
}
