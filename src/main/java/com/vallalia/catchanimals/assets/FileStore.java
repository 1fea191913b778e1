/*
 * Stores and reads single Serializable objects with Java object streams in a .vallalia folder. The
 * folder sits under external storage when that is available and otherwise under local storage.
 * save and load both build the path through getStoragePath.
 */
package com.vallalia.catchanimals.assets;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class FileStore {

    public static void save(Serializable data, String filename) throws IOException {
        // When local storage is reported unavailable, nothing is written and no error is raised.
        if (Gdx.files.isLocalStorageAvailable()) {
            // The folder does not exist on a fresh install; without it every save fails.
            new File(getStoragePath("/.vallalia/")).mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(
                    new FileOutputStream(new File(getStoragePath("/.vallalia/"), filename)));
            out.writeObject(data);
            out.flush();
            out.close();
        }
    }

    public static Serializable load(String filename) throws IOException, ClassNotFoundException {
        String path = getStoragePath("/.vallalia/");
        FileInputStream inputStream = null;

        // A missing file leaves the stream null, so load returns null instead of throwing.
        if (exists(path, filename)) {
            inputStream = new FileInputStream(new File(path, filename));
        }

        Serializable data = null;

        if (inputStream != null) {
            ObjectInputStream objectIn = new ObjectInputStream(inputStream);
            data = (Serializable) objectIn.readObject();
            objectIn.close();
        }

        return data;
    }

    public static boolean exists(String directory, String filename) {
        File file = new File(directory, filename);
        // A directory with the same name counts as missing.
        return file.exists() && file.isFile();
    }

    public static String getStoragePath(String prefix) {
        // The prefix is appended after a slash to the chosen storage root.
        return Gdx.files.isExternalStorageAvailable()
                ? (Gdx.files.getExternalStoragePath() + "/" + prefix)
                : (Gdx.files.getLocalStoragePath() + "/" + prefix);
    }
}
