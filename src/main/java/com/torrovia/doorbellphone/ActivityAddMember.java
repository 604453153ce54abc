/*
 * Lets the user invite a household member by name and 11-character phone number, as family (type
 * 2) or renter (type 3); both fields can be typed or filled from a picked contact. The name field
 * runs an input filter that drops whitespace, then one watcher that trims text beyond ten
 * characters and one that enables the invite button once the name is not blank. Picking a contact
 * goes through AddMemberPermissionHelper, an ACTION_PICK request with code 1 and onActivityResult,
 * which fills both fields. The invite listener validates both fields, shows a loading dialog and
 * calls nHttpClient.addUser; on success it opens AddMemberDialogFragment.
 */
package com.torrovia.doorbellphone;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.text.Editable;
import android.text.Spanned;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.fragment.AddMemberDialogFragment;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.SimpleTextWatcher;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;

// region 添加住户
public class ActivityAddMember extends BaseActivity implements View.OnClickListener {

    // region 声明控件
    EditText phoneInput;
    EditText nameInput;
    Button inviteButton;
    private TextView flokTab; // 家人
    private TextView renterTab; // 租房人
    private ImageView openPhoneButton;
    // endregion

    LoadingDialog loadingDialog;
    /**
     * Written by AddMemberNameTextWatcher on each edit: nameText holds the text after the length
     * check, nameTemp the text seen in onTextChanged, and the two ints the selection bounds used
     * to cut the overflow.
     */
    String nameText;
    CharSequence nameTemp;
    int nameSelectionStart;
    int nameSelectionEnd;

    /**
     * 默认邀请类型为家人(2),租房人为3
     */
    int inviteType = 2;

    // region 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        initTitleBar();

        phoneInput = (EditText) findViewById(R.id.et_activityaddmember_phone);
        nameInput = (EditText) findViewById(R.id.et_activityaddmember_name);
        AppUtils.setHintTextSize(phoneInput, getString(R.string.phone_num));
        AppUtils.setHintTextSize(nameInput, getString(R.string.name));

        flokTab = (TextView) findViewById(R.id.tv_activityaddmember_flok);
        renterTab = (TextView) findViewById(R.id.tv_activityaddmember_renter);

        openPhoneButton = (ImageView) findViewById(R.id.iv_activityaddmember_open_phone);
        openPhoneButton.setOnClickListener(this);


        flokTab.setSelected(true);
        flokTab.setOnClickListener(this);
        renterTab.setOnClickListener(this);
        // Both watchers fire after every change; the filter set below transforms inserted text
        // first, so the text they see has already lost its whitespace.
        nameInput.addTextChangedListener(new AddMemberNameTextWatcher(this));
        nameInput.addTextChangedListener(new AddMemberNameChangeWatcher(this));

        AddMemberNameInputFilter filter = new AddMemberNameInputFilter(this);

        // setFilters replaces the field's whole filter array, so this is the only filter on the
        // name input; the ten-character cap comes from the watcher, not from a length filter.
        nameInput.setFilters(new InputFilter[]{filter});

        inviteButton = (Button) findViewById(R.id.btn_activityaddmember_invite);
        // Stays disabled until AddMemberNameChangeWatcher sees a non-blank name.
        inviteButton.setEnabled(false);
        inviteButton.setOnClickListener(new AddMemberInviteClickListener(this));
    }
    // endregion

    // region 刷新页面
    @Override
    protected void onPause() {
        super.onPause();
        // Page end here pairs with the page start in onResume under the same page name, so each
        // visible period is reported once.
        Analytics.onPageEnd("page_member_add");
        Analytics.onPause(this);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is handed to AddMemberPermissionHelper with its request code; this
        // activity adds no handling of its own.
        AddMemberPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_member_add");
        Analytics.onResume(this);
    }
    // endregion

    // region 界面操作
    final void mDismiss() {
        // The reference is cleared only when the dialog was showing; calling this again, or before
        // any invite, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void getreadContactsNeverAsk() {
        // The never-ask notice appears only on Android 6.0 (API 23) and later, where contacts
        // access is a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ToastUtils2.showToast( getString(R.string.reject_contacts));
        }
    }

    public void readContacts() {

        // Request code 1 is the value onActivityResult checks; the picker returns the chosen
        // contact's URI as the result intent's data.
        Intent cc = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(cc, 1);

    }
    // endregion

    // region 界面事件

    /**
     * 初始化标题栏的内容
     */
    private void initTitleBar() {
        Button mButtonBack = (Button) findViewById(R.id.btn_back);
        mButtonBack.setVisibility(View.VISIBLE);
        mButtonBack.setOnClickListener(new AddMemberBackClickListener(this));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.invite_dwell);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact-pick result (code 1) is handled, and the result code is not checked; a
        // result without data leaves both fields untouched.
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            ArrayList<String> result = readContactData(data);
            // readContactData puts the display name first and the contact's numbers after it, so
            // at least two entries are needed; a contact with no number fills neither field.
            if (result != null && result.size() > 1) {
                String name = result.get(0);
                String phone = result.get(1);
                if (!TextUtils.isEmpty(name)) {
                    // setText also runs the name filter and watchers, so a picked name loses its
                    // whitespace and a name over ten characters can be cut.
                    nameInput.setText(name);
                }
                if (!TextUtils.isEmpty(phone)) {
                    // Spaces and dashes are stripped so the number can pass the 11-character check
                    // on invite, for example "123-4567 8901" becomes "12345678901".
                    phone = phone.replace(" ", "");
                    phone = phone.replace("-", "");
                    phoneInput.setText(phone);
                }
            }
        }
    }

    /**
     * 获取通讯录内容
     */
    private ArrayList<String> readContactData(Intent data) {
        // Entries are appended in query order: for each contact row its display name, then every
        // number from the phone table; one contact with two numbers gives [name, number1,
        // number2].
        ArrayList<String> result = new ArrayList<>();
        Uri contactData = data.getData();
        Cursor cursor = null;
        Cursor phone = null;
        try {
            if (contactData != null) {
                ContentResolver resolver = getContentResolver();
                // A null projection fetches all columns of the picked contact; the row's _ID links
                // it to the phone-number table queried below.
                cursor = resolver.query(contactData, null, null, null, null);
                while (cursor.moveToNext()) {
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String contactsName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    result.add(contactsName);
                    // Numbers are looked up in CommonDataKinds.Phone by CONTACT_ID, passed as a
                    // selection argument rather than concatenated into the query.
                    phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null);
                    while (phone.moveToNext()) {
                        String num = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        result.add(num);
                    }
                }
            }
        } catch (Exception e) {
            // Any query failure is only logged; the list built so far is returned, and an empty or
            // one-entry list makes onActivityResult fill nothing.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (phone != null) {
                phone.close();
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_activityaddmember_flok:
                flokTab.setSelected(true);
                renterTab.setSelected(false);
                // The tabs act as a two-way toggle: selection state drives their look, and
                // inviteType is the value sent to addUser, 2 for family and 3 for renter.
                inviteType = 2;
                break;
            case R.id.tv_activityaddmember_renter:
                flokTab.setSelected(false);
                renterTab.setSelected(true);
                inviteType = 3;
                break;
            case R.id.iv_activityaddmember_open_phone:
                // A tap on the contacts icon goes to AddMemberPermissionHelper first instead of
                // calling readContacts directly.
                AddMemberPermissionHelper.checkReadContactsPermission(this);
                break;
        }
    }
    // endregion
    /** Longest name a member may get. */
    static final int NAME_MAX_LENGTH = 10;

    /**
     * Caps the name at NAME_MAX_LENGTH characters: onTextChanged keeps the new text, and
     * afterTextChanged deletes the character just before the cursor while the text is too long.
     */
    static class AddMemberNameTextWatcher extends SimpleTextWatcher {
        final ActivityAddMember activity;

        AddMemberNameTextWatcher(ActivityAddMember activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            activity.nameTemp = s;
        }

        @Override
        public void afterTextChanged(Editable e) {
            activity.nameSelectionStart = activity.nameInput.getSelectionStart();
            activity.nameSelectionEnd = activity.nameInput.getSelectionEnd();
            // The cut needs a cursor past position 0, since it removes the character at
            // nameSelectionStart - 1. Example: ten characters plus an eleventh typed at the end
            // give a cursor of 11, so delete(10, 11) removes the new character.
            if (activity.nameTemp.length() > NAME_MAX_LENGTH && activity.nameSelectionStart > 0) {
                ToastUtils2.showToast(activity.getString(R.string.name_beyon));
                // Editing the Editable here calls the watchers again, so a paste that overshoots
                // by several characters is trimmed one character per pass, with a toast each time,
                // until the text fits or the cursor reaches the start.
                e.delete(activity.nameSelectionStart - 1, activity.nameSelectionEnd);
            }
            activity.nameText = e.toString();
        }
    }

    static class AddMemberNameChangeWatcher extends SimpleTextWatcher {
        final ActivityAddMember activity;

        AddMemberNameChangeWatcher(ActivityAddMember activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable e) {
            // Runs on every change, so clearing the field, or leaving only blanks, disables the
            // button again.
            activity.inviteButton.setEnabled(e.toString().trim().length() > 0);
        }
    }

    /** A name takes no blanks. */
    static class AddMemberNameInputFilter implements InputFilter {
        final ActivityAddMember activity;

        AddMemberNameInputFilter(ActivityAddMember activity) {
            this.activity = activity;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted range source[start, end) is examined; the existing text in dest is
            // left alone. For the input "a b" the filter returns "ab".
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (!Character.isWhitespace(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            // Null tells the framework to insert the source unchanged, which happens when nothing
            // was dropped; otherwise the stripped text is inserted, and an all-whitespace insert
            // becomes empty.
            return kept.length() == end - start ? null : kept;
        }
    }

    /**
     * The title bar's back button finishes the page without sending anything.
     */
    static class AddMemberBackClickListener implements View.OnClickListener {
        final ActivityAddMember activity;

        AddMemberBackClickListener(ActivityAddMember activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** Invites the member: user/addUser with the name, the phone (xtea) and the type (2 family, 3 renter). */
    static class AddMemberInviteClickListener implements View.OnClickListener {
        final ActivityAddMember activity;

        AddMemberInviteClickListener(ActivityAddMember activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Both fields are read from the inputs again rather than from the watcher fields;
            // trimming makes a name of spaces count as empty.
            final String name = activity.nameInput.getText().toString().trim();
            String phone = activity.phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils2.showToast(activity.getString(R.string.please_input_name));
                return;
            }
            // Only the length is checked here: any 11 characters pass, and an empty field fails
            // like a short one.
            if (phone.length() != 11) {
                ToastUtils2.showToast(activity.getString(R.string.please_input_phone_num));
                return;
            }
            Analytics.onEvent(activity, "btn_click_member_add_invite");
            // The dialog is kept in the activity so mDismiss can close it from either callback.
            activity.loadingDialog = LoadingDialog.with(activity).loadingDescText(activity.getString(R.string.awaiting)).show();
            // The phone number is encrypted with AppUtils.xteaEncrypt before sending; the name
            // goes as typed, the fourth argument is an empty string, and inviteType carries the
            // selected tab.
            nHttpClient.addUser(activity.getAppPreference("token"), name, AppUtils.xteaEncrypt(phone), "", activity.inviteType,
                    new NHttpResponseHandlerCallBack(activity, new ResponseCallBcak() {
                        @Override
                        public void success(CommonBean commonBean) {
                            activity.mDismiss();
                            AddMemberDialogFragment dialog = new AddMemberDialogFragment();
                            Bundle bundle = new Bundle();
                            // AddMemberDialogFragment gets its text under the "member_tips" key:
                            // the added_member string, a space, then the invited name.
                            bundle.putString("member_tips", activity.getString(R.string.added_member) + " " + name);
                            dialog.setArguments(bundle);
                            dialog.show(activity.getSupportFragmentManager(), "AddMemberDialogFragment");
                        }

                        @Override
                        public void faile() {
                            // On failure only the loading dialog closes; the fields keep their
                            // values and the button stays enabled for another try.
                            activity.mDismiss();
                        }
                    }));
        }
    }
}
// endregion
