/*
 * Feedback history page: a list of the user's own submissions loaded from the server, with
 * SimpleLoadLayout showing loading, empty, error and retry states. initLoad requests the list on
 * the first load or when the page arguments carry update=true, and the Retrofit callback then
 * replaces the whole list and refreshes SuggestionAdapter. Tapping a row hands its bean to
 * SuggestDetailFragment. Each row shows the message up to its "PhoneInfo" suffix, the time
 * reformatted from a digit-packed number and a coloured state label.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivitySuggestion;
import com.torrovia.doorbellphone.diywidget.SimpleLoadLayout;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackListBean;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class MySuggestFragment extends ActivitySuggestion.BaseSuggestFragment implements AdapterView.OnItemClickListener, Callback<GetFeedbackListBean>,
        SimpleLoadLayout.OnLoadActionListener {

    private ListView listView;
    private SuggestionAdapter adapter;
    private List<GetFeedbackListBean.ListBean> suggestions = new ArrayList<>();
    private SimpleLoadLayout loadLayout;
    /**
     * Set from the "update" page argument to force a reload even after the list was shown once.
     */
    private boolean updateFlag;
    /**
     * Request parameters: feedback type 101, page 0, 20 rows; pageIndex is never changed here, so
     * only the first page is fetched.
     */
    private int suggestType = 101;
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Cleared after the first non-empty answer, so later initLoad calls reuse the list unless
     * updateFlag is set.
     */
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mysuggest, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so loadLayout and adapter exist when initLoad uses them.
        initLoad();
    }

    private void initLoad() {
        Bundle bundle = getPageArgs();
        // Missing page arguments leave updateFlag as it was.
        if (bundle != null)
            updateFlag = bundle.getBoolean("update", false);


        if (firstLoad || updateFlag) {
            loadLayout.onLoading();
            requestSuggestionList();
        } else {
            loadLayout.onLoadSuccess();
        }
    }

    private void requestSuggestionList() {
        String xtoken = AppUtils.ReadSharedPerference("app", "token");
        // This fragment is the Retrofit callback, so the answer comes back in onResponse or
        // onFailure.
        nHttpClient.getMySuggestionList(xtoken, suggestType, pageIndex, pageSize, this);
    }

    @Override
    public void onReLoadClick(int tryCount) {
        // Retry repeats the same first-page request whatever tryCount is.
        requestSuggestionList();
    }

    @Override
    public void onCheckNet() {
        // Opens the system settings screen so the user can fix the connection.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onResponse(Call<GetFeedbackListBean> call, Response<GetFeedbackListBean> response) {
        GetFeedbackListBean bean = response.body();
        // A missing body or a non-zero error code shows the server-error state; a network failure
        // goes to onFailure and shows load-fail instead.
        if (bean == null || bean.getError() != 0) {
            loadLayout.onServerError();
            return;
        }

        List<GetFeedbackListBean.ListBean> list = bean.getList();
        // Emptiness is judged by the total field being the string "0", not by the list size.
        if ("0".equals(bean.getTotal())) {
            loadLayout.onLoadEmpty();
        } else {
            loadLayout.onLoadSuccess();
            // The list is replaced, not appended to, so repeated loads do not duplicate rows.
            suggestions.clear();
            suggestions.addAll(list);
            adapter.notifyDataSetChanged();
            firstLoad = false;
        }
    }

    @Override
    public void onFailure(Call<GetFeedbackListBean> call, Throwable t) {
        loadLayout.onLoadFail();
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.lv_suggest_mysuggest);
        loadLayout = (SimpleLoadLayout) view.findViewById(R.id.ll_mysuggest_load);
        loadLayout.setOnLoadActionListener(this);
        adapter = new SuggestionAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The bean is passed whole as a Serializable under "obj" for SuggestDetailFragment.
        bundle.putSerializable("obj", suggestions.get(position));
        navigateTo(SuggestDetailFragment.class, bundle);
    }

    class SuggestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SuggestionViewHolder holder;
            if (convertView == null) {
                holder = new SuggestionViewHolder(parent.getContext());
                // The holder is kept in the row's tag so recycled rows skip inflation and view
                // lookups.
                holder.itemView.setTag(holder);
            } else
                holder = (SuggestionViewHolder) convertView.getTag();

            holder.bind(suggestions.get(position));
            return holder.itemView;
        }
    }

    class SuggestionViewHolder {
        private View itemView;
        private TextView titleView;
        private TextView millisView;
        private TextView stateView;

        SuggestionViewHolder(Context context) {
            itemView = View.inflate(context, R.layout.item_mysuggest, null);
            titleView = (TextView) itemView.findViewById(R.id.tv_mysuggest_title);
            millisView = (TextView) itemView.findViewById(R.id.tv_mysuggest_millis);
            stateView = (TextView) itemView.findViewById(R.id.tv_mysuggest_state);
        }

        void bind(GetFeedbackListBean.ListBean bean) {
            millisView.setText(formatTime(bean.getTime()));
            String msg = bean.getMsg();
            // Everything from the last "PhoneInfo" on is cut off: "Door stuck PhoneInfo:x" shows
            // "Door stuck ", and a message without it shows in full.
            int phoneIndex = msg.lastIndexOf("PhoneInfo") ;
            if(phoneIndex == -1){
                titleView.setText(msg);
            }else {
                String title = msg.substring(0, phoneIndex);
                titleView.setText(title);
            }

            stateView.setText(getStateText(bean.getState()));
        }

        /**
         * One builder is reused for every row this holder binds and is emptied at the start of
         * each formatTime call.
         */
        StringBuilder dateBuilder = new StringBuilder();

        private String formatTime(long millis) {
            String mill = String.valueOf(millis);
            dateBuilder.delete(0, dateBuilder.length());
            // The digits are read at fixed positions: 1234567890123 becomes "1234.56.78 90:12";
            // digits after the twelfth are ignored, and fewer than twelve throw
            // StringIndexOutOfBoundsException.
            dateBuilder.append(mill.substring(0, 4))
                    .append(".")
                    .append(mill.substring(4, 6))
                    .append(".")
                    .append(mill.substring(6, 8))
                    .append(" ")
                    .append(mill.substring(8, 10))
                    .append(":")
                    .append(mill.substring(10, 12));
            return dateBuilder.toString();
        }

        private String getStateText(int state) {
            // Sets the label colour as a side effect and returns the label text; states 0 and 1
            // get their own colours, while 2 to 4 share one colour.
            switch (state) {
                case 0: {
                    stateView.setTextColor(Color.parseColor("#2c9fff"));
                    return getString(R.string.await_deal);
                }
                case 1: {
                    stateView.setTextColor(Color.parseColor("#11CEC3"));
                    return getString(R.string.deal);
                }
                case 2: {
                    stateView.setTextColor(Color.parseColor("#999999"));
                    return getString(R.string.solved);
                }
                case 3: {
                    stateView.setTextColor(Color.parseColor("#999999"));
                    return getString(R.string.await_appraise);
                }
                case 4: {
                    stateView.setTextColor(Color.parseColor("#999999"));
                    return getString(R.string._closed);
                }
            }
            // Any other state is shown as closed, in the colour shared by states 2 to 4.
            stateView.setTextColor(Color.parseColor("#999999"));

            return getString(R.string._closed);
        }

    }


}
