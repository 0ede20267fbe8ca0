/*
 * Binds each recharge record from a list of Report_get_set to a row of the ListView in
 * Recharge_transaction. getView reuses or inflates the row and looks up its views. It fills in the
 * id, date, amount, operator name, number, operator id and code as text, picks an operator logo
 * from the code, and colors the status text and a divider line according to the status value.
 * Blank or null fields clear their view, so a recycled row never shows the previous record's data.
 */
package jl.ls.jupiter.ri.Recharge_Report;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jl.ls.jupiter.ri.R;

class Report_row_adpator1 extends ArrayAdapter<Report_get_set> {
    /**
     * The same list passed to ArrayAdapter; Recharge_transaction's click listener indexes this
     * same list by position.
     */
    private List<Report_get_set> items;
    private int row;
    private Activity activity;
    /**
     * The bean of the row being bound in the current getView call, overwritten on each call.
     */
    private Report_get_set objBean;


    public Report_row_adpator1(Activity act, int row, List<Report_get_set> items){
        super(act, row, items);
        this.activity = act;
        this.row = row;
        this.items = items;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        // For Handling Row Layout
        View view = convertView;
        ViewHolder holder;
        // A null convertView means nothing can be recycled, so the layout is inflated and a new
        // holder is stored as its tag; otherwise the tagged holder is reused.
        if(view == null){
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // Guards positions past the end of the list: with 5 items, position 5 gives 6 > 5 and the
        // view is returned unbound.
        if ((items == null) || ((position + 1) > items.size()))
            return view;

        objBean = items.get(position);

        //Casting the Row View Components
        holder.tvId = (TextView) view.findViewById(R.id.tvId);
        // Views are looked up again on every call; a layout missing an id leaves that holder field
        // null, and the matching text block below is skipped.
        holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
        holder.AMOUNT = (TextView) view.findViewById(R.id.tvAmount);

        holder.STATUS = (TextView) view.findViewById(R.id.tvStatus);

        // The operator name from getOperator is shown in tvCompany_name.
        holder.tvCompany_name = (TextView) view.findViewById(R.id.tvCompany_name);
        holder.tvNumber = (TextView) view.findViewById(R.id.tvNumber);
        holder.tvOperatorId = (TextView) view.findViewById(R.id.tvOperatorId);
        holder.MCODE = (TextView) view.findViewById(R.id.mcode);
        holder.image_optr=(ImageView)view.findViewById(R.id.image_optr);
        // A plain View whose background color mirrors the status set below; it never receives
        // text.
        holder.line = view.findViewById(R.id.viewline);

        //Find Values
        if (holder.tvId != null
                && null != objBean.getId()
                && objBean.getId().trim().length() > 0) {
            holder.tvId.setText(Html.fromHtml(objBean.getId()));
        } else if (holder.tvId != null) {
            holder.tvId.setText("");
        }

        if (holder.tvDate != null
                && null != objBean.getDate()
                && objBean.getDate().trim().length() > 0) {
            holder.tvDate.setText(Html.fromHtml(objBean.getDate()));
        } else if (holder.tvDate != null) {
            holder.tvDate.setText("");
        }

        if (holder.AMOUNT != null
                && null != objBean.getAmount()
                && objBean.getAmount().trim().length() > 0) {
            holder.AMOUNT.setText(Html.fromHtml(objBean.getAmount()));
        } else if (holder.AMOUNT != null) {
            holder.AMOUNT.setText("");
        }


        if (holder.tvCompany_name != null
                && null != objBean.getOperator()
                && objBean.getOperator().trim().length() > 0) {
            holder.tvCompany_name.setText(Html.fromHtml(objBean.getOperator()));
        } else if (holder.tvCompany_name != null) {
            holder.tvCompany_name.setText("");
        }

        if (holder.tvNumber != null
                && null != objBean.getNumber()
                && objBean.getNumber().trim().length() > 0) {
            holder.tvNumber.setText(Html.fromHtml(objBean.getNumber()));
        } else if (holder.tvNumber != null) {
            holder.tvNumber.setText("");
        }

        if (holder.tvOperatorId != null
                && null != objBean.getOperatorId()
                && objBean.getOperatorId().trim().length() > 0) {
            holder.tvOperatorId.setText(Html.fromHtml(objBean.getOperatorId()));
        } else if (holder.tvOperatorId != null) {
            holder.tvOperatorId.setText("");
        }

        // The logo branch runs only when the code TextView exists and the code is non-blank;
        // matching is exact and case-sensitive, so "rj" or " RJ" falls through to the default
        // image.
        if (holder.MCODE != null
                && null != objBean.getMcode()
                && objBean.getMcode().trim().length() > 0) {
            // Several codes share one logo: RJ, JO, JIO and PJ all give the jio image, and RA, PA
            // and AM all give the airtel image.
            if(objBean.getMcode().equals("RV")){
                holder.image_optr.setImageResource(R.drawable.vodafone);
            }
            else if(objBean.getMcode().equals("RA")){
                holder.image_optr.setImageResource(R.drawable.airtel);
            }
            else if(objBean.getMcode().equals("RI")){
                holder.image_optr.setImageResource(R.drawable.idea);
            }
            else if(objBean.getMcode().equals("RC")){
                holder.image_optr.setImageResource(R.drawable.aircel);
            }
            else if(objBean.getMcode().equals("RU")){
                holder.image_optr.setImageResource(R.drawable.telenor);
            }
            else if(objBean.getMcode().equals("TU")){
                holder.image_optr.setImageResource(R.drawable.telenor);
            }
            else if(objBean.getMcode().equals("RD")){
                holder.image_optr.setImageResource(R.drawable.docomo);
            }
            else if(objBean.getMcode().equals("TD")){
                holder.image_optr.setImageResource(R.drawable.docomo);
            }
            else if(objBean.getMcode().equals("RB")){
                holder.image_optr.setImageResource(R.drawable.bsnl);
            }
            else if(objBean.getMcode().equals("TB")){
                holder.image_optr.setImageResource(R.drawable.bsnl);
            }

            else if(objBean.getMcode().equals("RG")){
                holder.image_optr.setImageResource(R.drawable.reliance);
            }
            else if(objBean.getMcode().equals("RR")){
                holder.image_optr.setImageResource(R.drawable.reliance);
            }
            else if(objBean.getMcode().equals("TI")){
                holder.image_optr.setImageResource(R.drawable.tata);
            }
            else if(objBean.getMcode().equals("RJ")){
                holder.image_optr.setImageResource(R.drawable.jio);
            }
            else if(objBean.getMcode().equals("JO")){
                holder.image_optr.setImageResource(R.drawable.jio);
            }
            else if(objBean.getMcode().equals("JIO")){
                holder.image_optr.setImageResource(R.drawable.jio);
            }
            else if(objBean.getMcode().equals("RM")){
                holder.image_optr.setImageResource(R.drawable.mts);
            }
            else if(objBean.getMcode().equals("DA")){
                // Each DTH logo has two codes, a D-prefixed one and a three-letter one ending in
                // TV; for example, DD and DTV both show dth_dish, and DS and STV both show
                // dth_sun.
                holder.image_optr.setImageResource(R.drawable.dth_airtel);
            }
            else if(objBean.getMcode().equals("ATV")){
                holder.image_optr.setImageResource(R.drawable.dth_airtel);
            }
            else if(objBean.getMcode().equals("DT")){
                holder.image_optr.setImageResource(R.drawable.dth_tata);
            }
            else if(objBean.getMcode().equals("TTV")){
                holder.image_optr.setImageResource(R.drawable.dth_tata);
            }
            else if(objBean.getMcode().equals("DV")){
                holder.image_optr.setImageResource(R.drawable.dth_videocon);
            }
            else if(objBean.getMcode().equals("VTV")){
                holder.image_optr.setImageResource(R.drawable.dth_videocon);
            }
            else if(objBean.getMcode().equals("DD")){
                holder.image_optr.setImageResource(R.drawable.dth_dish);
            }
            else if(objBean.getMcode().equals("DTV")){
                holder.image_optr.setImageResource(R.drawable.dth_dish);
            }
            else if(objBean.getMcode().equals("DB")){
                holder.image_optr.setImageResource(R.drawable.dth_big);
            }
            else if(objBean.getMcode().equals("BTV")){
                holder.image_optr.setImageResource(R.drawable.dth_big);
            }
            else if(objBean.getMcode().equals("DS")){
                holder.image_optr.setImageResource(R.drawable.dth_sun);
            }
            else if(objBean.getMcode().equals("STV")){
                holder.image_optr.setImageResource(R.drawable.dth_sun);
            }
            else if(objBean.getMcode().equals("PA")){
                holder.image_optr.setImageResource(R.drawable.airtel);
            }
            else if(objBean.getMcode().equals("PI")){
                holder.image_optr.setImageResource(R.drawable.idea);
            }
            else if(objBean.getMcode().equals("PV")){
                holder.image_optr.setImageResource(R.drawable.vodafone);
            }
            else if(objBean.getMcode().equals("PC")){
                holder.image_optr.setImageResource(R.drawable.aircel);
            }
            else if(objBean.getMcode().equals("PD")){
                holder.image_optr.setImageResource(R.drawable.docomo);
            }
            else if(objBean.getMcode().equals("PB")){
                holder.image_optr.setImageResource(R.drawable.bsnl);
            }
            else if(objBean.getMcode().equals("PR")){
                holder.image_optr.setImageResource(R.drawable.reliance);
            }
            else if(objBean.getMcode().equals("PJ")){
                holder.image_optr.setImageResource(R.drawable.jio);
            }
            else if(objBean.getMcode().equals("UPPCL")){
                holder.image_optr.setImageResource(R.drawable.uppcl);
            }
            else if(objBean.getMcode().equals("UPCL")){
                holder.image_optr.setImageResource(R.drawable.upcl);
            }else if(objBean.getMcode().equals("AM")){
                holder.image_optr.setImageResource(R.drawable.airtel);
            }

            else{
                // Any non-blank code not listed above, such as "XYZ", falls back to the money
                // image.
                holder.image_optr.setImageResource(R.drawable.money);
            }
        } else if (holder.image_optr != null) {
            // A null or blank code removes the image so a recycled row does not keep the last
            // record's logo.
            holder.image_optr.setImageDrawable(null);
        }

        // Unlike the other fields, a blank but non-null code is still passed through Html.fromHtml
        // instead of being cleared; only null becomes "".
        if (holder.MCODE != null) holder.MCODE.setText(objBean.getMcode() == null ? "" : Html.fromHtml(objBean.getMcode()));




        // Exact matches on "Failure", "Success" and "Pending" set red, green or black on both the
        // status text and the line; any other non-blank value, such as "failure" in lower case,
        // gets gray text and a transparent line.
        if (holder.STATUS != null
                && null != objBean.getStatus()
                && objBean.getStatus().trim().length() > 0) {
            try {
                if(objBean.getStatus().equals("Failure")) {
                    Log.d("sssss","here");
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.RED);
                    holder.line.setBackgroundColor(Color.RED);

                }
                else if(objBean.getStatus().equals("Success")) {
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.GREEN);
                    holder.line.setBackgroundColor(Color.GREEN);

                }
                else if(objBean.getStatus().equals("Pending")) {
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.BLACK);
                    holder.line.setBackgroundColor(Color.BLACK);

                }
                else {
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.GRAY);
                    holder.line.setBackgroundColor(Color.TRANSPARENT);
                }
            } catch (Exception e) {
                Log.d("eeee", e.getMessage());
            }
        } else if (holder.STATUS != null) {
            // A blank or null status clears the text and makes the line transparent, so a recycled
            // row loses the previous record's color bar.
            holder.STATUS.setText("");
            holder.line.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }


    /**
     * Stored as each row view's tag so a recycled row keeps its holder; getView assigns every
     * field on each call.
     */
    public class ViewHolder{

        public TextView tvId;
        public TextView tvDate;
        public TextView MCODE;
        public TextView AMOUNT;

        public TextView STATUS;
        public TextView tvCompany_name;
        public TextView tvNumber;
        public TextView tvOperatorId;
        /**
         * image_optr shows the logo chosen from the code, and line is the divider colored by
         * status.
         */
        ImageView image_optr;
        View line;

    }
}
