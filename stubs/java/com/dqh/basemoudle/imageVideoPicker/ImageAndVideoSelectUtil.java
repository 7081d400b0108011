// Stand-in for the maker's base module (com.dqh.basemoudle): opens the PictureSelector gallery and hands back the picks.
package com.dqh.basemoudle.imageVideoPicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

public class ImageAndVideoSelectUtil {
    private final OnSelectedFinishListener listener;

    public ImageAndVideoSelectUtil(Activity activity, int maxCount, OnSelectedFinishListener listener) {
        this.listener = listener;
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            listener.onSelected(PictureSelector.obtainMultipleResult(data));
        }
    }

    public static String getImagePath(LocalMedia media) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && media.getAndroidQToPath() != null) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }
}
