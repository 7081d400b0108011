/*
 * newInstance stores a type in the fragment arguments. onCreateView uses it to choose between the
 * story asset and the knowledge asset, parses that JSON array into Story objects, and shows each
 * title and content in a list.
 */
package com.fenriro.mypoetry.duilian;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.util.SimulateNetAPI;
import com.fenriro.mypoetry.R;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * One tab of DuiLianStoryActivity: type 0 lists couplet stories, type 1 couplet knowledge, each
 * from its own asset of [{title, content}].
 */
public class DuiLLianStoryFragment extends Fragment {

    /**
     * Keeping type in the arguments, not in a constructor, lets it survive when the framework
     * re-creates the fragment with its empty constructor.
     */
    public static DuiLLianStoryFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        DuiLLianStoryFragment fragment = new DuiLLianStoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_duilian_story_list, container, false);
        // Only 0 selects duilian_story.json; any other type, not just 1, loads
        // duilian_zhishi.json.
        String fileName = getArguments().getInt("type") == 0 ? "duilian_story.json" : "duilian_zhishi.json";
        String json = SimulateNetAPI.getOriginalFundData(getContext(), fileName);
        // Arrays.asList gives a fixed-size view of the parsed array, so rows cannot be added to or
        // removed from the adapter's list.
        List<Story> list = Arrays.asList(new Gson().fromJson(json, Story[].class));
        RecyclerView rc_view = view.findViewById(R.id.rc_view);
        rc_view.setAdapter(new BaseQuickAdapter<Story, BaseViewHolder>(R.layout.item_duilian_story, list) {
            @Override
            protected void convert(BaseViewHolder helper, Story item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_content, item.content);
            }
        });
        return view;
    }

    /**
     * Gson fills these fields by reflection from the keys title and content of each array element.
     */
    static class Story {
        String title;
        String content;
    }
}
