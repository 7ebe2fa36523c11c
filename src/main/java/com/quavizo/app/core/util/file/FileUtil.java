package com.quavizo.app.core.util.file;

import java.io.File;

/**
 * File helpers of the upload screens.
 */
public class FileUtil {

    /** The file's size in the unit (1.5 for a file of one and a half MB); 0 for a missing file. */
    public static double getFileSize(File file, FileSizeUnit unit) {
        // Divided as double: 1,572,864 bytes over MB's 1,048,576 gives 1.5.
        return (double) file.length() / unit.bytes;
    }
}
