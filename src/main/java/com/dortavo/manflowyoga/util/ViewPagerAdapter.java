/*
 * Uses each page's view as its own key: instantiateItem adds the view from getView to the pager
 * and returns it, isViewFromObject compares by identity, and destroyItem removes that same view.
 * Subclasses still supply getCount.
 */
package com.dortavo.manflowyoga.util;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter whose pages are plain views made by getView.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    public abstract View getView(int position, ViewPager pager);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast means the container must be a ViewPager.
        View view = getView(position, (ViewPager) container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
