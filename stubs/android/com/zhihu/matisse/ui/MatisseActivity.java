/*
 * Stand-in for Zhihu Matisse's pick screen (gallery picker; library not served by any registry): a plain
 * list of the image files in the device's Pictures and DCIM folders. Tapping rows selects up to
 * "max_selectable" files; "OK" returns their paths in Matisse.EXTRA_RESULT_SELECTION_PATH.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Unlike Matisse's MediaStore-backed grid, this screen lists only image files lying directly in
 * Pictures and DCIM, not in their subfolders; its result carries paths but no Uri list, and OK
 * with nothing picked returns RESULT_CANCELED.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_MAX_SELECTABLE = "max_selectable";
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp)")) paths.add(f.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button ok = new Button(this);
        ok.setText("OK");
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            if (selected.remove(path)) {
                list.setItemChecked(position, false);
            } else if (selected.size() < max) {
                selected.add(path);
            } else {
                list.setItemChecked(position, false);
            }
        });
        ok.setOnClickListener(v -> {
            setResult(selected.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                    new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, selected));
            finish();
        });
        root.setBackgroundColor(Color.WHITE);
        root.addView(ok);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }
}
