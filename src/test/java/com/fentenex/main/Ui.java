package com.fentenex.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

import com.fentenex.Backend;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps the tests of this package share: the rows of a list, and a map that records what it is asked to show. */
final class Ui {
    private Ui() {
    }

    /** The texts that the rows of the list (those that have it) show in the view with that id. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : Backend.rows(list, 4000))
            if (row.findViewById(textId) != null) texts.add(((TextView) row.findViewById(textId)).getText().toString());
        return texts;
    }

    /**
     * Google's map can't draw here (no Play services): a GoogleMap whose delegate records each marker's
     * position and each camera move ([LatLng, zoom]) in calls.
     */
    static GoogleMap recordingMap(List<Object> calls) {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (p, m, a) -> ObjectWrapper.wrap(Arrays.asList(a))));
        return new GoogleMap(proxy(IGoogleMapDelegate.class, (p, m, a) -> {
            if (m.getName().equals("addMarker")) calls.add(((MarkerOptions) a[0]).getPosition());
            if (m.getName().equals("animateCamera")) calls.add(ObjectWrapper.unwrap((IObjectWrapper) a[0]));
            return null;
        }));
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(Ui.class.getClassLoader(), new Class<?>[]{type}, handler));
    }

    /** Whether the activity shows the loading view of a request still under way. */
    static boolean loading(Activity activity) {
        return loading(activity.getWindow().getDecorView());
    }

    private static boolean loading(View view) {
        if (view instanceof ProgressBar && view.isShown()) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (loading(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }
}
