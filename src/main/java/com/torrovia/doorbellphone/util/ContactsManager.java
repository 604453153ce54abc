/*
 * Keeps one access-control contact in the device address book, holding five fixed phone numbers
 * and a bundled photo. addContactToLocaltion does the work on a pooled background thread. First,
 * findRawContactId looks for a contact saved under either of two labels and, through
 * updateContact, renames it to the localized R.string.contactsname if it differs. If no contact is
 * found, insertContact creates one with its name and all five numbers in one batch; otherwise
 * insertPhone adds only the numbers that queryNumber does not already list. insertPhoto then runs
 * in both cases, finding the contact again by the localized name.
 */
package com.torrovia.doorbellphone.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;

import com.torrovia.doorbellphone.R;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.requestThread;
import com.garleno.zzwcamera.util.MyThreadPool;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ContactsManager {
    /**
     * Log tag shared by the LogUtil2 calls here and by the closing Log.w in updateContact.
     */
    private String tag = "ContactsManager";

    /**
     * Source of the ContentResolver and resources that every method uses; it is set once by the
     * constructor and must be non-null before any call.
     */
    Context context;

    public ContactsManager(Context context) {
        this.context = context;
    }

    /**
     * The five numbers the contact must carry; insertContact writes all of them, and
     * addContactToLocaltion checks each one against queryNumber's list by exact string equality.
     */
    String phone1 = "02100000001";
    String phone2 = "02100000002";
    String phone3 = "02100000003";
    String phone4 = "02100000004";
    String phone5 = "057100000005";

    /**
     * 查找门禁联系人的 raw_contact_id，必要时更新其名字
     *
     * @return 找不到时返回 -1
     */
    final int findRawContactId(String name) {
        // The query has no selection, so the loop walks every Data row (name, phone and photo rows
        // alike) and stops at the first one whose display name is one of the two labels.
        Uri uri = ContactsContract.Data.CONTENT_URI;
        int rawContactId = -1;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{
                ContactsContract.Data._ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.RAW_CONTACT_ID
        }, null, null, null);


        while (cursor.moveToNext()) {
            // Column 0 is the Data row _ID, not a raw contact id; only column 2 feeds the returned
            // value.
            int rawContactIdIndex = cursor.getInt(0);
            String displayName = cursor.getString(1);
            // This is overwritten on every row, but the value leaves the method only through the
            // return inside the match, because falling out of the loop returns -1 rather than the
            // last row's id.
            rawContactId = cursor.getInt(2);
            LogUtil2.i(tag, "insert: " + rawContactId);
            // Exact match on either label, so the contact is found whichever of the two it was
            // saved under.
            if ("Access control".equals(displayName) || "小区门禁呼叫".equals(displayName)) {
                rawContactId = cursor.getInt(2);
                LogUtil2.i(tag, "update+name:  " + displayName);
                LogUtil2.i(tag, "update+localName  " + context.getString(R.string.contactsname).equals(displayName));
                // When the stored label differs from the current localized name, the contact is
                // renamed. For example, one stored as "Access control" while contactsname resolves
                // to another label gets that label. The raw contact id read before the rename is
                // still what is returned.
                if (!context.getString(R.string.contactsname).equals(displayName)) {

                    updateContact(displayName, context.getString(R.string.contactsname));
                }
                LogUtil2.i(tag, "insert: 测试  " + rawContactId);
                // The cursor is closed here because the early return skips the close after the
                // loop.
                cursor.close();
                return rawContactId;
            }
        }
        cursor.close();
        return -1;
    }

    /**
     * 插入头像
     */
    final void insertPhoto() {
        ContentValues values = new ContentValues();
        String name = context.getString(R.string.contactsname);
        // Finds the raw contact by display_name equal to the localized name, so it only succeeds
        // after any rename done by findRawContactId; if several match, moveToFirst takes the
        // first.
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id"}, "display_name=?", new String[]{name}, null);
        int rawContactId = -1;
        if (cursor.moveToFirst()) {
            rawContactId = cursor.getInt(0);
            LogUtil2.i("mainactivity", "insert: " + rawContactId);
        }
        cursor.close();
        // With no contact under the current name there is nothing to attach a photo to, so the
        // step is skipped.
        if (rawContactId == -1) {
            return;
        }
        Bitmap photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.webxin1);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the encoded bytes.
        photo.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] photoByte = os.toByteArray();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/photo");
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photoByte);
        // An earlier run's photo is replaced, not joined by another one.
        context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                new String[]{String.valueOf(rawContactId), "vnd.android.cursor.item/photo"});
        // The new row ties the PNG bytes to the raw contact through RAW_CONTACT_ID and the photo
        // MIME type.
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * 插入手机号码
     *
     * @param rawContactId
     * @param phone
     */
    final void insertPhone(int rawContactId, String phone) {
        // Adds one phone_v2 row under the given raw contact. Unlike the rows insertContact writes,
        // it sets no data2 type value.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.android.contacts/data");
        ContentValues values = new ContentValues();
        values.put("raw_contact_id", rawContactId);
        values.put("data1", phone);
        values.put("mimetype", "vnd.android.cursor.item/phone_v2");
        resolver.insert(uri, values);
    }

    /**
     * Returns the aggregate contact _ID whose display name equals name, or "0" when none matches;
     * updateContact treats "0" as not found. When several contacts share the name, the first row
     * returned wins.
     */
    private String getContactId(String name) {
        String IdColumnName = ContactsContract.Contacts._ID;
        String id = "0";
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{IdColumnName}, ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{name}, null);
        if (cursor.moveToNext()) {
            id = cursor.getString(cursor.getColumnIndex(IdColumnName));
        }
        cursor.close();
        return id;
    }

    /**
     * 添加联系人
     */
    final void insertContact() {
        // Builds a single batch. Operation 0 creates the raw contact, and each later insert uses
        // withValueBackReference("raw_contact_id", 0) to take the id that operation 0 produced, so
        // the data rows attach to the new contact without a separate lookup.
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // A null account_name leaves the raw contact unbound to any sync account.
        ContentProviderOperation operation1 = ContentProviderOperation.newInsert(uri).withValue("account_name", null).build();
        operations.add(operation1);

        uri = Uri.parse("content://com.android.contacts/data");

        // The name row puts the localized label into data2, the given-name column of the
        // structured-name kind.
        ContentProviderOperation operation2 = ContentProviderOperation.
                newInsert(uri).
                withValueBackReference("raw_contact_id", 0).
                withValue("mimetype", "vnd.android.cursor.item/name").
                withValue("data2", context.getString(R.string.contactsname)).
                build();
        operations.add(operation2);

        ContentProviderOperation operation3 = ContentProviderOperation.
                newInsert(uri).
                withValueBackReference("raw_contact_id", 0).
                withValue("mimetype", "vnd.android.cursor.item/phone_v2").
                withValue("data1", phone1).
                withValue("data2", "2").
                build();
        operations.add(operation3);

        ContentProviderOperation operation4 = ContentProviderOperation.
                newInsert(uri).
                withValueBackReference("raw_contact_id", 0).
                withValue("mimetype", "vnd.android.cursor.item/phone_v2").
                withValue("data1", phone2).
                withValue("data2", "2").
                build();
        operations.add(operation4);

        ContentProviderOperation operation5 = ContentProviderOperation.
                newInsert(uri).
                withValueBackReference("raw_contact_id", 0).
                withValue("mimetype", "vnd.android.cursor.item/phone_v2").
                withValue("data1", phone3).
                withValue("data2", "2").
                build();
        operations.add(operation5);

        ContentProviderOperation operation6 = ContentProviderOperation.
                newInsert(uri).
                withValueBackReference("raw_contact_id", 0).
                withValue("mimetype", "vnd.android.cursor.item/phone_v2").
                withValue("data1", phone4).
                withValue("data2", "2").
                build();
        operations.add(operation6);

        ContentProviderOperation operation7 = ContentProviderOperation.
                newInsert(uri).
                withValueBackReference("raw_contact_id", 0).
                withValue("mimetype", "vnd.android.cursor.item/phone_v2").
                withValue("data1", phone5).
                withValue("data2", "2").
                build();
        operations.add(operation7);

        try {
            // The list always holds seven operations at this point, so the batch is always
            // applied.
            if (operations.size() != 0) {//判断加入的数据是否为空
                // Any failure is only printed, so the caller gets no signal and the contact may be
                // missing until the next call.
                resolver.applyBatch("com.android.contacts", operations);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; the lookup and inserts run on a MyThreadPool worker, and any exception
     * inside is printed and dropped.
     */
    public void addContactToLocaltion() {
        LogUtil2.v(tag, "MainActivityaddContactToLocaltion");
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                try {

                    String name = context.getString(R.string.contactsname);
                    // -1 means neither label was found, so a new contact is created with all five
                    // numbers. Otherwise only the missing numbers are added: if queryNumber
                    // returns phone1 and phone3, only phone2, phone4 and phone5 are inserted.
                    int rawContactId = findRawContactId(name);//获取raw_contact_id
                    if (-1 == rawContactId) {
                        insertContact();
                    } else {
                        // Looked up by the localized name, which the contact carries after any
                        // rename done in findRawContactId.
                        List<String> phoneLists = queryNumber(name);
                        if (!phoneLists.contains(phone1)) {
                            insertPhone(rawContactId, phone1);
                        }
                        if (!phoneLists.contains(phone2)) {
                            insertPhone(rawContactId, phone2);
                        }
                        if (!phoneLists.contains(phone3)) {
                            insertPhone(rawContactId, phone3);
                        }
                        if (!phoneLists.contains(phone4)) {
                            insertPhone(rawContactId, phone4);
                        }
                        if (!phoneLists.contains(phone5)) {
                            insertPhone(rawContactId, phone5);
                        }
                    }
                    // Runs after both branches, so the photo is reset on every call; insertPhoto
                    // deletes the previous photo row first.
                    insertPhoto();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * 根据姓名查询电话号码
     *
     * @param name
     * @return
     */
    public List<String> queryNumber(String name) {
        // Walks every contact and compares display names without regard to case. For each match
        // with HAS_PHONE_NUMBER > 0, it collects all of that contact's numbers, so numbers from
        // several same-named contacts end up in one list. Returns an empty list when nothing
        // matches or a query throws.
        List<String> phoneLists = new ArrayList<String>();
        Cursor cursor = null;
        Cursor phones = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String disPlayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // equalsIgnoreCase returns false for a null display name, so unnamed contacts are
                // skipped.
                if (name.equalsIgnoreCase(disPlayName)) {
                    int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (phoneCount > 0) {
                        // contactId comes from the Contacts table's _ID column and is concatenated
                        // into the selection.
                        phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                        if (phones.moveToFirst()) {
                            do {
                                String phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                phoneLists.add(phone);
                            } while (phones.moveToNext());
                        }
                        phones.close();
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes both cursors on every path, including the exception path
            // where the explicit closes above are skipped; phones refers only to the last phone
            // cursor opened.
            if (cursor != null) {
                cursor.close();
            }
            if (phones != null) {
                phones.close();
            }
        }
        return phoneLists;
    }

    /**
     * 更新联系人
     *
     * @param oldName
     * @param newName
     */
    public void updateContact(String oldName, String newName) {
        // Renames the contact called oldName by rewriting the display name of its structured-name
        // row. Nothing changes when oldName is not found, when newName is blank, or when a contact
        // named newName already exists.
        LogUtil2.w(tag, "**update start**");
        String id = getContactId(oldName);
        ContentResolver contentResolver = context.getContentResolver();
        if (id.equals("0")) {
            //不存在
            LogUtil2.d(tag, oldName + " not exist.");
        } else {
            // 更新联系人信息
            if (newName.trim().equals("")) {
                //名字为空
                LogUtil2.d(tag, "contact name is empty. exit.");
            } else {
                // Refuses to rename onto a name that is already in use, so two contacts do not end
                // up with the same label.
                if (getContactId(newName).equals("0")) {
                    //新联系人名字不存在
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();

                    // 更新联系人名字
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
                    // where 一定不能少
                    builder.withSelection(ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", new String[]{id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
                    // The selection above limits the write to the structured-name row of this
                    // contact id; without it, the new display name would go to every Data row.
                    builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, newName);
                    operations.add(builder.build());
                    LogUtil2.d(tag, "update name: " + newName);
                    try {
                        // Failure is only logged, so findRawContactId, which called this, still
                        // returns its id whether or not the rename happened.
                        contentResolver.applyBatch(ContactsContract.AUTHORITY, operations);
                        LogUtil2.d(tag, "update success");
                    } catch (Exception e) {
                        LogUtil2.d(tag, "update failed");
                        LogUtil2.e(tag, e.getMessage());
                    }
                } else {
                    LogUtil2.d(tag, "new contact name already exist. exit.");
                }
            }
        }
        Log.w(tag, "**update end**");
    }
}
