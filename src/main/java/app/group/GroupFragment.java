/*
 * Shows a list of named groups and a pager of adverts, and turns user actions on them into
 * presenter calls, dialogs, popup menus and toasts. Views are found lazily through getCachedView
 * and kept in viewCache until onDestroyView clears it. onViewCreated builds both adapters empty;
 * onResume then subscribes to four event types on the shared EventBus and asks the presenter to
 * load adverts and groups. Results and user actions come back as bus events handled on the main
 * thread, where numeric action codes pick the response. onPause, onDestroyView and onDestroy
 * unregister this fragment from the bus, and onStop dismisses any open dialog.
 */
package app.group;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import ids.ViewIds;
import app.context.ContextExKt;
import app.event.args.BusExtensionsKt;
import app.event.args.EventActivityGroupFragment;
import app.event.args.EventBus;
import app.event.args.EventDialogGroupFragment;
import app.event.args.EventFragmentMainActivity;
import app.event.args.EventGroupAdapter;
import app.event.args.EventGroupPresenter;
import logging.AppLogger;
import app.touch.GroupItemTouchCallback;
import app.ui.base.BaseFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.GroupNameModel;

import dialog.GroupEditDialog;
import dialog.GroupMoreDialog;
import dialog.GroupRemoveDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The presenter type is GroupPresenter, and createPresenter returns the single presenter field, so
 * every load, save, add, rename and delete goes to one instance created with the fragment.
 */
public final class GroupFragment extends BaseFragment<Object, GroupPresenter> {

    /**
     * Companion has no members and a private constructor, so this field is its only instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Created empty in setupAdvertView and filled by showAdverts; onDestroyView detaches it from
     * the pager.
     */
    private AdvertPagerAdapter advertAdapter;
    /**
     * Set true by action 802 when a batch has more than one advert; nothing in this class sets it
     * back to false, and it decides whether showAdverts starts the auto-scroll timer.
     */
    private boolean autoScroll;
    /**
     * Page shown by the advert pager; the timer pre-increments it and showAdverts moves the pager
     * to it, so it carries over when the advert list is loaded again.
     */
    private int advertIndex;
    /**
     * Seconds between auto-scroll ticks, given to Observable.interval with TimeUnit.SECONDS; the
     * first tick comes one full interval after subscribing.
     */
    private long autoScrollInterval = 10L;
    /**
     * Created empty in setupGroupView and shared with the item touch callback, so drags and popup
     * moves act on the same list.
     */
    private GroupListAdapter groupAdapter;
    private GroupPresenter presenter = new GroupPresenter();
    /**
     * Each dialog field holds the last dialog of its kind that was shown, until onStop dismisses
     * it and sets the field to null.
     */
    private GroupMoreDialog moreDialog;
    private GroupEditDialog editDialog;
    private GroupRemoveDialog removeDialog;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Last group list from action 801; the event's list replaces this field and is passed to the
     * adapter.
     */
    private List<GroupNameModel> groups = new ArrayList<>();
    /**
     * Views found by id under the fragment's root view; getCachedView fills it and clearViewCache
     * empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Builds a new GroupEditDialog for the group and keeps it in editDialog so onStop can dismiss
     * it, then makes it cancelable and shows it. requireActivity throws when the fragment has no
     * activity, and that exception, like any other here, skips the dialog. The add button passes a
     * fresh GroupNameModel; dialog action 1 passes the event's group.
     */
    private final void showEditDialog(GroupNameModel group) {
        try {
            FragmentActivity activity = this.requireActivity();
            this.editDialog = new GroupEditDialog(activity, group);
            GroupEditDialog dialog = this.editDialog;
            if (dialog != null) {
                dialog.setCancelable(true);
            }

            dialog = this.editDialog;
            if (dialog != null) {
                dialog.showDialog();
            }
        } catch (Exception e) {
            // the dialog is simply not shown
        }

    }

    /**
     * This works the same as showEditDialog, but for the GroupMoreDialog held in moreDialog.
     */
    private final void showMoreDialog(GroupNameModel group) {
        try {
            FragmentActivity activity = this.requireActivity();
            this.moreDialog = new GroupMoreDialog(activity, group);
            GroupMoreDialog dialog = this.moreDialog;
            if (dialog != null) {
                dialog.setCancelable(true);
            }

            dialog = this.moreDialog;
            if (dialog != null) {
                dialog.showDialog();
            }
        } catch (Exception e) {
            // the dialog is simply not shown
        }

    }

    /**
     * Unlike the edit and more dialogs, a failure here is logged together with the group.
     */
    private final void showRemoveDialog(GroupNameModel group) {
        AppLogger.logger.log("GroupFragment", "showGroupRemoveDialog : " + group);

        try {
            FragmentActivity activity = this.requireActivity();
            this.removeDialog = new GroupRemoveDialog(activity, group);
            GroupRemoveDialog dialog = this.removeDialog;
            if (dialog != null) {
                dialog.setCancelable(true);
            }

            dialog = this.removeDialog;
            if (dialog != null) {
                dialog.showDialog();
            }
        } catch (Exception e) {
            AppLogger.logger.logError("GroupFragment", "showGroupRemoveDialog : " + group, e);
        }

    }

    /**
     * Shows the move menu at anchor for the group at position among count groups; a null anchor
     * does nothing. Items that cannot move the group are hidden, and the listener checks the
     * bounds again before calling moveGroup. With position 0 and count 3, first and previous are
     * hidden, next moves 0 to 1 and end moves 0 to 2; with position 2 and count 3, next and end
     * are hidden instead.
     */
    private final void showMorePopupMenu(View anchor, final int position, final int count) {
        AppLogger.logger.log("GroupFragment", "showMorePopupMenu : " + position + " : " + count);
        if (anchor != null) {
            PopupMenu menu = new PopupMenu(this.requireActivity(), anchor);
            menu.inflate(R.menu.menu_item_move);
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // A null item or an unknown id falls through every branch and leaves the list
                    // unchanged, yet the click is still reported as handled.
                    Integer itemId = null;
                    if (item != null) {
                        itemId = item.getItemId();
                    }

                    // Moving to the front is skipped when the group is already at position 0.
                    if (itemId != null && itemId == R.id.pop_move_first) {
                        if (position > 0) {
                            GroupFragment.this.moveGroup(position, 0);
                        }
                    } else {
                        boolean inRange;
                        if (itemId != null && itemId == R.id.pop_move_prev) {
                            inRange = false;
                            if (position - 1 >= 0 && position - 1 < count) {
                                inRange = true;
                            }

                            if (!inRange) {
                                return true;
                            }

                            GroupFragment.this.moveGroup(position, position - 1);
                        } else if (itemId != null && itemId == R.id.pop_move_next) {
                            inRange = false;
                            if (position + 1 >= 0 && position + 1 < count) {
                                inRange = true;
                            }

                            if (!inRange) {
                                return true;
                            }

                            GroupFragment.this.moveGroup(position, position + 1);
                        } else if (itemId != null && itemId == R.id.pop_move_end && position < count - 1) {
                            GroupFragment.this.moveGroup(position, count - 1);
                        }
                    }

                    return true;
                }
            });
            // With count 1 and position 0, this check and the next both hold, so all four items
            // are hidden and the menu shows with nothing to pick.
            if (position == 0) {
                menu.getMenu().findItem(R.id.pop_move_first).setVisible(false);
                menu.getMenu().findItem(R.id.pop_move_prev).setVisible(false);
            }

            if (position >= count - 1) {
                menu.getMenu().findItem(R.id.pop_move_next).setVisible(false);
                menu.getMenu().findItem(R.id.pop_move_end).setVisible(false);
            }

            menu.show();
        }

    }

    /**
     * The adapter's items are replaced by these (addItems clears them first), so the adverts that
     * onResume loads again on each resume show once.
     */
    private final void showAdverts(List<AdvertModel> adverts) {
        AppLogger.logger.log("GroupFragment", "initAdvertView()");
        this.advertAdapter.addItems(adverts);
        final int count = adverts.size();
        // The timer starts only when autoScroll is set; ticks are observed on the main thread
        // because they drive the ViewPager, and the subscription is stored in the base fragment's
        // getDisposables() rather than tied to the bus registration.
        if (this.autoScroll) {
            Disposable disposable = Observable.interval(this.autoScrollInterval, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long tick) {
                    // After the last advert the index is reset to -1 and pre-incremented, so the
                    // pager comes back to the first advert. count is the size of this batch only.
                    if (GroupFragment.this.advertIndex >= count - 1) {
                        // With count 3 and advertIndex 2, the index becomes -1 and the
                        // pre-increment shows page 0; later ticks show 1, then 2, then wrap again.
                        GroupFragment.this.advertIndex = -1;
                    }

                    ((ViewPager) GroupFragment.this.getCachedView(ViewIds.advertPager)).setCurrentItem(++GroupFragment.this.advertIndex, true);
                }
            });
            this.getDisposables().add(disposable);
        }

        // An empty batch hides the pager entirely.
        if (count == 0) {
            ((ViewPager) this.getCachedView(ViewIds.advertPager)).setVisibility(View.GONE);
        } else {
            ((ViewPager) this.getCachedView(ViewIds.advertPager)).setCurrentItem(this.advertIndex);
            ((ViewPager) this.getCachedView(ViewIds.advertPager)).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Passes the list from action 801 to the group adapter; this runs on the main thread because
     * the bus subscription observes there.
     */
    private final void showGroups(List<GroupNameModel> groupList) {
        AppLogger.logger.log("GroupFragment", "initSingerView()");
        this.groupAdapter.addItems(groupList);
    }

    /**
     * Opens the advert's link only when both the image string and ad_url are non-empty; otherwise
     * the tap does nothing. goUrl gets the first part as the url, the third part as extra, and
     * whether the second part equals inner.
     */
    private final void handleAdvertAction(AdvertModel advert) {
        AppLogger.logger.log("GroupFragment", "advertAction advert : " + advert);
        boolean hasImage = false;
        if (advert.getAd_img().length() > 0) {
            hasImage = true;
        }

        if (hasImage) {
            // ad_url holds up to three '|'-separated parts
            List<String> parts = Arrays.asList(advert.getAd_url().split("\\|", -1));
            String url = parts.size() > 0 ? parts.get(0) : "";
            String target = parts.size() > 1 ? parts.get(1) : "";
            String extra = parts.size() > 2 ? parts.get(2) : "";

            boolean inner = "inner".equals(target);
            boolean hasUrl = false;
            // The emptiness test is on the whole ad_url, not the first part, so |inner passes it
            // and goUrl gets an empty url.
            if (advert.getAd_url().length() > 0) {
                hasUrl = true;
            }

            if (hasUrl) {
                FragmentActivity activity = this.getActivity();
                // getActivity is null once the fragment is detached, and then the link is not
                // opened.
                if (activity != null) {
                    ContextExKt.goUrl(activity, url, extra, inner);
                }
            }
        }

    }

    /**
     * Gives the pager an empty AdvertPagerAdapter; adverts arrive later through showAdverts. It
     * must run after the view exists, because getCachedView searches under getView().
     */
    private final void setupAdvertView() {
        AppLogger.logger.log("GroupFragment", "initAdvertView()");
        this.advertAdapter = new AdvertPagerAdapter(new ArrayList<>());
        ViewPager pager = (ViewPager) this.getCachedView(ViewIds.advertPager);
        pager.setAdapter(this.advertAdapter);
    }

    /**
     * Builds the empty group adapter and attaches it, the touch helper and a single-column layout
     * to the list. The touch callback gets the same adapter instance, so drags reorder exactly
     * what is shown.
     */
    private final void setupGroupView() {
        AppLogger.logger.log("GroupFragment", "initGroupView()");
        ArrayList<GroupNameModel> list = new ArrayList<>();
        this.groupAdapter = new GroupListAdapter(list);

        ItemTouchHelper.Callback callback = new GroupItemTouchCallback(this.groupAdapter);
        this.itemTouchHelper = new ItemTouchHelper(callback);
        this.itemTouchHelper.attachToRecyclerView((RecyclerView) getCachedView(ViewIds.groupList));
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.groupList);

        recyclerView.setAdapter(this.groupAdapter);
        // setHasFixedSize tells RecyclerView that changes to the adapter's items do not change the
        // list's own size, so item updates need not lay out the whole view again.
        recyclerView.setHasFixedSize(true);
        // One vertical span gives a single-column list.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((FloatingActionButton) this.getCachedView(ViewIds.addGroupButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The add button opens the same edit dialog as editing, but with a fresh
                // GroupNameModel instead of an existing group.
                GroupFragment.this.showEditDialog(new GroupNameModel());
            }
        });
    }

    /**
     * Called only from the popup menu listener, which has already checked both indices against
     * count; the adapter carries out the move.
     */
    private final void moveGroup(int from, int to) {
        this.groupAdapter.popupMoveItem(from, to);
    }

    /**
     * Subscribes to four event types on the shared bus, each observed on the main thread, and ties
     * every subscription to this fragment through addDisposableTo. It calls unregister(this)
     * first, the same call made in onPause, onDestroyView and onDestroy, because onResume runs
     * this method on every resume.
     */
    private final void registerRxBusEvents() {
        final EventBus bus = EventBus.instance;
        bus.unregister(this);
        Observable<EventGroupPresenter> presenterEvents = bus.getSubject().ofType(EventGroupPresenter.class);
        Disposable presenterDisposable = presenterEvents.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventGroupPresenter>() {
                    @Override
                    public final void accept(EventGroupPresenter event) {
                        AppLogger.logger.log("GroupFragment", "RxBus EventGroupPresenter : action(" + event.getAction() + ")");
                        FragmentActivity activity;
                        int messageId;
                        // Actions 801 and 802 update the views, 803 to 805 reload the groups and
                        // then toast, 806 to 809 only toast, and any other code is ignored.
                        switch (event.getAction()) {
                            case 801:
                                GroupFragment.this.groups = event.getGroupNames();
                                GroupFragment.this.showGroups(GroupFragment.this.groups);
                                return;
                            case 802:
                                // A batch of one advert or none leaves autoScroll as it was, so
                                // the timer runs only if this batch or an earlier one had two or
                                // more.
                                if (event.getAdverts().size() > 1) {
                                    GroupFragment.this.autoScroll = true;
                                }

                                GroupFragment.this.showAdverts(event.getAdverts());
                                return;
                            case 803:
                                // The reload happens even when the activity is gone; only the
                                // toast needs the activity.
                                GroupFragment.this.createPresenter().loadGroups();
                                activity = GroupFragment.this.getActivity();
                                if (activity != null) {
                                    messageId = R.string.msg_add_groupname;
                                } else {
                                    return;
                                }
                                break;
                            case 804:
                                GroupFragment.this.createPresenter().loadGroups();
                                activity = GroupFragment.this.getActivity();
                                if (activity != null) {
                                    messageId = R.string.msg_remove_groupname;
                                } else {
                                    return;
                                }
                                break;
                            case 805:
                                GroupFragment.this.createPresenter().loadGroups();
                                activity = GroupFragment.this.getActivity();
                                if (activity != null) {
                                    messageId = R.string.msg_rename_groupname;
                                } else {
                                    return;
                                }
                                break;
                            case 806:
                                activity = GroupFragment.this.getActivity();
                                if (activity != null) {
                                    messageId = R.string.msg_exist_groupname;
                                } else {
                                    return;
                                }
                                break;
                            case 807:
                                activity = GroupFragment.this.getActivity();
                                if (activity != null) {
                                    messageId = R.string.msg_err_ing;
                                } else {
                                    return;
                                }
                                break;
                            case 808:
                                activity = GroupFragment.this.getActivity();
                                if (activity != null) {
                                    messageId = R.string.msg_err_remove_one;
                                } else {
                                    return;
                                }
                                break;
                            case 809:
                                activity = GroupFragment.this.getActivity();
                                if (activity != null) {
                                    messageId = R.string.msg_err_common;
                                } else {
                                    return;
                                }
                                break;
                            default:
                                return;
                        }

                        // Only a break reaches here, with activity
                        // non-null and messageId set; every other path returns.
                        Toast toast = Toast.makeText(activity, messageId, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
        BusExtensionsKt.addDisposableTo(presenterDisposable, this);
        Observable<EventGroupAdapter> adapterEvents = bus.getSubject().ofType(EventGroupAdapter.class);
        Disposable adapterDisposable = adapterEvents.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventGroupAdapter>() {
                    @Override
                    public final void accept(EventGroupAdapter event) {
                        AppLogger.logger.log("GroupFragment", "RxBus EventGroupAdapter : action(" + event.getAction() + "))");

                        // 81 forwards the tapped group and its position to the main activity, 82
                        // toasts an empty-group message, 83 opens the more dialog, 84 saves the
                        // order, 85 opens the move menu and 86 handles an advert tap; other codes
                        // do nothing.
                        switch (event.getAction()) {
                            case 81:
                                // 108 marks the arguments left at their defaults
                                EventBus.instance.post(new EventFragmentMainActivity(5, event.getPosition(), null, null, event.getGroupName(), null, 0, 108, null));
                                break;
                            case 82:
                                FragmentActivity activity = GroupFragment.this.getActivity();
                                if (activity != null) {
                                    Toast toast = Toast.makeText(activity, R.string.msg_err_group_empty, Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                break;
                            case 83:
                                GroupFragment.this.showMoreDialog(event.getGroupName());
                                break;
                            case 84:
                                // The event carries the whole reordered list, which the presenter
                                // saves as the new order.
                                GroupFragment.this.createPresenter().saveGroupOrder(event.getGroups());
                                break;
                            case 85:
                                GroupFragment.this.showMorePopupMenu(event.getView(), event.getPosition(), event.getMaxLen());
                                break;
                            case 86:
                                GroupFragment.this.handleAdvertAction(event.getAdvert());
                        }

                    }
                });
        BusExtensionsKt.addDisposableTo(adapterDisposable, this);
        Observable<EventActivityGroupFragment> activityEvents = bus.getSubject().ofType(EventActivityGroupFragment.class);
        Disposable activityDisposable = activityEvents.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventActivityGroupFragment>() {
                    @Override
                    public final void accept(EventActivityGroupFragment event) {
                        AppLogger.logger.log("GroupFragment", "RxBus EventActivityGroupFragment : action(" + event.getAction() + ")");
                        // Only action 1 is handled, and it reloads the group list.
                        if (event.getAction() == 1) {
                            GroupFragment.this.createPresenter().loadGroups();
                        }

                    }
                });
        BusExtensionsKt.addDisposableTo(activityDisposable, this);
        Observable<EventDialogGroupFragment> dialogEvents = bus.getSubject().ofType(EventDialogGroupFragment.class);
        Disposable dialogDisposable = dialogEvents.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventDialogGroupFragment>() {
                    @Override
                    public final void accept(EventDialogGroupFragment event) {
                        AppLogger.logger.log("GroupFragment", "RxBus EventGroupMusicDialog : action(" + event.getAction() + ") : groupId(" + event.getGroupName().getId() + ")");

                        // 1 opens the edit dialog, 3 opens the remove confirmation, 5 adds a group
                        // with the new name, and 6 renames the event's group to the new name;
                        // other codes are ignored.
                        switch (event.getAction()) {
                            case 1:
                                GroupFragment.this.showEditDialog(event.getGroupName());
                                break;
                            case 2:
                            // Actions 2 and 4 both delete the event's group.
                            case 4:
                                GroupFragment.this.createPresenter().deleteGroup(event.getGroupName());
                                break;
                            case 3:
                                GroupFragment.this.showRemoveDialog(event.getGroupName());
                                break;
                            case 5:
                                GroupFragment.this.createPresenter().addGroup(event.getNewGroupName());
                                break;
                            case 6:
                                GroupFragment.this.createPresenter().renameGroup(event.getGroupName(), event.getNewGroupName());
                        }

                    }
                });
        BusExtensionsKt.addDisposableTo(dialogDisposable, this);
    }

    @Override
    public void clearViewCache() {
        // Drops every cached view, so the next getCachedView searches the current root again.
        this.viewCache.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logger.log("GroupFragment", "onDestroy()");
        EventBus.instance.unregister(this);
    }

    @Override
    public void onDestroyView() {
        AppLogger.logger.log("GroupFragment", "onDestroyView()");
        // These lookups run before super.onDestroyView while getView still returns the root, and
        // the null checks cover views that cannot be found; detaching the adapters lets them drop
        // the old views.
        ViewPager pager = (ViewPager) this.getCachedView(ViewIds.advertPager);
        if (pager != null) {
            pager.setAdapter(null);
        }

        RecyclerView recyclerView = (RecyclerView) this.getCachedView(ViewIds.groupList);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }

        EventBus.instance.unregister(this);
        super.onDestroyView();
        // The cache is cleared last, after the adapters are detached, so a view built later is
        // looked up afresh instead of reusing views from this destroyed layout.
        this.clearViewCache();
    }

    @Override
    public void onPause() {
        AppLogger.logger.log("GroupFragment", "onPause()");
        // Paired with registerRxBusEvents in onResume, so the bus registration follows the resumed
        // state.
        EventBus.instance.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logger.log("GroupFragment", "onResume()");
        // Registration comes before the loads, so any result events the presenter posts for them
        // arrive after the subscribers exist.
        this.registerRxBusEvents();
        this.createPresenter().loadAdverts();
        this.createPresenter().loadGroups();
    }

    @Override
    public void onStop() {
        super.onStop();
        Dialog dialog;
        // Each open dialog is dismissed and its field cleared, so a stopped fragment holds no
        // dialog built on its activity; the show methods always build a new dialog.
        if (this.moreDialog != null) {
            dialog = this.moreDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            this.moreDialog = null;
        }

        if (this.editDialog != null) {
            dialog = this.editDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            this.editDialog = null;
        }

        if (this.removeDialog != null) {
            dialog = this.removeDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            this.removeDialog = null;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppLogger.logger.log("GroupFragment", "onViewCreated()");
        setHasOptionsMenu(true);
        // Both setups run here, once the view exists, and before onResume loads data into the
        // adapters they create.
        this.setupGroupView();
        this.setupAdvertView();
    }

    /**
     * Returns the cached view for id, or finds it under getView() and caches it when found. A miss
     * is not cached, so it returns null and searches again next time; while getView() is null
     * nothing is looked up or cached.
     */
    public View getCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
        }
        return view;
    }

    @Override
    protected GroupPresenter createPresenter() {
        return this.presenter;
    }

    /**
     * Empty holder with no members beyond its private constructor.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
