/*
 * Lists release notices as rows of title and time. A title written as a bracketed label followed
 * by a parenthesized http or https link shows only the label; any other title is shown unchanged.
 * The time comes from each item's stime, turned into a Long and formatted by UserUtilLib.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReleaseInfoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GetReleaseInfoListBean.ListBean> items;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public ReleaseInfoAdapter(Context context, ArrayList<GetReleaseInfoListBean.ListBean> items){
        this.items = items;
        this.context = context;
    }

    /**
     * "^\\[([^\\[\\]]+)\\]\\(((http|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#]))?\\)$"
     * @param text 字符
     * @return 中括号内部的, 不匹配时为 null
     */
    private String parseLinkTitle(String text) {
        // The whole title must match, and group 1 is the bracket text, which may not itself
        // contain brackets. The link is optional, so "[Notes]()" also yields "Notes". Any text
        // before the opening bracket makes the match fail.
        Pattern pattern = Pattern.compile( "^\\[([^\\[\\]]+)\\]\\(((http|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#]))?\\)$");
        Matcher matcher = pattern.matcher( text );
        if( matcher.matches()){
            return matcher.group(1);
        }

        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View actView = convertView;
        ReleaseInfoViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // from its tag.
        if( actView == null){
            viewHolder = new ReleaseInfoViewHolder(this);
            actView = LayoutInflater.from(context).inflate( R.layout.item_release_info, null);
            viewHolder.titleView = actView.findViewById(R.id.txtTitle);
            viewHolder.timeView = actView.findViewById(R.id.txtTime);
            actView.setTag(viewHolder);
        }else{
            viewHolder = (ReleaseInfoViewHolder) actView.getTag();
        }
        String sTitle = this.items.get(i).getTitle();
        sTitle = this.parseLinkTitle(sTitle);
        // A null title means the pattern did not match, so the original title is shown.
        if( sTitle != null){
            viewHolder.titleView.setText(sTitle);
        }else {
            viewHolder.titleView.setText(this.items.get(i).getTitle());
        }

        String date = UserUtilLib.timeLong2Str(Long.valueOf( this.items.get(i).getStime()));

        viewHolder.timeView.setText( date);

        return actView;
    }
}
