// Stand-in for RxPermissions' headless fragment: asks Android for permissions through
// Fragment.requestPermissions and hands each answer to the subject waiting for that permission.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    static final int REQUEST_CODE = 42;

    /**
     * Unlike the library's fragment, this one never calls setRetainInstance(true), so a recreated
     * activity gets a new fragment and these pending subjects are lost.
     */
    private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

    /** The subject for a permission already asked for and not answered yet, or null. */
    PublishSubject<Permission> getSubject(String permission) {
        return subjects.get(permission);
    }

    void putSubject(String permission, PublishSubject<Permission> subject) {
        subjects.put(permission, subject);
    }

    void request(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted,
                    shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
