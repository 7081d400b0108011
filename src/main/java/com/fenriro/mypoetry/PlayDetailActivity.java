/*
 * Shows a full-screen player for one entry of the shared static song list. It picks the entry
 * whose id arrives in the intent, draws a blurred backdrop, a round cover and the title, and spins
 * the cover with an endless animator. Playback runs through the StarrySky player. A progress
 * listener feeds the seek bar and time labels. A player-event listener and a lifecycle-bound stage
 * observer stop or resume the spin, post "STOP" or "PLAYING" on the RxBus under code 10000, and
 * redraw when the current song changes. Buttons cycle repeat modes, step through the list behind
 * isCanPlay and a confirmation dialog, toggle playback and open the list and timer dialogs.
 */
package com.fenriro.mypoetry;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.dqh.basemoudle.rxbus.RxBus;
import com.dqh.basemoudle.util.BlurTransformation;
import com.dqh.basemoudle.util.GlideUtils;
import com.dqh.basemoudle.util.Titlebar;
import com.dqh.basemoudle.util.ToastUtil;
import com.dqh.basemoudle.util.UserUtil;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.RepeatMode;
import com.lzx.starrysky.manager.PlaybackStage;
import com.fenriro.mypoetry.dialog.StoryListDialog;
import com.fenriro.mypoetry.dialog.TimeDialog;
import com.fenriro.mypoetry.util.MyAnimatorUpdateListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.internal.FastBlur;

public class PlayDetailActivity extends FragmentActivity {
    ImageView iv_bg;
    ImageView iv_img;
    SeekBar seekBar;
    TextView progressText;
    TextView timeText;
    TextView songName;
    RelativeLayout btnPlayState;
    ImageView btnList;
    ImageView btnPlayMode;
    ImageView btnShouCang;
    ImageView ivBtnPlayState;
    ImageView btnNextSong;
    ImageView btnPreSong;
    ImageView btnTime;
    /**
     * Id read from the intent extra "songId" and matched against songList to choose the starting
     * song.
     */
    private String songId = "";
    /**
     * Holds the last duration reported by the progress callback, in the same unit as the positions
     * it reports.
     */
    Long durationL = 0L;
    StoryListDialog storyListDialog;
    /**
     * Static and shared, so it must be filled before this activity starts. When it is empty,
     * onCreate stops right after finding the views.
     */
    public static List<SongInfo> songList = new ArrayList<>();
    /**
     * Starts as the entry matched by songId and is replaced by the song carried in later PLAYING,
     * SWITCH and some IDLE stages.
     */
    SongInfo currSong = null;
    ObjectAnimator anim = null;
    /**
     * Wraps anim. The stage handlers check isPlay or isPause on it and then call pause or play to
     * stop or resume the cover spin.
     */
    MyAnimatorUpdateListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_play_detail);
        Titlebar.initTitleBar(this);
        iv_bg = findViewById(R.id.iv_bg);
        iv_img = findViewById(R.id.iv_img);
        songName = findViewById(R.id.songName);
        btnPlayState = findViewById(R.id.btnPlayState);
        seekBar = findViewById(R.id.seekBar);
        progressText = findViewById(R.id.progressText);
        timeText = findViewById(R.id.timeText);
        btnPlayMode = findViewById(R.id.btnPlayMode);
        btnNextSong = findViewById(R.id.btnNextSong);
        btnPreSong = findViewById(R.id.btnPreSong);
        btnShouCang = findViewById(R.id.btnShouCang);
        btnList = findViewById(R.id.btnList);
        btnTime = findViewById(R.id.btnTime);
        ivBtnPlayState = findViewById(R.id.ivBtnPlayState);
        songId = getIntent().getStringExtra("songId");
        // The early return skips every listener and initAnim, so anim stays null. That is why
        // onPause and onDestroy check it.
        if(songList.size()<1){
            ToastUtil.toast("音频获取失败");
            return;
        }
        // Linear search that stops at the first matching id, so later entries with the same id are
        // ignored.
        for (SongInfo info: songList) {
            if(info.getSongId().equals(songId)){
                currSong = info;
                break;
            }
        }

        // The dialog receives the starting song's id and the same list, and is refreshed later
        // from the PLAYING stage.
        storyListDialog = new StoryListDialog(this,currSong.getSongId(),songList);
        initUi();
        // This must run before the player callbacks below are registered, because every stage
        // handler dereferences listener.
        initAnim();

        // The seek bar max is reset only when the duration changes, and both longs are cast to
        // int. For example, a duration of 185000 shows as "03:05".
        StarrySky.with().setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                durationL = duration;
                if (seekBar.getMax() != duration) {
                    seekBar.setMax((int) duration);
                }
                seekBar.setProgress((int) currPos);
                progressText.setText(getGapTime(currPos));
                timeText.setText(getGapTime(duration));
            }
        });

        // Registered under the tag "a". On IDLE it checks whether the next index is allowed. For a
        // non-VIP user at index 1, index 2 is refused, a toast appears and playback is stopped.
        StarrySky.with().addPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlaybackStageChange(PlaybackStage playbackStage) {
                switch (playbackStage.getStage()) {
                    case "IDLE"://空闲

                        if (listener.isPlay()) {
                            listener.pause();
                        }
                        RxBus.getDefault().post(10000,"STOP");
                        ivBtnPlayState.setImageResource(R.drawable.gdt_ic_play);

                        if(!isCanPlay(StarrySky.with().getNowPlayingIndex() + 1)){
                            StarrySky.with().stopMusic();
                        }
                        break;
                }
            }
        },"a");


        // Bound to this activity's lifecycle through observe(this, ...), so updates arrive only
        // while the activity is active.
        StarrySky.with().playbackState().
                observe(this, playbackStage -> {
                    switch (playbackStage.getStage()) {
                        case "ERROR"://播放错误
                            ivBtnPlayState.setImageResource(R.drawable.ic_play);
                            ToastUtil.toast("播放失败：" + playbackStage.getErrorMsg());
                            break;
                        case "IDLE"://空闲

                            if (listener.isPlay()) {
                                listener.pause();
                            }
                            RxBus.getDefault().post(10000,"STOP");
                            ivBtnPlayState.setImageResource(R.drawable.ic_play);

                            // Unlike the event listener above, this path pauses rather than stops,
                            // and it keeps the stage's song as currSong.
                            if(!isCanPlay(StarrySky.with().getNowPlayingIndex() + 1)){
                                currSong = playbackStage.getSongInfo();
                                StarrySky.with().pauseMusic();
                            }
                            break;
                        case "PLAYING"://播放中
                            RxBus.getDefault().post(10000,"PLAYING");
                            ivBtnPlayState.setImageResource(R.drawable.ic_pause);
                            if (listener.isPause()) {
                                listener.play();
                            }
                            // The dialog is refreshed with the id currSong held before the next
                            // line replaces it with the stage's song.
                            storyListDialog.refresh(currSong.getSongId());
                            currSong = playbackStage.getSongInfo();
                            initUi();
                            break;
                        case "PAUSE"://暂停

                            if (listener.isPlay()) {
                                listener.pause();
                            }
                            RxBus.getDefault().post(10000,"STOP");
                            ivBtnPlayState.setImageResource(R.drawable.ic_play);
                            break;
                        // A song change resumes the spin if it was paused and redraws the
                        // backdrop, cover and title for the new song.
                        case "SWITCH"://切换歌曲
                            if (listener.isPause()) {
                                listener.play();
                            }
                            currSong = playbackStage.getSongInfo();
                            initUi();
                            break;
                    }
                });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the thumb is released, using the progress value in the
                // unit the progress callback supplies.
                StarrySky.with().seekTo(seekBar.getProgress(), true);
            }
        });

        // Sets the initial mode icon. Mode 100 shows the loop icon when looping and the sequential
        // icon otherwise.
        RepeatMode repeatMode = StarrySky.with().getRepeatMode();
        switch (repeatMode.getRepeatMode()) {
            case 100://顺序播放
                if (repeatMode.isLoop()) {
                    btnPlayMode.setImageResource(R.drawable.bt_playpage_loop_press);
                } else {
                    btnPlayMode.setImageResource(R.drawable.ic_shunxu);
                }
                break;
            case 200://单曲
                btnPlayMode.setImageResource(R.drawable.ic_danqu);
                break;
            case 300://随机播放
                btnPlayMode.setImageResource(R.drawable.ic_shunji);
                break;
        }
        // Each tap moves one step round a cycle: 100 without loop, 100 with loop, 200 without
        // loop, 200 with loop, 300, then back to 100 without loop. The icon and a toast follow
        // each step.
        btnPlayMode.setOnClickListener(v->{
            RepeatMode repeatMode2 = StarrySky.with().getRepeatMode();
            switch (repeatMode2.getRepeatMode()) {
                case 100://顺序播放
                    if (repeatMode2.isLoop()) {
                        StarrySky.with().setRepeatMode(200, false);
                        btnPlayMode.setImageResource(R.drawable.ic_danqu);

                        ToastUtil.toast("单曲播放（不循环）");
                    } else {
                        StarrySky.with().setRepeatMode(100, true);
                        btnPlayMode.setImageResource(R.drawable.bt_playpage_loop_press);

                        ToastUtil.toast("列表循环");
                    }
                    break;
                case 200://单曲
                    if (repeatMode2.isLoop()) {
                        StarrySky.with().setRepeatMode(300, false);
                        btnPlayMode.setImageResource(R.drawable.ic_shunji);
                        ToastUtil.toast("随机播放");
                    } else {
                        StarrySky.with().setRepeatMode(200, true);
                        btnPlayMode.setImageResource(R.drawable.ic_danqu);
                        ToastUtil.toast("单曲循环");
                    }
                    break;
                case 300://随机播放
                    StarrySky.with().setRepeatMode(100, false);
                    btnPlayMode.setImageResource(R.drawable.ic_shunxu);

                    ToastUtil.toast("顺序播放");
                    break;
            }
        });
        btnNextSong.setOnClickListener(v->{
            // The index check runs before the dialog, so a refused index shows only the VIP toast.
            // Skipping happens only if the user confirms.
            if(isCanPlay(StarrySky.with().getNowPlayingIndex() + 1)){
                UtilDialog.showWarningDialog(PlayDetailActivity.this, "取消", "确定", "确定要播放下一个故事吗?", new OnDialogOnclikListener(){
                    @Override
                    protected void confirm() {
                        StarrySky.with().skipToNext();
                    }
                });
            }
        });
        btnPreSong.setOnClickListener(v->{
            // For a non-VIP user at index 0, the previous index is -1, so it is refused with a
            // toast.
            if(isCanPlay(StarrySky.with().getNowPlayingIndex() - 1)){
                UtilDialog.showWarningDialog(PlayDetailActivity.this, "取消", "确定", "确定要播放上一个故事吗?", new OnDialogOnclikListener(){
                    @Override
                    protected void confirm() {
                        StarrySky.with().skipToPrevious();
                    }
                });
            }
        });

        // Only the player is told to pause or restore here. The icon and the spin change through
        // the stage observer.
        btnPlayState.setOnClickListener(v->{
            if (StarrySky.with().isPlaying()) {
                StarrySky.with().pauseMusic();
            } else {
                StarrySky.with().restoreMusic();
            }
        });

        btnList.setOnClickListener(v->{
            storyListDialog.show();
        });
        btnTime.setOnClickListener(v->{
            new TimeDialog(this).show();
        });
    }

    /**
     * Users who are not VIP may play only indexes 0 and 1. Any other index returns false and shows
     * a toast as a side effect. VIP users always get true.
     */
    public boolean isCanPlay(int index){
        boolean ret = true;
        if(!UserUtil.isVIP()){
            if(index>1 || index<0 ){
                ret = false;
                ToastUtil.toast("开通VIP即可观看");
            }
        }
        return ret;
    }
    /**
     * Formats milliseconds as [h:]mm:ss, and the hour part appears only when it is above zero.
     * Example: 3725000 gives hour 1, remainder 125000, m 2 ("1:02") and s 5, so the result is
     * "1:02:05". 65000 gives "01:05".
     */
    public static String getGapTime(long gapTime) {
        String min = "";
        String sec = "";
        long hour = gapTime / (1000 * 60 * 60);
        long minSec = gapTime - hour * (1000 * 60 * 60);
        long m = minSec / (1000 * 60);
        if (m < 10) {
            if (hour > 0) {
                min = hour + ":0" + m;
            } else {
                min = "0" + m;
            }
        } else {
            if (hour > 0) {
                min = hour + ":" + m;
            } else {
                min = m + "";
            }
        }
        long s = (minSec - m * (1000 * 60)) / 1000;
        if (s < 10) {
            sec = "0" + s;
        } else {
            sec = s + "";
        }
        sec = min + ":" + sec;
        return sec;
    }

    /**
     * One revolution takes 15 seconds at a constant speed and restarts forever. It starts at once,
     * so the cover spins until a stage handler pauses it through listener.
     */
    private void initAnim() {
        LinearInterpolator lir = new LinearInterpolator();
        anim = ObjectAnimator.ofFloat(iv_img, "rotation", 0f, 360f);
        anim.setDuration(15000);
        anim.setInterpolator(lir);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        listener = new MyAnimatorUpdateListener(anim);
        anim.addUpdateListener(listener);
        anim.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pause the animator is cancelled only when the activity is finishing, so the rotation
        // survives a temporary pause such as a dialog or a trip to the background.
        if (isFinishing() && anim != null) {
            anim.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also when the activity is destroyed without finishing, as on a configuration change.
        if (anim != null) {
            anim.cancel();
        }
    }

    private void initUi() {
        // A cover bitmap already held by the song is blurred into a copy. Otherwise the cover URL is
        // loaded through Glide with the same blur radius of 30.
        if(currSong.getCoverBitmap() != null){
            Bitmap bmp = FastBlur.blur(currSong.getCoverBitmap(), 30, false);
            iv_bg.setImageBitmap(bmp);
        }else{
            Glide.with(this).load(currSong.getSongCover())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 30)))
                    .into(iv_bg);
        }
        // The foreground cover is always loaded from the URL as a circle, even when the backdrop
        // used the song's bitmap.
        GlideUtils.loadCircleImageViewNoPlaceholder(this, currSong.getSongCover(), iv_img);
        songName.setText(currSong.getSongName());
    }
}
