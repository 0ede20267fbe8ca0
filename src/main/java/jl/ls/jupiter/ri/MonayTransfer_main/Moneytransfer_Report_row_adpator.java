/*
 * Fills each row of the money-transfer report list from one report entry. Rows are reused through
 * a tag-stored holder. Each text field is either set from the entry, read as HTML, or cleared when
 * the value is null or blank, so a reused row never keeps the previous entry's text. The status
 * text and a separator line are coloured by the status value.
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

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

class Moneytransfer_Report_row_adpator extends ArrayAdapter<MoneyTransfer_Report_get_set> {
    private Activity activity;
    private int row;
    private List<MoneyTransfer_Report_get_set> items;
    /**
     * Kept as a field but reset from items at every getView call, so it only ever holds the row
     * currently being bound.
     */
    private MoneyTransfer_Report_get_set objBean;

    public Moneytransfer_Report_row_adpator(Activity act, int row, List<MoneyTransfer_Report_get_set> items) {
        super(act, row, items);
        this.activity = act;
        this.row = row;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a row the list is recycling; a new row is inflated and tagged with a
        // holder only when there is none.
        View view = convertView;
        ViewHolder holder = null;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Guards against a position past the end of the list, for example after the list has
        // shrunk, by returning the row unfilled.
        if ((items == null) || ((position + 1) > items.size()))
            return view;

        objBean = items.get(position);
        // The holder's views are looked up again on every call, so the holder always refers to
        // this row's own views.
        holder.ID = (TextView) view.findViewById(R.id.tid);
        holder.STATUS = (TextView) view.findViewById(R.id.tvStatus);
        holder.DATE = (TextView) view.findViewById(R.id.tdate);
        holder.RemiterMobile = (TextView) view.findViewById(R.id.tmobile);
        holder.Amount = (TextView) view.findViewById(R.id.tamount);
        holder.bene_name = (TextView) view.findViewById(R.id.tname);
        holder.AccountNumber = (TextView) view.findViewById(R.id.taccountno);
        holder.IFSC = (TextView) view.findViewById(R.id.tifsc);
        holder.mode = (TextView) view.findViewById(R.id.tmode);
        holder.line = view.findViewById(R.id.viewline);


        // Each field follows the same rule: a value that is null or only whitespace clears the
        // view instead of leaving it as it was. Html.fromHtml renders tags and entities in the
        // value, so "A &amp; B" shows as "A & B".
        if (holder.ID != null && null != objBean.getId() && objBean.getId().trim().length() > 0) {
            holder.ID.setText(Html.fromHtml(objBean.getId()));
        } else if (holder.ID != null) {
            holder.ID.setText("");
        }
        if (holder.DATE != null && null != objBean.getDate() && objBean.getDate().trim().length() > 0) {
            holder.DATE.setText(Html.fromHtml(objBean.getDate()));
        } else if (holder.DATE != null) {
            holder.DATE.setText("");
        }
        if (holder.RemiterMobile != null && null != objBean.getRemiterMobile() && objBean.getRemiterMobile().trim().length() > 0) {
            holder.RemiterMobile.setText(Html.fromHtml(objBean.getRemiterMobile()));
        } else if (holder.RemiterMobile != null) {
            holder.RemiterMobile.setText("");
        }
        if (holder.Amount != null && null != objBean.getAmount() && objBean.getAmount().trim().length() > 0) {
            holder.Amount.setText(Html.fromHtml(objBean.getAmount()));
        } else if (holder.Amount != null) {
            holder.Amount.setText("");
        }
        if (holder.bene_name != null && null != objBean.getBene_name() && objBean.getBene_name().trim().length() > 0) {
            holder.bene_name.setText(Html.fromHtml(objBean.getBene_name()));
        } else if (holder.bene_name != null) {
            holder.bene_name.setText("");
        }
        if (holder.AccountNumber != null && null != objBean.getAccountNumber() && objBean.getAccountNumber().trim().length() > 0) {
            holder.AccountNumber.setText(Html.fromHtml(objBean.getAccountNumber()));
        } else if (holder.AccountNumber != null) {
            holder.AccountNumber.setText("");
        }
        if (holder.IFSC != null && null != objBean.getIFSC() && objBean.getIFSC().trim().length() > 0) {
            holder.IFSC.setText(Html.fromHtml(objBean.getIFSC()));
        } else if (holder.IFSC != null) {
            holder.IFSC.setText("");
        }
        if (holder.mode != null && null != objBean.getMode() && objBean.getMode().trim().length() > 0) {
            holder.mode.setText(Html.fromHtml(objBean.getMode()));
        } else if (holder.mode != null) {
            holder.mode.setText("");
        }

        // The status colour is chosen by exact, case-sensitive match: "FAILURE" is red, "SUCCESS"
        // green and "PENDING" black; any other value, such as "success", is grey. The separator
        // line always gets the same colour as the text.
        if (holder.STATUS != null
                && null != objBean.getStatus() && objBean.getStatus().trim().length() > 0) {
            try {
                if (objBean.getStatus().equals("FAILURE")) {
                    Log.d("sssss", "here");
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.RED);
                    holder.line.setBackgroundColor(Color.RED);

                } else if (objBean.getStatus().equals("SUCCESS")) {
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.GREEN);
                    holder.line.setBackgroundColor(Color.GREEN);
                } else if (objBean.getStatus().equals("PENDING")) {
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.BLACK);
                    holder.line.setBackgroundColor(Color.BLACK);
                } else {
                    holder.STATUS.setText(Html.fromHtml(objBean.getStatus()));
                    holder.STATUS.setTextColor(Color.GRAY);
                    holder.line.setBackgroundColor(Color.GRAY);
                }

            } catch (Exception e) {
                Log.d("eeee", e.getMessage());
            }

        } else if (holder.STATUS != null) {
            holder.STATUS.setText("");
            holder.line.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    /**
     * Holds the row's views in its tag so that a recycled row can reach them again.
     */
    public class ViewHolder {
        public TextView ID, STATUS, DATE, RemiterMobile, Amount, bene_name, AccountNumber, IFSC, mode;
        View line;

    }
}
