/*
 * Binds Report_get_set rows to the layout passed in as row. It inflates a view only when there is
 * no recycled one, and keeps a ViewHolder in the view's tag.
 */
package jl.ls.jupiter.ri.Distibuter_panel;

import android.app.Activity;
import android.text.Html;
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
     * Holds whichever row was bound most recently; it is overwritten on every getView call.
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

        View view = convertView;
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag; a new view gets an empty
        // holder attached.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A position at or beyond the list size, for example position 5 with 5 items, returns the
        // view without binding any data.
        if ((items == null) || ((position + 1) > items.size()))
            return view;

        objBean = items.get(position);

        // The holder's TextViews are looked up again on every call. Any ID missing from the layout
        // gives null, and that field is then skipped below.
        holder.lusername1 = (TextView) view.findViewById(R.id.lusername1);
        holder.lbname1 = (TextView) view.findViewById(R.id.lbusinessname1);
        holder.lmobile1 = (TextView) view.findViewById(R.id.lmobilenumber1);
        holder.ldate1 = (TextView) view.findViewById(R.id.adddate1);
        holder.lbalance1 = (TextView) view.findViewById(R.id.lbalance1);
        holder.lbalance2 = (TextView) view.findViewById(R.id.w2);


        // A field is set only when its value is non-blank, so a null or blank value leaves the
        // TextView's current text. Values are interpreted as HTML before display.
        if (holder.lusername1 != null && objBean.getLusername() != null && objBean.getLusername().trim().length() > 0) {
            holder.lusername1.setText(Html.fromHtml(objBean.getLusername()));
        }
        if (holder.lbname1 != null && objBean.getLbname() != null && objBean.getLbname().trim().length() > 0) {
            holder.lbname1.setText(Html.fromHtml(objBean.getLbname()));
        }
        if (holder.lmobile1 != null && objBean.getLmobile() != null && objBean.getLmobile().trim().length() > 0) {
            holder.lmobile1.setText(Html.fromHtml(objBean.getLmobile()));
        }
        if (holder.ldate1 != null && objBean.getLadddate() != null && objBean.getLadddate().trim().length() > 0) {
            holder.ldate1.setText(Html.fromHtml(objBean.getLadddate()));
        }
        if (holder.lbalance1 != null && objBean.getLbalance() != null && objBean.getLbalance().trim().length() > 0) {
            holder.lbalance1.setText(Html.fromHtml(objBean.getLbalance()));
        }
        if (holder.lbalance2 != null && objBean.getLbalance2() != null && objBean.getLbalance2().trim().length() > 0) {
            holder.lbalance2.setText(Html.fromHtml(objBean.getLbalance2()));
        }

        return view;
    }

    public class ViewHolder {


        public TextView lusername1,lbname1,lmobile1,ldate1,lbalance1,lbalance2;


    }
}
