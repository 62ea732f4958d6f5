package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * A small replacement for PictureSelector's LocalMedia, written for this app: one picked file
 * already on the device. The stand-in crops nothing, so the cut path stays null.
 */
public class LocalMedia implements Serializable {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The path of the cropped copy: none, as the stand-in crops nothing. */
    public String getCutPath() {
        return null;
    }
}
