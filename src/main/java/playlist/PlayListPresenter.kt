package playlist

import android.content.Context
import app.db.DbManager
import app.event.args.EventBus.instance as EventBus
import app.event.args.EventPlayListPresenter
import app.ui.base.BasePresenter
import com.cytara.trotjms.data.model.GroupNameModel
import com.cytara.trotjms.data.model.PlayListModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.AppLogger

/**
 * PlayListActivity's presenter. The play queue is the playlist table; answers go out on the bus as
 * EventPlayListPresenter: 201 the queue as stored, 202 a song added to a group (with the queue),
 * 210 the song already in that group, 211 a failed add.
 */
class PlayListPresenter(context: Context) : BasePresenter<Any>() {

    /**
     * Stores copies of list as the queue, the row at currentIdx marked playing (is_play "Y"), and
     * posts 201 with the queue read back (a new list, with the rows' ids). A failure posts an empty
     * list.
     */
    fun loadPlayLists(currentIdx: Int, list: List<PlayListModel>) {
        val rows = list.mapIndexed { i, row -> row.copy(is_play = if (i == currentIdx) "Y" else "") }
        disposables.add(
            Single.fromCallable {
                val db = DbManager()
                db.replaceAllPlayLists(rows)
                db.listPlayLists(0, "ASC", false)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.post(EventPlayListPresenter(201, PlayListModel(), it))
                }, {
                    AppLogger.error(TAG, "loadPlayLists", it)
                    EventBus.post(EventPlayListPresenter(201, PlayListModel(), ArrayList()))
                })
        )
    }

    /** Saves a dragged order: the rows' sort_order follows the list. */
    fun setPlayLists(list: List<PlayListModel>) {
        DbManager().updatePlayListSortOrders(ArrayList(list))
    }

    /** Adds the song to the group: 202 (with the queue, its saved marks fresh), 210 or 211. */
    fun addToGroup(playList: PlayListModel, group: GroupNameModel) {
        disposables.add(
            Single.fromCallable {
                val db = DbManager()
                when (db.addPlayListToGroupById(group.group_name, playList)) {
                    11 -> EventPlayListPresenter(202, playList, db.listPlayLists(0, "ASC", false))
                    12 -> EventPlayListPresenter(210, playList, ArrayList())
                    else -> EventPlayListPresenter(211, playList, ArrayList())
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.post(it)
                }, {
                    AppLogger.error(TAG, "addToGroup", it)
                    EventBus.post(EventPlayListPresenter(211, playList, ArrayList()))
                })
        )
    }

    /**
     * The queue in the other order than previousOrderType (the type before the toggle): 2 gives
     * list order (by id), anything else random. The rows are renumbered in the order read.
     */
    fun loadShuffled(previousOrderType: Int): Single<List<PlayListModel>> =
        Single.fromCallable { DbManager().listPlayLists(if (previousOrderType == 2) 1 else 2, "ASC", true) }

    fun clear() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "PlayListPresenter"
    }
}
