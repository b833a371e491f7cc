/*
 * Looks up the app bar layout's views once by id and keeps them in final fields. inflate creates
 * the layout without a parent and hands it to bind, which casts the root to FrameLayout.
 */
package com.obvoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;

import com.obvoria.R;

/** Binds res/layout/view_app_bar_main_v2.xml, as the view-binding generator would. */
public final class ViewAppBarMainV2Binding {

    private final FrameLayout rootView;

    public final Toolbar toolbar;
    public final ImageView ivHeaderLogo;
    public final ImageView ivDashNotification;
    /**
     * Bound from the id fragment_container; this is the only field whose id differs from its own
     * name.
     */
    public final FrameLayout fragmentContainer;
    public final FrameLayout framePopupImageContainer;
    public final ImageView ivPopupImage;
    public final ImageView ivPopupImageClose;

    private ViewAppBarMainV2Binding(FrameLayout rootView,
            Toolbar toolbar,
            ImageView ivHeaderLogo,
            ImageView ivDashNotification,
            FrameLayout fragmentContainer,
            FrameLayout framePopupImageContainer,
            ImageView ivPopupImage,
            ImageView ivPopupImageClose) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivHeaderLogo = ivHeaderLogo;
        this.ivDashNotification = ivDashNotification;
        this.fragmentContainer = fragmentContainer;
        this.framePopupImageContainer = framePopupImageContainer;
        this.ivPopupImage = ivPopupImage;
        this.ivPopupImageClose = ivPopupImageClose;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewAppBarMainV2Binding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.view_app_bar_main_v2, null, false));
    }

    /**
     * A root that is not a FrameLayout throws ClassCastException. A null root throws
     * NullPointerException at the first lookup, which is what happens when ActivityMainV2Binding
     * finds no includeViewAppBarMainV2.
     */
    public static ViewAppBarMainV2Binding bind(View rootView) {
        return new ViewAppBarMainV2Binding((FrameLayout) rootView,
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.ivHeaderLogo),
                rootView.findViewById(R.id.ivDashNotification),
                rootView.findViewById(R.id.fragment_container),
                rootView.findViewById(R.id.framePopupImageContainer),
                rootView.findViewById(R.id.ivPopupImage),
                rootView.findViewById(R.id.ivPopupImageClose));
    }
}
