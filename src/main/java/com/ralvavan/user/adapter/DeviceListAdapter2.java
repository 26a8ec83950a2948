/*
 * A RecyclerView adapter that reuses HospitalAdapter.Holder and its title and msg views for
 * item_text2 rows. Each row shows a BluetoothDevice's name and address. A row click reports the
 * holder's current adapter position to the DeviceScanListener set by setOnDeviceSelectedListener.
 */
package com.ralvavan.user.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavan.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the sensors found: name and address; a tap picks the sensor.
 */
public class DeviceListAdapter2 extends RecyclerView.Adapter<HospitalAdapter.Holder> {
	private final Context context;
	private List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	private DeviceScanListener listener;

	public DeviceListAdapter2(Context context) {
		this.context = context;
	}

	/** Shows the list itself; refreshList shows what it holds now. */
	public void setDevices(List<BluetoothDevice> devices) {
		this.devices = devices;
		notifyDataSetChanged();
	}

	public void setOnDeviceSelectedListener(DeviceScanListener listener) {
		this.listener = listener;
	}

	public void refreshList() {
		notifyDataSetChanged();
	}

	@Override
	public HospitalAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HospitalAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_text2, parent, false));
	}

	@Override
	public void onBindViewHolder(final HospitalAdapter.Holder holder, int position) {
		BluetoothDevice device = devices.get(position);
		// getName can be null for a device whose name is not known; setText then shows an empty
		// line.
		holder.title.setText(device.getName());
		holder.msg.setText(device.getAddress());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time rather than bind time, so it stays correct
				// after inserts. It can be RecyclerView.NO_POSITION (-1) while a layout is
				// pending. The listener is called directly, so it must be set before rows can be
				// tapped.
				listener.onDeviceSelected(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return devices.size();
	}
}
