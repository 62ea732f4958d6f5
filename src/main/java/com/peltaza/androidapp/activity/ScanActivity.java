/*
 * Opens camera 0 after checking that a camera exists and that the CAMERA permission is held, shows
 * its preview on svScan, and tries to read a code with zxing from each preview frame. Opening the
 * camera and creating the surface may happen in either order. openCamera and surfaceCreated each
 * start the preview only when the other's state (camera or surfaceHolder) is already set. The
 * first decoded frame unregisters the frame callback, routes the text and finishes the screen, and
 * onDestroy stops and releases the camera.
 */
package com.peltaza.androidapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.controller.GotoUtils;

import java.io.IOException;

/**
 * 扫一扫：相机预览的每一帧交给 zxing 识别；app 链接交给 GotoUtils，其他文字按关键字搜索商品
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sv_scan)
    SurfaceView svScan;

    /**
     * Null until openCamera succeeds and again after onDestroy; startPreview is only reached while
     * it is set.
     */
    private Camera camera;
    /**
     * Preview frame size, read once in openCamera; decodeAndRoute reads every frame with these
     * dimensions.
     */
    private int previewWidth, previewHeight;
    /**
     * Set between surfaceCreated and surfaceDestroyed; null means there is nowhere to draw the
     * preview.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * NEW_TASK lets GotoUtils start it from a non-Activity context, as WebActivity does.
     */
    public static void onNewInstance(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initListener() {
        svScan.getHolder().addCallback(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("扫一扫");
        // Without a camera the screen says so and stays.
        if (Camera.getNumberOfCameras() == 0) {
            Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The answer arrives in onRequestPermissionsResult, which opens the camera if the
            // permission was granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not compared, since the camera request is the only one this class
        // makes. An empty result, as when the request is interrupted, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the camera cannot be opened, the screen says so and stays.
     */
    private void openCamera() {
        try {
            // Camera.open throws a RuntimeException when the camera is busy or access is refused.
            camera = Camera.open(0);
        } catch (RuntimeException e) {
            Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Only the on-screen preview is turned; frame bytes still arrive in the sensor's
        // orientation, which is why decodeAndRoute rotates them.
        camera.setDisplayOrientation(90);
        // From here on, every preview frame goes to onPreviewFrame until the callback is cleared.
        camera.setPreviewCallback(this);
        // If the surface does not exist yet, surfaceCreated starts the preview later.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            // The display has to be set before startPreview; setPreviewDisplay throws IOException
            // if the surface cannot be used.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open; a later surfaceCreated resumes the preview with the new holder.
        surfaceHolder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        decodeAndRoute(data, previewWidth, previewHeight);
    }

    /**
     * Reads a code from one preview frame (NV21, width x height) and routes its text. The frame is
     * turned 90° first, as the preview shows it. A frame without a code is dropped and the next one
     * is tried.
     */
    private void decodeAndRoute(byte[] data, int width, int height) {
        // Only the first width*height bytes are copied: in NV21 they are the luminance plane,
        // which is all zxing reads.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) goes to row x, column height-1-y of a height-wide image, which is a
                // clockwise turn. For width 4 and height 2, (0,0) lands at index 1 and (0,1) at
                // index 0, so the first rotated row is the first column read bottom to top.
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        String text;
        try {
            // Width and height are swapped to match the rotated buffer, and the crop covers the
            // whole rotated frame.
            text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false)))).getText();
        } catch (NotFoundException e) {
            return;
        }
        // Unregistering first keeps later frames from routing a code a second time before finish
        // takes effect.
        camera.setPreviewCallback(null);
        // As on the home page, app links hand GotoUtils the text after the last "app_across=".
        if (text.contains("app_across")) {
            String[] split = text.split("app_across=");
            // For "x?app_across=abc" the split gives ["x?", "abc"], and "abc" is handed on.
            GotoUtils.isGoTo(split[split.length - 1], this, null);
        } else {
            // Any other decoded text becomes a search keyword.
            SearchActivity.onNewInstance(this, "word", text);
        }
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame reaches
            // decodeAndRoute with a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
