/*
 * Streams a zip archive entry by entry into a target folder, creating directories as needed. Each
 * file's bytes are copied through one shared 4096-byte buffer. An IOException stops the extraction
 * and is printed, and entries already written stay on disk.
 */
package com.s132.micronews.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    // Extracts every entry of zipFile into folder
    public static void unzip(String zipFile, String folder) {
        try {
            ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
            byte[] buffer = new byte[4096];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Any name containing ".." is skipped, such as "a/../b.txt" and also "notes..txt".
                if (entry.getName().contains("..")) {
                    continue;
                }
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made first because an archive can list a file without a
                // directory entry before it.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                int len;
                // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                // copies exactly one file.
                while ((len = zis.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
            }
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
