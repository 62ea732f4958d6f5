/*
 * A small replacement for the FlycoDialog library, written for this app:
 * the listener of the items of an ActionSheetDialog.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
