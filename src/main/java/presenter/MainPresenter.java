/*
 * Turns playlist, group and advert requests from the UI into database calls, and reports each
 * outcome by posting an EventMainPresenter on the shared EventBus instead of returning it. Each
 * public method checks its input, wraps a call on a new DbManager in an RxJava Single, sets a
 * background scheduler, observes on the UI scheduler, and adds the Disposable to the presenter's
 * set so pending work can be cleared with the presenter. Private static handlers receive each
 * result or Throwable and map database result codes to event codes; some copy the caller's
 * returnCaller value into the event. Input that fails a check posts an event at once without
 * touching the database.
 */
package presenter;

import app.db.DbManager;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.context.PrefsUtil;

import com.cytara.trotjms.MyApp;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.YtMusicListModel;
import com.cytara.trotjms.data.model.YtMusicListModelKt;
import com.cytara.trotjms.data.model.YtPlayListModel;

import app.event.args.EventBus;
import app.event.args.EventMainPresenter;

import app.ui.base.BasePresenter;

import logging.AppLogger;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import rx.SchedulerProvider;

import io.reactivex.disposables.Disposable;

public final class MainPresenter extends BasePresenter<Object> {
   public static final MainPresenter.Companion Companion = new MainPresenter.Companion(null);
   private static boolean isFirstRun = true;
   /**
    * Application context taken from MyApp when the presenter is built; loadPlayLists reads the
    * page size preference through it.
    */
   private final Context context = MyApp.Companion.getContext();

   /**
    * Posts event 123 carrying returnCaller, so the event names the same caller as a successful add
    * would; the Throwable itself is dropped.
    */
   private static final void onAddPlayListsError(int returnCaller, Throwable e) {
      EventBus.INSTANCE.post(new EventMainPresenter(123, null, null, null, returnCaller, 14, null));
   }

   /**
    * Runs in the map step of loadPlayLists: given the playlist found by title, it asks a new
    * DbManager for page number page, holding up to rows entries, of that playlist's music by its
    * id.
    */
   private static final List loadMusicPage(long rows, int page, YtPlayListModel playList) {
      Intrinsics.checkNotNullParameter(playList, "playList");
      return (new DbManager()).listYtMusicPage(playList.getPlaylist_id(), rows, page);
   }

   /**
    * Converts each YtMusicListModel row to a PlayListModel and posts event 108 with the converted
    * list; an empty result still posts 108, with an empty list.
    */
   private static final void onPlayListsLoaded(List list) {
      List playLists = new ArrayList<>();
      if(list.size() > 0) {
         int size = list.size();
         for(int index = 0; index < size; ++index) {
            playLists.add(YtMusicListModelKt.toPlayListModel((YtMusicListModel)list.get(index)));
         }
      }

      EventBus.INSTANCE.post(new EventMainPresenter(108, null, playLists, null, 0, 26, null));
   }

   /**
    * Load failures post event 123 with returnCaller 0; the Throwable is not logged.
    */
   private static final void onLoadError(Throwable e) {
      EventBus.INSTANCE.post(new EventMainPresenter(123, null, null, null, 0, 30, null));
   }

   /**
    * Same conversion as onPlayListsLoaded, but event code 109 lets listeners tell search results
    * apart from a page load.
    */
   private static final void onSearchResult(List list) {
      List playLists = new ArrayList<>();
      if(list.size() > 0) {
         int size = list.size();
         for(int index = 0; index < size; ++index) {
            playLists.add(YtMusicListModelKt.toPlayListModel((YtMusicListModel)list.get(index)));
         }
      }

      EventBus.INSTANCE.post(new EventMainPresenter(109, null, playLists, null, 0, 26, null));
   }

   private static final void onSearchError(Throwable e) {
      EventBus.INSTANCE.post(new EventMainPresenter(123, null, null, null, 0, 30, null));
   }

   /**
    * Maps the database result of a group removal: 21 posts event 105 with a one-element list
    * holding the removed playlist, 22 posts 121, 23 posts 123, and null or any other value posts
    * nothing.
    */
   private static final void onRemovedFromGroup(PlayListModel playList, Integer result) {
      Intrinsics.checkNotNullParameter(playList, "$playList");
      EventBus bus;
      EventMainPresenter event;
      if(result == null || result.intValue() != 21) {
         if(result == null || result.intValue() != 22) {
            if(result == null || result.intValue() != 23) {
               return;
            }

            bus = EventBus.INSTANCE;
            event = new EventMainPresenter(123, null, null, null, 0, 30, null);
         } else {
            bus = EventBus.INSTANCE;
            event = new EventMainPresenter(121, null, null, null, 0, 30, null);
         }
      } else {
         List removed = new ArrayList<>();
         removed.add(playList);
         bus = EventBus.INSTANCE;
         event = new EventMainPresenter(105, null, removed, null, 0, 26, null);
      }

      bus.post(event);
   }

   private static final void onRemoveFromGroupError(Throwable e) {
      // This error goes out as the same main presenter event the empty-input branch of
      // removePlayListFromGroup posts.
      EventBus.INSTANCE.post(new EventMainPresenter(123, null, null, null, 0, 30, null));
   }

   private static final void onRemovePlayListError(Throwable e) {
      EventBus.INSTANCE.post(new EventMainPresenter(123, null, null, null, 0, 30, null));
   }

   /**
    * Same result mapping as onRemovedFromGroup, except that 21 posts event 104, which carries no
    * playlist.
    */
   private static final void onPlayListRemoved(Integer result) {
      EventBus bus;
      EventMainPresenter event;
      if(result == null || result.intValue() != 21) {
         if(result == null || result.intValue() != 22) {
            if(result == null || result.intValue() != 23) {
               return;
            }

            bus = EventBus.INSTANCE;
            event = new EventMainPresenter(123, null, null, null, 0, 30, null);
         } else {
            bus = EventBus.INSTANCE;
            event = new EventMainPresenter(121, null, null, null, 0, 30, null);
         }
      } else {
         bus = EventBus.INSTANCE;
         event = new EventMainPresenter(104, null, null, null, 0, 30, null);
      }

      bus.post(event);
   }

   /**
    * advert is the holder shared with onAdvertError, and the found model replaces its element, so
    * the event carries that model. Position "_2_" posts event 11, "_1_" posts 12, and any other
    * position posts 13.
    */
   private static final void onAdvertFound(ObjectRef<AdvertModel> advert, String ad_pos, AdvertModel model) {
      Intrinsics.checkNotNullParameter(advert, "$advert");
      Intrinsics.checkNotNullParameter(ad_pos, "$ad_pos");
      Intrinsics.checkNotNullExpressionValue(model, "it");
      advert.element = model;
      EventBus bus;
      EventMainPresenter event;
      if(Intrinsics.areEqual(ad_pos, "_2_")) {
         bus = EventBus.INSTANCE;
         event = new EventMainPresenter(11, null, null, advert.element, 0, 22, null);
      } else if(Intrinsics.areEqual(ad_pos, "_1_")) {
         bus = EventBus.INSTANCE;
         event = new EventMainPresenter(12, null, null, advert.element, 0, 22, null);
      } else {
         bus = EventBus.INSTANCE;
         event = new EventMainPresenter(13, null, null, advert.element, 0, 22, null);
      }

      bus.post(event);
   }

   /**
    * On failure the holder still has the blank AdvertModel created in searchAdvert, so event 13
    * carries that blank model rather than null.
    */
   private static final void onAdvertError(ObjectRef<AdvertModel> advert, Throwable e) {
      Intrinsics.checkNotNullParameter(advert, "$advert");
      EventBus.INSTANCE.post(new EventMainPresenter(13, null, null, advert.element, 0, 22, null));
   }

   /**
    * Result 11 posts event 101 with the first playlist and the whole list; get(0) cannot fail here
    * because addPlayListToGroup puts exactly one playlist in the list. 12 posts 120, 13 posts 123,
    * and null or other values post nothing; every event posted here carries returnCaller.
    */
   private static final void onAddedToGroup(List playLists, int returnCaller, Integer result) {
      Intrinsics.checkNotNullParameter(playLists, "$playLists");
      if(result == null || result.intValue() != 11) {
         EventBus bus;
         EventMainPresenter event;
         if(result == null || result.intValue() != 12) {
            if(result == null || result.intValue() != 13) {
               return;
            }

            bus = EventBus.INSTANCE;
            event = new EventMainPresenter(123, null, null, null, returnCaller, 14, null);
         } else {
            bus = EventBus.INSTANCE;
            event = new EventMainPresenter(120, null, null, null, returnCaller, 14, null);
         }

         bus.post(event);
      } else {
         EventBus.INSTANCE.post(new EventMainPresenter(101, (PlayListModel)playLists.get(0), playLists, null, returnCaller, 8, null));
      }
   }

   private static final void onAddToGroupError(int returnCaller, Throwable e) {
      EventBus.INSTANCE.post(new EventMainPresenter(123, null, null, null, returnCaller, 14, null));
   }

   /**
    * Runs after addPlayListsToGroup finishes; the Unit payload only signals completion, and event
    * 102 echoes back the list that was added.
    */
   private static final void onPlayListsAddedToGroup(List playLists, int returnCaller, Unit payload) {
      Intrinsics.checkNotNullParameter(playLists, "$playLists");
      EventBus.INSTANCE.post(new EventMainPresenter(102, null, playLists, null, returnCaller, 10, null));
   }

   public void loadPlayLists(String title, int page) {
      Intrinsics.checkNotNullParameter(title, "title");
      // Rows per page come from the pg_rows preference and default to 500 when it has never been
      // stored.
      long rows = PrefsUtil.getLong(PrefsUtil.getPrefs(this.context), "pg_rows", 500L);
      // Finds the playlist by title, then loads one page of its music using rows and page. The
      // database work runs on the computation scheduler and the result arrives on the UI thread.
      // Adding the disposable to the presenter's set lets it be cleared with the presenter.
      Disposable disposable = Single.just((new DbManager()).findYtPlayList(0L, title)).map(model -> loadMusicPage(rows, page, model)).subscribeOn(Schedulers.computation()).observeOn(SchedulerProvider.ui())
              .subscribe(list -> onPlayListsLoaded(list), e -> onLoadError(e));
      // Single.just takes a finished value, so findYtPlayList runs on the calling thread; the map
      // step, loadMusicPage, is what runs on the computation scheduler.
      this.getDisposables().add(disposable);
   }

   public void searchPlayLists(String searchTxt) {
      Intrinsics.checkNotNullParameter(searchTxt, "searchTxt");
      // As in loadPlayLists, searchYtMusic runs on the calling thread before subscribeOn applies;
      // the schedulers only move delivery, so onSearchResult or onSearchError runs on the UI
      // thread.
      Disposable disposable = Single.just((new DbManager()).searchYtMusic(searchTxt)).subscribeOn(Schedulers.computation()).observeOn(SchedulerProvider.ui()).subscribe(list -> onSearchResult(list), e -> onSearchError(e));
      this.getDisposables().add(disposable);
   }

   public void removePlayListFromGroup(GroupNameModel groupName, PlayListModel playList, int returnCaller) {
      Intrinsics.checkNotNullParameter(groupName, "groupName");
      Intrinsics.checkNotNullParameter(playList, "playList");
      AppLogger.INSTANCE.debug("MainPresenter", "removePlayGroup() : " + playList);
      // Both the group name and the playlist title must be non-empty; otherwise event 123 goes out
      // at once with returnCaller 0 and the database is not touched.
      if(groupName.getGroup_name().length() > 0 && playList.getTitle().length() > 0) {
         Disposable disposable = Single.just((new DbManager()).removePlayListFromGroup(groupName.getGroup_name(), playList)).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.ui())
                 .subscribe(result -> onRemovedFromGroup(playList, result), e -> onRemoveFromGroupError(e));
         this.getDisposables().add(disposable);
      } else {
         EventBus.INSTANCE.post(new EventMainPresenter(123, null, null, null, 0, 30, null));
      }

   }

   public void removePlayList(PlayListModel playList, int returnCaller) {
      Intrinsics.checkNotNullParameter(playList, "playList");
      AppLogger.INSTANCE.debug("MainPresenter", "removeAllPlayList() : " + playList);
      // An empty title skips the database and posts event 123 directly; a non-empty one passes the
      // removal's result code to onPlayListRemoved.
      if(playList.getTitle().length() > 0) {
         Disposable disposable = Single.just((new DbManager()).removePlayList(playList)).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.ui()).subscribe(result -> onPlayListRemoved(result), e -> onRemovePlayListError(e));
         this.getDisposables().add(disposable);
      } else {
         EventBus.INSTANCE.post(new EventMainPresenter(123, null, null, null, 0, 30, null));
      }

   }

   public void searchAdvert(String ad_pos) {
      Intrinsics.checkNotNullParameter(ad_pos, "ad_pos");
      AppLogger.INSTANCE.debug("MainPresenter", "searchAdvert : " + ad_pos);
      // Empty advert used when the lookup fails.
      ObjectRef<AdvertModel> advert = new ObjectRef<>();
      advert.element = new AdvertModel();
      // Both handlers share the advert holder, so whichever one runs decides which model the
      // posted event carries.
      Disposable disposable = Single.just((new DbManager()).findAdvert(ad_pos)).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.ui()).subscribe(model -> onAdvertFound(advert, ad_pos, model), e -> onAdvertError(advert, e));
      this.getDisposables().add(disposable);
   }

   public void addPlayListToGroup(PlayListModel playList, GroupNameModel groupName, int returnCaller) {
      Intrinsics.checkNotNullParameter(playList, "playList");
      Intrinsics.checkNotNullParameter(groupName, "groupName");
      // The single playlist is wrapped in a list because onAddedToGroup posts a list and reads its
      // first entry.
      List playLists = new ArrayList<>();
      playLists.add(playList);
      // An empty group name or title skips the database call and posts event 123 with
      // returnCaller straight away.
      if(groupName.getGroup_name().length() > 0 && playList.getTitle().length() > 0) {
         Disposable disposable = Single.just((new DbManager()).addPlayListToGroupById(groupName.getGroup_name(), playList)).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.ui())
                 .subscribe(result -> onAddedToGroup(playLists, returnCaller, result), e -> onAddToGroupError(returnCaller, e));
         this.getDisposables().add(disposable);
      } else {
         EventBus.INSTANCE.post(new EventMainPresenter(123, null, null, null, returnCaller, 14, null));
      }

   }

   public void addPlayListsToGroup(List<PlayListModel> playLists, GroupNameModel groupName, int returnCaller) {
      Intrinsics.checkNotNullParameter(playLists, "playLists");
      Intrinsics.checkNotNullParameter(groupName, "groupName");
      // Needs a non-empty group name and at least one playlist; otherwise event 123 with
      // returnCaller is posted at once.
      if(groupName.getGroup_name().length() > 0 && playLists.size() > 0) {
         // fromCallable defers the insert until subscription, so unlike the Single.just calls
         // above it runs on the io scheduler; it returns Unit only so the Single has a value to
         // emit.
         Disposable disposable = Single.fromCallable(() -> {
            (new DbManager()).addPlayListsToGroup(groupName.getGroup_name(), playLists);
            return Unit.INSTANCE;
         }).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.ui()).subscribe(payload -> onPlayListsAddedToGroup(playLists, returnCaller, payload), e -> onAddPlayListsError(returnCaller, e));
         this.getDisposables().add(disposable);
      } else {
         EventBus.INSTANCE.post(new EventMainPresenter(123, null, null, null, returnCaller, 14, null));
      }
   }

   /**
    * Holds no members; the public constructor ignores its marker and calls the private one, which
    * is how the static Companion field is built with null.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
