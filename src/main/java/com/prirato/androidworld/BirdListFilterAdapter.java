/*
 * Adapts a list of taxonomy entries to a list view with name search and an optional A to Z
 * fast-scroll index. originalItems keeps its own copy of the starting entries as the search pool.
 * filtered is the list handed to the ArrayAdapter superclass, so the clear and add calls in
 * publishResults change what getCount, getItem and getView read. The inner filter narrows its
 * results step by step and appends a placeholder row to each result. Publishing ends with
 * notifyDataSetInvalidated, which rebuilds the section index over the rows now shown. Reads of
 * filtered and the filter's work all take mLock.
 */
package com.prirato.androidworld;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class BirdListFilterAdapter extends ArrayAdapter<TaxanomyList> implements SectionIndexer{

	private Filter filter;
	/**
	 * This class adds to this list only in cloneItems, so every fresh search starts from the
	 * entries given to the constructor.
	 */
	public ArrayList<TaxanomyList> originalItems = new ArrayList<TaxanomyList>();

	/**
	 * This is the same list object the constructor passes to the superclass, not a copy.
	 */
	public ArrayList<TaxanomyList> filtered;	
	private Context context;
	/**
	 * Maps each section letter to the first row whose name starts with that letter; it stays null
	 * when sections are disabled.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections = new String[0];
	private boolean enableSections;
	private final Object mLock = new Object();
    
	public BirdListFilterAdapter(Context context, int textViewResourceId, ArrayList<TaxanomyList> items, boolean enableSections) {
		super(context, textViewResourceId, items);
		filtered = items;
		cloneItems(items);
		this.context = context;
		filter = new BirdNameFilter();
		
		this.enableSections = enableSections;
		if(enableSections){
			alphaIndexer = new HashMap<String, Integer>();			
			// Walking from the last row to the first lets each later put overwrite a letter's
			// index, so each letter ends at its first row. For example, names Crow, Curlew and
			// Dove at rows 0, 1 and 2 give C mapped to 0 and D mapped to 2.
			for (int i = items.size() - 1; i >= 0; i--) {
				TaxanomyList element = items.get(i);
			    //We store the first letter of the word, and its index.
			    String  firstChar = element.getEnglishName().substring(0, 1).toUpperCase();
				
				// Any first character outside A to Z after upper-casing, such as a digit or an
				// accented letter, is grouped under @, which sorts before A.
				if( firstChar.charAt(0) > 'Z' || firstChar.charAt(0) < 'A'){
					firstChar = "@";
				}			
				alphaIndexer.put(firstChar, i);	
			}			
				
			Set<String> keys = alphaIndexer.keySet();  // Get a set of the entries
			Iterator<String> it = keys.iterator(); 
			ArrayList<String> keyList = new ArrayList<String>();
			while (it.hasNext()) {
				keyList.add( it.next() );
			}
			// After sorting, a section number from the list view is an index into this
			// alphabetical array.
			Collections.sort(keyList);
			sections = new String[keyList.size()]; // simple conversion to array
			keyList.toArray(sections);
						
		}
	}
	
	
	
    /**
     * Reads the starting entries, so position here counts in the unfiltered order, not in the rows
     * now shown.
     */
    public TaxanomyList getByPosition(int position) {
        return originalItems.get(position);
    }
	/**
	 * References are copied one by one, so a later clear and add on the shown list leave this pool
	 * intact.
	 */
	protected void cloneItems(ArrayList<TaxanomyList> _items) {
		Iterator<TaxanomyList> iterator = _items.iterator();
        while (iterator.hasNext()) {
        	TaxanomyList item = iterator.next();
            originalItems.add(item);
        }
    }

    
    @Override
	public int getCount() {
		// After a search, this count includes the placeholder row.
		synchronized ( mLock) {
			return filtered != null?filtered.size() : 0;
		}
	}

   @Override
	public TaxanomyList getItem(int position) {
	   TaxanomyList item;
		synchronized ( mLock) {
			if(filtered == null){
				item = null;
			}else{
				item = filtered.get(position);
			}
			return item;
		}        
    }
    
    
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        try{
        	if (v == null) {
        		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        		// The row is inflated with no parent, so layout params on the item's root are not
        		// applied.
        		v = vi.inflate(R.layout.birdlist_filter_list_item, null);
        	}
        	TaxanomyList o;
        	synchronized ( mLock) {
        	o = filtered.get(position);
        	}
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
  
    
    /**
     * With sections disabled this override does nothing, not even notify the superclass. With
     * sections enabled it rebuilds the index from the shown rows alone, then notifies.
     */
    @Override 
    public void notifyDataSetInvalidated(){
    	try{
	    
		if(enableSections){
			alphaIndexer.clear();
			for (int i = filtered.size() - 1; i >= 0; i--) {
				TaxanomyList element = filtered.get(i);
			    //We store the first letter of the word, and its index.
			    String  firstChar = element.getEnglishName().substring(0, 1).toUpperCase();
				
				if( firstChar.charAt(0) > 'Z' || firstChar.charAt(0) < 'A'){
					firstChar = "@";
				}			
				alphaIndexer.put(firstChar, i);	
			}			
				
			Set<String> keys = alphaIndexer.keySet();  // Get a set of the entries
			Iterator<String> it = keys.iterator(); 
			ArrayList<String> keyList = new ArrayList<String>();
			while (it.hasNext()) {
				keyList.add( it.next() );
			}
			Collections.sort(keyList);
			sections = new String[keyList.size()]; // simple conversion to array
			keyList.toArray(sections);

		    super.notifyDataSetInvalidated();
		}
    	
	    
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
	

	@Override
	public int getPositionForSection(int section) {
	  if (!enableSections) {
	   return 0;
	  }
	 
	  // section must be a valid index into sections; the result is the first row for that letter
	  // as of the last index build.
	  String letter = sections[section];

	  return alphaIndexer.get(letter);
	}
	
	@Override
	public int getSectionForPosition(int position) {
	  if (!enableSections) {
	    return 0;
	  }
	 
	  // A linear scan that returns the last section whose first row is at or before position. With
	  // C at 0 and D at 2, position 1 gives section 0 and position 2 gives section 1.
	  int prevIndex = 0;
	  for (int i = 0; i < sections.length; i++) {
		  if (getPositionForSection(i) > position){
		        return prevIndex;
		      }
		      prevIndex = i;
	  }
			 
	  return prevIndex;
	}
	

	 
	@Override
	public Object[] getSections() {
	  return sections;
	}
	 
	@Override
	public Filter getFilter() {
		 // The constructor sets filter, so this normally returns that same instance, and its
		 // search state carries over between calls.
		 if (filter == null){
			 filter = new BirdNameFilter();			
	        }
		 return filter;
	}
	
	
	/**
	 * Filters on the calling thread, for callers that read getCount() and getItem(0) right after
	 * (getFilter().filter() publishes its rows later).
	 */
	public void filterNow(CharSequence constraint) {
		BirdNameFilter f = (BirdNameFilter) getFilter();
		f.publishResults(constraint, f.performFiltering(constraint));
	}

	 /**
	  * Search state lives in foundList, secondFoundList and previous between calls. Each call's
	  * matches become the pool for the next constraint that extends it.
	  */
	 private class BirdNameFilter extends Filter {

		 ArrayList<TaxanomyList> foundList = new ArrayList<TaxanomyList>();
		 ArrayList<TaxanomyList> secondFoundList = new ArrayList<TaxanomyList>();
		 /**
		  * Holds the last constraint of three or more characters, lower-cased and trimmed; it is
		  * null until the first such search.
		  */
		 String previous;
		 
		 
		 /**
		  * A null constraint returns every starting entry. Otherwise the text is lower-cased. Text
		  * that parseInt accepts, or text shorter than three characters after trimming, leaves
		  * values null, and publishResults turns that into an empty list.
		  */
		 protected FilterResults performFiltering(CharSequence constraint) {
		        FilterResults result = new FilterResults();
		        
		        if(constraint != null){	

                	// an all-numeric constraint matches nothing
			        synchronized ( mLock) {
	                    
	                    constraint = constraint.toString().toLowerCase();
    		        	try{
			        		 // Only text parseInt accepts is cleared: 042 and -7 become null, but
			        		 // a digit string beyond int range, such as 99999999999, throws here
			        		 // and is kept as a search.
			        		 Integer.parseInt(constraint.toString());
			        		 constraint = null;
		        		 }catch(Exception e){	    		        	    
		        		} 

                        
                    	try{			        	
                    		Log.v( "console_out" , " the constraint is " + constraint);
                    		
			                if (constraint != null)  {
			                	constraint = constraint.toString().trim();
			                }
			                if (constraint != null && constraint.toString().length() >= 3) 
			                {
	
			                	
		                	ArrayList<TaxanomyList> filt = new ArrayList<TaxanomyList>();
			                
			                Log.v( "constraint" , "+" + constraint+"+");
			                
			                	// input that does not extend the previous constraint searches the full list;
			                	// input that does narrows the previous matches
			                	if (previous == null || !constraint.toString().startsWith(previous)) {
			                		// secondFoundList holds the last call's matches.
			                		foundList = new ArrayList<TaxanomyList>();
			                		foundList.addAll(originalItems);
			                		secondFoundList = new ArrayList<TaxanomyList>();
			                	}
			                	else {	                		
			                		foundList = new ArrayList<TaxanomyList>();
			                		// Narrowing gives the same result as a full search because
			                		// each match rule that holds for a longer text also holds for
			                		// its prefix: a name containing " hawk" also contains " haw".
			                		foundList.addAll(secondFoundList);
			                		secondFoundList = new ArrayList<TaxanomyList>();
					            }
			                	// previous is set before the scan, so the next call compares
			                	// against this text whether or not anything matched.
			                	previous = constraint.toString();
	
			                	String cons_s = constraint.toString();
			                	cons_s = cons_s.trim();
	
			                	
			                	int l = foundList.size();
			                	for (int i = 0; i<l;i++)
			                	{
			                		TaxanomyList m = foundList.get(i);
			                		// Every rule compares lower-cased text. An entry matches if
			                		// its name or any of its three codes starts with the text, or
			                		// if the text follows a space or an opening parenthesis inside
			                		// the name. For hawk, Red-tailed Hawk matches through " hawk"
			                		// but Nighthawk does not.
			                		if (m.getEnglishName().toLowerCase().startsWith(cons_s) ||
			                				m.getCode1().toLowerCase().startsWith(cons_s) ||
			                				m.getCode2().toLowerCase().startsWith(cons_s) ||
			                				m.getCode3().toLowerCase().startsWith(cons_s) ||
			                				m.getEnglishName().toLowerCase().indexOf(" ".concat(cons_s)) != -1 ||
			                				m.getEnglishName().toLowerCase().indexOf("(".concat(cons_s)) != -1 ||
			                				m.getEnglishName().toLowerCase().indexOf(" (".concat(cons_s)) != -1) {                		
				                			secondFoundList.add(m);
				                			filt.add(m);
			                			}
			                	}	                	
						   
						    // The count is the number of matches plus one for the placeholder
						    // added next: with 4 matches, count is 5 and values holds 5 rows, the
						    // last being the more-birds label.
						    result.count = filt.size() + 1;
				            // The placeholder has only its English name set from a string
				            // resource; every other field keeps its default.
				            TaxanomyList last = new TaxanomyList();
				            last.setEnglishName(context.getString(R.string.moreBirds));
				            filt.add(last);
				            result.values = filt;
			                }

		        		}catch (Exception e){
			        		e.printStackTrace();
		        		}	
		        	}    		        	
		        }else{
		        	Log.v("ELSE : ", "2");
		        	synchronized ( mLock) {
		        	// Hands back originalItems itself; publishResults then clears the shown list
		        	// and adds every entry again, which leaves this separate list untouched.
		        	result.values = originalItems;
		            result.count = originalItems.size();
		        	}
		        }		        	
                return result;
		    }
		 
		    @Override
		    protected void publishResults(CharSequence constraint, FilterResults results) {

		      // Now we have to inform the adapter about the new list filtered

		      try{
		    	  synchronized ( mLock) {
		    	  ArrayList<TaxanomyList> _myFiltered = (ArrayList<TaxanomyList>) results.values;
		    	  
		    	  notifyDataSetChanged();
		    	  // With null values, from short or numeric text, the shown list stays empty after
		    	  // this.
		    	  clear();
			      if( _myFiltered != null){
		
			    	  Log.v("FILTER SIZE : ", Integer.toString(_myFiltered.size()));
					  Iterator<TaxanomyList> iterator = _myFiltered.iterator();
			            while (iterator.hasNext()) {
			            	TaxanomyList item = iterator.next();		            	
			            	add(item);
			            }	        
			          
		    	  }
		    	  // When sections are enabled, the index is rebuilt from the new rows. This
		    	  // includes the placeholder, whose label's first letter gets a section of its
		    	  // own.
		    	  notifyDataSetInvalidated();
		    	  }
		    	  
	    		}catch (Exception e){
	        		e.printStackTrace();
	        	}	        		        
  
	    }

	}
	
	
}
