/*
 * Hosts two DuiLLianStoryFragment pages, built with newInstance(0) and newInstance(1), in a
 * ViewPager whose position is kept in step with a SegmentTabLayout showing the titles in mTitles.
 * Tab taps move the pager and page swipes move the tab highlight. The starting page comes from the
 * intent's int extra "tab", which is 0 when the extra is absent.
 */
package com.fenriro.mypoetry.duilian;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dqh.basemoudle.util.Titlebar;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenriro.mypoetry.R;

import java.util.ArrayList;
import java.util.List;

public class DuiLianStoryActivity extends FragmentActivity {

    DuiLLianStoryFragment duiLLianStoryFragment1;
    DuiLLianStoryFragment duiLLianStoryFragment2;
    SegmentTabLayout mTabLayout;
    ViewPager viewpager;
    /**
     * Indexed by position in getPageTitle and handed to the tab layout, so it must keep the same
     * length and order as mFragments.
     */
    String[] mTitles = {"对联故事", "对联知识"};
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_duilian_story);
        int tab = getIntent().getIntExtra("tab",0);
        Titlebar.initTitleBar(this);
        mTabLayout = findViewById(R.id.mTabLayout);
        viewpager = findViewById(R.id.viewpager);
        duiLLianStoryFragment1 = DuiLLianStoryFragment.newInstance(0);
        duiLLianStoryFragment2 = DuiLLianStoryFragment.newInstance(1);
        mFragments.add(duiLLianStoryFragment1);
        mFragments.add(duiLLianStoryFragment2);
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 is more than the two pages, so once both fragments are created neither is
        // torn down when scrolled off screen.
        viewpager.setOffscreenPageLimit(3);
        mTabLayout.setTabData(mTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after both listeners are registered. When tab differs from the current page, the
        // pager's onPageSelected fires and moves the tab highlight to match. ViewPager clamps an
        // out-of-range value into 0 to 1.
        viewpager.setCurrentItem(tab);
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances rather than creating new ones, so each position
            // always maps to the same fragment object held in mFragments.
            return mFragments.get(position);
        }

    }

}
