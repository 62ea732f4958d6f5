/*
 * Builds the app's storage root as the "ddh" folder under external storage.
 */
package com.peltaza.androidapp.controller;

import android.os.Environment;

public class MyResource {
	private static String ROOT = "ddh";


	/**
	 * Computed once, when the class loads.
	 */
	public static String ROOT_PATH = Environment.getExternalStorageDirectory()
			.getPath() + "/" + ROOT;
}
