/*
 * Caches the child views of one list row: each getter looks its view up by id within the row on
 * first use and keeps it, so binding the same row again skips the search.
 */
package com.prirato.androidworld;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	private View mRow;
	private TextView birdName=null;
	private TextView qty=null;
	private CheckBox chkConfirm=null;
	private ImageView expand =null;
	private ImageView collapse = null;
	
	public ViewHolder(View row)
	{
		mRow=row;
	}
		
	public TextView getQuantity(){
		
		// If the row has no view with this id, the field stays null and the lookup runs again on
		// every call.
		if(qty==null){
			qty=(TextView)mRow.findViewById(R.id.cell_quantity);
		}
		return qty;
	}
	
public ImageView getExpand(){
		
		if(expand==null){
			expand=(ImageView)mRow.findViewById(R.id.expand);
		}
		return expand;
	}

public ImageView getCollapse(){
	
	if(collapse==null){
		collapse=(ImageView)mRow.findViewById(R.id.collapse);
	}
	return collapse;
}


	public TextView getBirdName(){
		if(birdName==null){
			birdName=(TextView)mRow.findViewById(R.id.cell_speciesname);
		}
		return birdName;
	}
	
	public CheckBox getConfirm(){
		if(chkConfirm==null){
			chkConfirm=(CheckBox)mRow.findViewById(R.id.cell_confirm);
		}
		return chkConfirm;
	}
}
