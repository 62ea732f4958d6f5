package com.peltaza.androidapp.utils.login;

import android.app.Activity;

import com.mingle.widget.ShapeLoadingDialog;

/**
 * Keeps one loading dialog at a time; show() always hides any visible one and builds a new one.
 */
public class LoadingUtils {

	private static ShapeLoadingDialog shapeLoadingDialog;
	public static void show(Activity activity) {
		LoadingUtils.dismiss();
		// Built again after each dismiss, so the dialog belongs to the Activity passed in now.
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
		shapeLoadingDialog = null;
	}

}
