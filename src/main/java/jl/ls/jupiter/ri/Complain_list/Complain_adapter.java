/*
 * Binds a list of complaint records to RecyclerView rows. The constructor keeps the caller's list
 * and a LayoutInflater. onCreateViewHolder inflates one row layout, and MyHolder looks up its
 * twelve text views once. onBindViewHolder copies the record at a position into those views and
 * colors the status green only when it reads exactly "Success". getItemCount reads the same list,
 * so row count and binding agree on its size.
 */
package jl.ls.jupiter.ri.Complain_list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import jl.ls.jupiter.ri.R;

public class Complain_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private LayoutInflater inflater;
    private Context context;

    /**
     * Holds the list object passed to the constructor, not a copy; the empty list is only the
     * value before the constructor assigns it.
     */
    List<Complain_get_set> data= Collections.emptyList();
    Complain_get_set current;

    int currentPos=0;

    // create constructor to initialize context and data
    public Complain_adapter(Context context, List<Complain_get_set> data){
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.data=data;
    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row root its layout parameters from the
        // RecyclerView, which then attaches the row itself.
        View view = inflater.inflate(R.layout.complain_custom_list,parent,false);
        return new MyHolder(view);
    }

    // Bind data

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get current position of item in recyclerview to bind data and assign values from list
        MyHolder myHolder= (MyHolder) holder;
        // This local hides the field of the same name, so binding leaves that field as it was.
        Complain_get_set current=data.get(position);
        myHolder.id.setText(current.id);
        myHolder.operator.setText(current.operator);
        myHolder.mobile.setText(current.mobile);
        myHolder.amount.setText(current.amount);
        myHolder.recstatus.setText(current.recstatus);
        // Both branches set a color because holders are reused: without the else, a row bound
        // after a "Success" row would stay green. A null or any other status, such as "Failed",
        // gives red.
        if (myHolder.recstatus.getText().equals("Success")){
            myHolder.recstatus.setTextColor(Color.GREEN);
        }else {
            myHolder.recstatus.setTextColor(Color.RED);
        }
        myHolder.operator_id.setText(current.operator_id);
        myHolder.recDate.setText(current.recDate);
        myHolder.complain_id.setText(current.complain_id);
        myHolder.remark.setText(current.remark);
        myHolder.complain_date.setText(current.complain_date);
        myHolder.solv_date.setText(current.solv_date);
        myHolder.response_message.setText(current.response_message);

    }

    // return total item from List
    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyHolder extends RecyclerView.ViewHolder{


        TextView id,operator,mobile,amount,recstatus,operator_id,recDate,complain_id,remark,complain_date,solv_date,response_message;
        // create constructor to get widget reference

        public MyHolder(View itemView) {
            super(itemView);
            // Lookups run once per holder, so binding never searches the view tree; the amount and
            // response views use the ids tvAmount and resp_message.
            id= (TextView) itemView.findViewById(R.id.id);
            operator= (TextView) itemView.findViewById(R.id.operator);
            mobile= (TextView) itemView.findViewById(R.id.mobile);
            amount= (TextView) itemView.findViewById(R.id.tvAmount);
            recstatus= (TextView) itemView.findViewById(R.id.recstatus);
            operator_id= (TextView) itemView.findViewById(R.id.operator_id);
            recDate= (TextView) itemView.findViewById(R.id.recDate);
            complain_id= (TextView) itemView.findViewById(R.id.complain_id);
            remark= (TextView) itemView.findViewById(R.id.remark);
            complain_date= (TextView) itemView.findViewById(R.id.complain_date);
            solv_date= (TextView) itemView.findViewById(R.id.solv_date);
            response_message= (TextView) itemView.findViewById(R.id.resp_message);
        }

    }
}
