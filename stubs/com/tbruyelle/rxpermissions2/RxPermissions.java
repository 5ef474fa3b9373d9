// Stand-in for RxPermissions: asks for Android permissions through a headless fragment added to
// the activity (ContextCompat.checkSelfPermission, then Fragment.requestPermissions) and emits one
// Permission per name, in the order asked, with granted and shouldShowRequestPermissionRationale.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the permissions when subscribed and emits one Permission for each, in the order
     * given. The fragment is added at once, so a failure to add it is thrown here.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        final RxPermissionsFragment fragment = getFragment();
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return request(fragment, permissions);
            }
        });
    }

    private Observable<Permission> request(RxPermissionsFragment fragment, String[] permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            // The library answers every permission as granted before Android 6.0 without asking,
            // and reports a policy-revoked one as denied; this stub has neither case and always
            // uses ContextCompat.checkSelfPermission.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            PublishSubject<Permission> subject = fragment.getSubject(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                fragment.putSubject(permission, subject);
                toAsk.add(permission);
            }
            answers.add(subject);
        }
        if (!toAsk.isEmpty()) {
            fragment.request(toAsk.toArray(new String[0]));
        }
        return Observable.concatEager(answers);
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
