package com.sydelix.utils;

import java.io.File;

public class FileUtil {

    /**
     * Deletes a folder with everything in it
     *
     * @param path the folder's path
     */
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            // Contents go first, since a folder must be empty to be deleted. Failed deletes are
            // not reported, and a missing path deletes nothing.
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }
}
