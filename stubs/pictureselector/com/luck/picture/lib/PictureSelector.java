package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A small replacement for PictureSelector's entry point, written for this app. The gallery it
 * opens is PictureSelectorActivity, which lists the image files already on the device.
 */
public final class PictureSelector {

    /** The result extra: an ArrayList of LocalMedia. */
    static final String EXTRA_RESULT = "com.luck.picture.lib.RESULT";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Starts a gallery request; the stand-in lists images whatever the type. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** The files picked in the gallery, or an empty list when the intent carries none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }
}
