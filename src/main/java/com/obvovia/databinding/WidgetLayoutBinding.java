/*
 * Holds the views of widget_layout: a LinearLayout root, a ListView named listEvents and a
 * TextView named tvTodayText. Both inflate overloads end in bind, which looks up the two children
 * in a fixed order and throws naming the first one missing. widgetRoot is the same object as the
 * root, exposed under a second public name.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class WidgetLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView listEvents;

    @NonNull
    public final TextView tvTodayText;

    @NonNull
    public final LinearLayout widgetRoot;

    private WidgetLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView listEvents, @NonNull TextView tvTodayText, @NonNull LinearLayout widgetRoot) {
        this.rootView = rootView;
        this.listEvents = listEvents;
        this.tvTodayText = tvTodayText;
        this.widgetRoot = widgetRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. Attaching is done below so the returned view
        // is the layout root. With attachToParent true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.widget_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static WidgetLayoutBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found.
        int id = R.id.listEvents;
        ListView listEvents = ViewBindings.findChildViewById(rootView, id);
        if (listEvents != null) {
            // The id moves on only after listEvents is found. If both views are missing, the
            // message names listEvents. If only tvTodayText is missing, it names tvTodayText.
            id = R.id.tvTodayText;
            TextView tvTodayText = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayText != null) {
                // widgetRoot and rootView point at one LinearLayout, so changes through either
                // field affect the same view. A root of another type throws ClassCastException
                // here.
                LinearLayout widgetRoot = (LinearLayout)rootView;
                return new WidgetLayoutBinding((LinearLayout)rootView, listEvents, tvTodayText, widgetRoot);
            }
        }

        // Reached only when a lookup returned null, so id is the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
