/*
 * Lists scenes in a RecyclerView, each row showing a ScenceEntity name and an icon picked by its
 * scence_type. A tap on a row asks the UserClient to switch to that scene. A progress dialog is
 * shown before the request and dismissed on the main thread when either callback arrives, followed
 * by a success or failure toast.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;

import java.util.List;

public class SwitchSceneRecyclerViewAdapter extends RecyclerView.Adapter{

    private List<SDKCommonDef.ScenceEntity> scenceEntityList;
    /**
     * Indexed by scence_type, so only types 0 to 8 have an icon; type 0 picks the first entry.
     */
    private int[] scencImagess = new int[]{R.mipmap.shuijiaoa, R.mipmap.xuexia, R.mipmap.chuchaia, R.mipmap.yulea,
            R.mipmap.lijiaa, R.mipmap.huijiab, R.mipmap.qichuanga, R.mipmap.huikea, R.mipmap.chifana};
    private UserClient user;

    Context context;

    public SwitchSceneRecyclerViewAdapter(FragmentActivity context, List<SDKCommonDef.ScenceEntity> scenceEntityList, UserClient user){

        this.context = context;
        this.scenceEntityList = scenceEntityList;
        this.user = user;
    }

    @Override
    public int getItemCount() {
        return scenceEntityList.size();
    }

    /**
     * Sends the scene's scence_id, not its position. Each callback posts its dialog and toast work
     * through ThreadUtils, so that work runs on the main thread whichever thread delivers the
     * reply.
     */
    final void openScene(int position){
        ProgressDialogManager.getManager().show(context,context.getString(R.string.requesting));
        user.openScence(scenceEntityList.get(position).scence_id, new Response() {
            @Override
            public void CallBackSuccess(Object success) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both outcomes dismiss the dialog, so it doesn't stay up after a reply.
                        ProgressDialogManager.getManager().disShow();
                        ToastUtils.showToast(context,context.getString(R.string.switch_success));
                    }
                });

            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogManager.getManager().disShow();
                        ToastUtils.showToast(context,context.getString(R.string.switch_fail));
                    }
                });
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder h = (ViewHolder) holder;

        h.tv.setText(scenceEntityList.get(position).scence_name);
        h.iv.setImageResource(scencImagess[scenceEntityList.get(position).scence_type]);

        // The whole row is the click target, and position is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openScene(position);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against parent without attaching; RecyclerView adds the row itself, and the XML
        // layout params still apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragmentcamera_switchscene, parent,false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv=(ImageView)itemView.findViewById(R.id.iv_fragmentcamera_switchscene);
            tv = (TextView)itemView.findViewById(R.id.tv_fragmentcamera_switchscene);
        }
    }


}
