/*
 * Binds a list of Report_get_set_a records to list rows, one inflated row layout per record. The
 * Activity, layout id and list come in through the constructor. getView inflates a row or reuses
 * one, keeps a ViewHolder on it as its tag, and looks up eight TextViews. It fills each view with
 * the matching record field rendered as HTML, or blanks it when that field is null or blank.
 */
package jl.ls.jupiter.ri.Recharge_Report;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jl.ls.jupiter.ri.R;

/**
 * The same list is also handed to ArrayAdapter, so the row count and item lookups from the
 * superclass cover the same records.
 */
class Report_row_adpator_a extends ArrayAdapter<Report_get_set_a> {
    private List<Report_get_set_a> items;

    private int row;
    private Activity activity;
    /**
     * Record bound by the most recent getView call; each call overwrites it and reads it only
     * within that call.
     */
    private Report_get_set_a objBean;

    public Report_row_adpator_a(Activity act, int row, List<Report_get_set_a> items) {
        super(act, row, items);
        this.activity = act;
        this.row = row;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag; only a newly inflated row needs a
        // new one.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the layout id given to the constructor, and passes null as parent so the row is
            // inflated without being attached.
            convertView = inflater.inflate(row, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards a position past the end of the list: position 5 with 5 items gives 6 > 5, so the
        // view comes back as it is and still shows whatever a recycled row held.
        if (items == null || (position + 1) > items.size()) {
            return convertView;
        }
        objBean = items.get(position);
        // The views are looked up again on every call. A layout without one of these ids leaves
        // that holder field null, and its block below is skipped.
        holder.payment_id = (TextView) convertView.findViewById(R.id.payment_id);
        holder.a_date = (TextView) convertView.findViewById(R.id.a_date);
        holder.transacation_type = (TextView) convertView.findViewById(R.id.a_tran);
        holder.Credit = (TextView) convertView.findViewById(R.id.credit_amount);
        holder.debit = (TextView) convertView.findViewById(R.id.debit_amount);
        holder.a_balance = (TextView) convertView.findViewById(R.id.a_balance);
        holder.from = (TextView) convertView.findViewById(R.id.from);
        holder.to = (TextView) convertView.findViewById(R.id.touser);
        // Each block shows the field through Html.fromHtml only when it has non-whitespace text.
        // Otherwise it writes an empty string, so a reused row drops the previous record's value;
        // a date of "  " trims to length 0 and clears the date view.
        if (holder.payment_id != null && null != objBean.getPaymentId() && objBean.getPaymentId().trim().length() > 0) {
            holder.payment_id.setText(Html.fromHtml(objBean.getPaymentId()));
        } else if (holder.payment_id != null) {
            holder.payment_id.setText("");
        }

        if (holder.a_date != null && null != objBean.getdate() && objBean.getdate().trim().length() > 0) {
            holder.a_date.setText(Html.fromHtml(objBean.getdate()));
        } else if (holder.a_date != null) {
            holder.a_date.setText("");
        }
        if (holder.transacation_type != null && null != objBean.getTransacation_type() && objBean.getTransacation_type().trim().length() > 0) {
            holder.transacation_type.setText(Html.fromHtml(objBean.getTransacation_type()));
        } else if (holder.transacation_type != null) {
            holder.transacation_type.setText("");
        }
        if (holder.Credit != null && null != objBean.getCredit() && objBean.getCredit().trim().length() > 0) {
            holder.Credit.setText(Html.fromHtml(objBean.getCredit()));
        } else if (holder.Credit != null) {
            holder.Credit.setText("");
        }
        if (holder.debit != null && null != objBean.getDebit() && objBean.getDebit().trim().length() > 0) {
            holder.debit.setText(Html.fromHtml(objBean.getDebit()));
        } else if (holder.debit != null) {
            holder.debit.setText("");
        }
        if (holder.a_balance != null && null != objBean.getA_balance() && objBean.getA_balance().trim().length() > 0) {
            holder.a_balance.setText(Html.fromHtml(objBean.getA_balance()));
        } else if (holder.a_balance != null) {
            holder.a_balance.setText("");
        }
        if (holder.from != null && null != objBean.getfrom() && objBean.getfrom().trim().length() > 0) {
            holder.from.setText(Html.fromHtml(objBean.getfrom()));
        } else if (holder.from != null) {
            holder.from.setText("");
        }
        if (holder.to != null && null != objBean.getto() && objBean.getto().trim().length() > 0) {
            holder.to.setText(Html.fromHtml(objBean.getto()));
        } else if (holder.to != null) {
            holder.to.setText("");
        }

        return convertView;
    }

    /**
     * Holds the eight row TextViews; one instance is attached to each newly inflated row through
     * setTag.
     */
    public class ViewHolder {


        public TextView payment_id;
        public TextView a_date;
        public TextView from;
        public TextView to;
        public TextView transacation_type;
        public TextView debit;
        public TextView Credit;
        public TextView a_balance;

    }
}
