package com.peltaza.androidapp.utils.webViews;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.previewlibrary.PhotoActivity;
import com.previewlibrary.ThumbViewInfo;

import java.util.ArrayList;

/**
 * 网页图片点击的 js 回调（注册名 imagelistener，MyWebViewClient 给每张图片加点击），打开大图预览
 */
public class MJavascriptInterface {

    private Context context;
    private String[] imageUrls;

    /**
     * imageUrls is the page's image list; it may be null when the page has no images.
     */
    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * Opens every image of the page, starting at the tapped one.
     */
    @JavascriptInterface
    public void openImage(String img) {
        if (imageUrls == null || !(context instanceof Activity)) {
            return;
        }
        ArrayList<ThumbViewInfo> infos = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < imageUrls.length; i++) {
            infos.add(new ThumbViewInfo(imageUrls[i]));
            if (imageUrls[i].equals(img)) {
                position = i;
            }
        }
        PhotoActivity.startActivity((Activity) context, infos, position);
    }
}
