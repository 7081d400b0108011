/*
 * Shows the stored user's nickname, prefixed "ID：", and a round avatar. Logging out needs a
 * confirmation. It then clears the stored user, posts event 10069 on RxBus and closes the screen.
 */
package com.fenriro.mypoetry;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dqh.basemoudle.bmobdata.UserInfo;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.dqh.basemoudle.rxbus.RxBus;
import com.dqh.basemoudle.util.GlideUtils;
import com.dqh.basemoudle.util.SPUtil;
import com.dqh.basemoudle.util.UserUtil;

/**
 * Account page of the logged-in user. Logging out clears "USER_INFO" and posts 10069, so the
 * 我的 page shows 未登录 again.
 */
public class ExitLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_login);
        ImageView iv_icon = findViewById(R.id.iv_icon);
        TextView tv_nick_name = findViewById(R.id.tv_nick_name);
        // getUserInfo is read straight away, so this screen expects a logged-in user to be stored
        // when it opens.
        UserInfo userInfo = UserUtil.getUserInfo();
        tv_nick_name.setText("ID：" + userInfo.getNickName());
        GlideUtils.loadCircleImageView(this, userInfo.getHeadPath(), iv_icon);

        findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(ExitLoginActivity.this, "取消", "确定", "确定要退出登录吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // The stored user is cleared before the event is posted, so a subscriber
                        // that reads it while handling 10069 already finds it empty.
                        SPUtil.put("USER_INFO", "");
                        RxBus.getDefault().post(10069, "");
                        finish();
                    }
                });
            }
        });
    }
}
