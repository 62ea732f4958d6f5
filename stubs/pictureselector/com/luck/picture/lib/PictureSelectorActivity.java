/*
 * Takes the max and min counts and the already-picked paths from the intent that
 * PictureSelectionModel.forResult builds, scans Pictures and DCIM recursively, and lists bare file
 * names without thumbnails in a multiple-choice list, unlike the library's picture grid. The click
 * listener unticks any pick past max. finishWithSelection returns the ticked files as LocalMedia
 * under PictureSelector.EXTRA_RESULT.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A small gallery, written for this app in place of PictureSelector's screens: it lists the image
 * files already on the device (under Pictures and DCIM), newest first, lets the user tick up to
 * the maximum count and returns them with RESULT_OK. It takes no picture. Back returns
 * RESULT_CANCELED.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MAX = "com.luck.picture.lib.MAX";
    static final String EXTRA_MIN = "com.luck.picture.lib.MIN";
    static final String EXTRA_SELECTED = "com.luck.picture.lib.SELECTED";

    private final List<File> images = new ArrayList<>();
    private ListView list;
    private Button done;
    private int max;
    private int min;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        min = getIntent().getIntExtra(EXTRA_MIN, 0);

        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File file : images) {
            names.add(file.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        list.setEmptyView(empty);
        setContentView(root);

        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        for (int i = 0; i < images.size() && selected != null; i++) {
            if (selected.contains(images.get(i).getPath()) && list.getCheckedItemCount() < max) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
            }
            updateDone();
        });
        updateDone();
    }

    /** Adds the image files in the folder and its subfolders. */
    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                images.add(file);
            }
        }
    }

    /** Done shows the count and works once at least the minimum is ticked. */
    private void updateDone() {
        int count = list.getCheckedItemCount();
        done.setText("完成(" + count + "/" + max + ")");
        done.setEnabled(count >= min);
    }

    private void finishWithSelection() {
        ArrayList<LocalMedia> result = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) {
                result.add(new LocalMedia(images.get(i).getPath()));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
        finish();
    }
}
