/*
 * Shows a temporary password for a door. The constructor builds the views, stores the DoorInfo and
 * then schedules fetchTask, which works out the password and posts it through a main-looper
 * Handler to fill contentView. When AppUtils.communityIsOpenTempPsw returns true for the door's
 * community, the text is two KeyGenerator keys merged by AppUtils. Otherwise, and also when no
 * DoorInfo is given, it joins a cell number with the stored open password. Back and outside
 * touches cannot cancel the dialog, so the close icon is what dismisses it.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.KeyGenerator;
import com.torrovia.smarthouse.zzw.commonlib.ice.AppLog;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;

public class TempPswDialog extends BaseDialog implements View.OnClickListener {
    TextView contentView;
    private final String TAG = "TmpPswDialog";
    private ImageView closeIcon;
    private TextView hintView;
    private Handler handler;
    private DoorInfo doorInfo;
    private TextView titleView;

    public TempPswDialog(Context paramContext, DoorInfo doorInfo) {
        super(paramContext);
        // Bound to the main looper, so the posted update runs on the UI thread whichever thread
        // runs the fetch.
        this.handler = new Handler(Looper.getMainLooper());
        initView();
        // Must be set before scheduling, since the fetch reads it. fetchTask itself is already
        // set, because field initialisers run before this constructor body.
        this.doorInfo = doorInfo;
        ThreadUtils2.getScheduler().scheduleDirect(fetchTask);
    }

    private void initView() {
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tmppsw, null);
        this.titleView = ((TextView) localView.findViewById(R.id.title));
        this.hintView = ((TextView) localView.findViewById(R.id.hint));
        this.contentView = ((TextView) localView.findViewById(R.id.content));
        this.closeIcon = ((ImageView) localView.findViewById(R.id.tmppswdialog_close));
        setContentView(localView);
        this.closeIcon.setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setHint(String paramString) {
        this.hintView.setText(paramString);
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes to the layout's own title view,
     * not the window title.
     */
    public void setTitle(String paramString) {
        this.titleView.setText(paramString);
    }

    /**
     * 获取当前时间的密码， 社区是否开放临时密码
     */
    private Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            fetchTempPsw();
        }
    };

    final void fetchTempPsw() {
        try {
            String psw = null;
            String cellnum;
            String openpsw;
            if (doorInfo != null) {
                boolean isopen = AppUtils.communityIsOpenTempPsw(doorInfo.communityId);
                if (isopen) {
                    String communityId = doorInfo.communityId;
                    String build_num = doorInfo.getNum();
                    AppLog.i(TAG, "community_id : " + communityId);
                    AppLog.i(TAG, "build_num : " + build_num);
                    // A build number that AppUtils.isNullString flags is passed as the literal
                    // text "null".
                    String buildPsw = KeyGenerator.getNowKey(communityId, AppUtils.isNullString(build_num) ? "null" : build_num, "", 3);
                    String communityPsw = KeyGenerator.getNowKey(communityId, "", "", 3);
                    psw = AppUtils.mergePsw(communityPsw, buildPsw);
                } else {
                    cellnum = doorInfo.cellNum;
                    // An empty cell number, or the literal text "null", falls back first to the
                    // database lookup by community, then to the stored shortcut_cellnum value.
                    if (TextUtils.isEmpty(cellnum) || "null".equals(cellnum)) {
                        cellnum = DbManager.getIntance().findCellNum(doorInfo.communityId);
                        if (TextUtils.isEmpty(cellnum)) {
                            cellnum = AppUtils.ReadSharedPerference("app", "shortcut_cellnum");
                        }
                    }
                    openpsw = AppUtils.ReadSharedPerference("app", "openpsw");
                    // A stored value of exactly six characters is used as is; any other length
                    // goes through xteaDecrypt first.
                    if (openpsw.length() != 6) {
                        openpsw = AppUtils.xteaDecrypt(openpsw);
                    }
                    // Plain concatenation: for example, cell number "12" and open password
                    // "345678" give "12345678".
                    psw = cellnum + openpsw;
                }
            } else {
                cellnum = AppUtils.ReadSharedPerference("app", "cell_num");
                openpsw = AppUtils.ReadSharedPerference("app", "openpsw");
                if (openpsw.length() != 6) {
                    openpsw = AppUtils.xteaDecrypt(openpsw);
                }
                psw = cellnum + openpsw;
                AppLog.i(TAG, "临时密码 cellNum: " + cellnum);
            }

            // Copied into an effectively final local so the posted Runnable can capture it.
            String finalPsw = psw;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    contentView.setText(finalPsw);
                }
            });

        } catch (Exception e) {
            // Any failure is only printed. The post is then skipped, so contentView keeps whatever
            // the layout put there.
            e.printStackTrace();
        }
    }
}
