/*
 * Runs a step-by-step address picker for registration, then swaps to a waiting view. City and
 * community are picked in one list fragment, then a building list, then a unit list, all in one
 * container. Child fragments report each pick through listener(data, type), which stores the names
 * and ids, moves step (the highlighted tab) and pageMode (where back returns), and hides the old
 * fragment before showing the next. onKeyUp undoes these moves one page at a time and finishes
 * only from the city page. Fragments are created on first use and reused after, with new ids set
 * before each show.
 */
package com.torrovia.doorbellphone;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.AppMsg;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.fragment.BaseFragment;
import com.torrovia.doorbellphone.fragment.BuildingFragment;
import com.torrovia.doorbellphone.fragment.CellFragment;
import com.torrovia.doorbellphone.fragment.CityFragment;
import com.torrovia.doorbellphone.fragment.FragmentRegister;
import com.torrovia.doorbellphone.util.LogUtil2;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only to log the back-button tap.
     */
    private final String tag = "RegisterActivity";

    /**
     * Step values pick the highlighted tab in updateTabs and also serve as fragment tags: city
     * "1", building "3", unit "4".
     */
    private final int STEP_ONE = 1;

    private final int STEP_TWO = 2;

    private final int STEP_THREE = 3;

    private final int STEP_FOUR = 4;

    private final int STEP_FIVE = 5;

    private final int STEP_SIX = 6;

    //当前的步骤
    private int step = STEP_ONE;

    /**
     * Hidden together with the fragment container by setContentVisible once a unit is picked.
     */
    private LinearLayout contentLayout;

    /**
     * 顶部tip标签
     */
    private TextView tabCity, tabRegion, tabCell, tabBuilding;

    /**城市 列表*/
    private CityFragment cityFragment;
    /**楼栋 列表*/
    private BuildingFragment buildingFragment;
    /**门牌号 列表*/
    private CellFragment cellFragment;
    private FragmentRegister registerFragment;

    //验证码提示文字
    TextView hintView;
    /**
     * Holds the verification code: its text controls hintView, and isCodeEmpty checks it before a
     * submit.
     */
    EditText codeInput;

    /**提交按钮*/
    private Button submitButton;

    /**注册说明*/
    private Button noticeButton;

    /**
     * Kept so showNotice does not open a second dialog while one is still showing.
     */
    private ConfirmDialog noticeDialog=null;

    /**城市*/
    private String cityName="";
    /**社区名*/
    private String communityName="";
    /**楼栋名*/
    private String buildingName="";
    private String reserved="";
    /**返回的门牌号id*/
    private String cellId="-1";
    /**选择的楼栋id*/
    private String buildId="-1";
    /**预留手机号*/
    private String phoneNumber="-1";

    /**
     * 0-门牌号已选择，显示等待页
     * 1-显示 城市
     * 2-显示 社区
     * 3-显示 楼栋
     * 4-显示 门牌号
     */

    private final int SHOW_FRAGMENT_CITY=1;
    /**
     * pageMode is 2 while communities are listed, 3 while buildings are listed, 4 while units are
     * listed, and 0 on the waiting view; onKeyUp switches on it.
     */
    private final int SHOW_FRAGMENT_CIE =2;
    private final int SHOW_FRAGMENT_CELL=3;
    private final int SHOW_FRAGMENT_REG =4;
    /**
     * Set to 1 in onCreate before anything is shown, so the first back key from the city list
     * finishes the activity.
     */
    private int pageMode=0;   //当前显示的页面

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        bindBackButton();
        bindNoticeButton();
        // Views must be bound before updateTabs runs, since it touches the tab views and
        // noticeButton.
        bindViews();
        pageMode = 1;
        setContentVisible(true);
        setTitle("注册");
        updateTabs();
        showCityFragment();
    }


    /**
     * 更新步骤
     */
    private void updateTabs(){
        // Only steps 1 to 4 change anything. The notice button shows only on the unit step, where
        // its text about unit numbers and phone numbers applies.
        switch (step){
            case STEP_ONE:
                modifyTabStateCity();
                noticeButton.setVisibility(View.GONE);
                break;
            case STEP_TWO:
                modifyTabStateRegion();
                noticeButton.setVisibility(View.GONE);
                break;
            case STEP_THREE:
                modifyTabStateBuilding();
                noticeButton.setVisibility(View.GONE);
                break;
            case STEP_FOUR:
                modifyTabStateCell();
                noticeButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each modifyTabState method gives one tab the rounded background and white text and resets
     * the other three, since any of them may have been highlighted before.
     */
    private void modifyTabStateCity(){
        tabCity.setBackgroundResource(R.drawable.s_rec_bg_base_corner_3dp);
        tabCity.setTextColor(Color.parseColor("#ffffff"));
        tabRegion.setBackgroundResource(0);
        tabRegion.setTextColor(Color.parseColor("#dcdcdc"));
        tabCell.setBackgroundResource(0);
        tabCell.setTextColor(Color.parseColor("#dcdcdc"));
        tabBuilding.setBackgroundResource(0);
        tabBuilding.setTextColor(Color.parseColor("#dcdcdc"));
    }

    private void modifyTabStateRegion(){
        tabRegion.setBackgroundResource(R.drawable.s_rec_bg_base_corner_3dp);
        tabRegion.setTextColor(Color.parseColor("#ffffff"));
        tabCity.setBackgroundResource(0);
        tabCity.setTextColor(Color.parseColor("#dcdcdc"));
        tabCell.setBackgroundResource(0);
        tabCell.setTextColor(Color.parseColor("#dcdcdc"));
        tabBuilding.setBackgroundResource(0);
        tabBuilding.setTextColor(Color.parseColor("#dcdcdc"));
    }

    private void modifyTabStateBuilding(){
        tabBuilding.setBackgroundResource(R.drawable.s_rec_bg_base_corner_3dp);
        tabBuilding.setTextColor(Color.parseColor("#ffffff"));
        tabRegion.setBackgroundResource(0);
        tabRegion.setTextColor(Color.parseColor("#dcdcdc"));
        tabCell.setBackgroundResource(0);
        tabCell.setTextColor(Color.parseColor("#dcdcdc"));
        tabCity.setBackgroundResource(0);
        tabCity.setTextColor(Color.parseColor("#dcdcdc"));
    }

    private void modifyTabStateCell(){
        tabCell.setBackgroundResource(R.drawable.s_rec_bg_base_corner_3dp);
        tabCell.setTextColor(Color.parseColor("#ffffff"));
        tabRegion.setBackgroundResource(0);
        tabRegion.setTextColor(Color.parseColor("#dcdcdc"));
        tabCity.setBackgroundResource(0);
        tabCity.setTextColor(Color.parseColor("#dcdcdc"));
        tabBuilding.setBackgroundResource(0);
        tabBuilding.setTextColor(Color.parseColor("#dcdcdc"));
    }

    /**
     * Each show, hide or add commits its own transaction, and the change takes effect after the
     * current call returns.
     */
    private void showFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction()
                .show(fragment)
                .commit();
    }

    private void hideFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction()
                .hide(fragment)
                .commit();
    }

    private void addFragment(Fragment fragment,String tag){
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_register, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * The first call adds the fragment under tag "1"; later calls only show the same instance, so
     * its list state is kept.
     */
    private void showCityFragment(){
        if (null==cityFragment){
            cityFragment=new CityFragment();
            addFragment(cityFragment, String.valueOf(STEP_ONE));
        }else {
            showFragment(cityFragment);
        }
    }

    /**
     * The community id is set on every call, before the add or the show. Going back from the unit
     * list passes "-1".
     */
    private void showBuildingFragment(String commulityId){
        if (null==buildingFragment){
            buildingFragment=new BuildingFragment();
            buildingFragment.setCommulityId(commulityId);
            addFragment(buildingFragment, String.valueOf(STEP_THREE));
        }else {
            buildingFragment.setCommulityId(commulityId);
            showFragment(buildingFragment);
        }
    }

    /**
     * The address line joins the stored names. With city "A", community "B" and building "C" it
     * reads "A - B - C".
     */
    private void showCellFragment(String buildId){
        Log.e("CityFragment","cityName + communityName + buildingName:"+cityName+communityName+buildingName);
        if (null==cellFragment){
            cellFragment=new CellFragment();
            cellFragment.setBuildId(buildId);
            cellFragment.setAdrress(cityName + " - " + communityName+ " - " + buildingName);
            addFragment(cellFragment, String.valueOf(STEP_FOUR));
        }else {
            cellFragment.setBuildId(buildId);
            cellFragment.setAdrress(cityName + " - " + communityName+ " - " + buildingName);
            showFragment(cellFragment);
        }
    }


    private void bindViews(){
        contentLayout=(LinearLayout)findViewById(R.id.ac_register_list_container);
        tabCity = (TextView)findViewById(R.id.ac_register_location);
        // The community tab, highlighted at step two, is bound to ac_register_building; the
        // building tab uses ac_register_tab_building.
        tabRegion = (TextView)findViewById(R.id.ac_register_building);
        tabCell = (TextView)findViewById(R.id.ac_register_cell);
        tabBuilding = (TextView) findViewById(R.id.ac_register_tab_building);

        hintView=(TextView)findViewById(R.id.register_msg);
        codeInput=(EditText)findViewById(R.id.register_code);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims before testing, so a code of only spaces keeps the hint visible.
                if (!TextUtils.isEmpty(codeInput.getText().toString().trim())){
                    hintView.setVisibility(View.GONE);
                }else {
                    hintView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitButton = (Button) findViewById(R.id.button_register_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * Reached through updateSubmitState(false) before register runs, so further taps on the button
     * do nothing.
     */
    private void setSubmitEnabled(boolean enabled) {
        this.submitButton.setEnabled(enabled);
    }

    private void bindBackButton() {
        Button backButton = (Button) findViewById(R.id.head_back_iv);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    /**
     * Made visible here, but the updateTabs call in onCreate hides it again at step one.
     */
    private void bindNoticeButton(){
        noticeButton = (Button) findViewById(R.id.head_action_iv);
        noticeButton.setVisibility(View.VISIBLE);
        noticeButton.setText("说明");
        noticeButton.setOnClickListener(this);
    }

    /**
     * The dialog is cleared only after a dismiss; showNotice builds a new one when this is null
     * or not showing.
     */
    final void dismissNotice() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    private void setTitle(String title) {
        // The title view is looked up once and then cached.
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.head_title_tv);
        }
        titleView.setText(title);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each attached fragment is cast to BaseFragment and shown, so a fragment of any other
        // type would throw ClassCastException here.
        showFragment((BaseFragment)fragment);
    }

    @Override
    public void listener(Object data, int type) {
        super.listener(data, type);
        // Type 1 carries a city or community pick, 3 a building pick and 4 a unit pick; type 2
        // only resets pageMode.
        switch (type) {
            case 1:
                Bundle cityBundle = (Bundle) data;
                // A city was picked. The same fragment goes on to list communities, so only the
                // tabs, pageMode and cityName change.
                if (cityBundle != null && cityBundle.containsKey("type_fragment")) {
                    step = STEP_TWO;
                    pageMode=SHOW_FRAGMENT_CIE;    //切换到下一页
                    if (cityBundle.containsKey("location")) {
                        cityName = cityBundle.getString("location");
                    }
                    updateTabs();
                }else if (cityBundle != null && cityBundle.containsKey("openBuildFragment")){
                    step = STEP_THREE;
                    pageMode=SHOW_FRAGMENT_CELL;    //切换到下一页
                    updateTabs();
                    hideFragment(cityFragment);
                    showBuildingFragment(cityBundle.getString("openBuildFragment"));
                    if (cityBundle.containsKey("location")) {
                        // Set after the building list is shown; it is read only later, when the
                        // unit list builds its address.
                        communityName = cityBundle.getString("location");
                    }
                }
                break;
            case 2:
                Bundle regBundle = (Bundle) data;
                pageMode=0;
                break;
            case 3:
                Bundle buildBundle = (Bundle) data;
                if (buildBundle != null && buildBundle.containsKey("buildId")) {
                    step = STEP_FOUR;
                    pageMode=SHOW_FRAGMENT_REG;    //切换到下一页
                    // Kept so that back from the waiting view can reopen the unit list for the
                    // same building.
                    buildId=buildBundle.getString("buildId");
                    if (buildBundle.containsKey("location")) {
                        buildingName= buildBundle.getString("location");
                    }
                    updateTabs();
                    hideFragment(buildingFragment);
                    showCellFragment(buildId);
                }
                break;
            case 4:
                Bundle cellBundle = (Bundle) data;
                if (cellBundle != null && cellBundle.containsKey("cellId")) {
                    // Both values are kept for the submit. getString gives null for a missing
                    // phone key, which getPhoneNumber turns into "".
                    cellId = cellBundle.getString("cellId");
                    phoneNumber=cellBundle.getString("phoneNumber");
                    hideIME(codeInput);
                    noticeButton.setVisibility(View.GONE);
                    // Hides the lists and shows the waiting layout; pageMode 0 makes back return
                    // to the unit list.
                    setContentVisible(false);
                    pageMode=0;
                }
                break;
        }
    }

    private String getNoticeText(){
        String text = "单元门牌号：为您登记在物业管理处的，该套物业记录的单元门牌号。" +
                "\n预留手机号码：为您登记在物业管理处的，该套物业拥有者的手机号码。" +
                "\n若以上资料均已被更改，请联系物管更新您的信息。";
        return text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_iv:
                LogUtil2.i(tag, "back");
                finish();
                break;
            case R.id.head_action_iv:
                // No left text is passed; the right button only closes the dialog.
                showNotice(getNoticeText(), null, "我知道了", 302);
                break;
            case R.id.button_register_submit:
                // isCodeEmpty shows its own message when the code is empty, so nothing else
                // happens then.
                if (!isCodeEmpty()){
                    updateSubmitState(false);
                    String phone= getPhoneNumber();
                    String cell_id= getCellId();
                    register(phone,cell_id);
                }
                break;
        }
    }

    private void showNotice(final String text, String achTitle, String btnTitle,
                    final int type) {
        // A new dialog is built only when none is showing. The right button closes it; the left
        // button closes it and also finishes the activity.
        if (noticeDialog == null || !noticeDialog.isShowing()) {
            noticeDialog = ConfirmDialog.with(this).setRightText(btnTitle)
                    .setLeftText(achTitle).setContent(text)
                    .onRightClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissNotice();
                        }
                    }).onLeftClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissNotice();
                            finish();
                        }
                    }).show();
        }
    }

    private void register(String phone,String cell_id){
    }

    /**
     * Stays "-1" until a unit is picked, and null becomes "".
     */
    private String getPhoneNumber(){
        if (null!=phoneNumber){
            return phoneNumber;
        }

        return "";
    }

    private String getCellId(){
        if (null!=cellId){
            return cellId;
        }

        return "";
    }

    private boolean isCodeEmpty(){
        // getCode trims the input, so whitespace alone counts as empty.
        if (getCode().equals("")){
            AppMsg.makeText(this,"请输入验证码",2).show();
            return true;
        }

        return false;
    }

    private String getCode(){
        if (null != codeInput) {
            return codeInput.getText().toString().trim();
        }
        return "";
    }


    private void updateSubmitState(boolean enabled){
        setSubmitEnabled(enabled);
    }

    /**
     * true shows the fragment container and list layout and hides the waiting layout; false does
     * the reverse.
     */
    private void setContentVisible(boolean b) {
        findViewById(R.id.fragment_register).setVisibility(b ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        findViewById(R.id.ac_register_wait_layout).setVisibility(b ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are dropped so that the show methods would build new fragments.
        cityFragment=null;
        buildingFragment=null;
        cellFragment=null;
        registerFragment=null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every back key is consumed here. From the waiting view, successive presses go to
        // pageMode 4 (units), then 3 (buildings), then 2 (communities), then 1 (cities), and the
        // fifth press reaches default and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (pageMode){
                case 0:
                    //重新显示门牌号页面
                    pageMode=SHOW_FRAGMENT_REG;
                    setContentVisible(true);
                    showCellFragment(buildId);
                    return true;
                case SHOW_FRAGMENT_CIE:
                    //开启城市页面
                    step=STEP_ONE;
                    updateTabs();
                    pageMode=SHOW_FRAGMENT_CITY;
                    // The city fragment is still shown and switches back from communities to its
                    // city list.
                    cityFragment.showCityList();
                    return true;
                case SHOW_FRAGMENT_CELL:
                    //开启社区页面
                    pageMode=SHOW_FRAGMENT_CIE;
                    step=STEP_TWO;
                    updateTabs();
                    hideFragment(buildingFragment);
                    showCityFragment();
                    return true;
                case SHOW_FRAGMENT_REG:
                    //开启单元页面
                    pageMode=SHOW_FRAGMENT_CELL;
                    hideFragment(cellFragment);
                    step=STEP_THREE;
                    updateTabs();
                    // The building list is reopened with "-1" as the community id.
                    showBuildingFragment("-1");
                    return true;
                default:
                    finish();
                    return true;
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
