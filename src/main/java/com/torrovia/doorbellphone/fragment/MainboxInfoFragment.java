/*
 * Mainframe settings page: a titled screen with a back button and three entries, two of which open
 * BaseFragment popups by id while the third opens the password screen. A popup event is taken as a
 * request to unbind the alert device whose id it carries. unbindAlert sends the stored account,
 * location and server values to nHttpClient.unTieAlert behind a loading dialog, and
 * UnbindAlertCallback closes that dialog and, on success, removes the stored gateway keys and
 * finishes the activity.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivityCreatPsw;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

@SuppressWarnings("ALL")
public class MainboxInfoFragment extends BaseFragment implements View.OnClickListener {

    private LoadingDialog loadingDialog;

    public MainboxInfoFragment() {
        Bundle bundle = new Bundle();
        setArguments(bundle);
    }

    @Override
    protected void onPopupEvent(int eventID, Object args) {
        super.onPopupEvent(eventID, args);
        // Every popup event is treated as an unbind request, and args must be non-null since its
        // toString() becomes the alert id.
        unbindAlert(args.toString());
    }

    private void unbindAlert(String alertID) {
        // All values come from preferences through BaseFragment; the loading dialog stays open
        // until UnbindAlertCallback answers.
        String auserid = readSharedPreference("a_user_id");
        String serverip = readSharedPreference("serverip");
        String areaid = readSharedPreference("area_id");
        String communityid = readSharedPreference("community_id");
        String buildid = readSharedPreference("build_id");
        String cellid = readSharedPreference("cell_id");
        String token = readSharedPreference("token");
        loadingDialog = LoadingDialog.with(getActivity())
                .loadingDescText(getString(R.string.awaiting))
                .show();
        // UnbindAlertCallback receives the result through the NHttpResponseHandlerCallBack wrapper
        // built with the activity.
        nHttpClient.unTieAlert(auserid, alertID, areaid, communityid, buildid, cellid, token, serverip,
                new NHttpResponseHandlerCallBack(getActivity(), new UnbindAlertCallback(this)));
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field keeps a later call from dismissing the same dialog twice.
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so BaseFragment sees the click before the ids below are
        // handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back: {
                getActivity().finish();
                break;
            }
            case R.id.tv_set_ip: {
                // Popup ids 3 and 4 are passed with no arguments; BaseFragment decides what each
                // shows.
                showPopup(3, null);
                break;
            }
            case R.id.tv_set_camera: {
                showPopup(4, null);
                break;
            }
            case R.id.tv_update_psw: {
                Intent i = new Intent(getActivity(), ActivityCreatPsw.class);
                i.putExtra("type", 2);
                startActivity(i);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mainbox_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // A stored value other than "none" means a camera app was recorded, and the camera entry
        // then gets the alarm-app label with a full-width colon.
        if (!readSharedPreference("cameraappname").equals("none")) {
            TextView textView = (TextView) view.findViewById(R.id.tv_set_camera);
            textView.setText(getString(R.string.alarm_open_app) + "：");
        }
    }

    private void initViews(View view) {
        view.findViewById(R.id.tv_update_psw).setOnClickListener(this);
        view.findViewById(R.id.tv_set_ip).setOnClickListener(this);
        view.findViewById(R.id.tv_set_camera).setOnClickListener(this);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.set_mainframe);
        Button btnBack = (Button) view.findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
    }

    /**
     * plus/unBandAJBGateway: the gateway is no longer this phone's; what was kept of it (user id,
     * mark, server) is dropped and the page closes.
     */
    static class UnbindAlertCallback implements ResponseCallBcak {
        final MainboxInfoFragment fragment;

        UnbindAlertCallback(MainboxInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(CommonBean bean) {
            fragment.dismissLoadingDialog();
            // Only these four keys are removed; area, community, build, cell and token stay
            // stored.
            AppUtils.clearSpecialPerfssences("app", "a_user_id");
            AppUtils.clearSpecialPerfssences("app", "mark");
            AppUtils.clearSpecialPerfssences("app", "serverip");
            AppUtils.clearSpecialPerfssences("app", "alert");
            ToastUtils2.showToast(fragment.getString(R.string.success));
            // A successful unbind closes the whole page, while faile only closes the dialog and
            // leaves the page open.
            fragment.getActivity().finish();
        }

        @Override
        public void faile() {
            fragment.dismissLoadingDialog();
        }
    }
}
