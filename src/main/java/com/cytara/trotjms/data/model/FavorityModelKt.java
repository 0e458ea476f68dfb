/*
 * Converts a FavorityModel into a new PlayListModel with the same title, ids, image and duration.
 */
package com.cytara.trotjms.data.model;

public final class FavorityModelKt {
    public static final PlayListModel toPlayListModel(FavorityModel model) {
        PlayListModel tmp = new PlayListModel();

        tmp.setTitle(model.getTitle());
        tmp.setPlaylist_id(model.getPlaylist_id());
        tmp.setVideo_id(model.getVideo_id());
        tmp.setImage(model.getImage());
        tmp.setDuration(model.getDuration());

        // Set to true unconditionally, whereas the YtMusicListModel conversion copies the flag.
        tmp.set_saved(true);

        return tmp;
    }
}
