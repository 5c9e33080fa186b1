package com.vellevik.live.publisher;

import java.nio.ByteBuffer;

/**
 * How an overlay (logo, picture or animation) is read and where it is drawn in the output
 * frame, in output pixels.
 */
public class OverlayParameters {
    /**
     * Where the overlay's pixels come from: a file on disk (path) or a buffer in memory
     * (imageData with srcWidth, srcHeight and srcFormat).
     */
    public enum DataType {
        DISK_DATA,
        MEMORY_DATA
    }

    /**
     * What an update does: move or resize only, or also replace the pixels.
     */
    public enum OverlayOp {
        UPDATE_OVERLAY,
        REPLACE_OVERLAY
    }

    /**
     * By default an overlay is a still picture read from disk.
     */
    public OverlayType type = OverlayType.OLSource_Picture;
    public DataType dataType = DataType.DISK_DATA;
    /**
     * The default only moves or resizes, so pixels are replaced only when REPLACE_OVERLAY is set.
     */
    public OverlayOp action = OverlayOp.UPDATE_OVERLAY;

    public String path;
    /**
     * Loop count for animated files; 0 plays forever.
     */
    public int loop = 0;

    public ByteBuffer imageData;
    public int srcWidth;
    public int srcHeight;
    public int srcFormat;

    /**
     * Drawn size; 0 takes the file's own size.
     */
    public int dstWidth;
    public int dstHeight;
    public int paddingx;
    public int paddingy;
}
