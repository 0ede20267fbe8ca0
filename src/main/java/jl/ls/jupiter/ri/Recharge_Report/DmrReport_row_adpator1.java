/*
 * Fetched money-transfer records are shown here as list rows, one DmrReport_get_set bean per row,
 * using the layout id given at construction. getView reuses a recycled row or inflates a new one,
 * then fills each text view from one bean field. Each value is rendered as HTML, and most get a
 * label such as "IFSC : " in front. A null or blank field clears its view, so a recycled row never
 * keeps an earlier record's text. The status field also sets the text color and the color of a
 * separator line.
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

/**
 * The same items list goes to ArrayAdapter, so the row count follows its size and position indexes
 * this list directly.
 */
class DmrReport_row_adpator1 extends ArrayAdapter<DmrReport_get_set>{
	private Activity activity;
	private List<DmrReport_get_set> items;
	/**
	 * Holds the bean of the row being bound and is overwritten on every getView call, so it only
	 * has meaning inside that call.
	 */
	private DmrReport_get_set objBean;
	/**
	 * Layout resource id inflated for each new row.
	 */
	private int row;
	public DmrReport_row_adpator1(Activity act, int row, List<DmrReport_get_set> items) {
		super(act, row, items);

		this.activity = act;
		this.row= row;
		this.items= items;

	}	
	public View getView(int position, View convertView, ViewGroup parent) {

		View view= convertView;
		ViewHolder holder;
		// With no recycled row a new one is inflated and its holder is stored as the tag, so a
		// later reuse of the same row can get the holder back.
		if(convertView== null){
			LayoutInflater inflater= (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);
			holder= new ViewHolder();
			view.setTag(holder);
		}else
		{
			holder=(ViewHolder) view.getTag();
		}
		// An index past the list returns the row untouched: with three items, position 3 gives 4 >
		// 3.
		if(items==null || (position+ 1)> items.size())
		{
			return view;
		}

		objBean= items.get(position);
		// The views are looked up on every call, recycled rows included, and any of them is null
		// if the layout lacks that id, which is why each block below checks it.
		holder.tvId= (TextView)view.findViewById(R.id.tvId);
		holder.tvDate= (TextView)view.findViewById(R.id.tvDate);
		holder.tvAmount= (TextView)view.findViewById(R.id.tvAmount);
		holder.tvStatus= (TextView)view.findViewById(R.id.tvStatus);
		holder.tvIFSC= (TextView)view.findViewById(R.id.tvIFSC);
		holder.tvAccountNo= (TextView)view.findViewById(R.id.tvAccountNo);
		holder.tvBeneName= (TextView)view.findViewById(R.id.tvBeneName);
		holder.tvOperatorId= (TextView)view.findViewById(R.id.tvOperatorId);
		holder.tvMode= (TextView)view.findViewById(R.id.tvMode);
		holder.tvRemitter= (TextView)view.findViewById(R.id.tvRemitter);
		holder.imageView1 =(ImageView)view.findViewById(R.id.imageView1);
		holder.line=view.findViewById(R.id.viewline);
		
		// Text is set only for a non-null value that is not blank after trim, so "  " clears the
		// view, while a shown value keeps its own spaces.
		if(holder.tvId!=null && objBean.getId()!=null && objBean.getId().trim().length()>0){
			holder.tvId.setText(Html.fromHtml(objBean.getId()));
		}else if(holder.tvId!=null){
			holder.tvId.setText("");
		}
		if(holder.tvRemitter!=null && objBean.getRemitter()!=null && objBean.getRemitter().trim().length()>0){
			// The label is joined before HTML parsing, so a remitter "9876" shows as "Remitter :
			// 9876".
			holder.tvRemitter.setText(Html.fromHtml("Remitter : "+objBean.getRemitter()));
		}else if(holder.tvRemitter!=null){
			holder.tvRemitter.setText("");
		}
		if(holder.tvDate!=null && objBean.getDate()!=null && objBean.getDate().trim().length()>0){
			holder.tvDate.setText(Html.fromHtml(objBean.getDate()));
		}else if(holder.tvDate!=null){
			holder.tvDate.setText("");
		}

		if(holder.tvAmount!=null && objBean.getAmount()!=null && objBean.getAmount().trim().length()>0){
			holder.tvAmount.setText(Html.fromHtml(objBean.getAmount()));
		}else if(holder.tvAmount!=null){
			holder.tvAmount.setText("");
		}
		if(holder.tvAccountNo!=null && objBean.getAccountNumber()!=null && objBean.getAccountNumber().trim().length()>0){
			holder.tvAccountNo.setText(Html.fromHtml("Acc. : "+objBean.getAccountNumber()));
		}else if(holder.tvAccountNo!=null){
			holder.tvAccountNo.setText("");
		}
		if(holder.tvBeneName!=null && objBean.getBeneName()!=null && objBean.getBeneName().trim().length()>0){
			holder.tvBeneName.setText(Html.fromHtml("BeneName : "+objBean.getBeneName()));
		}else if(holder.tvBeneName!=null){
			holder.tvBeneName.setText("");
		}
		if(holder.tvOperatorId!=null && objBean.getOperatorId()!=null && objBean.getOperatorId().trim().length()>0){
			holder.tvOperatorId.setText(Html.fromHtml("Op.Id : "+objBean.getOperatorId()));
		}else if(holder.tvOperatorId!=null){
			holder.tvOperatorId.setText("");
		}
		if(holder.tvMode!=null && objBean.getMode()!=null && objBean.getMode().trim().length()>0){
			holder.tvMode.setText(Html.fromHtml("Mode : "+objBean.getMode()));
		}else if(holder.tvMode!=null){
			holder.tvMode.setText("");
		}
		if(holder.tvIFSC!=null && objBean.getIfsc()!=null && objBean.getIfsc().trim().length()>0){
			holder.tvIFSC.setText(Html.fromHtml("IFSC : "+objBean.getIfsc()));
		}else if(holder.tvIFSC!=null){
			holder.tvIFSC.setText("");
		}
		// Matching is exact and case-sensitive, so "Success" falls to the last branch and shows
		// gray with a transparent line. Any exception thrown while setting the status is caught
		// and logged, so the row is still returned.
		if(holder.tvStatus!=null && objBean.getStatus()!=null && objBean.getStatus().trim().length()>0){
			try{
				// Both "FAILURE" and "FAILED" are shown in red.
				if (objBean.getStatus().equals("FAILURE") || objBean.getStatus().equals("FAILED")){
				
					Log.d("sssss", "here");
					holder.tvStatus.setText(Html.fromHtml(objBean.getStatus()));
					holder.tvStatus.setTextColor(Color.RED);
					holder.line.setBackgroundColor(Color.RED);
				}
				else if (objBean.getStatus().equals("SUCCESS")){
					holder.tvStatus.setText(Html.fromHtml(objBean.getStatus()));
					holder.tvStatus.setTextColor(Color.GREEN);
					holder.line.setBackgroundColor(Color.GREEN);
				}
				else if (objBean.getStatus().equals("PENDING")){
					holder.tvStatus.setText(Html.fromHtml(objBean.getStatus()));
					holder.tvStatus.setTextColor(Color.BLACK);
					holder.line.setBackgroundColor(Color.BLACK);
				}
				else {
					holder.tvStatus.setText(Html.fromHtml(objBean.getStatus()));
					holder.tvStatus.setTextColor(Color.GRAY);
					holder.line.setBackgroundColor(Color.TRANSPARENT);
				}



			}catch(Exception e){
				Log.d("eeee", e.getMessage());
			}
		}else if(holder.tvStatus!=null){
			// A blank status also hides the separator line, so a recycled row does not keep the
			// color of the record it showed before.
			holder.tvStatus.setText("");
			holder.line.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}
	/**
	 * Its fields are filled again on each getView call, not only when the row is first inflated.
	 */
	public class ViewHolder{
		public TextView tvId, tvDate,tvAmount,tvStatus,tvAccountNo,tvBeneName,tvOperatorId,tvMode,tvIFSC,tvRemitter;
		ImageView imageView1;
		View line;
	}
	
	
}
