/*
 * Pages image views for a ViewPager, with one page per URL but a fixed pool of views reused by
 * position modulo the pool size. Opening a page loads its URL into the pooled view and attaches
 * it, and closing one clears its image and detaches it. The page the pager last marked as current
 * is kept for callers.
 */
package com.zendelia.bekoi.main.square.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zendelia.bekoi.main.square.view.FragmentImage;

import java.util.List;

public class ImageAdapter extends PagerAdapter {
    private Context context;
    private List<FragmentImage> images;
    private List<String> urls;

    private FragmentImage primaryItem;

    public ImageAdapter(Context context, List<FragmentImage> images, List<String> urls) {
        this.context = context;
        this.images = images;
        this.urls = urls;
    }

    public FragmentImage getPrimaryItem() {
        return primaryItem;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Wraps the same way as instantiateItem so the view removed is the one that was added, and
        // clearing the drawable frees it for another URL.
        position %= images.size();
        FragmentImage fragment = images.get(position);
        fragment.setImageDrawable(null);
        container.removeView(fragment);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 views and position 4, view 1 is reused to show URL 4; pages whose positions
        // differ by a multiple of the pool size share one view.
        int newPosition = position % images.size();
        FragmentImage fragment = images.get(newPosition);
        fragment.setData(urls.get(position));
        container.addView(fragment);
        return fragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        primaryItem = (FragmentImage) object;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
