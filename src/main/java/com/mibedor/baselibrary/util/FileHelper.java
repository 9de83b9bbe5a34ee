/*
 * Small file helpers that print the stack trace of an I/O error instead of throwing it, so a
 * caller cannot tell whether a create, write or delete worked.
 */
package com.mibedor.baselibrary.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileHelper {

    /**
     * 文件不存在时创建（连同上级目录）
     */
    public static void createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // Parents are made first, because createNewFile does not create missing directories.
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeFile(String path, String content, boolean append) {
        FileWriter writer = null;
        try {
            // With append true the content is added at the end, and with false it replaces the
            // file; FileWriter creates a missing file but not its folder.
            writer = new FileWriter(path, append);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is still null when the constructor failed, so only a stream that was
            // opened gets closed.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除文件，或目录及其中的全部内容
     */
    public static void deleteDirectory(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child.getPath());
            }
        }
        // Runs after the children are deleted, because File.delete does not remove a directory
        // that still has entries.
        file.delete();
    }
}
