/*
 * Shows advert images as ViewPager pages, one page per AdvertModel, loading each image with Glide
 * and posting an EventSongAdapter on EventBus when an image is tapped. addItems replaces the list
 * contents and calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every
 * existing page is then destroyed and built again from the new list. The constructor keeps the
 * caller's list reference, so both share one mutable list.
 */
package app.playlist.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.event.args.EventBus;
import app.event.args.EventSongAdapter;

import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.AdvertModel;

import logging.AppLogger;
import ids.ViewIds;

import java.util.List;

public final class AdvertPagerAdapter extends PagerAdapter {

    /**
     * Shared with the caller and mutated in place by addItems, so it must be a modifiable list.
     */
    private final List<AdvertModel> adverts;

    public AdvertPagerAdapter(List<AdvertModel> adverts) {
        this.adverts = adverts;
    }

    public final void addItems(List<AdvertModel> list) {
        AppLogger.instance.log("SongAdvertAdapter", "addItems()");
        // Clearing before addAll makes this a replacement rather than an append; an empty argument
        // leaves zero pages.
        adverts.clear();
        adverts.addAll(list);
        refresh();
    }

    @Override
    public View instantiateItem(final ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.vp_item_advert, container, false);
        AdvertModel item = adverts.get(position);
        // Clears any pending request on the image view before starting this page's load.
        Glide.with(container.getContext()).clear((AppCompatImageView)v.findViewById(ViewIds.iv_advert));
        RequestBuilder<Drawable> rb = Glide.with(container.getContext()).load(item.getAd_img()).centerCrop();
        rb.into((AppCompatImageView)v.findViewById(ViewIds.iv_advert));
        // The page adds itself to the container and returns the same view as its key, which
        // isViewFromObject matches by identity.
        container.addView(v);
        ((AppCompatImageView)v.findViewById(ViewIds.iv_advert)).setOnClickListener(view
                -> onAdvertClick(item, view));
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        View v = (View) obj;
        Glide.with(container.getContext().getApplicationContext()).clear((AppCompatImageView) v.findViewById(ViewIds.iv_advert)); // cancel the page's image load
        container.removeView(v);
    }

    @Override
    public int getCount() {
        return this.adverts.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        return POSITION_NONE; // pages are recreated on notifyDataSetChanged()
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Static, so the listener captures only the tapped advert; the event carries that model with
     * otherwise fixed arguments.
     */
    private static void onAdvertClick(AdvertModel item, View view) {
        EventBus.instance.post(new EventSongAdapter(
                44, 0, null, null, item, 12, null));
    }
}
