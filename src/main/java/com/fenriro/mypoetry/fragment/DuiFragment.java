/*
 * Builds a menu of eleven views. On touch each view shrinks and plays a click sound, and on
 * release it asks for confirmation before starting its own activity. onCreateView inflates the
 * layout and records the host activity. onViewCreated then looks up the views, attaches one touch
 * listener to each, and creates the SoundPool the listeners play through. The listeners share the
 * soundPool, soundID and activity fields, and onDestroyView releases the pool created for the
 * current view.
 */
package com.fenriro.mypoetry.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.fenriro.mypoetry.MingYanActivity;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.SoupActivity;
import com.fenriro.mypoetry.TianGouActivity;
import com.fenriro.mypoetry.TuWeiActivity;
import com.fenriro.mypoetry.XiaoHuaActivity;
import com.fenriro.mypoetry.XyhActivity;
import com.fenriro.mypoetry.YiYanActivity;
import com.fenriro.mypoetry.caiyicai.CaiYiCaiActivity;
import com.fenriro.mypoetry.duilian.AIDuiLianAtivity;
import com.fenriro.mypoetry.duilian.DuiLianDaQuanTypeActivity;
import com.fenriro.mypoetry.naojin.NaoJinActivity;

public class DuiFragment extends Fragment {

    private Button soup;
    private Button riddle;
    private Button naojin;
    private Button tuwei;
    private Button xyh;
    private Button json_duilian;
    private Button ai_duilian;
    /**
     * Set in onCreateView. It is the Context for loading the click sound and for every Intent
     * built in a confirm callback.
     */
    Activity activity;
    /**
     * Recreated by initSound on each onViewCreated and released in onDestroyView. playSound
     * dereferences it, so it must exist before any touch reaches a listener.
     */
    private SoundPool soundPool;
    /**
     * The sample ID returned by load for the click sound. It is only meaningful for the pool
     * instance that loaded it, which is why it is reassigned together with soundPool.
     */
    private int soundID;
    private Button tiangou;
    private Button xiaohua;
    /**
     * Declared as View, not Button: only setOnTouchListener and animate() are used on it, and both
     * exist on any View.
     */
    View tv_mingyan;
    View tv_yiyan;

    public static DuiFragment newInstance(String param1) {
        DuiFragment fragment = new DuiFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dui_activity, container, false);
        activity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because every start method below dereferences the fields it
        // fills. initSound can come after the listeners are attached: touches arrive on the main
        // thread only after this method returns, by which point the pool exists.
        initView(view);
        startSoup();
        startCaiYiCai();
        startNaoJin();
        startTuWei();
        startXYH();
        initSound();
        startDuiLian();
        startAiDui();
        startTianGou();
        startXiaoHua();
        startMingyan();
        startYiyan();
    }

    private void startMingyan() {
        // The lambda form of the shared press handler. ACTION_DOWN scales the view to 80% and
        // plays the click. ACTION_UP restores full size and opens the confirm dialog. Other
        // actions, such as ACTION_MOVE, reach return true with no other effect.
        tv_mingyan.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A 10 ms duration makes the shrink nearly instant. The matching ACTION_UP
                    // branch animates back to 1.0, so each completed press ends at full size.
                    tv_mingyan.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                    playSound();
                    break;
                case MotionEvent.ACTION_UP:
                    tv_mingyan.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                    // Only confirm is overridden on the listener, so MingYanActivity is started
                    // solely from that callback and not directly from the touch.
                    UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            // activity is the host captured in onCreateView, while startActivity
                            // is the fragment's own method, so the fragment must still be attached
                            // when confirm runs.
                            Intent intent = new Intent(activity, MingYanActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
            }
            // Returning true marks the event as consumed. Returning false on ACTION_DOWN would
            // stop later events of the gesture from arriving, including the ACTION_UP that opens
            // the dialog.
            return true;
        });
    }

    /**
     * Same down and up steps as startMingyan, bound to tv_yiyan. Its confirm callback starts
     * YiYanActivity.
     */
    private void startYiyan() {
        tv_yiyan.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tv_yiyan.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                    playSound();
                    break;
                case MotionEvent.ACTION_UP:
                    tv_yiyan.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                    UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(activity, YiYanActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
            }
            return true;
        });
    }

    /**
     * Same press handler on the tiangou button. Confirming starts TianGouActivity.
     */
    private void startTianGou() {
        tiangou.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tiangou.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                    playSound();
                    break;
                case MotionEvent.ACTION_UP:
                    tiangou.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                    UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(activity, TianGouActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
            }
            return true;
        });
    }

    /**
     * Same press handler on the xiaohua button. Confirming starts XiaoHuaActivity.
     */
    private void startXiaoHua() {
        xiaohua.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    xiaohua.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                    playSound();
                    break;
                case MotionEvent.ACTION_UP:
                    xiaohua.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                    UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(activity, XiaoHuaActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
            }
            return true;
        });
    }

    /**
     * Same press handler on ai_duilian. Confirming starts AIDuiLianAtivity.
     */
    private void startAiDui() {
        ai_duilian.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ai_duilian.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                    playSound();
                    break;
                case MotionEvent.ACTION_UP:
                    ai_duilian.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                    UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(activity, AIDuiLianAtivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
            }
            return true;
        });

    }

    private void startDuiLian() {
        // The anonymous-class form of the same handler. It behaves exactly like the lambda
        // versions above, and confirming starts DuiLianDaQuanTypeActivity.
        json_duilian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        json_duilian.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                        playSound();
                        break;
                    case MotionEvent.ACTION_UP:
                        json_duilian.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                        UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(activity, DuiLianDaQuanTypeActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                }
                return true;

            }
        });
    }

    /**
     * Builds a SoundPool with default attributes and starts loading R.raw.click at priority 1.
     * load is asynchronous, so a play call made before loading finishes may produce no sound.
     */
    private void initSound() {
        soundPool = new SoundPool.Builder().build();
        soundID = soundPool.load(activity, R.raw.click, 1);
    }

    private void playSound() {
        // The arguments are left volume 0.1, right volume 0.5, priority 0, loop 0 (play once) and
        // rate 1 (normal speed). Because the two volumes differ, the click sounds louder on the
        // right channel.
        soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated builds a new SoundPool for the next view.
        soundPool.release();
    }

    /**
     * Press handler for the xyh button. Confirming starts XyhActivity.
     */
    private void startXYH() {
        xyh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        xyh.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                        playSound();
                        break;
                    case MotionEvent.ACTION_UP:
                        xyh.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                        UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(activity, XyhActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Press handler for the tuwei button. Confirming starts TuWeiActivity.
     */
    private void startTuWei() {
        tuwei.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tuwei.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                        playSound();
                        break;
                    case MotionEvent.ACTION_UP:
                        tuwei.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                        UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(activity, TuWeiActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Press handler for the naojin button. Confirming starts NaoJinActivity.
     */
    private void startNaoJin() {
        naojin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        naojin.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                        playSound();
                        break;
                    case MotionEvent.ACTION_UP:
                        naojin.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                        UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(activity, NaoJinActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Press handler bound to the riddle field. Confirming starts CaiYiCaiActivity.
     */
    private void startCaiYiCai() {
        riddle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        riddle.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                        playSound();
                        break;
                    case MotionEvent.ACTION_UP:
                        riddle.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                        UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(activity, CaiYiCaiActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Press handler for the soup button. It is the first listener attached in onViewCreated, and
     * confirming starts SoupActivity.
     */
    private void startSoup() {
        soup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        soup.animate().scaleX(0.8f).scaleY(0.8f).setDuration(10).start();
                        playSound();
                        break;
                    case MotionEvent.ACTION_UP:
                        soup.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                        UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "确定继续吗？", new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(activity, SoupActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Looks up each view by id inside the inflated fragment_dui_activity layout. An id missing
     * from that layout leaves its field null, and the matching start method would then throw a
     * NullPointerException when it sets the listener.
     */
    private void initView(View view) {
        soup = view.findViewById(R.id.soup);
        riddle = view.findViewById(R.id.riddle);
        naojin = view.findViewById(R.id.naojin);
        tuwei = view.findViewById(R.id.tuwei);
        xyh = view.findViewById(R.id.xyh);
        json_duilian = view.findViewById(R.id.json_duilian);
        ai_duilian = view.findViewById(R.id.ai_duilian);
        tiangou = view.findViewById(R.id.tiangou);
        xiaohua = view.findViewById(R.id.xiaohua);
        tv_mingyan = view.findViewById(R.id.tv_mingyan);
        tv_yiyan = view.findViewById(R.id.tv_yiyan);
    }
}
