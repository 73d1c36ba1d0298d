/*
 * Shows taxonomy entries in a plain list, one English name per row. It uses the same row layout as
 * the filter adapter but has no search and no section index. Rows are read through ArrayAdapter's
 * getItem, so the rows follow the list given to the constructor. A recycled view is reused when
 * one is given; otherwise a new row is inflated. Any exception while binding is printed, and the
 * row is returned as it stands.
 */
package com.prirato.androidworld;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class BirdListPopupAdapter extends ArrayAdapter<TaxanomyList> {

	Context context;
	
	public BirdListPopupAdapter(Context context, int textViewResourceId,
			List<TaxanomyList> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	   @Override
		public View getView(int position, View convertView, ViewGroup parent) {
		 View v = convertView;
		 try{
	        if (v == null) {
	            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.birdlist_filter_list_item, null);
	        }            	        
	        TaxanomyList o = getItem(position);
	        if (o != null) {
	            TextView tt = (TextView) v.findViewById(R.id.cell_birdname);	            
	            if (tt != null) {
	                tt.setText(o.getEnglishName());
	            }
	        }
		 }catch(Exception e){
			 e.printStackTrace();
		 }
	        return v;
	    }
	   
	
	
}
