/*
 * Base for the app's fragments. It supplies one shared PopupWindow whose content is swapped
 * between views that are inflated once and cached: call controls, a door chooser, a digits-only
 * keypad, a camera-app chooser and an open-door choice. showPopup dims the host window, sets the
 * content for the requested type and shows it centred on the fragment's view; dismissing the popup
 * restores full brightness. Clicks and picks inside these views reach subclasses through
 * onPopupEvent, while changeFragment passes data up to a FragmentListener. The context field is
 * only set in onViewCreated, so popups may be shown only after a subclass has called
 * super.onViewCreated.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrovia.doorbellphone.BaseActivity;
import com.torrovia.doorbellphone.adapter.CameraListAdapter;
import com.torrovia.doorbellphone.adapter.DoorListAdapter;
import com.torrovia.doorbellphone.bean.CameraItem;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * The popup types accepted by showPopup. Any other value still dims the window but leaves
     * whatever content the popup already had.
     */
    protected final int TYPE_CHECK_OPEN_DOOR = 6;
    protected final int TYPE_CALL_MANAGER = 0;
    protected final int TYPE_CHOOSE_DOOR = 2;
    protected final int TYPE_KEYBOARD = 3;
    protected final int TYPE_CHOOSE_CAMERA = 4;
    protected Context context = null;
    private MediaPlayer mediaPlayer = null;
    private PopupWindow popupWindow = null;
    private View callManagerView = null;
    private View extraView = null;
    private View doorListView = null;
    private View keyboardView = null;
    private View cameraListView = null;
    private View openDoorView = null;
    /**
     * The receiver for changeFragment. When it is null, the host activity is used instead if it
     * implements FragmentListener.
     */
    protected FragmentListener fragmentListener = null;

    public BaseFragment() {
    }

    /**
     * pend is only read for TYPE_CHOOSE_DOOR, where it is cast to the list of doors to show.
     */
    private void setPopupContent(int type, Object pend) {
        preparePopup();
        switch (type) {
            case TYPE_CALL_MANAGER:
                popupWindow.setContentView(getCallManagerView());
                break;
            case TYPE_CHOOSE_DOOR:
                popupWindow.setContentView(getChooseDoorView((List<DoorInfo>) pend));
                break;
            case TYPE_KEYBOARD:
                // The keypad type also raises the soft keyboard, which requires the host activity
                // to be a BaseActivity.
                popupWindow.setContentView(getKeyboardView());
                ((BaseActivity) getActivity()).showIME();
                break;
            case TYPE_CHOOSE_CAMERA:
                popupWindow.setContentView(getChooseCameraView());
                break;
            case TYPE_CHECK_OPEN_DOOR:
                popupWindow.setContentView(getOpenDoorView());
                break;
        }
    }

    /**
     * 返回一个控制视频/语音通话的View,
     */
    private View getCallManagerView() {
        // Inflated on first use and then reused, so its click listeners are attached only once.
        if (null == callManagerView) {
            callManagerView = LayoutInflater.from(context).inflate(R.layout.pop_call_manager, null);
            callManagerView.findViewById(R.id.but_voice).setOnClickListener(this);
            callManagerView.findViewById(R.id.but_video).setOnClickListener(this);
            callManagerView.findViewById(R.id.iv_popcallmananger_close).setOnClickListener(this);
        }
        return callManagerView;
    }

    private View getKeyboardView() {
        if (null == keyboardView) {
            keyboardView = LayoutInflater.from(context).inflate(R.layout.pop_keyboard_simple, null);
            keyboardView.setOnClickListener(this);
            keyboardView.findViewById(R.id.but_ok).setOnClickListener(this);
            EditText inputText = (EditText) keyboardView.findViewById(R.id.ed_input);
            // DigitsKeyListener(false, false) accepts digits only, with no sign and no decimal
            // point.
            inputText.setKeyListener(new DigitsKeyListener(false, false));
            inputText.setOnEditorActionListener(new InputEditorActionListener(this));
        }
        return keyboardView;
    }

    private View getOpenDoorView() {
        if (null == openDoorView) {
            openDoorView = LayoutInflater.from(context).inflate(R.layout.pop_check_opendoor, null);
            openDoorView.findViewById(R.id.rv_net).setOnClickListener(this);
            openDoorView.findViewById(R.id.rv_blue).setOnClickListener(this);
        }
        return openDoorView;
    }

    private void preparePopup() {
        //取得当前Activity;
        //设置窗口透明,
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to half opacity each time a popup is prepared; onDismiss
        // sets it back to 1.
        layoutParams.alpha = 0.5f;
        getActivity().getWindow().setAttributes(layoutParams);
        if (null == popupWindow) {
            // Created on the first popup and reused for every popup type afterwards, so the focus,
            // touch and dismiss settings below are applied once.
            popupWindow = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置可以获取焦点,
            popupWindow.setFocusable(true);
            //设置可以触摸,
            popupWindow.setTouchable(true);
            //添加取消时候的透明窗口设置,
            popupWindow.setOnDismissListener(this);
            //设置窗口消失的触摸监听,
            popupWindow.setTouchInterceptor(new DismissTouchListener());
        }
    }

    private void refreshCameraList() {
        // Needs cameraListView to be inflated already; getChooseCameraView inflates it before
        // calling here.
        ListView mlistview = (ListView) cameraListView.findViewById(R.id.lv_door);
        CameraListAdapter adapter = (CameraListAdapter) mlistview.getAdapter();
        adapter.refreshListData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_ok:
                // The typed text is read and sent before the popup is dismissed and the keyboard
                // hidden.
                onPopupEvent(view.getId(), getInputText().getText().toString());
                dismissPopup();
                ((BaseActivity) context).hideIME(getInputText());
                break;
            case R.id.but_video:
            case R.id.but_voice:
                // Call choices and open-door choices are forwarded without closing the popup here.
                onPopupEvent(view.getId(), null);
                break;
            case R.id.iv_popcallmananger_close:
                dismissPopup();
                break;
            case R.id.rv_blue:
            case R.id.rv_net:
                onPopupEvent(view.getId(), null);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 1f;
        getActivity().getWindow().setAttributes(layoutParams);
        // Compares by identity with the cached door chooser. When that chooser was the content
        // being dismissed, subclasses get an lv_door event carrying the string "dismiss" instead
        // of a DoorInfo. Calling getChooseDoorView here also reruns updateDoorInfo, with null
        // doors.
        if (popupWindow.getContentView() == getChooseDoorView(null)) {
            onPopupEvent(R.id.lv_door, "dismiss");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * A hook for popup events, empty here. viewId names the control, and pend carries the typed
     * text, a DoorInfo, "dismiss" or null.
     */
    protected void onPopupEvent(int viewId, Object pend) {

    }

    /**
     * Hands data to the hosting screen (the listener set by registerFragment, else the activity
     * when it is a FragmentListener); type names the step the data is for.
     */
    protected void changeFragment(Object data, int type) {
        FragmentListener target = fragmentListener;
        if (target == null && getActivity() instanceof FragmentListener) {
            target = (FragmentListener) getActivity();
        }
        if (target != null) {
            target.listener(data, type);
        }
    }

    protected void navigate(Object data, int type) {
        // Same as changeFragment.
        changeFragment(data, type);
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    protected void showPopup(int type, Object pend) {
        setPopupContent(type, pend);
        // The content is replaced even when the popup is already showing, but showAtLocation runs
        // only for a hidden popup. getView() must be non-null to anchor it.
        if (null != popupWindow && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
    }

    protected void saveSharedPreference(String key, String value) {
        // Values live in the "app" store, where readSharedPreference reads them back.
        AppUtils.SharedPerferencesCreat("app", key, value);
    }

    protected String readSharedPreference(String key) {
        return AppUtils.ReadSharedPerference("app", key);
    }

    private void updateDoorInfo(List<DoorInfo> doors) {
        TextView community = (TextView) doorListView.findViewById(R.id.tv_community);
        TextView build = (TextView) doorListView.findViewById(R.id.tv_build);
        String name = readSharedPreference("community_name");
        String sbuild = readSharedPreference("build_name");
        String doorNum = readSharedPreference("cell_num");
        community.setText(name);
        // Shows the building name and cell number joined by a dash: "3" and "12" give "3-12".
        build.setText(new StringBuffer().append(sbuild).append("-").append(doorNum).toString());
        ListView mlistview = (ListView) doorListView.findViewById(R.id.lv_door);
        DoorListAdapter adapter = (DoorListAdapter) mlistview.getAdapter();
        adapter.refreshListData(doors);
    }

    protected void dismissPopup() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private View getChooseDoorView(List<DoorInfo> doors) {
        if (null == doorListView) {
            doorListView = LayoutInflater.from(context).inflate(R.layout.pop_choose_door, null);
            ListView mlistview = (ListView) doorListView.findViewById(R.id.lv_door);
            // Starts with an empty list, which updateDoorInfo fills straight after on every call.
            mlistview.setAdapter(new DoorListAdapter(context, new ArrayList<DoorInfo>(), new DoorSelectListener(this)));
        }
        updateDoorInfo(doors);
        return doorListView;
    }

    /**
     * @return 摄像头选择界面
     */
    private View getChooseCameraView() {
        if (null == cameraListView) {
            cameraListView = LayoutInflater.from(context).inflate(R.layout.pop_choose_camera, null);
            ListView mlistview = (ListView) cameraListView.findViewById(R.id.lv_door);
            // The progress bar is shown while the camera list has no items.
            mlistview.setEmptyView(cameraListView.findViewById(R.id.progressBar1));
            mlistview.setAdapter(new CameraListAdapter(context, new CameraSelectListener(this)));
        }
        refreshCameraList();
        return cameraListView;
    }

    private CameraItem getCameraItem(int position) {
        // Any failure returns null instead of throwing, for example a position past the end of the
        // list or a chooser that has not been inflated yet.
        CameraItem item = null;
        try {
            ListView mlistview = (ListView) cameraListView.findViewById(R.id.lv_door);
            CameraListAdapter adapter = (CameraListAdapter) mlistview.getAdapter();
            item = adapter.cameraList.get(position);
        } catch (Exception e) {
        }
        return item;
    }

    private DoorInfo getDoorItem(int position) {
        // Like getCameraItem: an unmatched position or a door chooser not yet built gives null.
        DoorInfo doorInfo = null;
        try {
            ListView mlistview = (ListView) doorListView.findViewById(R.id.lv_door);
            DoorListAdapter adapter = (DoorListAdapter) mlistview.getAdapter();
            doorInfo = adapter.doorList.get(position);
        } catch (Exception e) {
        }
        return doorInfo;
    }

    private EditText getInputText() {
        // Only valid after getKeyboardView has inflated the keypad.
        return (EditText) keyboardView.findViewById(R.id.ed_input);
    }

    public interface FragmentListener {
        /**
         * pend is the data being handed over, and type tells the receiver which step it belongs
         * to.
         */
        void listener(Object pend, int type);
    }

    private class DismissTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // A touch outside the popup closes it. Returning false leaves the event unconsumed.
            if (action == MotionEvent.ACTION_OUTSIDE) {
                dismissPopup();
            }
            return false;
        }
    }

    /** Done on the keypad: the same as the OK button. */
    static final class InputEditorActionListener implements TextView.OnEditorActionListener {
        private final BaseFragment fragment;

        InputEditorActionListener(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
            // Every editor action counts, whatever its id, and returning true consumes it.
            fragment.onClick(fragment.keyboardView.findViewById(R.id.but_ok));
            return true;
        }
    }

    /** A door picked in the chooser goes to onPopupEvent, then the chooser closes. */
    static final class DoorSelectListener implements View.OnClickListener {
        private final BaseFragment fragment;

        DoorSelectListener(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Each row view carries its list position as an Integer tag; a position that no longer
            // matches an item sends a null DoorInfo.
            fragment.onPopupEvent(R.id.lv_door, fragment.getDoorItem((Integer) v.getTag()));
            fragment.dismissPopup();
        }
    }

    /**
     * A camera app picked in the chooser is kept (package "cameraapp", name "cameraappname": the
     * alarm screen opens it), then the chooser closes.
     */
    static final class CameraSelectListener implements View.OnClickListener {
        private final BaseFragment fragment;

        CameraSelectListener(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            CameraItem item = fragment.getCameraItem((Integer) v.getTag());
            // Nothing is stored when the tagged position no longer matches an item, and the
            // chooser closes either way.
            if (item != null) {
                fragment.saveSharedPreference("cameraapp", item.packageName);
                fragment.saveSharedPreference("cameraappname", item.name);
            }
            fragment.dismissPopup();
        }
    }
}
