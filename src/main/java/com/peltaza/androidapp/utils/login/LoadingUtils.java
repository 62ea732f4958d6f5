package com.peltaza.androidapp.utils.login;

import android.app.Activity;

import com.mingle.widget.ShapeLoadingDialog;

/**
 * Keeps one shared loading dialog; show() always hides any visible one before showing it again.
 */
public class LoadingUtils {

	private static ShapeLoadingDialog shapeLoadingDialog;
	public static void show(Activity activity) {
		LoadingUtils.dismiss();
		// Built only once, so later calls reuse the dialog tied to the first Activity passed in.
		if (shapeLoadingDialog==null){

			shapeLoadingDialog = new ShapeLoadingDialog.Builder(activity)
					.loadText("图片上传中，请勿中断...").build();
		}
		shapeLoadingDialog.show();
	}

	public static void dismiss() {
		if (shapeLoadingDialog != null && shapeLoadingDialog.isShowing()) {
			shapeLoadingDialog.dismiss();
		}
	}

}
