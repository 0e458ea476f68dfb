package app.playgroup;

import app.db.DbManager;
import app.event.args.EventBus;
import app.event.args.EventPlayGroupPresenter;
import app.ui.base.BasePresenter;
import logging.AppLogger;

import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayListModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a group's songs and stores their order. The load answers with EventPlayGroupPresenter 901
 * on the main thread.
 */
public final class PlayGroupPresenter extends BasePresenter<Object> {

   /**
    * The query runs on the io scheduler. A failure posts 901 with an empty list, as an empty group
    * does.
    */
   public void loadPlayLists(final GroupNameModel group) {
      AppLogger.INSTANCE.log("PlayGroupPresenter", "loadPlayLists() : " + group.getGroup_name());
      Disposable disp = Single.fromCallable(() -> (new DbManager()).listPlayListsByGroup(group.getGroup_name()))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(list -> EventBus.instance.post(new EventPlayGroupPresenter(901, list)),
                  e -> EventBus.instance.post(new EventPlayGroupPresenter(901, new ArrayList<PlayListModel>())));
      this.getSubscriptions().add(disp);
   }

   /**
    * The order is written synchronously on the calling thread, in the order of playLists.
    */
   public void updatePlayListOrder(GroupNameModel group, List<PlayListModel> playLists) {
      (new DbManager()).updatePlayGroups(group, playLists);
   }
}
