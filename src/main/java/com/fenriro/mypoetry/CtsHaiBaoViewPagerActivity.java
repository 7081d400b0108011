/*
 * Turns each poem in the "data" extra into a marked-up poster text with PoetryAdapter.formatPoem
 * and pages through those texts, one HaiBaoFragment per page. The pager adapter stores the
 * fragment of the page that has settled as primary in currentFragment. The edit button passes the
 * current page's text and that fragment to HaibaoDialog. Each share button first asks for
 * confirmation, then passes that fragment's content view and a target code to
 * ShareUtil.shareImage.
 */
package com.fenriro.mypoetry;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.dqh.basemoudle.util.ShareUtil;
import com.fenriro.mypoetry.adapter.PoetryAdapter;
import com.fenriro.mypoetry.dialog.HaibaoDialog;
import com.fenriro.mypoetry.fragment.HaiBaoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Poster pager for acrostic poems: one HaiBaoFragment per poem, formatted and red-marked as the
 * poem rows are. "from" == 2 means one keyword per poem in "contentList", else one "content".
 */
public class CtsHaiBaoViewPagerActivity extends AppCompatActivity {
    ViewPager view_pager;
    List<SpannableStringBuilder> ssbList = new ArrayList<>();
    HaiBaoFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cts_haibao);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry a "data" list, because its size drives the loop below; ssbList
        // keeps the same order, so page i shows poem i.
        ArrayList<String> data = bundle.getStringArrayList("data");
        ArrayList<String> contentList = bundle.getStringArrayList("contentList");
        String content = bundle.getString("content");
        // getInt returns 0 when "from" is absent, which selects the single "content". With perPoem
        // set, "contentList" needs at least as many entries as "data", since entry i marks poem i.
        boolean perPoem = bundle.getInt("from") == 2;
        for (int i = 0; i < data.size(); i++) {
            ssbList.add(PoetryAdapter.formatPoem(data.get(i), perPoem ? contentList.get(i) : content));
        }

        view_pager = findViewById(R.id.view_pager);
        // With this behaviour the pages never get setUserVisibleHint; each page shows its poem
        // when its view is created.
        view_pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return HaiBaoFragment.newInstance(ssbList.get(position));
            }

            @Override
            public int getCount() {
                return ssbList.size();
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // The pager calls this whenever a page becomes primary, so currentFragment follows
                // the page on screen, and the edit and share actions act on that page.
                currentFragment = (HaiBaoFragment) object;
            }
        });
        // The "position" extra picks the opening page, 0 when absent; passing false jumps there
        // without the scroll animation.
        view_pager.setCurrentItem(bundle.getInt("position"), false);

        findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem and currentFragment both refer to the visible page, so the dialog
                // gets the text and the fragment of the same poem.
                HaibaoDialog.showDialog(CtsHaiBaoViewPagerActivity.this, ssbList.get(view_pager.getCurrentItem()), currentFragment);
            }
        });
        findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share("微信", 0);
            }
        });
        findViewById(R.id.share_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share("朋友圈", 1);
            }
        });
        findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share("QQ", 2);
            }
        });
    }

    /**
     * type is the target code handed to ShareUtil: the buttons pass 0 for 微信, 1 for 朋友圈 and 2 for
     * QQ. where only fills the confirmation text, and nothing is shared unless the user presses
     * 继续.
     */
    private void share(String where, int type) {
        UtilDialog.showWarningDialog(this, "取消", "继续", "确定将海报分享至" + where + "吗？", new OnDialogOnclikListener() {
            @Override
            public void confirm() {
                ShareUtil.shareImage(CtsHaiBaoViewPagerActivity.this, currentFragment.getContentView(), type);
            }
        });
    }
}
