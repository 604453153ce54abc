/*
 * Lets the user add a room to an address by picking one of the preset room tiles and editing its
 * name. onCreate fills parallel name and icon lists for a grid. Tapping a tile records its
 * position, copies the preset name into the text field and redraws the highlight. The confirm
 * button needs both a non-blank name and a picked tile. It then sends the name together with the
 * tile's picture number to addRoomByAddress.
 */
package com.garleno.zzwcamera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.adapter.addRoomAdapter;
import com.garleno.zzwcamera.iface.Response;

import java.util.ArrayList;

public class ActivityAddRoom extends BaseActivity implements View.OnClickListener {
	UserClient user=UserClient.getInstant();
	private Button but_menu_left;
	private TextView  textView;
	private GridView gridView;
	private EditText edit_input;
	private addRoomAdapter adapter;
	/**
	 * Maps grid position to the picture type sent to the server; for example, tile 3 sends 3. It
	 * is indexed by itemPosition, so it must have at least as many entries as the grid has tiles.
	 */
	private int[] RoomPicNum={0,1,2,3,4,5,6,7,8};
	private String[] RoomName;
	/**
	 * The nine icons are listed in the same order as the R.array.room names, so position i pairs
	 * name i with icon i.
	 */
	private int[] PicID={R.drawable.bg_icon_keting_selector, R.drawable.bg_icon_canting_selector,
            R.drawable.bg_icon_chufang_selector,R.drawable.bg_icon_woshi_selector,R.drawable.bg_icon_shufang_selector,
            R.drawable.bg_icon_yangtai_selector,R.drawable.bg_icon_yushi_selector,R.drawable.bg_icon_cheku_selector,R.drawable.bg_icon_cangku_selector};
	private String addressId;
    /**
     * -1 means no tile has been tapped yet, and onClick refuses to add a room in that state.
     */
    private int itemPosition=-1;
    private ArrayList<String> listText = new ArrayList<String>();
	private ArrayList<Integer> listImage = new ArrayList<Integer>();
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_add_room);
			addressId=getIntent().getStringExtra("addressId");
			edit_input=(EditText) findViewById(R.id.edit_input_name);
			Button but_connect=(Button) findViewById(R.id.but_connect);
			gridView=(GridView) findViewById(R.id.gridviewRoom);
			but_menu_left = (Button) findViewById(R.id.but_menu_left);
			but_menu_left.setVisibility(View.VISIBLE);
			but_menu_left.setBackgroundResource(R.mipmap.fanhui);
			textView = (TextView) findViewById(R.id.tv_title);
			textView.setText(R.string.add_room);

			but_menu_left.setOnClickListener(this);
			but_connect.setOnClickListener(this);
			// Clearing first keeps the lists from holding a room twice if they were filled before.
			listImage.clear();
			listText.clear();
			RoomName=getResources().getStringArray(R.array.room);
			for (int i = 0; i < RoomName.length; i++) {
				listText.add(RoomName[i]);
			}
			for (int i : PicID) {
				listImage.add(i);
			}
			
			// adapter is always null on a fresh onCreate, so this creates the adapter and attaches
			// it to the grid.
			if (null == adapter) {
				adapter = new addRoomAdapter(ActivityAddRoom.this, listText,
						listImage);
				gridView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Marks the tapped tile, fills the field with its preset name, puts the caret
					// at the end, and stores the position for the picture type.
					adapter.setSelectPosition(position);
					edit_input.setText(RoomName[position]);
					edit_input.setSelection(RoomName[position].length());
					itemPosition=position;
					// Invalidating makes the grid redraw every tile, so the old highlight is
					// cleared and the new one shown.
					adapter.notifyDataSetInvalidated();
				}

		
			});
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.but_menu_left:
			finish();
			break;
		case R.id.but_connect:
			final String name = edit_input.getText().toString();
			// Spaces alone count as an empty name.
			if (name.trim().equals("")) {
				Toast.makeText(ActivityAddRoom.this,R.string.select_room_type  , Toast.LENGTH_LONG).show();
			} else {
                if(itemPosition==-1){
                    Toast.makeText(ActivityAddRoom.this,R.string.your_noselect_room  , Toast.LENGTH_LONG).show();
                }else{
                    // The typed name is sent as is, even if it was edited after tapping; the
                    // description is always empty.
                    addRoom(name,"",RoomPicNum[itemPosition]);
                }
			}

			break;

		default:
			break;
		}
	}
	
	private void addRoom(String name,String roomDesc, int roomPicType){
		ProgressDialogManager.getManager().show(this, getString(R.string.room_adding));
		user.addRoomByAddress(addressId, name, roomDesc, roomPicType, new Response() {
			@Override
			public void CallBackSuccess(Object data) {
				// On success the dialog is dismissed and the screen closes straight from the
				// callback.
				ProgressDialogManager.getManager().disShow();
				finish();
			}
			
			@Override
			public void CallBackFail(final SDKCommonDef.ErrorCode errCode) {
				ProgressDialogManager.getManager().disShow();
				// On failure the error enum's name is shown in a toast on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ActivityAddRoom.this, errCode.toString(), Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

}
