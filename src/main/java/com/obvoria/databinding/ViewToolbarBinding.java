/*
 * Wraps a Toolbar root in a binding whose toolbar field is the root itself, because bind looks up
 * no children.
 */
package com.obvoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.Toolbar;

import com.obvoria.R;

/** Binds res/layout/view_toolbar.xml, as the view-binding generator would. */
public final class ViewToolbarBinding {

    private final Toolbar rootView;

    public final Toolbar toolbar;

    private ViewToolbarBinding(Toolbar rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public Toolbar getRoot() {
        return rootView;
    }

    public static ViewToolbarBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.view_toolbar, null, false));
    }

    public static ViewToolbarBinding bind(View rootView) {
        // Both fields get the same cast root; a null root gives a binding with both fields null
        // instead of an exception.
        return new ViewToolbarBinding((Toolbar) rootView,
                (Toolbar) rootView);
    }
}
