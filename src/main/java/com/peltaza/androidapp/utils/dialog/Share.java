/*
 * Shares a link. showShareDialog initialises ShareSDK, renders the link up front as a 600x600 QR
 * bitmap and opens a ShareDialog. Its option codes route to WeChat chat sharing (1), WeChat
 * Moments (2), a ShareQRDialog showing the bitmap (3), or copying the link to the clipboard (4).
 * Both WeChat paths send the same webpage-type ShareParams and report the outcome only to the log
 * through MyListener.
 */
package com.peltaza.androidapp.utils.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Hashtable;

public class Share {
    public void showShareDialog(final Context context, final String title, final String imageUrl, final String url) {
        //初始化
        ShareSDK.initSDK(context);
        // The bitmap is built on each call even if option 3 is never picked. It is null for an
        // empty url or when encoding fails, and ShareQRDialog then receives null.
        final Bitmap bt = createImage(url);


        ShareDialog dialog = new ShareDialog(context, new ShareDialog.onClickback() {

            @Override
            public void onShare(int case_flag) {
                // Codes come from ShareDialog's buttons; any value outside 1 to 4 does nothing.
                switch (case_flag) {
                    case 1:
                        shareWeixin(title, imageUrl, url);
                        break;
                    case 2:
                        shareWeixinMonmet(title, imageUrl, url);

                        break;
                    case 3:
                        ShareQRDialog dialog = new ShareQRDialog(context, bt);
                        dialog.show();
                        break;

                    case 4:
                        copy(url, context);
                        break;

                }

            }
        });
        dialog.show();
    }

    /**
     * 微信分享
     */
    private void shareWeixin(String title, String imageUrl, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性
        sp.setTitle(title);  //分享标题
        // The body text is fixed for every share; only the title, image url and link vary.
        sp.setText("示例商城");   //分享文本
        sp.setImageUrl(imageUrl);//网络图片rul
        sp.setUrl(url);   //网友点进链接后，可以看到分享的详情

        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        //微信监听
        wx.setPlatformActionListener(new MyListener());
        // 执行图文分享
        wx.share(sp);
    }

    /**
     * 朋友圈
     */
    private void shareWeixinMonmet(String title, String imageUrl, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性
        sp.setTitle(title);  //分享标题
        sp.setText("示例商城");   //分享文本
        sp.setImageUrl(imageUrl);//网络图片rul
        sp.setUrl(url);   //网友点进链接后，可以看到分享的详情

        // Moments is looked up by its platform name string, while chat sharing uses Wechat.NAME.
        Platform wx = ShareSDK.getPlatform("WechatMoments");
        //微信监听
        wx.setPlatformActionListener(new MyListener());
        // 执行图文分享
        wx.share(sp);
    }

    /**
     * 复制链接
     */
    private void copy(String url, Context context) {

        // The text-only android.text.ClipboardManager stores the link as plain text, and a toast
        // confirms the copy.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(url);
        Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
    }


    /**
     * 创建二维码
     */
    private Bitmap createImage(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, 600, 600);
            int width = 600;
            int height = 600;
            // The UTF-8 character set hint lets non-ASCII characters in the url be encoded.
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            // For example, module (3, 2) lands at index 2 * 600 + 3 = 1203. Set modules become
            // opaque black 0xff000000 and the rest opaque white 0xffffffff.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bi = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // The stride equals width because pixels holds the rows back to back with no padding.
            bi.setPixels(pixels, 0, width, 0, 0, width, height);
            return bi;
        } catch (WriterException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * The result callbacks only write to the log under the ShareLog tag; no result reaches the UI.
     */
    private class MyListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> hashMap) {
            Log.d("ShareLog", "onComplete");

        }

        @Override
        public void onError(Platform plat, int action, Throwable throwable) {
            Log.d("ShareLog", "onError " + throwable.getMessage());
        }

        @Override
        public void onCancel(Platform plat, int action) {
            Log.d("ShareLog", "onCancel");
        }
    }

}
