/*
 * Base for the app's screens: a subclass supplies a layout id and a setup hook. The setup runs
 * inside onCreateView, before the view is returned to the fragment manager.
 */
package com.valmeren.soundmeter.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId(), keeps the root in view and hands it to onCreateFragment.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;

    protected abstract int getLayoutId();

    protected abstract void onCreateFragment(View view, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutId(), container, false);
        onCreateFragment(view, savedInstanceState);
        return view;
    }
}
