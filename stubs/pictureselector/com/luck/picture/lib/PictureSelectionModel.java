package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A small replacement for PictureSelector's request builder, written for this app. Only the
 * counts and the already-picked files reach the gallery; the stand-in shows no camera, no
 * preview, and neither styles nor compresses the pictures, so those settings are taken and
 * left unused.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private final ArrayList<String> selectedPaths = new ArrayList<>();

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /** Files picked before; the gallery shows them ticked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        selectedPaths.clear();
        if (selected != null) {
            for (LocalMedia media : selected) {
                selectedPaths.add(media.getPath());
            }
        }
        return this;
    }

    /** Opens the gallery; the result comes back to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum)
                .putStringArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED, selectedPaths);
        activity.startActivityForResult(intent, requestCode);
    }
}
