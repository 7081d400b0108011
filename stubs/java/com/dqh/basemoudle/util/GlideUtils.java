// Stand-in for the maker's base module (com.dqh.basemoudle): image loading helpers over Glide.
package com.dqh.basemoudle.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dqh.basemoudle.R;

public class GlideUtils {
    public static void loadCircleImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.base_default_head).error(R.drawable.base_default_head))
                .into(imageView);
    }

    public static void loadCircleImageViewNoPlaceholder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.base_default_image).error(R.drawable.base_default_image))
                .into(imageView);
    }

    public static void loadRadioImageView(Context context, String url, ImageView imageView) {
        int radius = (int) (8 * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(R.drawable.base_default_image).error(R.drawable.base_default_image).into(imageView);
    }
}
