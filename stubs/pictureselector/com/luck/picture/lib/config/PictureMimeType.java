package com.luck.picture.lib.config;

/**
 * A small replacement for PictureSelector's media-type constants, written for this app.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** The gallery type for still images. */
    public static int ofImage() {
        return 1;
    }
}
