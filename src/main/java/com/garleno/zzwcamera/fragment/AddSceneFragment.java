/*
 * Shows a screen for creating a scene at one address: the user picks one of nine preset icons in a
 * grid, which also fills in the name field, then confirms. onLazyCreatView inflates the layout,
 * reads addressId and binds the views. onActivityCreated then sets the title and grid, so those
 * views must already exist. Confirm checks the name and icon and sends the new scene through
 * UserClient. The result comes back through a Handler, which closes the progress dialog and either
 * returns to SceneModelAndControlFragment or shows a failure toast.
 */
package com.garleno.zzwcamera.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.adapter.SenceGridViewAddAdapter;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public  class AddSceneFragment extends BaseLazyFragment implements  View.OnClickListener  {
      /**
       * Message ids for myHandler; sendHandleMessage drops an id that is already queued.
       */
      private  final int REFRESH_GRIDVIEW=1,ADD_SUCCESS=2,ADD_FAIL=3;
      private EditText  editSceneName;
      private GridView gridView;
      private  TextView tvTittle;
      private Button btRight,btLeft;
      /**
       * -1 means no icon has been picked yet; the confirm check tests for it.
       */
      private int itemPosition=-1;
      private SenceGridViewAddAdapter senceGridViewAdapter;
      private List<SDKCommonDef.ScenceEntity> listData;
      private UserClient user=UserClient.getInstant();
      private String addressId;
    private   boolean isPrepared;

    /**
     * One entity is reused: each addScene overwrites its name and type before sending it.
     */
    SDKCommonDef.ScenceEntity sceneEntity=new SDKCommonDef.ScenceEntity();

     //场景名
      private  int[] scencNames={R.string.shuijiao,R.string.xuexi,R.string.chuchai,R.string.yule,R.string.lijia,R.string.huijia,R.string.qichaung,R.string.huike,R.string.chifan};
              //场景图片
    private  int[] scencImages={R.drawable.bg_icon_sleep_selector,R.drawable.bg_icon_learning_selector,R.drawable.bg_icon_chuchai_selector,R.drawable.bg_icon_playing_selector,R.drawable.bg_icon_go_out_selector,R.drawable.bg_icon_home_selector,R.drawable.bg_icon_upbed_selector,R.drawable.bg_icon_meeting_selector,R.drawable.bg_icon_eating_selector};
    /**
     * scencNames, scencImages and scenceNum are parallel arrays of nine, indexed by grid position;
     * scenceNum[p] equals p, so picking the fourth icon (position 3) sends scene type 3.
     */
    private  int[] scenceNum={0,1,2,3,4,5,6,7,8};
              //场景名称和图片集合
             List<Integer> listText=new ArrayList<>();
             List<Integer> listImage=new ArrayList<>();
        @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setData();
    }

     //设置数据
        private void setData(){
           tvTittle.setText(R.string.add_scene);
            initGridView();
            getData();
        }


    //获取数据
    private void getData() {
     // Only queues a redraw of the grid; its contents are the fixed lists built in initView.
     sendHandleMessage(REFRESH_GRIDVIEW);
    }
     //初始化
     private void initView(View view) {
        tvTittle = (TextView) view.findViewById(R.id.tv_title);
        btRight=(Button)  view.findViewById(R.id.but_menu_right);
        btLeft=(Button)  view.findViewById(R.id.but_menu_left);
        btRight.setVisibility(View.VISIBLE);
        btRight.setBackgroundResource(0);
        btRight.setText(R.string.confirm);
        btLeft.setVisibility(View.VISIBLE);
        btRight.setOnClickListener(this);
        btLeft.setOnClickListener(this);

        editSceneName= (EditText)view.findViewById(R.id.edit_scene_name);
        gridView= (GridView)view.findViewById(R.id.gv_scencemodel);
        // The adapter receives resource ids, not resolved text or images.
        for (int i: scencNames) {
            listText.add(i);
        }
        for (int i:scencImages) {
            listImage.add(i);
        }
    }
       private void  initGridView(){
        if(senceGridViewAdapter==null){
            senceGridViewAdapter=new SenceGridViewAddAdapter(getActivity(),listText,listImage);
            gridView.setAdapter(senceGridViewAdapter);
        }else {
            senceGridViewAdapter.notifyDataSetChanged();
        }


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                senceGridViewAdapter.setSelectPosition(position);
                // listText holds Integer resource ids, so this resolves to setText(int) and shows
                // that preset's string; the cursor then moves to the end so the user can keep
                // typing.
                editSceneName.setText(listText.get(position));
                editSceneName.setSelection(editSceneName.getText().length());
                // addScene reads this to choose the scene type.
                itemPosition=position;
                senceGridViewAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.but_menu_left :
                showSceneControlFragment();
                 break;

            case R.id.but_menu_right:
                // The name is checked before the icon, so with both missing the user sees only the
                // name prompt.
                if(TextUtils.isEmpty(editSceneName.getText().toString())){
                    showToast(getString(R.string.input_scene_name));
                }else if(itemPosition==-1){
                    showToast(getString(R.string.pelase_select_icon));
                }else {
                    addScene();
                }
                break;
        }
    }
    private void addScene(){
        sceneEntity.scence_name=editSceneName.getText().toString();
        sceneEntity.scence_type=scenceNum[itemPosition];
        // The dialog stays open until the handler receives ADD_SUCCESS or ADD_FAIL.
        ProgressDialogManager.getManager().show(getActivity(),getString(R.string.requesting));

        // The callbacks only post message ids, so the dialog, toast and fragment changes happen in
        // handleMessage on the handler's thread.
        user.addScenceByAddress(addressId, sceneEntity, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
              sendHandleMessage(ADD_FAIL);
            }
            @Override
            public void CallBackSuccess(Object response) {
                sendHandleMessage(ADD_SUCCESS);
            }
        });
    }
    @Override
    protected void onDestroyRemove() {
        // Clearing and nulling the handler makes any later sendHandleMessage call, such as a late
        // add result, do nothing.
        if(myHandler!=null){
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }
    private void sendHandleMessage(int msgid){
        if(myHandler!=null){
            // Skips an id that is already pending, so two quick refreshes queue only one message.
            if(!myHandler.hasMessages(msgid)){
                myHandler.sendEmptyMessage(msgid);
            }
        }
    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * fragment.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case  REFRESH_GRIDVIEW:
                    if(senceGridViewAdapter!=null){
                        senceGridViewAdapter.notifyDataSetChanged();
                    }
                      break;
                case ADD_SUCCESS:
                    ProgressDialogManager.getManager().disShow();
                    showSceneControlFragment();
                     break;

                case ADD_FAIL:
                    ProgressDialogManager.getManager().disShow();
                    showToast(getString(R.string.add_fail));
                    break;

            }
        }
    };
    /**
     * Used by both the back button and a successful add: it replaces whatever fragment is in
     * fl_scenemodelcontrol, passes type 1 in the arguments, and does not add the transaction to
     * the back stack.
     */
    protected void showSceneControlFragment(){
        Fragment fg=new SceneModelAndControlFragment();
        Bundle  args=new Bundle();
        args.putInt("type",1);
        fg.setArguments(args);
        FragmentManager manager=getActivity().getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.replace(R.id.fl_scenemodelcontrol, fg);
        transaction.commit();

    }

    @Override
    protected View onLazyCreatView(LayoutInflater inflater, ViewGroup container) {
        View view=inflater.inflate(R.layout.fragment_addscene, container,false);
        // Expects the arguments bundle to carry addressId as a String.
        addressId= (String) getArguments().get("addressId");
        initView(view);
        isPrepared = true;
        return view;
    }
    private void showToast(String msg){
        ToastUtils.showToast(getActivity(),msg);
    }


    @Override
    protected void lazyLoad() {



    }
}
