/*
 * Binds each payment request record to a row view for the list screen. getView reuses a recycled
 * row when one is given and looks up seven text views and a line view by id. Each record field is
 * written as HTML-parsed text, and any view whose field is null or blank is cleared, so recycled
 * rows keep no old values. The status also colours its text and the line: red for Reject, green
 * for Approve, black for anything else.
 */
package jl.ls.jupiter.ri.Payment_Request_main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jl.ls.jupiter.ri.R;

class Report_row_adpator1 extends ArrayAdapter<Report_get_set> {

    private Activity activity;
    private List<Report_get_set> items;
    /**
     * Holds the record of the row currently being bound; it is overwritten on every getView call
     * and carries nothing between rows.
     */
    private Report_get_set objBean;
    private int row;

    public Report_row_adpator1(Activity act, int row, List<Report_get_set> items) {
        super(act, row, items);
        this.activity = act;
        this.row = row;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent ignores the layout root's own layout parameters, so the
            // list view applies its defaults.
            convertView = inflater.inflate(row, null);
            holder = new ViewHolder();
            // The holder travels in the row's tag, so a recycled view gives it back through
            // getTag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions past the end return the row unchanged; position is zero-based, so with 3 items
        // position 3 gives 3 + 1 = 4 > 3 and is skipped.
        if ((items == null) || ((position + 1) > items.size())) {
            return convertView;
        }
        objBean = items.get(position);
        // Views are looked up again on every call, so the holder is refreshed each time; a layout
        // without one of these ids yields null, and that field is skipped below.
        holder.ID = (TextView) convertView.findViewById(R.id.name);
        holder.DATE = (TextView) convertView.findViewById(R.id.tmobile);
        holder.AMOUNT = (TextView) convertView.findViewById(R.id.tvAmount);
        holder.STATUS = (TextView) convertView.findViewById(R.id.tvStatus);
        holder.PTYPE = (TextView) convertView.findViewById(R.id.paymenttype);
        holder.AREMARK = (TextView) convertView.findViewById(R.id.adminremark);
        holder.wallet_type1 = (TextView) convertView.findViewById(R.id.wtype);
        holder.line=convertView.findViewById(R.id.viewline);
        // A value that is empty or only spaces counts as missing and clears the view; without
        // clearing, a recycled row would still show the previous record's text.
        if (holder.ID != null && null != objBean.getId()
                && objBean.getId().trim().length() > 0) {
            // Html.fromHtml renders markup in the server's value, so tags and entities show as
            // formatted text rather than literally.
            holder.ID.setText(Html.fromHtml(objBean.getId()));
        } else if (holder.ID != null) {
            holder.ID.setText("");
        }

        if (holder.DATE != null && null != objBean.getDate()
                && objBean.getDate().trim().length() > 0) {
            holder.DATE.setText(Html.fromHtml(objBean.getDate()));
        } else if (holder.DATE != null) {
            holder.DATE.setText("");
        }
        if (holder.AMOUNT != null && null != objBean.getAmount()
                && objBean.getAmount().trim().length() > 0) {
            holder.AMOUNT.setText(Html.fromHtml(objBean.getAmount()));
        } else if (holder.AMOUNT != null) {
            holder.AMOUNT.setText("");
        }
        if (holder.PTYPE != null && null != objBean.getPtype()
                && objBean.getPtype().trim().length() > 0) {
            holder.PTYPE.setText(Html.fromHtml(objBean.getPtype()));
        } else if (holder.PTYPE != null) {
            holder.PTYPE.setText("");
        }
        if (holder.AREMARK != null && null != objBean.getAremark()
                && objBean.getAremark().trim().length() > 0) {
            holder.AREMARK.setText(Html.fromHtml(objBean.getAremark()));
        } else if (holder.AREMARK != null) {
            holder.AREMARK.setText("");
        }
        if (holder.wallet_type1 != null && null != objBean.getWallet_type()
                && objBean.getWallet_type().trim().length() > 0) {
            holder.wallet_type1.setText(Html.fromHtml(objBean.getWallet_type()));
        } else if (holder.wallet_type1 != null) {
            holder.wallet_type1.setText("");
        }
        if (holder.STATUS != null && null != objBean.getStatus()
                && objBean.getStatus().trim().length() > 0) {
            try {

                // The comparison is exact and case-sensitive, so "reject" or "Approved" falls
                // through to the black branch.
                if (objBean.getStatus().equals("Reject")) {
                    Log.d("sssss", "here");
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.RED);
                    holder.line.setBackgroundColor(Color.RED);
                }
                else if (objBean.getStatus().equals("Approve")) {
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.GREEN);
                    holder.line.setBackgroundColor(Color.GREEN);
                }
                else { // Pending, and any other status, in black
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.BLACK);
                    holder.line.setBackgroundColor(Color.BLACK);
                }
            } catch (Exception w) {
                Log.d("eeee", w.getMessage());
            }
        } else if (holder.STATUS != null) {
            holder.STATUS.setText("");
            // Making the line transparent stops a recycled row from keeping the previous record's
            // status colour.
            holder.line.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    /**
     * One holder is created per inflated row and kept in that row's tag.
     */
    public class ViewHolder {
        public TextView ID;
        public TextView DATE;
        public TextView AMOUNT;
        public TextView STATUS;
        public TextView AREMARK;
        public TextView PTYPE, wallet_type1;
        View line;
    }
}
