/*
 * Member list screen that fetches the users of the stored cell from the server. It splits them
 * into folk and renter lists and shows the one chosen by the selected tab. Each fetch refills the
 * members list in place and notifies the adapter built over that same list. Tapping a member
 * checks whether a face is entered and then shows a delete dialog with that status. A long press
 * shows the same dialog directly, and a delete that succeeds triggers a new fetch.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.adapter.UserListAdapter;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetFaceTokenBean;
import com.torrovia.doorbellphone.net.body.bean.GetUserListBean;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.smarthouse.R;
import com.torrovia.doorbellphone.util.ToastUtils2;

import java.util.ArrayList;

public class ActivityMember extends BaseActivity implements View.OnClickListener {
    ListView listView;
    SwipeRefreshLayout refreshLayout;
    UserListAdapter memberAdapter;
    /**
     * The adapter is built over this exact list. It must be cleared and refilled, never
     * reassigned, or the ListView keeps showing the old data.
     */
    ArrayList<GetUserListBean.ListBean> members;
    /**
     * Rebuilt from scratch on every successful fetch. members copies whichever of folkMembers and
     * renterMembers matches memberType.
     */
    ArrayList<GetUserListBean.ListBean> folkMembers;
    ArrayList<GetUserListBean.ListBean> renterMembers;
    boolean isFirstLoad;
    ConfirmDialog memberLoadingDialog;
    TextView inviteView;
    int sourceType;
    private LoadingDialog loadingDialog;
    private ImageView emptyView;
    private TextView folkTab;
    private TextView renterTab;
    private final int typeFolk = 1;
    private final int typeRenter = 2;
    /**
     * The tab currently shown, either typeFolk or typeRenter. It starts as folk, matching the tab
     * selected in initViews.
     */
    int memberType;
    private String unableAddUser;

    public ActivityMember() {
        this.members = new ArrayList<>();
        this.folkMembers = new ArrayList<>();
        this.renterMembers = new ArrayList<>();
        this.isFirstLoad = true;
        this.memberType = typeFolk;
    }

    /**
     * Dismisses the spinner from showLoading, if one is showing, and clears the reference. Calling
     * it with no dialog does nothing.
     */
    final void mDismiss() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /**
     * Every refresh path ends here: resume, tab switch, pull-to-refresh and delete success. The
     * token and cell ID come from app preferences, and MemberListCallback handles the result.
     */
    public void getMember() {
        nHttpClient.getUserList(getAppPreference("token"),
                getAppPreference("cell_id"),
                new NHttpResponseHandlerCallBack(ActivityMember.this, new MemberListCallback(this)));
    }

    /**
     * Shows the empty-state image instead of the list whenever members is empty, including after a
     * failed fetch.
     */
    public void judgeViewIsShow() {
        if (this.members.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.sourceType == 9 && resultCode == 2 && this.inviteView != null) {
            this.inviteView.setVisibility(View.GONE);
        }
    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_activitymember_folk: {
                this.showFolkMembers();
                break;
            }
            case R.id.iv_activitymember_back: {
                this.finish();
                break;
            }
            case R.id.tv_activitymember_renter: {
                this.showRenterMembers();
                break;
            }
            case R.id.tv_activitymember_invite: {
                // The value "1" in the unable_add_user preference blocks adding and shows a toast.
                // Any other value, including none stored, opens ActivityAddMember.
                if (!"1".equals(this.unableAddUser)) {
                    Analytics.onEvent(ActivityMember.this, "btn_click_member_add");
                    // When ActivityAddMember returns, onResume fetches the list again, so a new
                    // member appears without a manual refresh.
                    this.startActivityForResult(new Intent(this, ActivityAddMember.class), 1);
                    break;
                }
                ToastUtils2.showToast(this, this.getString(R.string.function_manager_ban));
                break;
            }
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_member);
        this.initViews();
        // The adapter shares the members list, so later fetches only need notifyDataSetChanged.
        this.memberAdapter = new UserListAdapter(this, this.members);
        this.emptyView = (ImageView) this.findViewById( R.id.iv_activitymember_nothing);
        this.refreshLayout = (SwipeRefreshLayout) this.findViewById( R.id.id_swipe);
        this.refreshLayout.setColorSchemeResources(R.color.color_theme_blue, 17170461, 17170455, 17170459);
        this.refreshLayout.setOnRefreshListener(new MemberRefreshListener(this));
        this.listView = (ListView) this.findViewById( R.id.list_member);
        this.listView.setAdapter(this.memberAdapter);
        this.listView.setOnItemLongClickListener(new MemberLongClickListener(this));
        this.listView.setOnItemClickListener(new MemberItemClickListener(this));
        unableAddUser = getAppPreference("unable_add_user");

        // Posted so the spinner is turned on after the layout is attached. MemberListCallback
        // turns it off when the first fetch answers.
        this.refreshLayout.post(new MemberInitRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_member_list");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, including the first one after onCreate, so the list is reloaded
        // whenever the screen becomes visible.
        this.isFirstLoad = false;
        Analytics.onPageStart("page_member_list");
        Analytics.onResume(this);
        this.getMember();
    }

    /**
     * Closes the confirm dialog before sending the delete request. DeleteMemberCallback refetches
     * on success and does nothing on failure.
     */
    final void deleteMember(final String userId, final String userInfo) {
        dismissMemberDialog();
        nHttpClient.delUser(getAppPreference("token"),
                getAppPreference("cell_id"), userId, userInfo,
                new NHttpResponseHandlerCallBack(ActivityMember.this, new DeleteMemberCallback(this)));
    }

    /**
     * Dismisses the confirm dialog if showing and clears the reference, so showMemberDialog and
     * deleteMember can call it when nothing is open.
     */
    private void dismissMemberDialog() {
        if (memberLoadingDialog != null && memberLoadingDialog.isShowing()) {
            memberLoadingDialog.dismiss();
            memberLoadingDialog = null;
        }
    }

    private void showFolkMembers() {
        // Tab taps before the adapter exists are ignored.
        if (this.memberAdapter == null) {
            return;
        }
        // The tab type is set before the fetch, so MemberListCallback fills members from the folk
        // list.
        memberType = typeFolk;
        showLoading();
        this.getMember();
        this.folkTab.setSelected(true);
        this.renterTab.setSelected(false);
        this.folkTab.setTextSize(18.0f);
        this.renterTab.setTextSize(16.0f);
    }

    private void showRenterMembers() {
        if (this.memberAdapter == null) {
            return;
        }
        // Same as showFolkMembers, but the reply fills members from the renter list and the larger
        // text moves to the renter tab.
        memberType = typeRenter;
        showLoading();
        this.getMember();
        this.folkTab.setSelected(false);
        this.renterTab.setSelected(true);
        this.folkTab.setTextSize(16.0f);
        this.renterTab.setTextSize(18.0f);
    }

    private void initViews() {
        ((ImageView) this.findViewById(R.id.iv_activitymember_back)).setOnClickListener(this);
        inviteView = (TextView) this.findViewById(R.id.tv_activitymember_invite);
        inviteView.setOnClickListener(this);
        folkTab = (TextView) this.findViewById(R.id.tv_activitymember_folk);
        folkTab.setOnClickListener(this);
        folkTab.setSelected(true);
        folkTab.setTextSize(18.0f);
        renterTab = (TextView) this.findViewById(R.id.tv_activitymember_renter);
        renterTab.setOnClickListener(this);
    }

    final void showLoading() {
        // Each call builds and shows a new dialog and overwrites the stored reference. mDismiss
        // closes the latest one.
        loadingDialog = LoadingDialog.with(this).loadingDescText(this.getString(R.string.awaiting)).show();
    }

    /**
     * Asks the server about the user's face state. CheckFaceCallback closes the spinner and turns
     * the reply into the dialog text.
     */
    final void checkFace(final String userId, final String userInfo, final String userTag) {
        nHttpClient.checkFace(getAppPreference("token"), userId, new NHttpResponseHandlerCallBack(this, new CheckFaceCallback(this, userTag, userId, userInfo)));
    }

    static class MemberListCallback implements ResponseCallBcak {
        final ActivityMember activity;

        MemberListCallback(ActivityMember activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean commonBean) {
            // Stops both the spinner and the pull-to-refresh indicator before the lists are
            // rebuilt.
            activity.mDismiss();
            activity.refreshLayout.setRefreshing(false);
            GetUserListBean bean = (GetUserListBean) commonBean;
            // All three lists are emptied first, so a reply with a null list leaves the screen
            // empty instead of showing stale rows.
            activity.members.clear();
            activity.folkMembers.clear();
            activity.renterMembers.clear();
            if (bean.getList() != null) {
                for (GetUserListBean.ListBean member : bean.getList()) {
                    // type 3 is a renter; the owner (1) and family (2) are folk
                    if ("3".equals(member.getType())) {
                        activity.renterMembers.add(member);
                    } else {
                        activity.folkMembers.add(member);
                    }
                }
            }
            // Worked example: for types 1, 3 and 2 with the renter tab selected, renterMembers
            // holds one entry and folkMembers two. members then gets the single renter.
            activity.members.addAll(activity.memberType == activity.typeRenter ? activity.renterMembers : activity.folkMembers);
            activity.memberAdapter.notifyDataSetChanged();
            activity.judgeViewIsShow();
        }

        @Override
        public void faile() {
            // On failure the old members list is kept, and only the empty state is re-evaluated.
            activity.mDismiss();
            activity.refreshLayout.setRefreshing(false);
            activity.judgeViewIsShow();
        }
    }

    static class MemberRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final ActivityMember activity;

        MemberRefreshListener(ActivityMember activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.getMember();
        }
    }

    static class MemberInitRunnable implements Runnable {
        final ActivityMember activity;

        MemberInitRunnable(ActivityMember activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Only starts the indicator animation. The fetch itself comes from onResume.
            activity.refreshLayout.setRefreshing(true);
        }
    }

    /** Tap: checks whether the member has entered a face, then shows the member dialog. */
    static class MemberItemClickListener implements AdapterView.OnItemClickListener {
        final ActivityMember activity;

        MemberItemClickListener(ActivityMember activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes members, the same list the adapter shows.
            GetUserListBean.ListBean member = activity.members.get(position);
            activity.showLoading();
            // The phone is passed as userInfo and the name as userTag, which becomes the dialog
            // title.
            activity.checkFace(member.getUserId(), member.getPhone(), member.getName());
        }
    }

    /** Long press: asks to delete the member. */
    static class MemberLongClickListener implements AdapterView.OnItemLongClickListener {
        final ActivityMember activity;

        MemberLongClickListener(ActivityMember activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final GetUserListBean.ListBean member = activity.members.get(position);
            activity.showMemberDialog(member.getName(), activity.getString(R.string.delete_member_ask), member.getUserId(), member.getPhone());
            return true;
        }
    }

    /**
     * Any open confirm dialog is closed first, so only one exists at a time. The left button only
     * closes the dialog, and the right one deletes userId, sending userInfo along with the
     * request.
     */
    final void showMemberDialog(CharSequence title, CharSequence content, final String userId, final String userInfo) {
        dismissMemberDialog();
        memberLoadingDialog = ConfirmDialog.with(this)
                .setTitle(title)
                .setContent(content)
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.delete_member))
                .onLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissMemberDialog();
                    }
                })
                .onRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMember(userId, userInfo);
                    }
                })
                .show();
    }

    static class DeleteMemberCallback implements ResponseCallBcak {
        final ActivityMember activity;

        DeleteMemberCallback(ActivityMember activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean commonBean) {
            // Shows the success toast and refetches, so the removed member disappears from the
            // list.
            ToastUtils2.showToast(activity, activity.getString(R.string.del_success));
            activity.getMember();
        }

        @Override
        public void faile() {
        }
    }

    static class CheckFaceCallback implements ResponseCallBcak {
        final ActivityMember activity;
        final String userTag;
        final String userId;
        final String userInfo;

        CheckFaceCallback(ActivityMember activity, String userTag, String userId, String userInfo) {
            this.activity = activity;
            this.userTag = userTag;
            this.userId = userId;
            this.userInfo = userInfo;
        }

        @Override
        public void success(CommonBean commonBean) {
            activity.mDismiss();
            String faceState = ((GetFaceTokenBean) commonBean).getFaceState();
            // "0"/"1": no face entered yet (as SmartDoorActivity reads it)
            boolean entered = !("0".equals(faceState) || "1".equals(faceState));
            activity.showMemberDialog(userTag, activity.getString(entered ? R.string.member_face_entered : R.string.member_face_none), userId, userInfo);
        }

        @Override
        public void faile() {
            // The spinner from the item tap is closed, and no dialog is shown.
            activity.mDismiss();
        }
    }
}
