/*
 * Builds a PlayListModel from a YtMusicListModel, copying title, video id, image, duration and the
 * saved flag; the playlist id is left unset.
 */
package com.cytara.trotjms.data.model;

public final class YtMusicListModelKt {
    public static final PlayListModel toPlayListModel(YtMusicListModel model) {
        PlayListModel tmp = new PlayListModel();

        tmp.setTitle(model.getTitle());
        tmp.setVideo_id(model.getVideo_id());
        tmp.setImage(model.getImage());
        tmp.setDuration(model.getDuration());
        tmp.set_saved(model.is_saved());

        return tmp;
    }
}
