/*
 * Shows one submitted feedback entry together with the replies logged against it. The entry
 * arrives serialized in the page arguments, and its id and time drive an asynchronous Retrofit
 * request. The reply list from that request replaces the items list, then the load layout switches
 * to success and the adapter refreshes. FeedbackAdapter draws the replies first and the entry
 * itself as the last row, choosing DetailHolder or ReplyHolder by view type and finding holders
 * again through each row view's tag. A failed request puts the load layout into its failure state,
 * and its reload action repeats the same request.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivitySuggestion;
import com.torrovia.doorbellphone.diywidget.SimpleLoadLayout;
import com.torrovia.doorbellphone.net.api.CommonServiceApi;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackListBean;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackLogBean;
import com.torrovia.doorbellphone.net.body.request.RGetFeedbackLog;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestDetailFragment extends ActivitySuggestion.BaseSuggestFragment
        implements Callback<GetFeedbackLogBean>, SimpleLoadLayout.OnLoadActionListener {
    /**
     * Reply entries from the last successful response; the feedback entry itself is kept in
     * feedbackBean, not in this list.
     */
    private LinkedList<Object> items=new LinkedList<>();
    /**
     * Set from the page arguments; while null the adapter shows no feedback row and reloads are
     * skipped.
     */
    private GetFeedbackListBean.ListBean feedbackBean;
    private ListView listView;
    private SimpleLoadLayout loadLayout;
    private FeedbackAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getPageArgs();
        if (arguments!=null){
            // The caller passes the entry under the "obj" key; its id and its time turned into a
            // string select which log to fetch.
            this.feedbackBean =(GetFeedbackListBean.ListBean) arguments.getSerializable("obj");
            items.clear();
            loadFeedbackLog(feedbackBean.getId(),feedbackBean.getTime()+"");
        }else {
            Log.d("SuggestDetailFragment", "onActivityCreated: extra is null");
        }
    }

    @Override
    public void onCheckNet() {
        // Opens the system settings screen when the load layout asks for a network check.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initViews has to run here because onActivityCreated, which
        // starts the request, comes after onCreateView, and both callbacks use loadLayout and
        // adapter.
        View view=inflater.inflate(R.layout.fragment_suggest_detail,null);
        initViews(view);
        return view;
    }

    @Override
    public void onFailure(Call<GetFeedbackLogBean> call, Throwable t) {
        // A transport error leaves the list as it is and shows the load layout's failure state,
        // from which onReLoadClick can retry.
        loadLayout.onLoadFail();
    }

    @Override
    public void onReLoadClick(int action) {
        if (feedbackBean !=null)
        loadFeedbackLog(feedbackBean.getId(), feedbackBean.getTime()+"");
        else {
            Log.d("SuggestDetailFragment", "onReLoadClick: reload obj is null");
        }
    }

    @Override
    public void onResponse(Call<GetFeedbackLogBean> call, Response<GetFeedbackLogBean> response) {
        // A null body, as Retrofit returns for an unsuccessful HTTP status, is ignored, so the
        // load layout keeps its current state.
        GetFeedbackLogBean feedbackLogBean=response.body();
        if (feedbackLogBean !=null){
            List<GetFeedbackLogBean.ListBean> feedbackList= feedbackLogBean.getList();
            // Replaces rather than appends, so a reload does not duplicate replies.
            items.clear();
            items.addAll(feedbackList);
            loadLayout.onLoadSuccess();
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews(View view) {
        listView=(ListView)view.findViewById(R.id.lv_suggest_suggestDetail);
        loadLayout=(SimpleLoadLayout)view.findViewById(R.id.ll_suggestdetail_load);
        // Routes the reload and network-check actions to this fragment.
        loadLayout.setOnLoadActionListener(this);
        adapter = new FeedbackAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Builds the request from the token saved under "app"/"token" plus the given id and time;
     * enqueue runs it in the background and Retrofit reports back to this fragment's onResponse or
     * onFailure.
     */
    private void loadFeedbackLog(String id, String time){
        CommonServiceApi api= RequestApi.getInstance().getRequestAdapter();
        String token= AppUtils.ReadSharedPerference("app", "token");
        RGetFeedbackLog body=new RGetFeedbackLog(token,id,time);
        api.getFeedbackLog(body).enqueue(this);
    }

    /**
     * Base for row holders: each pairs an inflated row view with a bind step, and getView recovers
     * the holder from the row view's tag, so subclasses must tag their root view with themselves.
     */
    abstract class ItemHolder<T>{
        public ItemHolder(Context context) {
            this.context =context;
        }

        public abstract void bindData(T data);
        public abstract View getRootView();
        private Context context;
    }

    class FeedbackAdapter extends BaseAdapter{
        @Override
        public int getViewTypeCount() {
            // Type 0 is the feedback row and type 1 a reply row, so the list recycles each layout
            // separately.
            return 2;
        }
        // The feedback itself takes the row after the last reply.
        @Override
        public int getItemViewType(int position) {
            // With 3 replies, positions 0 to 2 give type 1 and position 3 gives type 0.
            return position==items.size()?0:1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type=getItemViewType(position);
            ItemHolder viewHolder;
            // A recycled view comes from the same view type, so its tag holds the matching holder.
            if (convertView==null){
                if (type==0){
                    viewHolder=new DetailHolder(parent.getContext().getApplicationContext());
                }else{
                    viewHolder=new ReplyHolder(parent.getContext().getApplicationContext());
                }
            }else{
                viewHolder=(ItemHolder)convertView.getTag();
            }
            // The raw ItemHolder type lets one call bind either bean; type 0 binds feedbackBean
            // and every other row binds the reply at the same position.
            viewHolder.bindData(type==0?feedbackBean:items.get(position));
            return viewHolder.getRootView();
        }

        /**
         * With 3 replies and an entry this returns 4; with no entry it returns 3 and no row gets
         * type 0.
         */
        @Override
        public int getCount() {
            // One row more than the replies, for the feedback row when there is a feedback.
            return items.size()+(feedbackBean==null?0:1);
        }

        @Override
        public Object getItem(int position) {
            // getView reads items and feedbackBean directly rather than through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    class DetailHolder extends ItemHolder<GetFeedbackListBean.ListBean>{
        private View rootView;
        private TextView titleView;
        private TextView timeView;
        private TextView stateView;
        /**
         * Shared by formatTime calls and cleared at the start of each one.
         */
        StringBuilder timeBuilder=new StringBuilder();

        public DetailHolder(Context context) {
            super(context);
            rootView= View.inflate(context, R.layout.item_detailsuggest,null);
            titleView=(TextView)rootView.findViewById(R.id.tv_mysuggest_title);
            timeView=(TextView)rootView.findViewById(R.id.tv_mysuggest_millis);
            stateView=(TextView)rootView.findViewById(R.id.tv_mysuggest_state);
            rootView.setTag(this);
        }

        // Turns a yyyyMMddHHmm... number into "yyyy.MM.dd HH:mm".
        private String formatTime(long time){
            // The number needs at least 12 digits; digits past the twelfth are dropped, so
            // 123456789012345 gives "1234.56.78 90:12".
            String t=time+"";
            timeBuilder.delete(0,timeBuilder.length());
            timeBuilder.append(t.substring(0,4)).append(".")
                    .append(t.substring(4,6)).append(".")
                    .append(t.substring(6,8)).append(" ")
                    .append(t.substring(8,10)).append(":")
                    .append(t.substring(10,12));
            return timeBuilder.toString();
        }

        private String stateLabel(int state){
            // Also sets the state view's text color as a side effect: codes 0 and 1 get their own
            // colors, every other code shares one, and any code outside 0 to 3 gets the closed
            // label.
            switch (state){
                case 0:
                    stateView.setTextColor(Color.parseColor("#2c9fff"));
                    return getString(R.string.await_deal);
                case 1:
                    stateView.setTextColor(Color.parseColor("#11CEC3"));
                    return getString(R.string.deal);
                case 2:stateView.setTextColor(Color.parseColor("#999999"));
                    return getString(R.string.solved);
                case 3: stateView.setTextColor(Color.parseColor("#999999"));
                    return getString(R.string.await_appraise);
                case 4: stateView.setTextColor(Color.parseColor("#999999"));
                    return getString(R.string._closed);
                default:stateView.setTextColor(Color.parseColor("#999999"));
                    return getString(R.string._closed);
            }
        }

        @Override
        public View getRootView() {
            return rootView;
        }

        @Override
        public void bindData(GetFeedbackListBean.ListBean data) {
            timeView.setText(formatTime(data.getTime()));
            String msg= data.getMsg();
            // Hide the device info appended to the message on submit.
            int idx=msg.lastIndexOf("PhoneInfo");
            // lastIndexOf cuts at the last "PhoneInfo", so an earlier one typed by the user stays,
            // as do the two spaces SuggestFragment puts before the marker.
            if (idx==-1){
                titleView.setText(msg);
            }else{
                msg=msg.substring(0,idx);
                titleView.setText(msg);
            }
            stateView.setText(stateLabel(data.getState()));
        }
    }

    /**
     * Draws one reply row: its time in the same dotted format and its message with the device info
     * removed, without a state label.
     */
    class ReplyHolder extends ItemHolder<GetFeedbackLogBean.ListBean>{
        private View rootView;
        private TextView titleView;
        private TextView timeView;
        StringBuilder timeBuilder=new StringBuilder();

        public ReplyHolder(Context context) {
            super(context);
            rootView= View.inflate(context, R.layout.item_respsuggest,null);
            titleView=(TextView)rootView.findViewById(R.id.tv_respsuggest_title);
            timeView=(TextView)rootView.findViewById(R.id.tv_respsuggest_millis);
            rootView.setTag(this);
        }

        private String formatTime(String time){
            // Same 12-character precondition as DetailHolder.formatTime; here the time arrives
            // already turned into a string.
            String t=time;
            timeBuilder.delete(0,timeBuilder.length());
            timeBuilder.append(t.substring(0,4)).append(".")
                    .append(t.substring(4,6)).append(".")
                    .append(t.substring(6,8)).append(" ")
                    .append(t.substring(8,10)).append(":")
                    .append(t.substring(10,12));
            return timeBuilder.toString();
        }

        @Override
        public View getRootView() {
            return rootView;
        }

        @Override
        public void bindData(GetFeedbackLogBean.ListBean data) {
            timeView.setText(formatTime(data.getTime() + ""));
            String msg= data.getMsg();
            // Strips the device info the same way DetailHolder.bindData does.
            int idx=msg.lastIndexOf("PhoneInfo");
            if (idx==-1){
                titleView.setText(msg);
            }else{
                msg=msg.substring(0,idx);
                titleView.setText(msg);
            }
        }
    }
}
