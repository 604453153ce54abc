/*
 * Shows the smart-device tab, with a camera entry and a gateway entry whose visibility follows
 * community settings read from DbManager. The camera entry fetches the house's bound camera list
 * from the server and opens the camera module's main screen by class name, passing a phone, a
 * password and an address id; the gateway entry opens ActivitySecurity. The visible flag and
 * getUserVisibleHint together decide when page analytics start and end and when the community
 * check reruns. getInstance keeps a single instance, and onDestroy clears it.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.torrovia.doorbellphone.ActivitySecurity;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.NetUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.torrovia.doorbellphone.net.body.bean.GetCellBandListBean;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

public class SmartDeviceFragment extends BaseFragment {

    /**
     * True between onResume and onPause; together with the visibility hint, it keeps onPageStart
     * and onPageEnd paired whether the tab changes by pager or by lifecycle.
     */
    private boolean visible;
    private TextView cameraTab;
    private TextView gatewayTab;
    private ImageView emptyImage;
    private LinearLayout listLayout;
    private LoadingDialog loadingDialog;
    private static SmartDeviceFragment instance;
    /** The camera module's main screen (com.garleno.zzwcamera.activity.ActivityMain). */
    static final String CAMERA_SCREEN = "com.garleno.zzwcamera.activity.ActivityMain";
    private String token;

    /**
     * Only a bid of "1" opens the camera; any other bid, including null, shows master_none_camera.
     */
    final void openCameraIfAllowed(String bid) {
        if ("1".equals(bid)) {
            // 返回 "1" 时直接进入摄像头页面
            saveSharedPreference("ajbpsw", AppUtils.xteaEncrypt("CAMERA_PASSWORD_PLACEHOLDER"));
            Intent intent = new Intent().setClassName(getActivity(), CAMERA_SCREEN);
            intent.putExtra("phone", readSharedPreference("loginphone"));
            intent.putExtra("pws", "CAMERA_PASSWORD_PLACEHOLDER");
            intent.putExtra("addressId","");
            startActivity(intent);
        } else {
            ToastUtils2.showToast(getString(R.string.master_none_camera));
        }

    }

    public static SmartDeviceFragment getInstance() {
        if (instance == null) {
            instance = new SmartDeviceFragment();
        }
        return instance;
    }

    /**
     * Shows the waiting dialog before the request, and CameraListCallback closes it in both
     * outcomes; the request uses the token from onViewCreated and the "cell_id" preference.
     */
    private void loadCameraList() {

        loadingDialog = LoadingDialog.with(getActivity()).loadingDescText(getString(R.string.awaiting)).show();
        String cellId = AppUtils.ReadSharedPerference("app", "cell_id");
        nHttpClient.getCellTielist(token, cellId,
                new NHttpResponseHandlerCallBack(getActivity(), new CameraListCallback(this)));
    }

    private void initView(View view) {

        cameraTab = (TextView) view.findViewById(R.id.tv_fragmentsmartdevice_camera);
        gatewayTab = (TextView) view.findViewById(R.id.tv_fragmentsmartdevice_gateway);
        emptyImage = (ImageView) view.findViewById(R.id.iv_smartdevice_empty);
        listLayout=(LinearLayout)  view.findViewById(R.id.linearLayout_smartdevice);
        view.findViewById(R.id.tv_fragmentsmartdevice_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_fragmentsmartdevice_gateway).setOnClickListener(this);
    }

    final void dismissLoadingDialog() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Both flags come from DbManager for the saved community id. If neither is set, the list is
     * hidden and the empty image shown; otherwise the list shows, and each tab shows only when its
     * own flag is set, e.g. camera on and gateway off leaves just cameraTab. This runs only once
     * visible is true, so after onResume, when the views from initView exist.
     */
    public void checkCommunityConfig()
    {
        boolean res = DbManager.getIntance().judgeIsOpenSomething(readSharedPreference("community_id") ,"ajbCamera");
        boolean isSet = DbManager.getIntance().judgeIsOpenSomething(readSharedPreference("community_id"), "ajbGateway");
        if (!res&&!isSet) {
            // 摄像头和网关都未开启则显示空页面
            listLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            listLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }
        if (!res) {
            // 没有摄像头则不显示可视对讲
            cameraTab.setVisibility(View.GONE);
        } else {
            cameraTab.setVisibility(View.VISIBLE);
        }
        if (!isSet) {
            // 没有网关则不显示智能网关
            gatewayTab.setVisibility(View.GONE);
        } else {
            gatewayTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_fragmentsmartdevice_camera:

                loadCameraList();

                break;
            case R.id.tv_fragmentsmartdevice_gateway:

                // isAdded guarantees getActivity is non-null for the intent and startActivity.
                if (isAdded()) {
                    Analytics.onEvent(getActivity(), "btn_click_znwg");
                    Intent intent = new Intent(getActivity(), ActivitySecurity.class);
                    getActivity().startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_smartdevice, container, false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        instance = null;
    }

    /**
     * Ends the page only when it was started, that is, when visible and the hint are both true,
     * matching the start in onResume or setUserVisibleHint.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (visible && getUserVisibleHint()) {
            Analytics.onPageEnd("page_smarthome");
        }
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        if (getUserVisibleHint()) {
            Analytics.onPageStart("page_smarthome");
            checkCommunityConfig();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        token = readSharedPreference("token");
        initView(view);
    }

    /**
     * Before the first onResume, visible is false, so nothing is logged or checked here and
     * onResume does it instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && visible) {
            Analytics.onPageStart("page_smarthome");
            checkCommunityConfig();
        } else if (!isVisibleToUser && visible) {
            Analytics.onPageEnd("page_smarthome");
        }
    }

    /**
     * Returns if the fragment is not attached, and an APN type of -1 only shows the network toast.
     */
    final void launchCameraActivity(String name,String loginPassword, String addressId){

        if(!isAdded()){
            return;
        }

        if (NetUtils.getAPNType(getActivity()) == -1) {
            ToastUtils2.showToast(getString(R.string.check_net_connect));
        } else {

            // Only when both name and password are empty (the fallback from CameraListCallback)
            // are the login phone and the constant password put into xteaEncrypt form, so both
            // paths go through the same xteaDecrypt calls; if just one is empty, the values are
            // used as given.
            if(TextUtils.isEmpty(loginPassword)&&TextUtils.isEmpty(name)){
                name=AppUtils.xteaEncrypt(AppUtils.ReadSharedPerference("app", "loginphone"));
                loginPassword=AppUtils.xteaEncrypt("CAMERA_PASSWORD_PLACEHOLDER");
                addressId="";
            }
            // The password is saved in the same form it arrived, before the decrypted values go
            // into the intent.
            saveSharedPreference("ajbpsw", loginPassword);
            Intent intent = new Intent().setClassName(getActivity(), CAMERA_SCREEN);
            intent.putExtra("phone",AppUtils.xteaDecrypt(name));
            intent.putExtra("pws",AppUtils.xteaDecrypt(loginPassword));
            intent.putExtra("addressId",addressId);
            startActivity(intent);
        }

    }

    /**
     * plus/getCellBandList: the camera account bound to the house (phone and password as the
     * server keeps them, encrypted, and the address) opens the camera module; with none bound the
     * login phone is used.
     */
    static class CameraListCallback implements ResponseCallBcak {
        final SmartDeviceFragment fragment;

        CameraListCallback(SmartDeviceFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(CommonBean bean) {
            // The cast assumes the request returns a GetCellBandListBean. Entries with null info
            // or an empty phone are skipped, and the loop returns after the first launch, so at
            // most one screen opens.
            fragment.dismissLoadingDialog();
            List<GetCellBandListBean.ListBean> list = ((GetCellBandListBean) bean).getList();
            if (list != null) {
                for (GetCellBandListBean.ListBean item : list) {
                    GetCellBandListBean.ListBean.InfoBean info = item.getInfo();
                    if (info != null && !TextUtils.isEmpty(info.getPhone())) {
                        fragment.launchCameraActivity(info.getPhone(), info.getPassword(), info.getAddressId());
                        return;
                    }
                }
            }
            fragment.launchCameraActivity("", "", "");
        }

        @Override
        public void faile() {
            // On failure only the dialog closes; no screen opens and no message is shown here.
            fragment.dismissLoadingDialog();
        }
    }
}
