/*
 * Lets the user type head characters and, on a button tap, fetches acrostic poems from a web
 * service and lists them. onCreateView binds the three views and the click handler. The handler
 * trims the input, rejects empty text with a toast, and calls getPoems. getPoems requests the
 * service with the text as the word parameter, reads a JSON reply, and hands the poems, the word
 * and the activity to PoetryAdapter. The views are fields because the UI-thread callback started
 * from the worker reads rc_view.
 */
package com.fenriro.mypoetry.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.adapter.PoetryAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 藏头诗 tab: sends the typed head characters to the acrostic service and lists the poems it
 * returns, each with those characters marked red.
 */
public class MainFragment extends Fragment {
    private EditText et_word;
    private Button btn_make;
    private RecyclerView rc_view;

    /**
     * pageName is ignored and no arguments are set on the fragment.
     */
    public static MainFragment newInstance(String pageName) {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        et_word = view.findViewById(R.id.et_word);
        btn_make = view.findViewById(R.id.btn_make);
        rc_view = view.findViewById(R.id.rc_view);
        btn_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and gets the toast
                // instead of a request.
                String word = et_word.getText().toString().trim();
                if (TextUtils.isEmpty(word)) {
                    Toast.makeText(getContext(), "请输入藏头的字", Toast.LENGTH_SHORT).show();
                    return;
                }
                getPoems(word);
            }
        });
        return view;
    }

    private void getPoems(String word) {
        // The activity is taken once on the calling thread; the worker later posts its result
        // through this reference.
        FragmentActivity activity = getActivity();
        // The request runs on a worker thread, and the list is shown back on the UI thread.
        new Thread() {
            @Override
            public void run() {
                // addQueryParameter percent-encodes the word, so Chinese characters reach the
                // service as encoded UTF-8.
                HttpUrl url = HttpUrl.parse("http://poem.example/api/cangtou").newBuilder()
                        .addQueryParameter("word", word).build();
                // The list starts empty and is still handed to the adapter when the call throws or
                // code is not 200, so a failed search replaces earlier results with an empty list.
                ArrayList<String> list = new ArrayList<>();
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    JSONObject json = new JSONObject(response.body().string());
                    // optInt gives 0 when code is absent or not a number, so such replies also
                    // leave the list empty.
                    if (json.optInt("code") == 200) {
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            // Each element of data is taken whole as one poem string.
                            list.add(data.getString(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is set on every search; word goes along with the list so
                        // each row can mark the head characters.
                        rc_view.setAdapter(new PoetryAdapter(R.layout.item_content_new, list, word, activity));
                    }
                });
            }
        }.start();
    }
}
