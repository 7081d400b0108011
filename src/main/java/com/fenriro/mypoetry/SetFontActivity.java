/*
 * Lists downloadable fonts and lets the user pick one, storing the chosen font's display name
 * under the "fontType" preference. A font counts as downloaded when its id equals a file name in
 * MainActivity.DOC_PATH. Tapping the default entry or a downloaded font applies it at once.
 * Tapping any other font asks for confirmation, and save then downloads it into that folder under
 * its id and rescans the folder. getAllDataFileName fills its list inside a permission callback
 * and refreshes the adapter when done, so the rows can lag behind the scan.
 */
package com.fenriro.mypoetry;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.util.DownloadUtil;
import com.dqh.basemoudle.util.SPUtil;
import com.dqh.basemoudle.util.Titlebar;
import com.dqh.basemoudle.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenriro.mypoetry.util.CommonDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//字体设置列表
public class SetFontActivity extends FragmentActivity {
    TextView tv_title ;
    RecyclerView rc_view ;
    ProgressDialog pd ;
    String savePath ;
    /**
     * File names found in savePath, replaced by each getAllDataFileName call and compared against
     * FontBean ids.
     */
    List<String> xiazaiList =new ArrayList<>();
    List<FontBean> list = new ArrayList<>();
    BaseQuickAdapter adapter ;
    /**
     * Display name of the selected font, read from and written to the "fontType" preference; rows
     * match it against names, not ids.
     */
    String fontType ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_doc_list);
        tv_title = findViewById(R.id.tv_title);
        rc_view = findViewById(R.id.rc_view);
        pd = new ProgressDialog(this);
        tv_title.setText("设置字体");
        // The folder is created up front so the scan and the downloads have a directory to use.
        savePath =MainActivity.DOC_PATH;
        File file =new File(savePath);
        if(!file.exists()){
            file.mkdirs();
        }
        Titlebar.initTitleBar(this);

            // Entry 0 is the system default with no URL; the row binding and the click handler
            // treat it as always available by its position, not its id.
            list.add(new FontBean("deful","系统默认字体",""));
        // Each id is the file name the download is saved under, so a matching file in savePath
        // marks that font as downloaded.
        list.add(new FontBean("夏行楷.ttf","夏行楷","http://cdn.example/font/夏行楷.ttf"));
        list.add(new FontBean("小方体.ttf","小方体","http://cdn.example/font/小方体.ttf"));
        list.add(new FontBean("小白体.ttf","小白体","http://cdn.example/font/小白体.ttf"));
            list.add(new FontBean("快乐体.ttf","快乐体","http://cdn.example/font/快乐体.ttf"));
            list.add(new FontBean("思源宋体.ttf","思源宋体","http://cdn.example/font/思源宋体.ttf"));
            list.add(new FontBean("竹石体.ttf","竹石体","http://cdn.example/font/竹石体.ttf"));
            list.add(new FontBean("随心手写体.ttf","随心手写体","http://cdn.example/font/随心手写体.ttf"));
            list.add(new FontBean("毛笔字体.ttf","毛笔字体","http://cdn.example/font/毛笔字体.ttf"));

        // The returned list may still be empty at this point; it is filled when the permission
        // result arrives, which then refreshes the adapter.
        xiazaiList = getAllDataFileName();
        fontType = (String)SPUtil.get("fontType","系统默认字体");
        rc_view.setAdapter(adapter = new BaseQuickAdapter<FontBean, BaseViewHolder>(R.layout.item_doc, list) {
            @Override
            protected void convert(BaseViewHolder holder, FontBean item) {
                holder.setText(R.id.tv_text,item.getName());
                // The download marker's visibility follows whether the font file is present or the
                // row is the default, and the check mark follows whether its name equals fontType.
                holder.setGone(R.id.img_download,xiazaiList.contains(item.getId())|| holder.getAdapterPosition()==0);
                holder.setGone(R.id.iv_check,fontType.equals(item.getName()));
            }

        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            String url = list.get(position).getUrl();
            String name = list.get(position).getName();
            String id = list.get(position).getId();
            // An available font is applied at once: stored, marked in the list and announced as
            // taking effect after an app restart.
            if (position==0 || xiazaiList.contains(id)) {
                SPUtil.put("fontType",name);
                fontType=name;
                adapter.notifyDataSetChanged();
                ToastUtil.shortShow("重启APP,即可生效");
            } else {
                CommonDialog dialog = new CommonDialog(SetFontActivity.this);
                dialog.setPositive("确定");
                dialog.setNegtive("取消");
                dialog.setTitle("温馨提示").setMessage("该字体您还未下载，需要点击确定先下载该字体。")
                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The download starts only from the confirm button; cancelling leaves the
                        // current selection unchanged.
                        save(url,id);
                        dialog.dismiss();
                    }
                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
            }

        });
    }

    public void save(String url,String id) {
        // An empty URL, as on the default entry, returns without asking for permissions.
        if(TextUtils.isEmpty(url))return;
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                // If permission is refused, nothing is shown and nothing is downloaded.
                if (granted) {
                    pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    pd.setMessage("下载中...");
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    // The file is written to savePath named by the font id; each callback moves to
                    // the UI thread with runOnUiThread before touching the dialog.
                    DownloadUtil.get().download(url, savePath, id, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File target) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The rescan refreshes the rows once it completes, but the new
                                    // font is not selected; the user taps it again. The progress
                                    // dialog stays up a further 500 ms.
                                    xiazaiList = getAllDataFileName();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pd.dismiss();
                                        }
                                    }, 500);
                                }
                            });
                        }
                        @Override
                        public void onDownloading(final int progress) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // progress goes straight into the horizontal dialog, whose
                                    // default maximum is 100.
                                    pd.setProgress(progress);
                                }
                            });
                        }
                        @Override
                        public void onDownloadFailed(Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                                    pd.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        });

    }

    public ArrayList<String> getAllDataFileName() {
        ArrayList<String> fileList=new ArrayList<>();
        // The scan runs in the subscriber whether or not permission was granted, and may finish
        // after this method has returned fileList.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                File f = new File(savePath);
                File[] files = f.listFiles();// 列出目录下所有文件
                // listFiles returns null for a missing or unreadable folder, which leaves the list
                // empty; only plain files are added, not subfolders.
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isFile()) {
                            String name = files[i].getName();
                            fileList.add(name);
                        }
                    }
                }
                // During the call from onCreate the adapter may not exist yet, since it is
                // assigned after the scan is requested.
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
            }
        });
        return fileList;
    }

    /**
     * Gives the anonymous callbacks the activity as the Context for the failure toast.
     */
    private Context getContext() {
        return this;
    }
}
