/*
 * Shows a list of banner texts in a dialog and returns the tapped one to the caller. showDialog
 * fills a RecyclerView with listHengpi through HengpiDialogAdapter; a tap passes
 * listHengpi.get(position) to the OnSelectListener and then dismisses the dialog. onCreate, run
 * during show(), sets the window to 96% of the screen width and centres it.
 */
package com.fenriro.mypoetry.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.adapter.HengpiDialogAdapter;

import java.util.List;

/**
 * Description： 对联横批
 */
public class HengpiDialog extends Dialog {

    Activity mActivity;

    private HengpiDialog(Activity mActivity) {
        super(mActivity, R.style.dialog_no_anim);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowParams();
    }

    private void initWindowParams() {
        Window dialogWindow = getWindow();
        int mScreenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // Truncated to an int: a 1080 px screen gives 1036 px.
        p.width = (int) (mScreenWidth * 0.96); // 宽度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p); // 设置生效
    }


    public static void showDialog(Activity activity, List<String> listHengpi, OnSelectListener listener) {
        HengpiDialog dialog = new HengpiDialog(activity);
        View inflate = View.inflate(activity, R.layout.hengpi_dialog, null);
        dialog.setContentView(inflate);

        RecyclerView rc = inflate.findViewById(R.id.rc_view);
        HengpiDialogAdapter hengpiDialogAdapter = new HengpiDialogAdapter(listHengpi);
        // position indexes listHengpi directly because the adapter was built from that same list;
        // the listener is called before the dialog is dismissed.
        hengpiDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.select(listHengpi.get(position));
                dialog.dismiss();
            }
        });
        rc.setAdapter(hengpiDialogAdapter);
        hengpiDialogAdapter.notifyDataSetChanged();
        dialog.show();
    }


    /**
     * Callback receiving the chosen banner text.
     */
    public interface OnSelectListener {
        void select(String hengpi);
    }
}
