/*
 * Sets the fragment's mPtrrv from R.id.ptrrv when ButterKnife.bind runs in onCreateView, and sets
 * it back to null when unbind runs in onDestroyView.
 */
package com.jaltemex.zhibudaily.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaltemex.zhibudaily.R;

public class StoriesListFragment$$ViewBinder<T extends StoriesListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptrrv, "field 'mPtrrv'");
        target.mPtrrv = finder.castView(view, R.id.ptrrv, "field 'mPtrrv'");
    }

    @Override
    public void unbind(T target) {
        target.mPtrrv = null;
    }
}
