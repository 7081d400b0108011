/*
 * Loads one collection of couplets from a bundled JSON file and shows it in a RecyclerView.
 * onCreate reads the "from" and "dataType" extras, and initDataSourceTitle turns "from" into a
 * file name and title. A worker thread then runs initSimpleData for flat data or initFuzaData for
 * grouped data. Both loaders clear and refill duiLianBeanList in place and then notify the adapter
 * on the UI thread. In grouped mode, typeNameList and selectTypePosition drive a bottom list popup
 * that filters the list by group through getSearchData.
 */
package com.fenriro.mypoetry.duilian;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dqh.basemoudle.util.SimulateNetAPI;
import com.dqh.basemoudle.util.UiUtil;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.adapter.DuiLianDaquanAdapter;
import com.fenriro.mypoetry.pojo.DuiLianBean;
import com.fenriro.mypoetry.pojo.DuiLianListBean;
import com.fenriro.mypoetry.pojo.FuzaListBean;

import java.util.ArrayList;
import java.util.List;

public class DuiLianDaquanListActivity extends FragmentActivity implements UnifiedBannerADListener {
    RecyclerView rc_view;
    /**
     * This list is only cleared and refilled, never reassigned, so the adapter built in onCreate
     * keeps working with this same object.
     */
    List<DuiLianBean> duiLianBeanList = new ArrayList<>();
    DuiLianDaquanAdapter adapter;
    TextView tv_title,tv_select;
    /**
     * Category code from the intent, 0 to 10. It selects the data file and title and is also
     * passed to the adapter.
     */
    int from;
    ViewGroup bannerContainer;
    private Button haibao;
    UnifiedBannerView bv;
    String posId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duilian_daquan_list);
        rc_view = findViewById(R.id.rc_view);
        tv_title = findViewById(R.id.tv_title);
        tv_select = findViewById(R.id.tv_select);
        // If an extra is missing, it defaults to 0, which selects the first file and the flat
        // mode.
        from = getIntent().getIntExtra("from",0);
        dataType = getIntent().getIntExtra("dataType",0);
        // The adapter is attached while the list is still empty. Rows appear once a loader posts
        // its update.
        adapter = new DuiLianDaquanAdapter(duiLianBeanList,from,this);
        rc_view.setAdapter(adapter);
        // Must run before the loader threads start, because they read fileName from this method.
        initDataSourceTitle();
        // Only grouped data gets the visible type selector.
        if(dataType==1) {
            UiUtil.visible(tv_select);
            // Parsing runs on a worker thread. Each loader then hands the list update and
            // notifyDataSetChanged back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initFuzaData();
                }
            }).start();
        }else {
            UiUtil.gone(tv_select);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initSimpleData();
                }
            }).start();
        }
        bannerContainer = this.findViewById(R.id.bannerContainer3);
    }
    /**
     * Set by initDataSourceTitle before any loader reads it.
     */
    String fileName = "";
    private void initDataSourceTitle(){
        // The switch has no default branch, so a code outside 0 to 10 leaves fileName and the
        // title unchanged. For example, code 3 selects hsdl.json with its matching title.
        switch (from){
            case 0 :
                fileName = "jhdl.json";
                tv_title.setText("结婚对联");
                break;
            case 1 :
                fileName = "jrdl.json";
                tv_title.setText("节日对联");
                break;
            case 2 :
                fileName = "jsdl.json";
                tv_title.setText("居室对联");
                break;
            case 3 :
                fileName = "hsdl.json";
                tv_title.setText("贺寿对联");
                break;
            case 4 :
                fileName = "xncl.json";
                tv_title.setText("新年春联");
                break;
            case 5 :
                fileName = "jdcl.json";
                tv_title.setText("经典对联");
                break;
            case 6 :
                fileName = "gydl.json";
                tv_title.setText("格言对联");
                break;
            case 7 :
                fileName = "sxcl.json";
                tv_title.setText("春联生肖版");
                break;
            case 8 :
                fileName = "msdl.json";
                tv_title.setText("名胜古迹联");
                break;
            case 9 :
                fileName = "wanlian.json";
                tv_title.setText("挽联");
                break;
            case 10 :
                // Code 10 takes both the file name and the title from intent extras. A typeId of x
                // reads x.json.
                String typeId = getIntent().getStringExtra("typeId");
                String title = getIntent().getStringExtra("title");
                fileName = typeId+".json";
                tv_title.setText(title);
                break;
        }
    }

    /**
     * Runs on the worker thread, so the file read and Gson parse stay off the UI thread. Only the
     * list change and the notification are posted back.
     */
    private void initSimpleData(){
        Gson gson = new Gson();
        String content = SimulateNetAPI.getOriginalFundData(this,fileName);
        DuiLianListBean duiLianListBean = gson.fromJson(content,DuiLianListBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                duiLianBeanList.clear();
                duiLianBeanList.addAll(duiLianListBean.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each group has a name and its own couplet list. All the lists are joined for display, and
     * the names become popup options after the show-all entry at index 0. This method is also
     * called again from the popup when show-all is picked.
     */
    private void initFuzaData(){
        Gson gson = new Gson();
        String content = SimulateNetAPI.getOriginalFundData(this,fileName);
        FuzaListBean fuzaListBean = gson.fromJson(content,FuzaListBean.class);
        // The lists and the popup are changed on the UI thread. getContext() supplies the activity
        // because "this" here is the Runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                duiLianBeanList.clear();
                // The option list is cleared first so that calling this again does not repeat the
                // group names.
                typeNameList.clear();
                typeNameList.add("选择全部");
                for(FuzaListBean.FuzaBean fuzaBean:fuzaListBean.getData()){
                    typeNameList.add(fuzaBean.getName());
                    duiLianBeanList.addAll(fuzaBean.getList());
                }
                adapter.notifyDataSetChanged();
                //创建弹窗
                BottomListPopupView bottomListPopupView = new XPopup.Builder(getContext()).isDestroyOnDismiss(false)
                        .asBottomList("请选择类型", typeNameList.toArray(new String[typeNameList.size()]),
                                null, selectTypePosition, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String s) {
                                // The position indexes typeNameList. For example, with groups A
                                // and B the options are [show-all, A, B], and picking B gives
                                // position 2 and makes B the title.
                                selectTypePosition = position;
                                tv_title.setText(s);
                                // The choice is matched by its label: the show-all text reloads
                                // every group, and any other label filters to that group.
                                if("选择全部".equals(s)){
                                    initFuzaData();
                                }else {
                                    getSearchData(s);
                                }
                            }
                        });
                tv_select.setOnClickListener(view -> bottomListPopupView.show());
            }
        });
    }

    /**
     * A value of 1 means grouped data with a type selector; any other value means a flat list.
     */
    int dataType = 0;
    /**
     * Re-reads and re-parses the whole file, then keeps every group whose name equals type
     * exactly. If several groups share a name, all of their lists are added. The list is refilled
     * here, and only the notification is posted through runOnUiThread.
     */
    private void getSearchData(String type){
        Gson gson = new Gson();
        String content = SimulateNetAPI.getOriginalFundData(this,fileName);
        FuzaListBean fuzaListBean = gson.fromJson(content,FuzaListBean.class);
        duiLianBeanList.clear();
        for(FuzaListBean.FuzaBean fuzaBean:fuzaListBean.getData()){
            if(fuzaBean.getName().equals(type))
            duiLianBeanList.addAll(fuzaBean.getList());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the activity, so code inside the anonymous Runnable can pass a Context to the popup
     * builder.
     */
    public Context getContext(){
        return this;
    }
    /**
     * Popup labels. Index 0 is the show-all entry, and the other indexes line up with the groups
     * in file order.
     */
    List<String> typeNameList = new ArrayList<>();
    int select = 0;




    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onNoAD(AdError error) {

    }
    /**
     * The last chosen popup index, starting at 0 (show-all), so a rebuilt popup checks the same
     * entry.
     */
    int selectTypePosition = 0;
}
