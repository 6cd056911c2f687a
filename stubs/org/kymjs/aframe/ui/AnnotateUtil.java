// Stand-in for KJFrameForAndroid's AnnotateUtil (org.kymjs.aframe, on no registry): sets every
// @BindView field to findViewById(id) and, where click = true, gives that view the click listener.
package org.kymjs.aframe.ui;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import java.lang.reflect.Field;

public class AnnotateUtil {

    /** Binds the activity's fields on its window; the activity is the listener if it is one. */
    public static void initBindView(Activity activity) {
        initBindView(activity, activity.getWindow().getDecorView(),
                activity instanceof OnClickListener ? (OnClickListener) activity : null);
    }

    /**
     * Binds the fields of owner on sourceView (a fragment's root view); click = true views
     * get listener.
     */
    public static void initBindView(Object owner, View sourceView, OnClickListener listener) {
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView == null) {
                    continue;
                }
                View view = sourceView.findViewById(bindView.id());
                try {
                    field.setAccessible(true);
                    field.set(owner, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (bindView.click() && view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }
}
