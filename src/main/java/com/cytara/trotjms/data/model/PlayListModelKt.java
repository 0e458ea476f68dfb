/*
 * Copies playlist id, video id, title, image and duration from a PlayListModel into a new
 * FavorityModel; the saved flag is not carried over.
 */
package com.cytara.trotjms.data.model;

public final class PlayListModelKt {
    public static final FavorityModel toFavorityModel(PlayListModel model) {
        FavorityModel tmp = new FavorityModel();
        tmp.setPlaylist_id(model.getPlaylist_id());
        tmp.setVideo_id(model.getVideo_id());
        tmp.setTitle(model.getTitle());
        tmp.setImage(model.getImage());
        tmp.setDuration(model.getDuration());
        return tmp;
    }
}
