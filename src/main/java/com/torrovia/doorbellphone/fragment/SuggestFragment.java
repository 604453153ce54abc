/*
 * Lets the user write a feedback message and submit it. A text watcher updates a character counter
 * and enables the commit button only while the trimmed text is non-empty. A click shows a loading
 * dialog and sends the message through an asynchronous Retrofit call, with brand, model and app
 * version appended after a "PhoneInfo" marker. The response closes the dialog, shows a toast and
 * finishes the host on success.
 */
package com.torrovia.doorbellphone.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivitySuggestion;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.api.CommonServiceApi;
import com.torrovia.doorbellphone.net.body.request.RCreatFeedback;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestFragment extends ActivitySuggestion.BaseSuggestFragment implements View.OnClickListener, Callback<CommonBean> {
    Button commitButton;
    /**
     * Backgrounds the text watcher swaps to match the button's enabled state; loaded from
     * initViews.
     */
    Drawable enabledDrawable,disabledDrawable;
    private EditText inputView;
    /**
     * Counter format; the shown count uses the untrimmed length.
     */
    String hintFormat ="%d/500";
    TextView numHint;
    /**
     * Created on each commit click and dismissed by hideLoading from either callback.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.btn_suggest_commit:
                Analytics.onEvent(getActivity(), "btn_click_feedback_confirm");
                // The dialog has to exist before the request starts, since either callback
                // dismisses it.
                loadingDialog=LoadingDialog.with(getActivity()).loadingDescText(getString(R.string.awaiting)).show();
                submitFeedback();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_suggest,null);
        initViews(view);
        return view;
    }

    @Override
    public void onFailure(Call<CommonBean> call, Throwable t) {
        t.printStackTrace();
        // Callbacks can arrive after the fragment is detached, when getString would throw, so
        // nothing is shown then.
        if (!isAdded()) {
            return;
        }
        hideLoading();
        ToastUtils2.showToast(getString(R.string.commit_fail)+t.getMessage());
    }

    @Override
    public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
        if (!isAdded()) {
            return;
        }
        CommonBean common=response.body();
        // Dismissed before any branch so every outcome closes the dialog.
        hideLoading();
        if (common==null){
            ToastUtils2.showToast(getString(R.string.commit_fail));
            return;
        }
        // An error value of 0 means success; any other value shows the server message after the
        // failure text.
        if (common.getError()==0){
            ToastUtils2.showToast(getString(R.string.commit_success));
            finishHost();
        }else{
            ToastUtils2.showToast(getString(R.string.commit_fail)+common.getErrormsg());
        }
    }

    private void initViews(View view) {
        commitButton=(Button)view.findViewById(R.id.btn_suggest_commit);
        inputView=(EditText)view.findViewById(R.id.et_suggest_inputContainer);
        numHint=(TextView) view.findViewById(R.id.tv_suggest_inputNumHint);
        inputView.addTextChangedListener(new SuggestTextWatcher(this));
        commitButton.setOnClickListener(this);
        loadDrawables();
    }

    private void submitFeedback(){
        CommonServiceApi api= RequestApi.getInstance().getRequestAdapter();
        String token=AppUtils.ReadSharedPerference("app", "token");
        // Community and cell ids from the same preferences file go into the request with the
        // token.
        String com_id=AppUtils.ReadSharedPerference("app", "community_id");
        String unit_id=AppUtils.ReadSharedPerference("app", "cell_id");
        // The message carries the device info after a "PhoneInfo" marker.
        StringBuilder contentBuilder=new StringBuilder();
        // Typing "hi" yields "hi  PhoneInfo:{brand:...,model:...,version:...}"; the detail screen
        // cuts the text at the marker.
        contentBuilder.append(inputView.getText().toString()).append("  ");
        contentBuilder.append("PhoneInfo:{brand:").append(Build.BRAND).append(",");
        contentBuilder.append("model:").append(Build.MODEL).append(",");
        contentBuilder.append("version:").append(AppUtils.getAppVersionName(getActivity())).append("}");

        String content=contentBuilder.toString();
        RCreatFeedback body=new RCreatFeedback(token,com_id,unit_id,101,content,"");
        api.createFeedback(body).enqueue(this);
    }

    private void loadDrawables(){
        disabledDrawable=getResources().getDrawable(R.drawable.btn_gray_noclick);
        enabledDrawable=getResources().getDrawable(R.drawable.btn_login_selector_normal);
    }

    private void hideLoading(){
        // Clears the reference only after dismissing a showing dialog; a dialog that is already
        // hidden keeps its reference until the next click replaces it.
        if (loadingDialog!=null){
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
                loadingDialog=null;
            }
        }
    }

    /** Counts the typed characters; commit only with some text. */
    static class SuggestTextWatcher extends com.torrovia.doorbellphone.util.SimpleTextWatcher {
        /**
         * Holds the fragment to reach its package-visible counter, button and drawables.
         */
        final SuggestFragment fragment;

        SuggestTextWatcher(SuggestFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // The trimmed length decides the button while the counter shows the raw length, so
            // three typed spaces show "3/500" with the button disabled.
            int length = s.toString().trim().length();
            fragment.numHint.setText(String.format(fragment.hintFormat, s.length()));
            fragment.commitButton.setEnabled(length > 0);
            fragment.commitButton.setBackground(length > 0 ? fragment.enabledDrawable : fragment.disabledDrawable);
        }
    }
}
