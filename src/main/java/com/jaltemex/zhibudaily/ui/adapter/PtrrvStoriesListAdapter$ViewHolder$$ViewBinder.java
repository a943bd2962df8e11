/*
 * Fills the ViewHolder's three view fields by id from its item layout, and sets them back to null
 * on unbind.
 */
package com.jaltemex.zhibudaily.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaltemex.zhibudaily.R;

public class PtrrvStoriesListAdapter$ViewHolder$$ViewBinder<T extends PtrrvStoriesListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this, itemView) in the ViewHolder constructor.
   * findRequiredView throws, quoting the field name, if an id is missing. castView converts the
   * view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_news_item, "field 'mNewsItem'");
    target.mNewsItem = finder.castView(view, R.id.ll_news_item, "field 'mNewsItem'");
    view = finder.findRequiredView(source, R.id.iv_news_image, "field 'mNewsImage'");
    target.mNewsImage = finder.castView(view, R.id.iv_news_image, "field 'mNewsImage'");
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'mNewsTitle'");
    target.mNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'mNewsTitle'");
  }

  @Override public void unbind(T target) {
    target.mNewsItem = null;
    target.mNewsImage = null;
    target.mNewsTitle = null;
  }
}
