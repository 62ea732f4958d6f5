/*
 * A FileProvider subclass adding no behaviour; it serves files by content URI as FileProvider
 * does.
 */
package com.peltaza.androidapp.receives;

import android.support.v4.content.FileProvider;

public class PhotoProvider extends FileProvider{
}
