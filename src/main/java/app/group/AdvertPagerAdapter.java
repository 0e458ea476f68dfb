/*
 * Shows a list of advert images as ViewPager pages, loading each image with Glide and posting an
 * EventGroupAdapter with code 86 when an image is tapped. addItems replaces the list's contents in
 * place and calls notifyDataSetChanged, and because getItemPosition returns POSITION_NONE every
 * page is then rebuilt. instantiateItem creates each page and destroyItem removes it, and each of
 * them clears Glide's request on the page's image view. The list given to the constructor is held
 * and changed directly, so it must be mutable.
 */
package app.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import app.event.args.EventBus;
import app.event.args.EventGroupAdapter;
import logging.AppLogger;
import ids.ViewIds;

import com.bumptech.glide.Glide;
import com.cytara.trotjms.data.model.AdvertModel;

import java.util.List;

public final class AdvertPagerAdapter extends PagerAdapter {
    public static final Companion Companion = new Companion();

    /**
     * The caller's list object is kept as is; addItems clears and refills this same object, so
     * anyone else holding it sees the new contents.
     */
    private final List<AdvertModel> adverts;

    public AdvertPagerAdapter(List<AdvertModel> adverts) {
        this.adverts = adverts;
    }

    public static final class Companion {

        private Companion() {
        }
    }

    /**
     * Posts code 86 with the tapped advert as the event's item; the clicked view is not passed on.
     */
    private static final void onAdvertClick(AdvertModel item, View view) {
        EventBus.instance.post(new EventGroupAdapter(86, 0, null, null, item, 0, null, 110, null));
    }

    private final void refresh() {
        notifyDataSetChanged();
    }

    public final void addItems(List<AdvertModel> list) {
        AppLogger.INSTANCE.log("GroupAdvertAdapter", "addItems()");
        // Contents are replaced, not appended; an empty list leaves the pager with no pages.
        adverts.clear();
        adverts.addAll(list);
        refresh();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final View itemView = LayoutInflater.from(container.getContext()).inflate(com.cytara.trotjms.R.layout.vp_item_advert, container, false);
        final AdvertModel item = adverts.get(position);
        // Clearing first cancels any earlier Glide request tied to this image view before the new
        // load is started on it.
        Glide.with(container.getContext()).clear((AppCompatImageView) itemView.findViewById(ViewIds.AD_IMAGE));
        Glide.with(container.getContext()).load(item.getAd_img()).centerCrop().into((AppCompatImageView) itemView.findViewById(ViewIds.AD_IMAGE));
        // The adapter must attach the page itself; ViewPager only keeps the returned view as the
        // page key that isViewFromObject compares.
        container.addView(itemView);
        ((AppCompatImageView) itemView.findViewById(ViewIds.AD_IMAGE)).setOnClickListener(view -> onAdvertClick(item, view));
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {

        View itemView = (View) obj;
        // Clearing stops a pending load from finishing into a view that is being removed.
        Glide.with(container.getContext().getApplicationContext()).clear((AppCompatImageView) itemView.findViewById(ViewIds.AD_IMAGE));
        container.removeView(itemView);
    }

    @Override
    public int getCount() {
        return adverts.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // POSITION_NONE rebuilds every page after notifyDataSetChanged, so addItems
        // takes effect on visible pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == obj;
    }
}
