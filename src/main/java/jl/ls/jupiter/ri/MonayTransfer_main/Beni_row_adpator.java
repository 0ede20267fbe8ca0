/*
 * Shows a list of beneficiaries, one row per bean. getView reuses a recycled row and the
 * ViewHolder stored in its tag, or inflates the layout given to the constructor when no row is
 * passed in. It then copies the bean's name, bank, account and IFSC strings into the row's
 * TextViews as rendered HTML. A position past the end of the list returns the row without binding
 * any data.
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jl.ls.jupiter.ri.R;

class Beni_row_adpator extends ArrayAdapter<Beni_get_set> {
	
	private Activity activity;
	private List<Beni_get_set> items;
	/**
	 * Holds the bean most recently bound; each getView call replaces it.
	 */
	private Beni_get_set objBean;
	/**
	 * Layout resource id that is inflated for every new row.
	 */
	private int row;

	public Beni_row_adpator(Activity act, int row, List<Beni_get_set> items) {
		super(act, row, items);
		this.activity = act;
		this.row = row;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		// A null convertView means there is no row to recycle. The new holder is attached as the
		// view's tag so a later recycled row gets it back through getTag.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(row, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With 3 items, position 3 gives 4 > 3, so the row is returned unchanged and a recycled
		// row keeps its earlier text.
		if ((items == null) || ((position + 1) > items.size()))
			return convertView;

		objBean = items.get(position);

		// Locate the TextViews in the row layout
		
		holder.C_NAME = (TextView) convertView.findViewById(R.id.c_name);
		holder.B_NAME = (TextView) convertView.findViewById(R.id.b_name);	
		holder.A_NUMBER = (TextView) convertView.findViewById(R.id.a_number);
		holder.IFSC_NUMBER = (TextView) convertView.findViewById(R.id.ifscode);
		
		
		// Each field is written only when the string is non-null and non-blank after trimming.
		// Otherwise a recycled row keeps whatever text it showed before.
		if (holder.C_NAME != null && null != objBean.getC_name()
				&& objBean.getC_name().trim().length() > 0) 
		{
			holder.C_NAME.setText(Html.fromHtml(objBean.getC_name()));
		}
		
		if (holder.B_NAME != null && null != objBean.getB_name()
				&& objBean.getB_name().trim().length() > 0) 
		{
			holder.B_NAME.setText(Html.fromHtml(objBean.getB_name()));
		}
		
		if (holder.A_NUMBER != null && null != objBean.getA_number()
				&& objBean.getA_number().trim().length() > 0) 
		{
			holder.A_NUMBER.setText(Html.fromHtml(objBean.getA_number()));

		}
		
		if (holder.IFSC_NUMBER != null && null != objBean.getIfsc_number()
				&& objBean.getIfsc_number().trim().length() > 0) 
		{
			holder.IFSC_NUMBER.setText(Html.fromHtml(objBean.getIfsc_number()));

		}
		
		if (holder.BENI_ID != null && null != objBean.getBeni_id()
				&& objBean.getBeni_id().trim().length() > 0) 
		{
			holder.BENI_ID.setText(Html.fromHtml(objBean.getBeni_id()));

		}
		
		
		return convertView;

	}
	
	public class ViewHolder {
		public TextView C_NAME;
		public TextView B_NAME;
		public TextView A_NUMBER;
		public TextView IFSC_NUMBER;
		public TextView BENI_ID;
		
	}

}
