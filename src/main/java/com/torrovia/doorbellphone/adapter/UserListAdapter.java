/*
 * Lists users for a ListView, one row per user with the name and, when it has the expected form,
 * the phone number. The phone field is stored encrypted and is run through AppUtils.xteaDecrypt on
 * every bind. Rows reuse their views through a UserViewHolder stored in the view tag, so only new
 * rows look their views up.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.body.bean.GetUserListBean;
import com.torrovia.doorbellphone.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {

    private List<GetUserListBean.ListBean> users;
    private Context context;
    /**
     * The caller's list is kept, not copied, so later changes show after notifyDataSetChanged.
     */
    public UserListAdapter(Context context, ArrayList<GetUserListBean.ListBean> users) {
        super();
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        if (convertView == null) {
            holder = new UserViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_share, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.share_person_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.share_person_tel);
            convertView.setTag(holder);
        }else {
            holder = (UserViewHolder) convertView.getTag();
        }
        holder.nameText.setText(users.get(position).getName());
        String phone =   AppUtils.xteaDecrypt(users.get(position).getPhone());
        // Only an 11-character result starting with "1" is shown; any other result hides the phone
        // view, so a recycled row never keeps a previous user's number.
        if(phone.length() == 11 && "1".equals(phone.substring(0, 1))){
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.phoneText.setText(phone);
        }else {
            holder.phoneText.setVisibility(View.GONE);
        }

        users.get(position).getType();
        return convertView;
    }
}
