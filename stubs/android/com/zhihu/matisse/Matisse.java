/*
 * Stand-in for Zhihu Matisse's Matisse (gallery picker; library not served by any registry). forResult
 * starts the stand-in pick screen (ui.MatisseActivity). A picked result is an Intent carrying the absolute
 * paths as a String ArrayList extra named EXTRA_RESULT_SELECTION_PATH ("extra_result_selection_path")
 * and, optionally, Uris as a Parcelable ArrayList extra EXTRA_RESULT_SELECTION ("extra_result_selection"),
 * so a test hands files to onActivityResult through that Intent.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    /** Absolute paths of the picked files, or null when the Intent carries none. */
    public static List<String> obtainPathResult(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    /** Uris of the picked files; built from the paths when the Intent carries no Uri list. */
    public static List<Uri> obtainResult(Intent data) {
        if (data == null) return null;
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (uris != null) return uris;
        List<String> paths = obtainPathResult(data);
        if (paths == null) return null;
        uris = new ArrayList<>();
        for (String path : paths) uris.add(Uri.fromFile(new File(path)));
        return uris;
    }
}
