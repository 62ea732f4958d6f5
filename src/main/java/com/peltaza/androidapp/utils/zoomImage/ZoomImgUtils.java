/*
 * Opens the preview library's PhotoActivity for one image, first recording where its thumbnail
 * sits on screen so the preview can grow from that rectangle.
 */
package com.peltaza.androidapp.utils.zoomImage;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.ImageView;

import com.previewlibrary.PhotoActivity;
import com.previewlibrary.ThumbViewInfo;

import java.util.ArrayList;

/**
 * 大图预览
 */
public class ZoomImgUtils {

    /**
     * 预览一张图片
     */
    public static void showSingleBigPic(String url, ImageView imageView, Activity activity) {
        ArrayList<ThumbViewInfo> infos = new ArrayList<>();
        ThumbViewInfo info = new ThumbViewInfo(url);
        // The bounds are set on info before info is put in the list handed to startActivity.
        computeBoundsBackward(imageView, info);
        infos.add(info);
        PhotoActivity.startActivity(activity, infos, 0);
    }

    /**
     * 记下缩略图在屏幕上的位置，预览从这里放大；视图为 null 时不记
     */
    public static void computeBoundsBackward(ImageView imageView, ThumbViewInfo info) {
        if (imageView == null) {
            return;
        }
        Rect bounds = new Rect();
        // Fills bounds with the view's visible area in root-view coordinates; the visibility flag
        // it returns is not checked.
        imageView.getGlobalVisibleRect(bounds);
        info.setBounds(bounds);
    }
}
