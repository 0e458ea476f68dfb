/*
 * Runs group database work through RxJava and reports every outcome as an EventGroupPresenter
 * posted on EventBus. Each public method except saveGroupOrder starts a Single from a DbManager
 * query evaluated on the calling thread. Any further database work runs in a map step on the io
 * scheduler, and the result is posted from the main thread. The groups list is posted as 801 and
 * adverts as 802; add, rename and delete post their own success codes, 806 for a duplicate name,
 * and 809 on errors. deleteGroup is guarded by a static flag so that only one delete runs at a
 * time, and each disposable is added to the base presenter's subscriptions.
 */
package app.group;

import app.db.DbManager;
import app.event.args.EventBus;
import app.event.args.EventGroupPresenter;
import app.ui.base.BasePresenter;
import logging.AppLogger;

import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayListModel;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class GroupPresenter extends BasePresenter<Object> {
   public static final Companion Companion = new Companion();
   /**
    * This flag is static, so it is shared by every presenter instance. It stops deleteGroup
    * from starting while an earlier call has not finished.
    */
   private static boolean canRequest = true;
   /**
    * These result codes from the delete's map step decide which event is posted.
    */
   private static final int DELETE_SUCCESS = 1;
   private static final int DELETE_EMPTY_NAME = 2;
   private static final int DELETE_LAST_GROUP = 3;

   // Lets requests through again after five seconds.
   private final void scheduleReset() {
      // Completes after 5000 ms and then sets the flag back on the main thread; if the
      // subscriptions are disposed before then, the reset never runs.
      Disposable disp = Completable.complete().delay(5000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(()-> {
         allowRequests();
      }).subscribe();
      this.getSubscriptions().add(disp);
   }

   /**
    * Static because the flag it resets is static.
    */
   private static final void allowRequests() {
      canRequest = true;
   }

   public void deleteGroup(@NotNull final GroupNameModel groupName) {
      // The flag is cleared before any work starts, so a second call made before the result
      // arrives takes the 807 branch.
      if (canRequest) {
         canRequest = false;
         // Single.just evaluates countGroupNameTotal() on the calling thread. Only the map body runs
         // on the io scheduler.
         Disposable disp = Single.just(Integer.valueOf((new DbManager()).countGroupNameTotal())).map(new Function<Integer, Integer>() {
            @NotNull
            public final Integer apply(@NotNull Integer it) {
               // The result stays DELETE_SUCCESS unless one of the checks below replaces it.
               int result = GroupPresenter.DELETE_SUCCESS;
               // With at most one group, nothing is deleted.
               if (it <= 1) {
                  result = GroupPresenter.DELETE_LAST_GROUP;
               } else if (groupName.getGroup_name().length() > 0) {
                  // Every listed song is taken out of the group (removePlayListFromGroup) and
                  // then the group row is deleted. With no songs, the group is still deleted.
                  List playListItems = (new DbManager()).listPlayListsByGroup(groupName.getGroup_name());
                  if (playListItems.size() > 0) {
                     int size = playListItems.size();

                     // Each song is removed through its own DbManager instance, one call per song.
                     for(int index = 0; index < size; ++index) {
                        (new DbManager()).removePlayListFromGroup(groupName.getGroup_name(), (PlayListModel)playListItems.get(index));
                     }
                  }

                  (new DbManager()).deleteGroupNameById(groupName.getId());
               } else {
                  // The group count is checked first, so with only one group an empty name gives
                  // DELETE_LAST_GROUP and not this code.
                  result = GroupPresenter.DELETE_EMPTY_NAME;
               }

               return result;
            }
         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            public final void accept(Integer it) {
               if (it != null) {
                  // Result 1 posts 804, result 2 posts 809 and result 3 posts 808.
                  if (it == GroupPresenter.DELETE_SUCCESS) {
                     EventBus.instance.post(new EventGroupPresenter(804, null, null, 6, null));
                  } else if (it == GroupPresenter.DELETE_EMPTY_NAME) {
                     EventBus.instance.post(new EventGroupPresenter(809, null, null, 6, null));
                  } else if (it == GroupPresenter.DELETE_LAST_GROUP) {
                     EventBus.instance.post(new EventGroupPresenter(808, null, null, 6, null));
                  }
               }

               // The flag is reset on both the result path and the error path, so a finished
               // delete always lets the next one through.
               GroupPresenter.canRequest = true;
            }
         }, new Consumer<Throwable>() {
            public final void accept(Throwable it) {
               // Posts 809, the same code as the empty-name result, so listeners cannot tell the
               // two apart.
               EventBus.instance.post(new EventGroupPresenter(809, null, null, 6, null));
               GroupPresenter.canRequest = true;
            }
         });
         this.getSubscriptions().add(disp);
      } else {
         // Each refused call schedules its own five-second reset, so several taps start several
         // timers.
         EventBus.instance.post(new EventGroupPresenter(807, null, null, 6, null));
         this.scheduleReset();
      }

   }

   public void renameGroup(@NotNull final GroupNameModel groupName, @NotNull final String newGroupName) {
      AppLogger.INSTANCE.log("GroupPresenter", "renameGroupName : " + groupName + " : " + newGroupName);
      // countGroupName(newGroupName) runs on the calling thread before the chain is subscribed;
      // only the check and the update run on io.
      Disposable disp = Single.just(Integer.valueOf((new DbManager()).countGroupName(newGroupName))).map(new Function<Integer, Boolean>() {
         @NotNull
         public final Boolean apply(@NotNull Integer it) {
            boolean isError = false;
            // Any positive count is treated as a duplicate: 806 is posted and no update is made.
            if (it > 0) {
               isError = true;
            } else {
               (new DbManager()).updateGroupName(groupName, newGroupName);
            }

            return isError;
         }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
         public final void accept(@NotNull Boolean isError) {
            int eventCode;
            if (isError) {
               eventCode = 806;
            } else {
               // 805 is posted once updateGroupName has returned without throwing.
               eventCode = 805;
            }

            EventBus.instance.post(new EventGroupPresenter(eventCode, null, null, 6, null));
         }
      }, new Consumer<Throwable>() {
         public final void accept(Throwable it) {
            EventBus.instance.post(new EventGroupPresenter(809, null, null, 6, null));
         }
      });
      this.getSubscriptions().add(disp);
   }

   public void loadAdverts() {
      // Starting with an empty list means the error path posts an empty advert list rather than
      // null.
      final Ref.ObjectRef adverts = new Ref.ObjectRef();
      adverts.element = new ArrayList();
      Disposable disposable = Single.just((new DbManager()).listAdverts("_5_")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List>() {
         public final void accept(List it) {
            adverts.element = it;
            // The adverts go in the event's third argument, where loadGroups passes its groups in
            // the second.
            EventBus.instance.post(new EventGroupPresenter(802, null, (List)adverts.element, 2, null));
         }
      }, new Consumer<Throwable>() {
         public final void accept(Throwable it) {
            EventBus.instance.post(new EventGroupPresenter(802, null, (List)adverts.element, 2, null));
         }
      });
      this.getSubscriptions().add(disposable);
   }

   public void loadGroups() {
      final Ref.ObjectRef groupNames = new Ref.ObjectRef();
      groupNames.element = new ArrayList();
      // listGroupNames runs on the calling thread; only the per-group counting in map runs on io.
      Disposable disposable = Single.just((new DbManager()).listGroupNames()).map(new Function<List, List>() {
         @NotNull
         public final List apply(@NotNull List it) {
            groupNames.element = it;
            List result;
            // An empty list is returned unchanged, so no count queries are made.
            if (((List)groupNames.element).size() <= 0) {
               result = (List)groupNames.element;
            } else {
               int size = ((List)groupNames.element).size();

               // Each group model is updated in place with two queries, one for its song count and
               // one for the sum of its durations.
               for(int index = 0; index < size; ++index) {
                  ((GroupNameModel)((List)groupNames.element).get(index)).setMusic_count((new DbManager()).countPlayGroup(((GroupNameModel)((List)groupNames.element).get(index)).getGroup_name()));
                  ((GroupNameModel)((List)groupNames.element).get(index)).setDuration_sum((new DbManager()).sumPlayGroupDurations(((GroupNameModel)((List)groupNames.element).get(index)).getGroup_name()));
               }

               result = (List)groupNames.element;
            }

            return result;
         }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List>() {
         public final void accept(List it) {
            groupNames.element = it;
            EventBus.instance.post(new EventGroupPresenter(801, (List)groupNames.element, null, 4, null));
         }
      }, new Consumer<Throwable>() {
         public final void accept(Throwable it) {
            // Posts whatever groupNames holds: an empty list if map never ran, or the fetched
            // list, possibly with only some counts filled, if map failed partway through.
            EventBus.instance.post(new EventGroupPresenter(801, (List)groupNames.element, null, 4, null));
         }
      });
      this.getSubscriptions().add(disposable);
   }

   public void saveGroupOrder(@NotNull List<GroupNameModel> groups) {
      (new DbManager()).updateGroupNameSortOrders(groups);
      // updateGroupNameSortOrders has already run on the calling thread; this Single does no work
      // and both consumers ignore their input.
      Disposable disp = Single.just(Unit.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Unit>() {
         public final void accept(@NotNull Unit it) {
         }
      }, new Consumer<Throwable>() {
         public final void accept(Throwable error) {
         }
      });
      this.getSubscriptions().add(disp);
   }

   public void addGroup(@NotNull final String groupName) {
      // The group is added only when no group has this name yet (count zero). Any positive count
      // reports 806 and leaves the data as it is.
      Disposable disp = Single.just(Integer.valueOf((new DbManager()).countGroupName(groupName))).map(new Function<Integer, Boolean>() {
         @NotNull
         public final Boolean apply(@NotNull Integer it) {
            boolean isError = false;
            if (it > 0) {
               isError = true;
            } else {
               (new DbManager()).insertGroupName(groupName);
            }

            return isError;
         }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
         public final void accept(@NotNull Boolean isError) {
            int eventCode;
            if (isError) {
               eventCode = 806;
            } else {
               // 803 is posted once insertGroupName has returned without throwing; a failure there
               // posts 809 instead.
               eventCode = 803;
            }

            EventBus.instance.post(new EventGroupPresenter(eventCode, null, null, 6, null));
         }
      }, new Consumer<Throwable>() {
         public final void accept(Throwable it) {
            EventBus.instance.post(new EventGroupPresenter(809, null, null, 6, null));
         }
      });
      this.getSubscriptions().add(disp);
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
