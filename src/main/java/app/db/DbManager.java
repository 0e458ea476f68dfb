/*
 * Data-access front for the app's SQLite tables: favorites, play groups, group names, playlists,
 * YouTube playlists and songs, adverts and search history. Almost every method creates a holder (a
 * Ref, a fresh model or an empty list), hands it to a small block class through db.use, and
 * returns whatever the block wrote into it. Write methods start their Ref at -1, so -1 comes back
 * when the block never sets it or an input check skips the database. Higher-level methods compose
 * the private finders, counters and deleters and map their outcomes to the numeric status codes
 * noted beside them. The static access$ bridges expose private helpers to the package's block
 * classes.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import logging.AppLogger;

import com.cytara.trotjms.MyApp;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.FavorityModel;
import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayGroupModel;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.PlayListModelKt;
import com.cytara.trotjms.data.model.YtMusicListModel;
import com.cytara.trotjms.data.model.YtPlayListModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import dbutil.TransactionHelper;

public final class DbManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Both fields are set when the object is built, so MyApp's instance must already exist before
     * a DbManager is created.
     */
    private final MyApp app = MyApp.companion.getInstance();
    private final DbHelper db = DbHelperKt.getDbHelper(this.app);

    private final long maxPlayGroupSortOrder() {
        Ref.LongRef maxNumber = new Ref.LongRef();
        this.db.use(new GetMaxPlayGroupSortOrder(maxNumber));
        AppLogger.INSTANCE.d("DbManager", "getPlayListMaxSortOrder : " + maxNumber.element);
        return maxNumber.element;
    }

    private final PlayGroupModel findPlayGroup(String video_id, String group_name) {
        PlayGroupModel playGroupModel = new PlayGroupModel();
        this.db.use(new LoadPlayGroup(video_id, group_name, playGroupModel));
        return playGroupModel;
    }

    private final PlayListModel findPlayList(String video_id) {
        PlayListModel row = new PlayListModel();
        this.db.use(new LoadPlayListByVideo(video_id, row));
        return row;
    }

    /**
     * Kotlin default-argument bridge. Each set mask bit swaps a caller value for a default: bit 1
     * sets sortKey to 0, bit 2 sets orderType to "ASC", bit 4 sets reorderNumber to false. For
     * example, mask 5 keeps only the caller's orderType.
     */
    public static List listPlayLists$default(DbManager dbManager, int sortKey, String orderType, boolean reorderNumber, int mask, Object marker) {
        if ((mask & 1) != 0) {
            sortKey = 0;
        }
        if ((mask & 2) != 0) {
            orderType = "ASC";
        }
        if ((mask & 4) != 0) {
            reorderNumber = false;
        }
        return dbManager.listPlayLists(sortKey, orderType, reorderNumber);
    }

    public final List<PlayListModel> listPlayLists(int sort_key, String orderType, boolean reorder_number) {
        // sort_key 1 orders by t1.id, 2 by RANDOM(), and any other value by t1.sort_order.
        // orderType is passed to LoadAllPlayList as given.
        String sort_field = sort_key != 1 ? sort_key != 2 ? "t1.sort_order" : "RANDOM()" : "t1.id";
        List<PlayListModel> list = new ArrayList<>();
        this.db.use(new LoadAllPlayList(sort_field, orderType, list));
        // When set, writes sort_order 1..n back to the database in the order just loaded, so the
        // stored order then matches the returned list. With sort_key 2, that stores the random
        // order.
        if (reorder_number) {
            this.db.use(new ReorderPlayListsBlock(list, this));
        }
        return list;
    }

    public final List<PlayListModel> listPlayListsByGroup(String group) {
        List<PlayListModel> list = new ArrayList<>();
        this.db.use(new LoadPlayListByGroup(group, list));
        return list;
    }

    public final List<String> listSearchKeys() {
        List<String> list = new ArrayList<>();
        this.db.use(new ListSearchKeysBlock(list));
        return list;
    }

    public final List<YtMusicListModel> listYtMusicPage(String playlistId, long limit, int page) {
        List<YtMusicListModel> list = new ArrayList<>();
        // page is 1-based and the offset is limit*(page-1). For example, limit 500 and page 3 skip
        // the first 1000 rows.
        this.db.use(new LoadSongsQuery(playlistId, limit * (page - 1), limit, list));
        return list;
    }

    /**
     * Default-argument bridge: bit 1 sets id to 0 and bit 2 sets title to "". With both bits set,
     * findYtPlayList falls through to its last branch.
     */
    public static YtPlayListModel findYtPlayList$default(DbManager dbManager, long id, String title, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = 0;
        }
        if ((mask & 2) != 0) {
            title = "";
        }
        return dbManager.findYtPlayList(id, title);
    }

    public final YtPlayListModel findYtPlayList(long id, String title) {
        YtPlayListModel row = new YtPlayListModel();
        // A non-empty title wins over id; id is used only when title is empty; with neither,
        // LoadFirstKindOnePlaylist picks the row.
        if (title.length() > 0) {
            this.db.use(new FindPlaylistByTitle(title, row));
        } else if (id != 0) {
            this.db.use(new FindPlaylistById(id, row));
        } else {
            this.db.use(new LoadFirstKindOnePlaylist(row));
        }
        return row;
    }

    public final List<YtPlayListModel> listYtPlayLists(String kind) {
        List<YtPlayListModel> list = new ArrayList<>();
        this.db.use(new LoadPlaylistsByKinds(kind, list));
        return list;
    }

    /**
     * The block also fills songCount, but only the page count is returned. With the $default
     * overload the limit is 500.
     */
    public final int countYtMusicPages(String playlist_id, long limit) {
        Ref.IntRef songCount = new Ref.IntRef();
        Ref.IntRef page_count = new Ref.IntRef();
        this.db.use(new CountSongPages(playlist_id, page_count, songCount, limit));
        return page_count.element;
    }

    /**
     * Only bit 2 (limit) has a default; bit 1 is never tested, so the caller's playlistId is
     * always used.
     */
    public static int countYtMusicPages$default(DbManager dbManager, String playlistId, long limit, int mask, Object marker) {
        if ((mask & 2) != 0) {
            limit = 500;
        }
        return dbManager.countYtMusicPages(playlistId, limit);
    }

    /**
     * result starts at 0, not -1, and holds whatever ReplaceAdvertsAction writes into it.
     */
    public final int replaceAllAdverts(List<AdvertModel> rows) {
        Ref.IntRef result = new Ref.IntRef();
        this.db.use(new ReplaceAdvertsAction(rows, this, result));
        return result.element;
    }

    private final int deleteFavorite(String video_id) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        this.db.use(new DeleteFavoriteBlock(result, video_id));
        return result.element;
    }

    private final int updateSortOrder(long id, long sort_order) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        this.db.use(new UpdatePlayListSortOrder(sort_order, result, id));
        return result.element;
    }

    /**
     * Static bridges that let the package's block classes call these private methods, for example
     * ReorderPlayListsTx calling updateSortOrder.
     */
    public static final long access$maxGroupNameSortOrder(DbManager dbManager) {
        return dbManager.maxGroupNameSortOrder();
    }

    public static final long access$maxPlayGroupSortOrder(DbManager dbManager) {
        return dbManager.maxPlayGroupSortOrder();
    }

    public static final int access$insertAdvert(DbManager dbManager, AdvertModel row) {
        return dbManager.insertAdvert(row);
    }

    public static final int access$insertPlayList(DbManager dbManager, PlayListModel row) {
        return dbManager.insertPlayList(row);
    }

    public static final int access$updateSortOrder(DbManager dbManager, long id, long sort_order) {
        return dbManager.updateSortOrder(id, sort_order);
    }

    private final int insertAdvert(AdvertModel row) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        // Adverts with ad_idx 0 or below are not inserted and return -1.
        if (row.getAd_idx() > 0) {
            this.db.use(new InsertAdvert(row, result));
        }
        return result.element;
    }

    public final int insertGroupName(String groupName) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        // An empty name returns -1 without touching the database.
        if (groupName.length() > 0) {
            // Local block that captures groupName and result, and passes them with this DbManager
            // to InsertGroupNameAction inside TransactionHelper.transaction.
            final class InsertGroupNameBlock extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
                InsertGroupNameBlock() {
                    super(1);
                }

                public final void execute(SQLiteDatabase db) {
                    TransactionHelper.transaction(db, new InsertGroupNameAction(DbManager.this, groupName, result));
                }

                @Override
                public Unit invoke(SQLiteDatabase p1) {
                    execute(p1);
                    return Unit.INSTANCE;
                }
            }
            this.db.use(new InsertGroupNameBlock());
        }
        return result.element;
    }

    private final int insertPlayGroup(PlayGroupModel row) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        if (row.getGroup_name().length() > 0) {
            // The new row is placed after the current highest sort order
            final class InsertPlayGroupBlock extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
                InsertPlayGroupBlock() {
                    super(1);
                }

                public final void execute(SQLiteDatabase db) {
                    // The maximum is read with its own db.use call inside this block, before the
                    // transaction starts. For example, with a current maximum of 7 the new row
                    // gets 8.
                    long sortOrder = DbManager.access$maxPlayGroupSortOrder(DbManager.this) + 1;
                    TransactionHelper.transaction(db, new InsertPlayGroupAction(row, sortOrder, result));
                }

                @Override
                public Unit invoke(SQLiteDatabase p1) {
                    execute(p1);
                    return Unit.INSTANCE;
                }
            }
            this.db.use(new InsertPlayGroupBlock());
        }
        return result.element;
    }

    private final int insertFavorite(FavorityModel row) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        // A row with an empty video_id is not inserted and returns -1; insertPlayList and
        // insertYtPlayList apply the same rule to an empty title.
        if (row.getVideo_id().length() > 0) {
            this.db.use(new InsertFavorityAction(row, result));
        }
        return result.element;
    }

    private final int insertPlayList(PlayListModel row) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        if (row.getTitle().length() > 0) {
            this.db.use(new InsertPlaylistAction(row, result));
        }
        return result.element;
    }

    private final int deletePlayGroup(long id) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        this.db.use(new DeletePlayGroupAction(result, id));
        return result.element;
    }

    private final int deletePlayList(String video_id) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        this.db.use(new DeletePlaylistByVideoId(result, video_id));
        return result.element;
    }

    private final int countAdverts() {
        Ref.IntRef result = new Ref.IntRef();
        this.db.use(new CountAdverts(result));
        AppLogger.INSTANCE.d("DbManager", "getAdvertCount : " + result.element);
        return result.element;
    }

    private final AdvertModel findAdvertById(long id) {
        AdvertModel row = new AdvertModel();
        this.db.use(new LoadAdvertByIdx(id, row));
        return row;
    }

    private final FavorityModel findFavorite(String video_id) {
        FavorityModel row = new FavorityModel();
        this.db.use(new QueryFavorityByVideo(video_id, row));
        return row;
    }

    private final long maxGroupNameSortOrder() {
        Ref.LongRef maxNumber = new Ref.LongRef();
        this.db.use(new QueryMaxGroupSortOrder(maxNumber));
        AppLogger.INSTANCE.d("DbManager", "getGroupNameMaxSortOrder : " + maxNumber.element);
        return maxNumber.element;
    }

    /**
     * The count is logged and returned, and removePlayListFromGroup uses it to decide whether the
     * favorite can go.
     */
    private final int countOthersGroup(String video_id, String except_group_name) {
        Ref.IntRef count = new Ref.IntRef();
        this.db.use(new CountOtherGroupVideos(video_id, except_group_name, count));
        AppLogger.INSTANCE.d("DbManager", "getPlayGroupCountOthersGroup : " + count.element);
        return count.element;
    }

    public final int insertYtPlayList(YtPlayListModel row) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        if (row.getTitle().length() > 0) {
            this.db.use(new InsertYtPlaylistAction(row, result));
        }
        return result.element;
    }

    public final int insertYtMusicLists(List<YtMusicListModel> ytMusicLists) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        this.db.use(new InsertYtMusicListTransaction(ytMusicLists, result));
        return result.element;
    }

    public final int replaceAllPlayLists(List<PlayListModel> rows) {
        Ref.IntRef result = new Ref.IntRef();
        this.db.use(new ReplacePlaylistTransaction(rows, result, this));
        return result.element;
    }

    // 21: removed, 22: not in the group, 23: delete failed
    public final int removePlayListFromGroup(String groupName, PlayListModel playList) {
        // The other-group count is taken before the not-found check and before the delete, so it
        // reflects the state before this removal.
        PlayGroupModel playGroup = findPlayGroup(playList.getVideo_id(), groupName);
        int countOthersGroup = countOthersGroup(playGroup.getVideo_id(), playGroup.getGroup_name());
        if (playGroup.getId() <= 0) {
            return 22;
        }
        if (deletePlayGroup(playGroup.getId()) == -1) {
            return 23;
        }
        // When no other group holds this video, its favorite row is deleted too. That delete's
        // result is ignored, and 21 is still returned.
        if (countOthersGroup == 0) {
            deleteFavorite(playList.getVideo_id());
        }
        return 21;
    }

    // 21: removed, 22: not found, 23: delete failed
    public final int removePlayList(PlayListModel playList) {
        if (findPlayList(playList.getVideo_id()).getId() <= 0) {
            return 22;
        }
        // Only a result of exactly -1 maps to 23, so a delete that reports 0 rows still returns
        // 21.
        return deletePlayList(playList.getVideo_id()) != -1 ? 21 : 23;
    }

    /**
     * Calls addPlayListToGroupById once per entry, in order, and discards each status code. Each
     * insert reads the current maximum sort order again, so the new group rows get consecutive
     * sort orders.
     */
    public final void addPlayListsToGroup(String groupName, List<PlayListModel> playLists) {
        int len = playLists.size();
        for (int ix = 0; ix < len; ix++) {
            addPlayListToGroupById(groupName, playLists.get(ix));
        }
    }

    public final int deleteAllSearchKeys() {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        this.db.use(new DeleteAllSearchKeysBlock(result));
        return result.element;
    }

    public final int updateGroupName(GroupNameModel groupName, String newGroupName) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        this.db.use(new RenameGroup(groupName, newGroupName, result));
        return result.element;
    }

    public final List<YtMusicListModel> searchYtMusic(String searchText) {
        List<YtMusicListModel> list = new ArrayList<>();
        this.db.use(new LoadYtMusicListByTitle(searchText, list));
        return list;
    }

    public final void updateGroupNameSortOrders(List<GroupNameModel> groups) {
        this.db.use(new ResetGroupSortOrder(groups));
    }

    public final boolean hasAdvertChanged(List<AdvertModel> adverts) {
        // A count that differs from the stored advert count means changed, with no per-row
        // lookups. For example, 3 stored and 2 given returns true at once.
        if (countAdverts() == adverts.size()) {
            int len = adverts.size();
            for (int ix = 0; ix < len; ix++) {
                AdvertModel findAdvert = findAdvertById(adverts.get(ix).getAd_idx());
                // An advert counts as changed if no stored row has its ad_idx (ad_idx below 1), or
                // if ad_use, ad_idx, ad_pos, ad_img or ad_url differ. The first mismatch returns
                // true.
                if (findAdvert.getAd_idx() < 1 || !Intrinsics.areEqual(findAdvert.getAd_use(), adverts.get(ix).getAd_use()) || findAdvert.getAd_idx() != adverts.get(ix).getAd_idx() || !Intrinsics.areEqual(findAdvert.getAd_pos(), adverts.get(ix).getAd_pos()) || !Intrinsics.areEqual(findAdvert.getAd_img(), adverts.get(ix).getAd_img()) || !Intrinsics.areEqual(findAdvert.getAd_url(), adverts.get(ix).getAd_url())) {
                    return true;
                }
            }
            // false only when the counts are equal and every given advert matched a stored row
            // field by field.
            return false;
        }
        return true;
    }

    public final void updatePlayGroups(GroupNameModel groupName, List<PlayListModel> playLists) {
        this.db.use(new UpdatePlayGroupSortOrder(playLists, groupName));
    }

    public final void clearFavoritesNotInYt() {
        this.db.use(ClearFavoritesNotInYtBlock.INSTANCE);
    }

    public final int setPlaying(long id) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        this.db.use(new SetPlaying(id, result));
        return result.element;
    }

    public final int deleteGroupNameById(long id) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        this.db.use(new DeleteGroupAction(result, id));
        return result.element;
    }

    public final void updatePlayListSortOrders(List<PlayListModel> playLists) {
        this.db.use(new ResetPlayListSortOrder(playLists, this));
    }

    public final int removeSearchKey(String searchKey) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        this.db.use(new DeleteSearchHistoryAction(result, searchKey));
        return result.element;
    }

    public final void clearYtMusicLists() {
        this.db.use(ClearSongsAction.INSTANCE);
    }

    public final void clearYtPlayLists() {
        this.db.use(ClearPlaylistsAction.INSTANCE);
    }

    public final AdvertModel findAdvert(String ad_pos) {
        AdvertModel row = new AdvertModel();
        this.db.use(new QueryRandomAdvert(ad_pos, row));
        return row;
    }

    public final List<AdvertModel> listAdverts(String ad_pos) {
        List<AdvertModel> list = new ArrayList<>();
        this.db.use(new QueryAdvertList(ad_pos, list));
        return list;
    }

    /**
     * An empty key returns -1 with no database work. The removeSearchKey call runs first and its
     * return is ignored. Only the insert's outcome is returned.
     */
    public final int saveSearchKey(String searchKey) {
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        if (searchKey.length() > 0) {
            // Deletes any earlier entry for the same key before the insert, so the key is stored
            // as a fresh row instead of being added beside an old one.
            removeSearchKey(searchKey);
            this.db.use(new InsertSearchKeyTransaction(searchKey, result));
        }
        return result.element;
    }

    // 11: added, 12: already in the group, 13: favorite insert failed
    public final int addPlayListToGroupById(String groupName, PlayListModel playList) {
        FavorityModel findFavorite = findFavorite(playList.getVideo_id());
        // An id above 0 means the video is already a favorite, so only a group row is needed;
        // otherwise the favorite is created first.
        if (findFavorite.getId() > 0) {
            // Any non-zero id means the video is already in this group, and the method returns 12
            // without writing.
            if (findPlayGroup(findFavorite.getVideo_id(), groupName).getId() != 0) {
                return 12;
            }
            PlayGroupModel group = new PlayGroupModel();
            group.setVideo_id(findFavorite.getVideo_id());
            group.setGroup_name(groupName);
            // The insertPlayGroup result is not checked, so this branch reports 11 even if the
            // group insert fails.
            insertPlayGroup(group);
        } else {
            // The playlist entry is turned into a favorite row, and its video_id is then reused
            // for the group row.
            FavorityModel newFavority = PlayListModelKt.toFavorityModel(playList);
            int inserted_id = insertFavorite(newFavority);
            AppLogger.INSTANCE.d("DbManager", "insertId : " + inserted_id);
            if (inserted_id == -1) {
                return 13;
            }
            PlayGroupModel newPlayGroup = new PlayGroupModel();
            newPlayGroup.setVideo_id(newFavority.getVideo_id());
            newPlayGroup.setGroup_name(groupName);
            insertPlayGroup(newPlayGroup);
        }
        return 11;
    }

    public final int countGroupName(String groupName) {
        Ref.IntRef count = new Ref.IntRef();
        this.db.use(new CountGroupNameByName(groupName, count));
        AppLogger.INSTANCE.d("DbManager", "getGroupNameCount(" + groupName + ") : " + count.element);
        return count.element;
    }

    public final List<GroupNameModel> listGroupNames() {
        List<GroupNameModel> list = new ArrayList<>();
        this.db.use(new QueryAllGroupNames(list));
        return list;
    }

    public final int countGroupNameTotal() {
        Ref.IntRef result = new Ref.IntRef();
        this.db.use(new CountGroupNames(result));
        AppLogger.INSTANCE.d("DbManager", "getGroupNameTotalCount : " + result.element);
        return result.element;
    }

    public final long countPlayGroup(String group) {
        Ref.LongRef result = new Ref.LongRef();
        this.db.use(new CountDistinctPlayGroupVideos(group, result));
        AppLogger.INSTANCE.d("DbManager", "getPlayGroupCount : " + result.element);
        return result.element;
    }

    public final long sumPlayGroupDurations(String group) {
        // The sum of the group's song durations (GroupPresenter's duration_sum).
        Ref.LongRef result = new Ref.LongRef();
        this.db.use(new LoadGroupDurations(group, result));
        return result.element;
    }

    /**
     * Empty companion with no members. The DefaultConstructorMarker constructor is the one used to
     * build the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
