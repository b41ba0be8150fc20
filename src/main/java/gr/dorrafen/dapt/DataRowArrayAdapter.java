package gr.dorrafen.dapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import gr.dorrafen.dapt.DataRowInfo.DataRowType;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class DataRowArrayAdapter<T extends DataRowInfo> extends ArrayAdapter<T> {

	public List<DataRowInfo> list = new ArrayList<DataRowInfo>(0);

	public DataRowArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	/**
	 * Reuses convertView only when it is already the view class for the row's type; otherwise a
	 * new one is built. Types with no view class here, such as MultipleChoice, get convertView
	 * back unchanged, or a plain DataRowView when there is none.
	 */
	private View requireView(View convertView, DataRowInfo rowInfo,
			int position) {
		if (rowInfo.type == DataRowType.Segment) {
			if (convertView == null || !(convertView instanceof DataRowSegmentView)) {
				convertView = new DataRowSegmentView(getContext());
			}
		} else if (rowInfo.type == DataRowType.Result) {
			if (convertView == null || !(convertView instanceof DataRowResultView)) {
				convertView = new DataRowResultView(getContext());
			}
		} else if (rowInfo.type == DataRowType.InputLink) {
			if (convertView == null || !(convertView instanceof DataRowInputView)) {
				convertView = new DataRowInputView(getContext());
			}
		} else if (convertView == null) {
			convertView = new DataRowView(getContext());
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataRowInfo rowInfo;
		// Positions outside the list give a null rowInfo, and requireView then reads its type, so
		// only in-range positions can be rendered.
		if (position >= 0 && position < getCount()) {
			rowInfo = this.list.get(position);
		} else {
			rowInfo = null;
		}
		View view = this.requireView(convertView, rowInfo, position);

		if (position >= 0 && position < getCount()) {
			// The update is skipped when requireView returned a view that is not a DataRowView.
			if (view instanceof DataRowView) {
				((DataRowView) view).updateWithRowInfo(rowInfo);
			}

		} else {
			getCount();
		}
		return view;
	}

}
