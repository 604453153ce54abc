/*
 * Shows a transparent dialog with no title containing one list, and reports the tapped row to a
 * host activity that must implement HouseTimeCallback. The mode depends on the arguments. With
 * arguments it lists the "houselist" entries and calls confirmHouse. Without arguments it lists
 * four fixed time strings and calls confirmTime. Either way the dialog closes after a pick. Views
 * are looked up and filled in onActivityCreated, after onCreateView has inflated the layout.
 */
package com.torrovia.doorbellphone.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.adapter.CellListAdapter2;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

import java.util.ArrayList;
import java.util.List;

public class CheckBuildDialogFragment extends DialogFragment {
    /**
     * Set in onAttach; both item-click handlers call it directly.
     */
    HouseTimeCallback listener;
    private TextView titleView;
    private ListView listView;

    List<String> timeList;
    List<GetCellListBean.ListBean> houseList;

    private void populateList() {
        Bundle bundle = getArguments();
        // A non-null argument bundle selects house mode and must hold a serializable List of
        // ListBean under "houselist".
        if (bundle!=null) {
            titleView.setText(R.string.Choice_house);
            // An existing list is cleared rather than replaced, so running populateList again does
            // not duplicate rows.
            if (houseList==null) {
                houseList=new ArrayList<>();
            }else {
                houseList.clear();
            }
            houseList.addAll((List<GetCellListBean.ListBean>)bundle.getSerializable("houselist"));
            // The adapter gets the house list and null for the times; the time branch passes them
            // the other way round.
            listView.setAdapter(new CellListAdapter2(getActivity(),houseList,null));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list given to the adapter, so the tapped row
                    // maps directly to its bean.
                    listener.confirmHouse(houseList.get(position));
                    dismiss();
                }
            });
        }else{
            titleView.setText(R.string.Choice_time);
            if (timeList==null) {
                timeList=new ArrayList<>();
            }else{
                timeList.clear();
            }
            // Four fixed entries, so positions 0 to 3 map to time1 through time4.
            timeList.add(getString(R.string.time1));
            timeList.add(getString(R.string.time2));
            timeList.add(getString(R.string.time3));
            timeList.add(getString(R.string.time4));
            listView.setAdapter(new CellListAdapter2(getActivity(),null,timeList));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.confirmTime(timeList.get(position));
                    dismiss();
                }
            });
        }



    }

    private void initViews(View v) {
        titleView = (TextView) v.findViewById(R.id.tv_checkbuild_title);
        listView = (ListView) v.findViewById(R.id.lv_checkbuild);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
        populateList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_check_build, container, false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Uses the onAttach(Activity) overload; a host that does not implement
            // HouseTimeCallback fails on attach.
            listener = (HouseTimeCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement backListener");
        }
    }
}
