/*
 * Turns each BillReport_get_set in the list into one row of the given layout. getView reuses a
 * recycled row when the list view offers one and looks up the row's text views and divider line.
 * For each field it then writes either the value, parsed as HTML and often with a label, or an
 * empty string, so a reused row never keeps the previous item's text. The status field also picks
 * the text and divider colour.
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

class BillReport_row_adpator1 extends ArrayAdapter<BillReport_get_set>
{
    private Activity activity;
    private List<BillReport_get_set> items;
    /**
     * Layout resource id inflated for every new row.
     */
    private int row;
    /**
     * Holds the item of the row being drawn; it is overwritten on each getView call and carries
     * nothing between rows.
     */
    private BillReport_get_set objBean;

    public BillReport_row_adpator1(Activity act, int row, List<BillReport_get_set> items) {
        super(act, row, items);
        this.activity = act;
        this.row = row;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A new row gets a fresh holder stored as its tag; a recycled row brings its holder back
        // through getTag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the list view attaches the returned row itself.
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        // A position past the end, e.g. position 5 with 5 items, returns the row without filling
        // it.
        if ((items == null) || ((position + 1) > items.size()))
            return view;
        objBean = items.get(position);

        // The views are looked up again on every call, so the holder saves only its own
        // allocation, not the findViewById lookups.
        holder.tvId = (TextView) view.findViewById(R.id.tvId);
        holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
        holder.tvCompany = (TextView) view.findViewById(R.id.tvCompany);
        holder.tvServiceNo= (TextView) view.findViewById(R.id.tvServiceNo);
        holder.tvCustName=(TextView) view.findViewById(R.id.tvCustName);
        holder.tvCustMobile=(TextView) view.findViewById(R.id.tvCustMobile);
        holder.tvOperatorId=(TextView) view.findViewById(R.id.tvOperatorId);
        holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
        holder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        holder.line=view.findViewById(R.id.viewline);

        // Each block tests its view for null, so a layout lacking one of these ids just skips that
        // field. A blank value such as "  " counts as empty and clears the text.
        if (holder.tvId != null && null != objBean.getId()
                && objBean.getId().trim().length() > 0) {
            holder.tvId.setText(Html.fromHtml(objBean.getId()));
        } else if (holder.tvId != null) {
            holder.tvId.setText("");
        }

        if (holder.tvDate != null && null != objBean.getDate()
                && objBean.getDate().trim().length() > 0) {
            holder.tvDate.setText(Html.fromHtml(objBean.getDate()));
        } else if (holder.tvDate != null) {
            holder.tvDate.setText("");
        }

        if (holder.tvCompany != null && null != objBean.getOperator()
                && objBean.getOperator().trim().length() > 0) {
            // The label is part of the HTML string, so it is rendered together with any markup in
            // the value.
            holder.tvCompany.setText(Html.fromHtml("Company : " + objBean.getOperator()));
        } else if (holder.tvCompany != null) {
            holder.tvCompany.setText("");
        }
        if (holder.tvServiceNo != null && null != objBean.getNumber()
                && objBean.getNumber().trim().length() > 0) {
            holder.tvServiceNo.setText(Html.fromHtml("Service No." + objBean.getNumber()));
        } else if (holder.tvServiceNo != null) {
            holder.tvServiceNo.setText("");
        }
        if (holder.tvCustName != null && null != objBean.getCustomerName()
                && objBean.getCustomerName().trim().length() > 0) {
            holder.tvCustName.setText(Html.fromHtml("Customer Name: " + objBean.getCustomerName()));
        } else if (holder.tvCustName != null) {
            holder.tvCustName.setText("");
        }
        if (holder.tvCustMobile != null && null != objBean.getCustomerMobile()
                && objBean.getCustomerMobile().trim().length() > 0) {
            holder.tvCustMobile.setText(Html.fromHtml("Customer Mobile : " + objBean.getCustomerMobile()));
        } else if (holder.tvCustMobile != null) {
            holder.tvCustMobile.setText("");
        }
        if (holder.tvOperatorId != null && null != objBean.getOperatorId()
                && objBean.getOperatorId().trim().length() > 0) {
            holder.tvOperatorId.setText(Html.fromHtml("Operator Id : " + objBean.getOperatorId()));
        } else if (holder.tvOperatorId != null) {
            holder.tvOperatorId.setText("");
        }

        if (holder.tvAmount!= null && null != objBean.getAmount()
                && objBean.getAmount().trim().length() > 0) {
            holder.tvAmount.setText(Html.fromHtml(objBean.getAmount()));
        } else if (holder.tvAmount != null) {
            holder.tvAmount.setText("");
        }

        if (holder.tvStatus != null && null != objBean.getStatus()
                && objBean.getStatus().trim().length() > 0) {
            try {
                // Matches are exact and case sensitive: "Success" turns text and line green, but
                // "success" falls to the last branch with gray text and a transparent line.
                if (objBean.getStatus().equals("Failure")) {
                    Log.d("sssss", "here");
                    holder.tvStatus.setText(Html.fromHtml(objBean.getStatus()));
                    holder.tvStatus.setTextColor(Color.RED);
                    holder.line.setBackgroundColor(Color.RED);
                } else if (objBean.getStatus().equals("Success")) {
                    holder.tvStatus.setText(Html.fromHtml(objBean.getStatus()));
                    holder.tvStatus.setTextColor(Color.GREEN);
                    holder.line.setBackgroundColor(Color.GREEN);
                } else if (objBean.getStatus().equals("Pending")) {
                    holder.tvStatus.setText(Html.fromHtml(objBean.getStatus()));
                    holder.tvStatus.setTextColor(Color.BLUE);
                    holder.line.setBackgroundColor(Color.BLUE);
                } else {
                    holder.tvStatus.setText(Html.fromHtml(objBean.getStatus()));
                    holder.tvStatus.setTextColor(Color.GRAY);
                    // The line colour is set on every path, including the blank-status branch
                    // below, because a recycled row may still carry the colour of an earlier
                    // status.
                    holder.line.setBackgroundColor(Color.TRANSPARENT);
                }
            }catch(Exception e){
                Log.d("eeee",e.getMessage());
            }

        } else if (holder.tvStatus != null) {
            holder.tvStatus.setText("");
            holder.line.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    /**
     * Caches the views of one row for reuse when the same recycled view comes back to getView.
     */
    public class ViewHolder {
        public TextView tvId,tvDate,tvCompany,tvServiceNo,tvCustName,tvCustMobile,tvOperatorId,tvAmount,tvStatus;
        View line;
        ImageView operatorimage;
    }
}
