/*
 * Adapts a list of Report_get_set1 rows to a ListView. getView inflates the row layout only when
 * no view is offered for recycling and tags it with a ViewHolder. It then looks up eight TextViews
 * by id and copies each bean field into its view, rendering it through Html.fromHtml when it is
 * non-blank and clearing the view otherwise.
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

class Report_row_adpator extends ArrayAdapter<Report_get_set1> {
    /**
     * The same list that is handed to ArrayAdapter, so the row count from the superclass and the
     * lookups here agree.
     */
    private List<Report_get_set1> items;
    private int row;
    private Activity activity;
    /**
     * Holds the bean for the row currently being bound; it is replaced on every getView call.
     */
    private Report_get_set1 objBean;


    public Report_row_adpator(Activity act, int row, List<Report_get_set1> items){
        super(act, row, items);
        this.activity = act;
        this.row = row;
        this.items = items;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        // For Handling Row Layout
        View view = convertView;
        ViewHolder holder;
        // A null convertView means there is nothing to recycle, so the layout is inflated and a
        // fresh holder attached; otherwise the holder tagged earlier is reused.
        if(view == null){
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // Guards positions past the end of the list: with 3 items, position 3 gives 4 > 3 and the
        // view is returned unbound.
        if ((items == null) || ((position + 1) > items.size()))
            return view;

        objBean = items.get(position);

        //Casting the Row View Components
        holder.payment_id = (TextView) view.findViewById(R.id.payment_id);
        // The ids are looked up again on every call, so the holder carries the views only within
        // this call; a layout missing an id leaves that field null, and its block below is
        // skipped.
        holder.a_date = (TextView) view.findViewById(R.id.a_date);
        holder.transacation_type = (TextView) view.findViewById(R.id.a_tran);
        holder.Credit = (TextView) view.findViewById(R.id.credit_amount);
        holder.debit = (TextView) view.findViewById(R.id.debit_amount);
        holder.a_balance = (TextView) view.findViewById(R.id.a_balance);
        holder.from = (TextView) view.findViewById(R.id.from);
        holder.to = (TextView) view.findViewById(R.id.touser);

        //Find Values
        if (holder.payment_id != null
                && null != objBean.getPaymentId()
                && objBean.getPaymentId().trim().length() > 0) {
            // Blank or null values clear the text so a recycled row does not keep the previous
            // row's value; non-blank values pass through Html.fromHtml, so markup in the data is
            // rendered rather than shown as text.
            holder.payment_id.setText(Html.fromHtml(objBean.getPaymentId()));
        } else if (holder.payment_id != null) {
            holder.payment_id.setText("");
        }


        if (holder.a_date != null
                && null != objBean.getdate()
                && objBean.getdate().trim().length() > 0) {
            holder.a_date.setText(Html.fromHtml(objBean.getdate()));
        } else if (holder.a_date != null) {
            holder.a_date.setText("");
        }

        if (holder.transacation_type != null && null != objBean.getTransacation_type()
                && objBean.getTransacation_type().trim().length() > 0) {
            holder.transacation_type.setText(Html.fromHtml(objBean.getTransacation_type()));
        } else if (holder.transacation_type != null) {
            holder.transacation_type.setText("");
        }

        if (holder.Credit != null
                && null != objBean.getCredit()
                && objBean.getCredit().trim().length() > 0) {
            holder.Credit.setText(Html.fromHtml(objBean.getCredit()));
        } else if (holder.Credit != null) {
            holder.Credit.setText("");
        }

        if (holder.debit != null
                && null != objBean.getDebit()
                && objBean.getDebit().trim().length() > 0) {
            holder.debit.setText(Html.fromHtml(objBean.getDebit()));
        } else if (holder.debit != null) {
            holder.debit.setText("");
        }

        if (holder.a_balance != null
                && null != objBean.getA_balance()
                && objBean.getA_balance().trim().length() > 0) {
            holder.a_balance.setText(Html.fromHtml(objBean.getA_balance()));
        } else if (holder.a_balance != null) {
            holder.a_balance.setText("");
        }

        if (holder.from != null
                && null != objBean.getfrom()
                && objBean.getfrom().trim().length() > 0) {
            holder.from.setText(Html.fromHtml(objBean.getfrom()));
        } else if (holder.from != null) {
            holder.from.setText("");
        }

        if (holder.to != null
                && null != objBean.getto()
                && objBean.getto().trim().length() > 0) {
            holder.to.setText(Html.fromHtml(objBean.getto()));
        } else if (holder.to != null) {
            holder.to.setText("");
        }




        return view;
    }


    /**
     * Kept as the row view's tag so a recycled view carries its holder along; getView sets the
     * public fields directly.
     */
    public class ViewHolder{


        public TextView payment_id;
        public TextView a_date;
        public TextView transacation_type;
        public TextView Credit;
        public TextView debit;
        public TextView a_balance;
        public TextView from;
        public TextView to;
    }
}
