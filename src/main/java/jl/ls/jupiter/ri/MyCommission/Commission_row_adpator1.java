/*
 * Renders one commission row per Commission_get_set for a ListView. Each row shows the operator,
 * commission and surcharge texts, parsed as HTML, and an image chosen from the item's mcode. Rows
 * handed back by the ListView are reused, and the ViewHolder kept in the view's tag avoids
 * building a new holder each time. The layout resource id and the list given to the constructor
 * are the ones getView inflates and reads.
 */
package jl.ls.jupiter.ri.MyCommission;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jl.ls.jupiter.ri.R;

class Commission_row_adpator1 extends ArrayAdapter<Commission_get_set> {
    private Activity activity;
    private List<Commission_get_set> items;
    private int row;
    /**
     * objBean is overwritten on every getView call, so it only holds the current row's item during
     * that call.
     */
    private Commission_get_set objBean;

    public Commission_row_adpator1(Activity act, int row, List<Commission_get_set> items) {
        super(act, row, items);
        this.activity = act;
        this.row = row;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // A null convertView means no row can be recycled, so the layout is inflated and a new
        // holder is attached through setTag; otherwise the holder stored earlier is read back.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null list or a position past the end returns the row untouched. For example, position
        // 5 with 5 items fails because 6 > 5.
        if ((items == null) || ((position + 1) > items.size())) return view;
        objBean = items.get(position);
        // The views are looked up again on every call, so the holder always points at the children
        // of the view being returned.
        holder.etCompany = (TextView) view.findViewById(R.id.etCompany);
        holder.etSurcharge = (TextView) view.findViewById(R.id.etSurcharge);
        holder.etCommission = (TextView) view.findViewById(R.id.etCommission);
        holder.operatorimage=(ImageView)view.findViewById(R.id.imageopera);
        holder.line=view.findViewById(R.id.viewline);
        // Non-blank text is shown via Html.fromHtml; otherwise the view is cleared so a recycled
        // row cannot keep the previous item's text. For example, a surcharge of "  " trims to
        // length 0 and shows "".
        if (holder.etCompany != null && null != objBean.getOperator() && objBean.getOperator().trim().length() > 0) {
            holder.etCompany.setText(Html.fromHtml(objBean.getOperator()));
        } else if (holder.etCompany != null) {
            holder.etCompany.setText("");
        }
        // Same fill-or-clear rule as above, for the commission text.
        if (holder.etCommission != null && null != objBean.getCommission() && objBean.getCommission().trim().length() > 0) {
            holder.etCommission.setText(Html.fromHtml(objBean.getCommission()));
        } else if (holder.etCommission != null) {
            holder.etCommission.setText("");
        }
        // Same fill-or-clear rule again, for the surcharge text.
        if (holder.etSurcharge != null && null != objBean.getSurcharge() && objBean.getSurcharge().trim().length() > 0) {
            holder.etSurcharge.setText(Html.fromHtml(objBean.getSurcharge()));
        } else if (holder.etSurcharge != null) {
            holder.etSurcharge.setText("");
        }

        // The mcode match is exact and case-sensitive, and the first matching branch wins. Some
        // different codes share one drawable, e.g. "RU" and "TU". Any code not listed, such as
        // "rv" or "XX", falls through to R.drawable.money. Every path sets an image, so a recycled
        // row never shows the previous image. A null mcode throws here.
        if (objBean.getMcode().equals("RV")) {
            holder.operatorimage.setImageResource(R.drawable.vodafone);
        }
        else if (objBean.getMcode().equals("RA")){
            holder.operatorimage.setImageResource(R.drawable.airtel);
        }
        else if (objBean.getMcode().equals("RI")){
            holder.operatorimage.setImageResource(R.drawable.idea);
        }
        else if(objBean.getMcode().equals("RC")){
            holder.operatorimage.setImageResource(R.drawable.aircel);
        }
        else if(objBean.getMcode().equals("RU")){
            holder.operatorimage.setImageResource(R.drawable.telenor);
        }
        else if(objBean.getMcode().equals("TU")){
            holder.operatorimage.setImageResource(R.drawable.telenor);
        }
        else if(objBean.getMcode().equals("RD")){
            holder.operatorimage.setImageResource(R.drawable.docomo);
        }
        else if(objBean.getMcode().equals("TD")){
            holder.operatorimage.setImageResource(R.drawable.docomo);
        }
        else if(objBean.getMcode().equals("RB")){
            holder.operatorimage.setImageResource(R.drawable.bsnl);
        }
        else if(objBean.getMcode().equals("TB")){
            holder.operatorimage.setImageResource(R.drawable.bsnl);
        }
        else if(objBean.getMcode().equals("RG")){
            holder.operatorimage.setImageResource(R.drawable.reliance);
        }
        else if(objBean.getMcode().equals("RR")){
            holder.operatorimage.setImageResource(R.drawable.reliance);
        }
        else if(objBean.getMcode().equals("TI")){
            holder.operatorimage.setImageResource(R.drawable.tata);
        }
        else if(objBean.getMcode().equals("JIO")){
            holder.operatorimage.setImageResource(R.drawable.jio);
        }
        else if(objBean.getMcode().equals("RM")){
            holder.operatorimage.setImageResource(R.drawable.mts);
        }
        else if(objBean.getMcode().equals("DA")){
            holder.operatorimage.setImageResource(R.drawable.dth_airtel);
        }
        else if(objBean.getMcode().equals("DT")){
            holder.operatorimage.setImageResource(R.drawable.dth_tata);
        }
        else if(objBean.getMcode().equals("DV")){
            holder.operatorimage.setImageResource(R.drawable.dth_videocon);
        }
        else if(objBean.getMcode().equals("DD")){
            holder.operatorimage.setImageResource(R.drawable.dth_dish);
        }
        else if(objBean.getMcode().equals("DB")){
            holder.operatorimage.setImageResource(R.drawable.dth_big);
        }
        else if(objBean.getMcode().equals("DS")){
            holder.operatorimage.setImageResource(R.drawable.dth_sun);
        }
        else if (objBean.getMcode().equals("PA")){
            holder.operatorimage.setImageResource(R.drawable.airtel);
        }else if (objBean.getMcode().equals("PI")){
            holder.operatorimage.setImageResource(R.drawable.idea);
        }else if (objBean.getMcode().equals("PV")){
            holder.operatorimage.setImageResource(R.drawable.vodafone);
        }else if (objBean.getMcode().equals("PC")){
            holder.operatorimage.setImageResource(R.drawable.aircel);
        }else if (objBean.getMcode().equals("PD")){
            holder.operatorimage.setImageResource(R.drawable.docomo);
        } else if (objBean.getMcode().equals("PB")){
            holder.operatorimage.setImageResource(R.drawable.bsnl);
        }else if (objBean.getMcode().equals("PR")){
            holder.operatorimage.setImageResource(R.drawable.reliance);
        }else if (objBean.getMcode().equals("PJ")){
            holder.operatorimage.setImageResource(R.drawable.jio);
        }
        else if(objBean.getMcode().equals("UPPCL")){
            holder.operatorimage.setImageResource(R.drawable.uppcl);
        }
        else if(objBean.getMcode().equals("UPCL")){
            holder.operatorimage.setImageResource(R.drawable.upcl);
        }
        else if(objBean.getMcode().equals("AM")){
            holder.operatorimage.setImageResource(R.drawable.airtel);
        }
        else{
            holder.operatorimage.setImageResource(R.drawable.money);
        }
        return view;
    }

    /**
     * Holds the row's child views and is attached to the row with setTag, so getView can recover
     * it when the row is recycled.
     */
    public class ViewHolder {
        public TextView etCompany;
        public TextView etSurcharge;
        public TextView etCommission;
        public TextView ID;
        ImageView operatorimage;
        View line;
    }
}
