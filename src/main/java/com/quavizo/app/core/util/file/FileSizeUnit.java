package com.quavizo.app.core.util.file;

/**
 * Units FileUtil.getFileSize gives a size in, with their size in bytes.
 */
public enum FileSizeUnit {
    /**
     * The GB product, 1,073,741,824, still fits in an int; one more factor of 1024 would overflow.
     */
    B(1), KB(1024), MB(1024 * 1024), GB(1024 * 1024 * 1024);

    final long bytes;

    FileSizeUnit(long bytes) {
        this.bytes = bytes;
    }
}
