/*
 * Shows a swipeable carousel with one page per advert image, inflating each page on demand and
 * loading its picture with Glide. The adapter keeps the list it is given and replaces its contents
 * through addItems. Because getItemPosition reports every page as gone, each data change tears
 * down and rebuilds all pages. Tapping an image posts an event carrying that advert on the shared
 * EventBus for the hosting screen to act on.
 */
package app.pellavel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.AdvertModel;

import app.event.args.EventPellaVelAdapter;
import app.event.args.EventBus;

import logging.AppLogger;

import ids.ViewIds;

import java.util.List;

public final class AdvertPagerAdapter extends PagerAdapter {

    static {


        Companion = new Companion();
    }
    public static final Companion Companion;

    /**
     * Backs getCount and instantiateItem directly, so outside changes to this list take effect at
     * the next data-set change.
     */
    private final List<AdvertModel> adverts;


    /**
     * The given list is shared, not copied, and must be mutable since addItems clears it.
     */
    public AdvertPagerAdapter( List<AdvertModel> list) {
        this.adverts = list;
    }

    private final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Replaces all pages with the given adverts; the argument must be a different list from the
     * one held here, since clear runs before addAll.
     */
    public final void addItems( List<AdvertModel> list) {
        AppLogger.INSTANCE.log("PellaVelAdvertAdapter", "addItems()");
        this.adverts.clear();
        this.adverts.addAll(list);
        refresh();
    }

    @Override
    public View instantiateItem(ViewGroup viewGroup, int i) {
        // Inflated without attaching because the page is added to the container explicitly further
        // down.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vp_item_advert, viewGroup, false);
        AdvertModel advertModel = this.adverts.get(i);
        // Cancels any earlier request on the image view before starting the new load.
        Glide.with(viewGroup.getContext()).clear((AppCompatImageView) inflate.findViewById(ViewIds.advertImage));
        Glide.with(viewGroup.getContext()).load(advertModel.getAd_img()).centerCrop().into((AppCompatImageView) inflate.findViewById(ViewIds.advertImage));
        viewGroup.addView(inflate);
        ((AppCompatImageView) inflate.findViewById(ViewIds.advertImage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Action 22 carries the tapped advert; the fragment's handler opens its link and
                // logs the click.
                EventBus.instance.post(new EventPellaVelAdapter(22, 0, null, advertModel, 6, null));
            }
        });
        // The page view itself is the key object the pager keeps, which is why isViewFromObject
        // compares by identity.
        return inflate;
    }

    @Override
    public void destroyItem( ViewGroup viewGroup, int i,  Object obj) {
        View view = (View) obj;
        // Cancels any pending image load on the page's image before it leaves the container.
        Glide.with(viewGroup.getContext().getApplicationContext()).clear((AppCompatImageView) view.findViewById(ViewIds.advertImage));
        viewGroup.removeView(view);
    }

    @Override
    public int getCount() {
        return this.adverts.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // Every page is destroyed and rebuilt on notifyDataSetChanged, so replaced adverts never
        // keep old images.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
