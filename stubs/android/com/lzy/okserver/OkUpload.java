/** Stand-in for OkServer's OkUpload (library not served by any registry): keeps upload tasks by tag in memory (not in a database); a task leaves the map once it finishes, fails or is removed. */
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.upload.UploadTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class OkUpload {

    private static final Map<String, UploadTask<?>> TASKS = new LinkedHashMap<>();
    private static final OkUpload INSTANCE = new OkUpload();

    public static OkUpload getInstance() {
        return INSTANCE;
    }

    /** The live task with this tag, or a new one for the request. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> UploadTask<T> request(String tag, Request<T, ? extends Request> request) {
        UploadTask<T> task = (UploadTask<T>) TASKS.get(tag);
        if (task == null) {
            task = new UploadTask<>(tag, request);
            TASKS.put(tag, task);
        }
        return task;
    }

    public static synchronized UploadTask<?> getTask(String tag) {
        return TASKS.get(tag);
    }

    public static synchronized void removeTask(String tag) {
        TASKS.remove(tag);
    }
}
