/*
 * Menu screen that opens one riddle-category activity per tapped row. initView binds the twelve
 * LinearLayout rows by id. Each start method then attaches a single click listener that launches
 * the matching activity. Nothing is shared between the listeners except the view fields, so
 * initView has to run before any start method, which would otherwise call setOnClickListener on a
 * null field.
 */
package com.fenriro.mypoetry.caiyicai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.baseactivity.BaseActivity;

public class CaiYiCaiActivity extends BaseActivity {
    /**
     * One field per tappable row; each is assigned in initView and used by exactly one start
     * method.
     */
    LinearLayout laugh,chengyu,zimi,ciyu,love,poeple,animal,diming,dengmi,yinyue,wuping,yingshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_yi_cai);
        // Binding must come first, because every call below reads one of these fields.
        initView();
        startLaugh();
        startChengyu();
        startZiMi();
        startCiYu();
        startLove();
        startPeople();
        startAnimal();
        startAddress();
        startDengMi();
        startYinYue();
        startWuPing();
        startYingShi();
    }

    private void startYingShi() {
        // The yingshi row opens YingShiActivity. Like every listener here, it starts the activity
        // without finishing this one, so back returns to the menu.
        yingshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,YingShiActivity.class));
            }
        });
    }

    private void startWuPing() {
        // The wuping row opens WuPingActivity.
        wuping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,WuPingActivity.class));
            }
        });
    }

    private void startYinYue() {
        // The yinyue row opens YinYueActivity.
        yinyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,YinYueActivity.class));
            }
        });
    }

    private void startDengMi() {
        // The dengmi row opens DengmiActivity.
        dengmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,DengmiActivity.class));
            }
        });
    }

    private void startAddress() {
        // The diming row opens AddressActivity, although the method is named startAddress.
        diming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,AddressActivity.class));
            }
        });
    }

    private void startAnimal() {
        // The animal row opens AnimalActivity, which restores its own saved position.
        animal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,AnimalActivity.class));
            }
        });
    }

    private void startPeople() {
        // The row with id poeple, spelled that way in both the field and the layout id, opens
        // PeopleActivity.
        poeple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,PeopleActivity.class));
            }
        });
    }

    private void startLove() {
        // The love row opens LoveActivity.
        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,LoveActivity.class));
            }
        });
    }

    private void startCiYu() {
        // The ciyu row opens CiYuActivity.
        ciyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,CiYuActivity.class));
            }
        });
    }
    private void startZiMi() {
        // The zimi row opens ZiMiActivity.
        zimi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,ZiMiActivity.class));
            }
        });
    }
    private void startChengyu() {
        // The chengyu row opens ChengYuActivity, which restores its own saved position.
        chengyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,ChengYuActivity.class));
            }
        });
    }
    private void startLaugh() {
        // The laugh row opens RiddleActivity rather than an activity named after it.
        laugh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaiYiCaiActivity.this,RiddleActivity.class));
            }
        });
    }
    /**
     * Only looks up views; no data is loaded here, so the menu needs no JSON or preferences.
     */
    private void initView() {
        laugh = findViewById(R.id.laugh);
        chengyu = findViewById(R.id.chengyu);
        zimi = findViewById(R.id.zimi);
        ciyu = findViewById(R.id.ciyu);
        love = findViewById(R.id.love);
        poeple = findViewById(R.id.poeple);
        animal = findViewById(R.id.animal);
        diming = findViewById(R.id.diming);
        dengmi = findViewById(R.id.dengmi);
        yinyue = findViewById(R.id.yinyue);
        wuping = findViewById(R.id.wuping);
        yingshi = findViewById(R.id.yingshi);
    }
}
