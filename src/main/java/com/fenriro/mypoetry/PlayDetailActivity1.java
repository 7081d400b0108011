/*
 * Shows the now-playing screen for a song picked from the shared static song list, driving the
 * StarrySky player and mirroring its state in the views. onCreate finds the song whose id matches
 * the "songId" intent extra, fills cover, blurred background and title through initUi, and starts
 * the rotating cover through initAnim. Progress callbacks move the seek bar and time labels.
 * Playback-stage callbacks swap the play icon, pause or resume the rotation, post a status string
 * on RxBus and reload the views when the song changes. Buttons cycle the repeat mode, skip after a
 * confirmation, toggle playback and open the list and timer dialogs, while isCanPlay limits
 * non-VIP users to queue positions 0 and 1.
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
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.dqh.basemoudle.rxbus.RxBus;
import com.dqh.basemoudle.util.BlurTransformation;
import com.dqh.basemoudle.util.GlideUtils;
import com.dqh.basemoudle.util.LOG;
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

public class PlayDetailActivity1 extends FragmentActivity {
    private String songId = "";
    ImageView iv_bg, iv_img, btnPlayMode, btnNextSong, btnPreSong, btnShouCang,
            btnList,btnTime,ivBtnPlayState;
    RelativeLayout btnPlayState;
    TextView songName, progressText, timeText;
    SeekBar seekBar;
    /**
     * Assigned only in initAnim, so the playback callbacks that call isPlay, isPause, play and
     * pause on it rely on initAnim having run first.
     */
    MyAnimatorUpdateListener listener;
    ObjectAnimator valueAnimator;
    Long durationL = 0L;
    /**
     * Set from songList in onCreate and replaced by the stage's song on PLAYING, SWITCH and the
     * limited IDLE case; initUi reads it.
     */
    SongInfo currSong = null;

    /**
     * Must already hold the song whose id arrives as the "songId" extra before this activity
     * starts; the same list is handed to the story list dialog.
     */
    public static List<SongInfo> songList = new ArrayList<>();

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
        // With an empty list the method returns before any view is filled or any listener
        // attached, leaving the bare layout.
        if (songList.size() < 1) {
            ToastUtil.toast("音频获取失败");
            return;
        }
        // Linear search by id where the first match wins, so duplicate ids resolve to the earliest
        // entry.
        for (SongInfo d : songList) {
            if (d.getSongId().equals(songId)) {
                currSong = d;
                break;
            }
        }
        storyListDialog = new StoryListDialog(this,currSong.getSongId(), songList);

        // initUi needs currSong set above, and initAnim must run before the observers below, which
        // read listener.
        initUi();
        initAnim();

        StarrySky.with().setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                durationL = duration;
                // Max is reset only when the duration changes; both values are milliseconds cast
                // to int, so the bar counts in milliseconds.
                if (seekBar.getMax() != duration) {
                    //设置进度条最大进度
                    seekBar.setMax((int) duration);
                }
                //设置当前进度
                seekBar.setProgress((int) currPos);
                // getGapTime turns these millisecond values into text such as 01:15.
                progressText.setText(getGapTime(currPos));
                timeText.setText(getGapTime(duration));

            }
        });
        StarrySky.with().addPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlaybackStageChange(PlaybackStage stage) {
                switch (stage.getStage()) {

                    case "IDLE":
                        //空闲状态
                        if(listener.isPlay()) {
                            listener.pause();
                        }
                        // Code 10000 carries the state string "STOP" or "PLAYING" to RxBus
                        // subscribers.
                        RxBus.getDefault().post(10000,"STOP");
                        ivBtnPlayState.setImageResource(R.drawable.gdt_ic_play);
                        // When isCanPlay refuses the next queue index (also showing its VIP
                        // toast), the player is stopped here; the observer below pauses instead in
                        // the same case.
                        if(!isCanPlay(StarrySky.with().getNowPlayingIndex()+1)){
                            StarrySky.with().stopMusic();
                        }

                        break;
                }
            }
        }, "a");

        //播放状态改变监听
        StarrySky.with().playbackState().observe(this, new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage playbackStage) {
                switch (playbackStage.getStage()) {
                    //播放器错误
                    case "ERROR":
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        ToastUtil.toast("播放失败：" + playbackStage.getErrorMsg());
                        break;
                    case "IDLE":
                        //空闲状态
                        if(listener.isPlay()) {
                            listener.pause();
                        }
                        RxBus.getDefault().post(10000,"STOP");
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        if(!isCanPlay(StarrySky.with().getNowPlayingIndex()+1)){
                            // Keeps currSong in step with the stage's song before pausing at the
                            // VIP limit.
                            currSong = playbackStage.getSongInfo();
                            StarrySky.with().pauseMusic();
                        }
                        break;
                    //暂停播放
                    case "PAUSE":
                        if(listener.isPlay()) {
                            listener.pause();
                        }
                        RxBus.getDefault().post(10000,"STOP");
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        break;
                    //播放中
                    case "PLAYING":
                        RxBus.getDefault().post(10000,"PLAYING");
                        ivBtnPlayState.setImageResource(R.drawable.ic_pause);
                        if(listener.isPause()) {
                            listener.play();
                        }
                        // The dialog is refreshed with the id held before this stage's song is
                        // taken; only then are currSong and the views updated from the stage.
                        storyListDialog.refresh(currSong.getSongId());
                        currSong = playbackStage.getSongInfo();
                        initUi();
                        break;

                    case "SWITCH":
                        //切歌播放
                        if (listener.isPause()) {
                            listener.play();
                        }
                        // On a track switch the rotation resumes if it was paused, and cover,
                        // background and title are reloaded for the new song.
                        currSong = playbackStage.getSongInfo();
                        initUi();
                        break;
                    default:
                        break;

                }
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
                //拖动结束后跳转到所选进度
                StarrySky.with().seekTo(seekBar.getProgress(), true);
            }
        });

        // 100: 顺序/列表循环, 200: 单曲, 300: 随机
        RepeatMode repeatMode = StarrySky.with().getRepeatMode();
        // Only sets the starting icon: in mode 200 the same icon shows whether or not it loops,
        // and any other code leaves the layout's icon.
        switch (repeatMode.getRepeatMode()) {
            case 100:
                if (repeatMode.isLoop()) {
                    btnPlayMode.setImageResource(R.drawable.bt_playpage_loop_press);
                } else {
                    btnPlayMode.setImageResource(R.drawable.ic_shunxu);
                }
                break;
            case 200:
                btnPlayMode.setImageResource(R.drawable.ic_danqu);
                break;
            case 300:
                btnPlayMode.setImageResource(R.drawable.ic_shunji);
                break;
        }

        btnPlayMode.setOnClickListener(v -> {
            RepeatMode repeatMode1 = StarrySky.with().getRepeatMode();
            // Each tap moves one step along a five-state cycle: 100 without loop, 100 looping, 200
            // without loop, 200 looping, 300, then back to 100 without loop.
            switch (repeatMode1.getRepeatMode()) {
                case 200:
                    if (repeatMode1.isLoop()) {
                        StarrySky.with().setRepeatMode(300, false);
                        btnPlayMode.setImageResource(R.drawable.ic_shunji);
                        ToastUtil.toast("随机播放");
                    } else {
                        StarrySky.with().setRepeatMode(200, true);
                        btnPlayMode.setImageResource(R.drawable.ic_danqu);
                        ToastUtil.toast("单曲循环");
                    }
                    break;
                case 100:
                    if (repeatMode1.isLoop()) {
                        StarrySky.with().setRepeatMode(200, false);
                        btnPlayMode.setImageResource(R.drawable.ic_danqu);
                        ToastUtil.toast("单曲播放（不循环）");
                    } else {
                        StarrySky.with().setRepeatMode(100, true);
                        btnPlayMode.setImageResource(R.drawable.bt_playpage_loop_press);
                        ToastUtil.toast("列表循环");
                    }
                    break;
                case 300:
                    StarrySky.with().setRepeatMode(100, false);
                    btnPlayMode.setImageResource(R.drawable.ic_shunxu);
                    ToastUtil.toast("顺序播放");
                    break;

            }
        });

        btnNextSong.setOnClickListener(v -> {
            // Next checks index+1 before asking for confirmation; for example at index 1 a non-VIP
            // user gets p = 2, a toast and no dialog.
            if(isCanPlay(StarrySky.with().getNowPlayingIndex()+1)) {
                UtilDialog.showWarningDialog(this, "取消", "确定", "确定要播放下一个故事吗?", new OnDialogOnclikListener() {
                    @Override
                    protected void confirm() {
                        StarrySky.with().skipToNext();
                    }
                });
            }
        });

        btnPreSong.setOnClickListener(v -> {
            // At index 0, p becomes -1, which isCanPlay refuses for non-VIP users.
            if(isCanPlay(StarrySky.with().getNowPlayingIndex()-1)) {
                UtilDialog.showWarningDialog(this, "取消", "确定", "确定要播放上一个故事吗?", new OnDialogOnclikListener() {
                    @Override
                    protected void confirm() {
                        StarrySky.with().skipToPrevious();
                    }
                });
            }
        });

        btnPlayState.setOnClickListener(v -> {
            // Toggles by asking the player rather than reading the icon; the icon itself changes
            // only when the resulting stage reaches the observer.
            if (StarrySky.with().isPlaying()) {
                StarrySky.with().pauseMusic();
            } else {
                StarrySky.with().restoreMusic();
            }
        });

        btnList.setOnClickListener(v -> {//播放列表
            storyListDialog.show();
        });

        btnTime.setOnClickListener(v -> {//计时器
            new TimeDialog(PlayDetailActivity1.this).show();
        });
    }

    /**
     * Any index passes for a VIP user; otherwise only 0 and 1 pass, and every refusal also shows a
     * toast, so each caller triggers that message.
     */
    public boolean isCanPlay(int p) {


        if (!UserUtil.isVIP() && (p > 1 || p < 0 )) {
            ToastUtil.toast("开通VIP即可观看");
            return false;
        }
        return true;
    }

    //毫秒转为播放时间文本
    public static String getGapTime(long duration) {
        // Example: 3725000 ms gives minute 62, split into hour 1 and minute 2, plus second 5000
        // ms, producing "1:02:05"; 75000 ms gives "01:15". Minutes are padded to two digits, hours
        // are not, and the hour part is left out below one hour.
        String time = "";
        long minute = duration / 60000;//分
        long hour = 0;
        if (minute >= 60) {
            hour = minute / 60;//小时
            minute = minute % 60;
        }
        // Still milliseconds within the current minute, divided by 1000 only when appended; it
        // comes from the full duration, so the hour split does not affect it.
        long second = duration % 60000;//毫秒

        if (minute < 10) {
            if (hour > 0) time = hour + ":0" + minute;
            else time = "0" + minute;
        } else {
            if (hour > 0) time = hour + ":" + minute;
            else time = "" + minute;
        }
        if (second < 10000) {
            time = time + ":0" + second / 1000;
        } else {
            time = time + ":" + second / 1000;
        }
        return time;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endless rotation once the activity is gone; the animator is null if onCreate
        // returned early on an empty list.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    private void initAnim() {
        LOG.e(">>>>>>>>>>>>>>>>>>>>>>>   initAnim ");
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // One full turn every 15 seconds at constant speed, repeating forever; it starts at once,
        // so the cover spins before any PLAYING stage until a callback pauses it through listener.
        valueAnimator = ObjectAnimator.ofFloat(iv_img, "rotation", 0, 360);
        valueAnimator.setDuration(15000);
        valueAnimator.setInterpolator(linearInterpolator);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(listener = new MyAnimatorUpdateListener(valueAnimator));
        valueAnimator.start();
    }

    private void initUi() {

        // A cover bitmap already on the song is blurred locally with radius 30; otherwise Glide
        // loads the cover URL through a BlurTransformation of radius 30. The round foreground
        // cover is always loaded from the URL.
        if (currSong.getCoverBitmap() != null) {
            Bitmap coverBitmap = FastBlur.blur(currSong.getCoverBitmap(), 30, false);
            iv_bg.setImageBitmap(coverBitmap);
        } else {
            Glide.with(this).load(currSong.getSongCover()).apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 30))).into(iv_bg);

        }
        GlideUtils.loadCircleImageViewNoPlaceholder(this, currSong.getSongCover(), iv_img);
        songName.setText(currSong.getSongName());
    }

    /**
     * Built in onCreate with the starting song and the shared list; the PLAYING stage refreshes it
     * with a song id.
     */
    StoryListDialog storyListDialog;
}
