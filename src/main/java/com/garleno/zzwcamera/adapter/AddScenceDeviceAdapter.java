/*
 * Builds a four-group picker for adding devices to a scene, where each outer row shows a heading
 * and a nested non-scrolling list for cameras, lights, sockets or curtains. The four lists come
 * from the constructor. The nested adapters draw one row per device, and each tap adds or removes
 * that device in one of two shared selection lists: addCameraDevice for cameras, and addDevice for
 * the other three groups, so lights, sockets and curtains picked in any group end up together.
 * Callers read the picks through getListCameraDevice and getListSensorDevice and can empty both
 * with cleanListData. A row bound again shows as selected while its device is still in the
 * matching list.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.DeviceEntity;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.garleno.com.zzwcamera.diywidget.NoScrollListView;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityScenceAddDevice;

import java.util.ArrayList;
import java.util.List;

public class AddScenceDeviceAdapter extends BaseAdapter {
	private List<IpcInfomation> listCameraDevice;
	private List<DeviceEntity> listLightRoomDevice;
	private List<DeviceEntity> listSocketRoomDevice;
	private List<DeviceEntity> listCurtainRoomDevice;
	/**
	 * Selected cameras. getListCameraDevice returns this same list object, so a caller holding it
	 * sees every later tap.
	 */
	List<SDKCommonDef.IpcInfomation> addCameraDevice = new ArrayList<>();
	/**
	 * Selected lights, sockets and curtains share this one list, and all three SelectAddDevice
	 * instances add to and remove from it.
	 */
	List<SDKCommonDef.DeviceEntity> addDevice = new ArrayList<>();
	Context context;
	/**
	 * Scratch holder for a device row's left icon, reassigned on each bind before it is used.
	 */
	Drawable drawable;

	public AddScenceDeviceAdapter(ActivityScenceAddDevice context, List<IpcInfomation> listCameraDevice, List<DeviceEntity> listLightRoomDevice, List<DeviceEntity> listSocketRoomDevice, List<DeviceEntity> listCurtainRoomDevice) {
		this.context = context;
		this.listCameraDevice = listCameraDevice;
		this.listLightRoomDevice = listLightRoomDevice;
		this.listSocketRoomDevice = listSocketRoomDevice;
		this.listCurtainRoomDevice = listCurtainRoomDevice;
	}

	/**
	 * Clears in place rather than assigning new lists, so references already handed out by the two
	 * getters stay valid and become empty.
	 */
	public void cleanListData() {
		if (addCameraDevice != null && addCameraDevice.size() != 0) {
			addCameraDevice.clear();
		}
		if (addDevice != null && addDevice.size() != 0) {
			addDevice.clear();
		}
	}

	@Override
	public int getCount() {
		// Always four groups, whatever the lists hold. An empty group still takes a row, which
		// getView hides.
		return 4;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else if (position == 1) {
			return 1;
		} else if (position == 2) {
			return 2;
		} else {
			return 3;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List<SDKCommonDef.IpcInfomation> getListCameraDevice() {
		return addCameraDevice;
	}

	public List<DeviceEntity> getListSensorDevice() {
		return addDevice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_fragmentroom_room, null);
			holder = new ViewHolder();
			holder.deviceName = (TextView) convertView.findViewById(R.id.tv_fragmentroom_name);
			holder.sensor = (NoScrollListView) convertView.findViewById(R.id.lv_fragmentroom_sensor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each case sets a fresh nested adapter over its group's list and returns at once when
		// that list is non-empty. An empty list falls through the break to the hiding code below.
		// For example, with two lights and no sockets, position 1 returns a visible light group,
		// while position 2 reaches the GONE calls.
		switch (type) {
			case 0:
				holder.deviceName.setText(R.string.camera);
				holder.sensor.setAdapter(new SelectAddCameraDevice(listCameraDevice));
				if (listCameraDevice.size() != 0) return convertView;
				break;
			case 1:
				holder.deviceName.setText(R.string.light);
				holder.sensor.setAdapter(new SelectAddDevice(listLightRoomDevice));
				if (listLightRoomDevice.size() != 0) return convertView;
				break;
			case 2:
				holder.deviceName.setText(R.string.socket);
				holder.sensor.setAdapter(new SelectAddDevice(listSocketRoomDevice));
				if (listSocketRoomDevice.size() != 0) return convertView;
				break;
			case 3:
				holder.deviceName.setText(R.string.curtain);
				holder.sensor.setAdapter(new SelectAddDevice(listCurtainRoomDevice));
				if (listCurtainRoomDevice.size() != 0) return convertView;
				break;
			default:
				return convertView;
		}
		// hide the group when it has no devices
		holder.deviceName.setVisibility(View.GONE);
		holder.sensor.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Lists cameras for group 0. Taps edit the outer addCameraDevice, so selections outlive this
	 * adapter, which is created anew on every outer bind.
	 */
	class SelectAddCameraDevice extends BaseAdapter {
		List<SDKCommonDef.IpcInfomation> listCameraDevice;

		public SelectAddCameraDevice(List<SDKCommonDef.IpcInfomation> listCameraDevice) {
			this.listCameraDevice = listCameraDevice;
		}

		@Override
		public int getCount() {
			return listCameraDevice.size();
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
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.scence_sensor_light_item, null);
				holder = new ViewHolder();
				holder.sensorname = (TextView) convertView.findViewById(R.id.sensor_name);
				holder.sensor_selector = (TextView) convertView.findViewById(R.id.sensor_selector);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Binds the name, a fixed camera icon and the selected state. The state is read from
			// whether addCameraDevice already holds this device, matched with equals.
			holder.sensorname.setText(listCameraDevice.get(position).name);
			drawable = context.getResources().getDrawable(R.mipmap.icon_bottom_main_camera);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so it is sized to
			// its minimum width and height first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.sensorname.setCompoundDrawables(drawable, null, null, null);
			holder.sensor_selector.setSelected(addCameraDevice.contains(listCameraDevice.get(position)));
			// A new listener replaces the old one on every bind, so a recycled row never acts on
			// the device it showed before.
			holder.sensor_selector.setOnClickListener(new View.OnClickListener() {

				// Toggle state belongs to this listener instance and starts from the current
				// selection on each bind. A tap adds an unselected device and removes a selected one.
				boolean selector = addCameraDevice.contains(listCameraDevice.get(position));

				@Override
				public void onClick(View view) {
					selector = !selector;
					if (selector) {
						holder.sensor_selector.setSelected(true);
						addCameraDevice.add(listCameraDevice.get(position));
					} else {
						holder.sensor_selector.setSelected(false);
						addCameraDevice.remove(listCameraDevice.get(position));
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Shared by the light, socket and curtain groups, which all write to the single addDevice
	 * list.
	 */
	class SelectAddDevice extends BaseAdapter {

		List<DeviceEntity> listDevice;

		public SelectAddDevice(List<SDKCommonDef.DeviceEntity> listDevice) {
			this.listDevice = listDevice;
		}

		@Override
		public int getCount() {
			return listDevice.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.scence_sensor_light_item, null);
				holder = new ViewHolder();
				holder.sensorname = (TextView) convertView.findViewById(R.id.sensor_name);
				holder.sensor_selector = (TextView) convertView.findViewById(R.id.sensor_selector);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.sensorname.setText(listDevice.get(position).device_name);
			// Icon chosen by device_type: 7, 11 or 15 take icon_led_hover, 16 or 20 take
			// scene_socket, and 10 takes icon_curtain_hover. Any other type leaves the row's icon
			// unchanged.
			if (listDevice.get(position).device_type == 7 || listDevice.get(position).device_type == 11 || listDevice.get(position).device_type == 15) {
				drawable = context.getResources().getDrawable(R.mipmap.icon_led_hover);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.sensorname.setCompoundDrawables(drawable, null, null, null);
			} else if (listDevice.get(position).device_type == 16 || listDevice.get(position).device_type == 20) {
				drawable = context.getResources().getDrawable(R.mipmap.scene_socket);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.sensorname.setCompoundDrawables(drawable, null, null, null);
			} else if (listDevice.get(position).device_type == 10) {
				drawable = context.getResources().getDrawable(R.mipmap.icon_curtain_hover);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.sensorname.setCompoundDrawables(drawable, null, null, null);
			}

			// Selection is restored from addDevice on each bind, the same way as in the camera
			// rows.
			holder.sensor_selector.setSelected(addDevice.contains(listDevice.get(position)));
			holder.sensor_selector.setOnClickListener(new View.OnClickListener() {

				boolean selector = addDevice.contains(listDevice.get(position));

				@Override
				public void onClick(View view) {
					selector = !selector;
					if (selector) {
						holder.sensor_selector.setSelected(true);
						addDevice.add(listDevice.get(position));
					} else {
						holder.sensor_selector.setSelected(false);
						addDevice.remove(listDevice.get(position));
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds view lookups for both layouts. deviceName and sensor serve the outer group rows,
	 * sensorname and sensor_selector serve the nested device rows, and each instance fills only
	 * one of the two pairs.
	 */
	public static class ViewHolder {
		TextView deviceName;
		NoScrollListView sensor;
		TextView sensorname;
		TextView sensor_selector;
	}
}
