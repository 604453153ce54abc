/*
 * Lists the buildings of one community and opens a tapped building by navigating with its name and
 * id. The list view, adapter and click handler share the buildings field, created in onCreateView;
 * each time the fragment resumes or is shown again, reloadBuildings shows a progress dialog and
 * empties that list.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.adapter.BuildListAdapter;
import com.torrovia.doorbellphone.adapter.OnBuildClickListener;
import com.torrovia.doorbellphone.diywidget.PasswordDialog;
import com.torrovia.doorbellphone.model.BuildInfo;

import java.util.ArrayList;
import java.util.List;

public class BuildingFragment extends BaseFragment {
	private PasswordDialog loadingDialog = null;
	/**
	 * "-1" means no community is set; reloadBuildings does nothing until setCommulityId supplies
	 * another id.
	 */
	private String communityId = "-1";
	
	public void setCommulityId(String id) {
		communityId = id;
	}
	private void showLoading() {
		if(loadingDialog == null) {
			loadingDialog = new PasswordDialog(getActivity());
		}
		// The PasswordDialog serves as a bare spinner: title, content and both buttons are hidden
		// so only the progress indicator shows.
		loadingDialog.showDialog(0, new String[]{null, null, null, null});
		loadingDialog.setDialogTitleVisibility(false);
		loadingDialog.setDialogContentVisibility(false);
		loadingDialog.setCancelButtonVisibility(false);
		loadingDialog.setConfirmButtonVisibility(false);
		loadingDialog.setDialogProgressVisibility(true);
	}
	
	private void openBuilding(String title,String buildId){
		Bundle args = new Bundle();
		args.putString("location", title);
		args.putString("buildId", buildId);
		// The fragment's tag must hold an integer for navigate; a non-numeric tag makes
		// Integer.valueOf throw NumberFormatException.
		navigate(args, Integer.valueOf(getTag()).intValue());
	}
		
	private void reloadBuildings(){
		if(communityId.equals("-1")){
			return;
		}
		showLoading();
		buildings.clear();
	}
	private BuildListAdapter buildingAdapter = null;
	private LinearLayout createContentLayout(){
		LinearLayout llayout = new LinearLayout(getActivity());
		llayout.setOrientation(LinearLayout.VERTICAL);
		llayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ListView listView = new ListView(getActivity());
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0x00000000);
		listView.setDivider(getResources().getDrawable(R.drawable.dotted_line));
		listView.setAdapter(createAdapter());
		llayout.addView(listView);
		
		return llayout;
	}
	
	List<BuildInfo> buildings = null; 
	private BuildListAdapter createAdapter() {
		// The adapter holds this same list instance, so clearing buildings empties what it shows.
		buildings = new ArrayList<BuildInfo>();
		buildingAdapter = new BuildListAdapter(getActivity(), buildings, new OnBuildClickListener (){
			@Override
			public void listener(int posotion) {
				// A position outside buildings throws, and the catch only prints the trace so the
				// tap does not crash the fragment.
				try {
					BuildInfo build = buildings.get(posotion);
					openBuilding(build.getBuildName(), build.getBuildId());
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		return buildingAdapter;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.title_left:
			// The title's left button is routed to the activity's back-key handling with a null
			// event.
			getActivity().onKeyUp(KeyEvent.KEYCODE_BACK, null);
			break;

		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createContentLayout();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			// Showing a hidden fragment does not call onResume, so it is called here to reload the
			// list.
			onResume();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		reloadBuildings();
	}
	
}
