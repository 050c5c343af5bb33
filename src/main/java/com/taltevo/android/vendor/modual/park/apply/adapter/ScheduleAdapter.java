/*
 * Builds one list row per parking card request, showing its plate number, creation time and a
 * status label. getView inflates a row only when no recycled view is given, and getHolder caches a
 * ViewHolder in the view's tag so the child lookups run once per inflated view. bindView then
 * fills the row from the item at that position, using the flowMode given to the constructor to
 * pick the label for a succeeded request.
 */
package com.taltevo.android.vendor.modual.park.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.parking.rest.parking.ParkingCardRequestDTO;
import com.taltevo.parking.rest.parking.ParkingCardRequestStatus;
import com.taltevo.parking.rest.parking.ParkingPlateColor;
import com.taltevo.parking.rest.parking.ParkingRequestFlowType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScheduleAdapter extends BaseAdapter {
	/**
	 * Formats createTime as year-month-day hour:minute, and one formatter is kept per adapter
	 * rather than built for each row.
	 */
	private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

	private List<ParkingCardRequestDTO> parkingCardRequestDTOs = new ArrayList<>();

	private final Integer flowMode;

	/**
	 * The list reference is stored as given, so changes made to that list by the caller appear
	 * after notifyDataSetChanged. flowMode is later compared with the code of
	 * ParkingRequestFlowType.INTELLIGENT.
	 */
	public ScheduleAdapter(List<ParkingCardRequestDTO> parkingCardRequestDTOs, Integer flowMode) {
		this.parkingCardRequestDTOs = parkingCardRequestDTOs;
		this.flowMode = flowMode;
	}

	@Override
	public int getCount() {
		return parkingCardRequestDTOs.size();
	}

	@Override
	public ParkingCardRequestDTO getItem(int position) {
		return parkingCardRequestDTOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with attachToRoot false lets the list view attach the row itself, and a
		// non-null convertView is reused as it is.
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_schedule, parent, false);
		}
		getHolder(convertView).bindView(getItem(position),flowMode);
		return convertView;
	}

	private ViewHolder getHolder(View view) {
		// Once set, the tag holds the ViewHolder, so recycled rows skip findViewById. A freshly
		// inflated view has no tag and gets a new holder.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (null == holder) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

	class ViewHolder {
		TextView tvCarNo;
		TextView tvDate;
		TextView tvStatus;
		TextView tvNumber;

		private ViewHolder(View view) {
			tvCarNo = (TextView) view.findViewById(R.id.tv_car_no);
			tvDate = (TextView) view.findViewById(R.id.tv_date);
			tvStatus = (TextView) view.findViewById(R.id.tv_status);
			tvNumber = (TextView) view.findViewById(R.id.tv_number);
		}

		public void bindView(ParkingCardRequestDTO parkingCardRequestDTO,Integer flowMode) {
			if (!Utils.isNullString(parkingCardRequestDTO.getPlateNumber())) {
				// A yellow plate is wrapped in the park_yellow_car_plate_number string resource,
				// with the plate as its argument. Any other or missing color shows the raw plate.
				if (parkingCardRequestDTO.getPlateColor() != null && parkingCardRequestDTO.getPlateColor().equals(ParkingPlateColor.YELLOW.getCode())) {
					tvCarNo.setText(tvCarNo.getContext().getString(R.string.park_yellow_car_plate_number, parkingCardRequestDTO.getPlateNumber()));
				}else {
					tvCarNo.setText(parkingCardRequestDTO.getPlateNumber());
				}
			}

			if (parkingCardRequestDTO.getCreateTime() != null) {
				tvDate.setText(DATE_FORMAT.format(parkingCardRequestDTO.getCreateTime()));
			}

			if (parkingCardRequestDTO.getStatus() != null) {
				ParkingCardRequestStatus status = ParkingCardRequestStatus.fromCode(parkingCardRequestDTO.getStatus());
				if (status != null){
					switch (status) {
						case AUDITING:
							tvStatus.setText("待审核");
							tvNumber.setVisibility(View.GONE);
							break;
						case PROCESSING:
							tvStatus.setText("待办理");
							tvNumber.setVisibility(View.GONE);
							break;
						case SUCCEED:
							// A succeeded request gets a different label when the adapter was
							// built for the intelligent flow type. A null flowMode makes equals
							// return false, so it gets the plain success label.
							if (ParkingRequestFlowType.INTELLIGENT.getCode().equals(flowMode)) {
								tvStatus.setText("待付款");
							}else{
								tvStatus.setText("办理成功");
							}
							tvNumber.setVisibility(View.GONE);
							break;
						case REFUSE:
							tvStatus.setText("已驳回");
							tvNumber.setVisibility(View.GONE);
							break;
						case OPENED:
							tvStatus.setText("已开通");
							tvNumber.setVisibility(View.GONE);
							break;
						case INACTIVE:
							tvStatus.setText("已取消");
							tvNumber.setVisibility(View.GONE);
							break;
						case QUEUEING:
							tvStatus.setText(R.string.queueing_status);
							// Only the queueing state shows tvNumber, and a null ranking shows as
							// 0. Every other handled state hides the view again, so a recycled row
							// does not keep the count.
							tvNumber.setText("当前排队："+(parkingCardRequestDTO.getRanking() == null?0:parkingCardRequestDTO.getRanking()));
							tvNumber.setVisibility(View.VISIBLE);
							break;
						default:
							break;
					}
				}
			}
		}
	}
}
