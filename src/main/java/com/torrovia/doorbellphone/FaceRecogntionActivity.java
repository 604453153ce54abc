/*
 * Hosts a four-page face enrollment flow in a pager that cannot be swiped: entry (0), enrolled
 * success (1), camera capture (2) and failure (3). Fragments report user actions through the
 * EnteringExitListener callbacks. Each callback picks the next page and shows or hides the header,
 * and the submit and delete callbacks also update successState. successState starts from the
 * stored "faceRecognition_success" preference and decides whether a return lands on page 1 or page
 * 0.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.MyMainActivityViewPager;
import com.torrovia.doorbellphone.fragment.BaseFragment;
import com.torrovia.doorbellphone.fragment.EnteringExitListener;
import com.torrovia.doorbellphone.fragment.FaceRecogntionEnteringFragmnet;
import com.torrovia.doorbellphone.fragment.FaceRecogntionFailFragmnet;
import com.torrovia.doorbellphone.fragment.FaceRecogntionPhotoFragmnet;
import com.torrovia.doorbellphone.fragment.FaceRecogntionSuccessFragmnet;

import java.util.ArrayList;

public class FaceRecogntionActivity extends BaseActivity implements EnteringExitListener{
    /**
     * The add order fixes the page index used by every setCurrentItem call: 0 entry, 1 success, 2
     * photo, 3 failure.
     */
    ArrayList<BaseFragment> fragments;
    private MyMainActivityViewPager viewPager;
    private FaceRecogntionPhotoFragmnet photoFragment;
    /**
     * Holds "1" when a face is on record; null or any other value sends returns to the entry page.
     */
    private String successState;
    private Button backButton;
    private TextView titleView;
    private RelativeLayout headerLayout;



    /**
     * Reads the stored token, community and building, builds the four pages and picks the opening
     * one; it needs viewPager, which initViews binds.
     */
    private void setupFragments() {
        //是否已经录过人脸
        successState = getAppPreference("faceRecognition_success");
        //业主的唯一标识
        String token = getAppPreference("token");
        //用户所在社区
        String communityId = getAppPreference("community_id");
        //用户所在社区楼栋
        String buildId = getAppPreference("build_id");
        fragments = new ArrayList<>();
        //录入入口 fragment
        FaceRecogntionEnteringFragmnet enteringFragmnet = new FaceRecogntionEnteringFragmnet();
        //面部录入成功界面
        FaceRecogntionSuccessFragmnet successFragmnet = new FaceRecogntionSuccessFragmnet();
        //拍照录入
        photoFragment = new FaceRecogntionPhotoFragmnet();
        // One Bundle instance goes to both the photo and success pages, so both see the same
        // token, community and building; the entry and failure pages get no arguments.
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("community_id", communityId);
        bundle.putString("build_id", buildId);
        photoFragment.setArguments(bundle);
        successFragmnet.setArguments(bundle);
        FaceRecogntionFailFragmnet failFragmnet= new FaceRecogntionFailFragmnet();

        // Reordering these adds would break the numeric page jumps elsewhere in the class.
        fragments.add(enteringFragmnet);
        fragments.add(successFragmnet);
        fragments.add(photoFragment);
        fragments.add(failFragmnet);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        });
        // An already enrolled user opens straight on success page 1; anything else, including a
        // missing preference, opens on entry page 0.
        if ("1".equals(successState)) {
            viewPager.setCurrentItem(1, false);
        }else
            viewPager.setCurrentItem(0);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.rl_top);
        backButton = (Button) findViewById(R.id.bt_title_back);    //返回按钮
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("人脸识别");
        viewPager = (MyMainActivityViewPager) findViewById(R.id.vp_door_call);
        // With swiping off, pages change only through the callbacks and back handling.
        viewPager.setScallable(false);   //设置不能滑动
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                handleBack();
            }
        });
    }

    /**
     * From the entry or success page, back closes the screen. From the photo or failure page, it
     * returns to success or entry based on successState. successState is updated when a face is
     * submitted or deleted here, so back follows the latest result.
     */
    final void handleBack(){
        // Pages 2 and 3 fall to the else branch, which also shows the header again after the
        // camera page hid it.
        int currentItem = viewPager.getCurrentItem();
        if(currentItem == 1){
            viewPager.removeAllViews();
            finish();
        }else if(currentItem == 0){
            finish();
        }else {
            headerLayout.setVisibility(View.VISIBLE);
            if ("1".equals(successState)){
                viewPager.setCurrentItem(1,false);
            }else{
                viewPager.setCurrentItem(0,false);
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before setupFragments, which sets the adapter on viewPager.
        setContentView(R.layout.activity_face_recogntion);
        initViews();
        setupFragments();
    }

    @Override
    public void onEnteringClickListener() {
        //跳转到拍照界面
        viewPager.setCurrentItem(2, false);
        // The header stays hidden only while page 2 is shown; every other transition turns it back
        // on.
        headerLayout.setVisibility(View.GONE);
        if(photoFragment!=null){
            photoFragment.startPreview();
        }
    }

    /**
     * Does the same as onEnteringClickListener: shows page 2 without the header and starts the
     * camera preview.
     */
    @Override
    public void onEnteringFailListener() {
        //跳转到拍照界面
        viewPager.setCurrentItem(2,false);
        headerLayout.setVisibility(View.GONE);
        if(photoFragment!=null){
            photoFragment.startPreview();
        }
    }

    @Override
    public void onEnteringSuccessDelListener() {
        headerLayout.setVisibility(View.VISIBLE);
        //录入成功 删除信息 回到 录入界面
        successState = null;
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public void onSubmintSuccessListener() {
        headerLayout.setVisibility(View.VISIBLE);
        //上传成功  跳转 至 录入成功界面
        successState = "1";
        viewPager.setCurrentItem(1, false);
    }

    @Override
    public void onSubmintFaliListener() {
        headerLayout.setVisibility(View.VISIBLE);
        //跳转到录入失败界面
        viewPager.setCurrentItem(3, false);

    }

    @Override
    public void onExitClickListener() {
        headerLayout.setVisibility(View.VISIBLE);
        // Uses the same rule as the else branch of handleBack for the photo and failure pages.
        if ("1".equals(successState)) {
            viewPager.setCurrentItem(1, false);
        } else
            viewPager.setCurrentItem(0, false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            handleBack();
            // Returning true consumes the back key so the default handling does not also run;
            // other keys go to the superclass.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
