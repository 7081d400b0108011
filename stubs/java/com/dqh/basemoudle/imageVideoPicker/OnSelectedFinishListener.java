// Stand-in for the maker's base module (com.dqh.basemoudle): the picked-media callback.
package com.dqh.basemoudle.imageVideoPicker;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface OnSelectedFinishListener {
    void onSelected(List<LocalMedia> list);
}
