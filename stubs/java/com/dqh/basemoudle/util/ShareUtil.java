// Stand-in for the maker's WeChat/QQ share helper: renders the view to a PNG and sends it to that app with ACTION_SEND.
package com.dqh.basemoudle.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtil {
    public static void shareImage(Activity activity, View view, int target) {
        boolean qq = target == 2;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                .setPackage(qq ? "com.tencent.mobileqq" : "com.tencent.mm");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, qq ? "未安装QQ" : "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        View content = view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0 ? ((ScrollView) view).getChildAt(0) : view;
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        File dir = new File(activity.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
