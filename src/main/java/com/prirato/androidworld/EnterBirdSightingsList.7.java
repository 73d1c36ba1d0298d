package com.prirato.androidworld;

import android.app.Activity;
import android.net.ParseException;
import android.util.Log;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Activity behind the bird sighting list. Quick entry text is matched against the current
 * checklist, then the full taxa list, then the search adapter's filter.
 */
public class EnterBirdSightingsList extends Activity implements BirdDataReset {

    public  Vector<BirdListData> _birddata;
    ArrayList<TaxanomyList> allBirdsTaxnoList=null;
    /**
     * Scratch row reused by SetupBirdList for each row it builds.
     */
    BirdListData _bd;
    public BirdListFilterAdapter allBirdListSearchAdapter=null;

    /* SET SELECTED BIRD FROM THE QUICK ENTRY BOX AND ADD IT INTO THE LIST */

    public void SetQuickEntryText(){
        try {
            MultiAutoCompleteTextView edittextt = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);
            String text = edittextt.getText().toString().trim();
            String selectedbird = text;
            if (!selectedbird.equals("")) {

                // Collapsing runs of spaces means split(" ") below yields no empty tokens, so the
                // first token is always element 0.
                selectedbird = selectedbird.trim().replaceAll("( )+", " ");
                boolean hasMultipleParts =  isValidQuickEntry(selectedbird);
                if(hasMultipleParts){
                    String selectedbirdName= "";
                    int idx = selectedbird.indexOf(" ");
                    // idx points into the collapsed string but is applied to text. Both agree up
                    // to the first space because text is already trimmed and the first token holds
                    // no spaces. For "5  Blue Jay", idx is 1, the substring is "  Blue Jay", and
                    // trimming gives "Blue Jay".
                    selectedbirdName = text.substring(idx);
                    Log.v("SELECTED BIRD NAME: ", selectedbirdName.toString());

                    // Lookup order is current checklist, then taxa list, then adapter filter. Each
                    // hit replaces the typed name with the stored spelling before the entry is
                    // added.
                    int _listIndex = findBirdIndexInCurrentCheckList(selectedbirdName.trim());

                    if(_listIndex>=0){
                        selectedbirdName = _birddata.get(_listIndex).mBirdName;
                        String[] spltEditText = selectedbird.split(" ");
                        edittextt.setText(spltEditText[0]+" "+selectedbirdName.trim());

                        // The first token is passed separately. The name-only branches pass "" in
                        // its place.
                        AddQuickEntryToList(spltEditText[0]+" "+selectedbirdName.trim(),spltEditText[0].trim().toString(),selectedbirdName.trim(),edittextt);

                    }
                    else{
                        int _listIndex2 = findBirdIndexInTaxaList(selectedbirdName.trim());
                        if(_listIndex2>=0){
                            selectedbirdName = allBirdsTaxnoList.get(_listIndex2).getEnglishName();
                            String[] spltEditText = selectedbird.split(" ");
                            edittextt.setText(spltEditText[0]+ " "+selectedbirdName.trim());

                            AddQuickEntryToList(spltEditText[0]+" "+selectedbirdName.trim(),spltEditText[0].trim().toString(),selectedbirdName.trim(),edittextt);
                        }else{
                            allBirdListSearchAdapter.getFilter().filter(selectedbirdName);
                            if(allBirdListSearchAdapter.getCount()==0){
                                // retry with hyphens in place of spaces
                                allBirdListSearchAdapter.getFilter().filter(selectedbirdName.replace((char)32,(char)45));

                                if(allBirdListSearchAdapter.getCount()==0){
                                    Toast.makeText(getApplicationContext(),"Invalid Entry",Toast.LENGTH_LONG).show();
                                }
                                else{
                                    String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                    String[] spltEditText = selectedbird.split(" ");
                                    edittextt.setText(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim());


                                    AddQuickEntryToList(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim(),spltEditText[0].trim().toString(),selectedbirdByGetFilteredBird.trim(),edittextt);

                                }
                            }else{
                                String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                String[] spltEditText = selectedbird.split(" ");
                                edittextt.setText(spltEditText[0]+ " "+selectedbirdByGetFilteredBird.trim());


                                AddQuickEntryToList(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim(),spltEditText[0].trim().toString(),selectedbirdByGetFilteredBird.trim(),edittextt);

                            }
                        }
                    }

                }
                else{
                    // Name-only form: the whole trimmed text is the name, and there is no leading
                    // token.
                    int _listIndex = findBirdIndexInCurrentCheckList(text.trim());

                    if(_listIndex>=0){
                        String selectedbirdName = _birddata.get(_listIndex).mBirdName;
                        AddQuickEntryToList(selectedbirdName.trim(),"",selectedbirdName.trim(),edittextt);
                    } else {
                        allBirdListSearchAdapter.getFilter().filter(text);
                        if (allBirdListSearchAdapter.getCount() == 0) {
                            // Same space-to-hyphen retry as in the two-part branch.
                            allBirdListSearchAdapter.getFilter().filter(text.replace((char) 32, (char) 45));

                            if (allBirdListSearchAdapter.getCount() == 0) {
                                Toast.makeText(getApplicationContext(), "Invalid Entry", Toast.LENGTH_LONG).show();
                            } else {
                                String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                edittextt.setText(selectedbirdByGetFilteredBird.trim());
                                AddQuickEntryToList(selectedbirdByGetFilteredBird.trim(),"",selectedbirdByGetFilteredBird.trim(),edittextt);


                            }
                        } else {
                            String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                            edittextt.setText(selectedbirdByGetFilteredBird.trim());
                            AddQuickEntryToList(selectedbirdByGetFilteredBird.trim(),"",selectedbirdByGetFilteredBird.trim(),edittextt);


                        }

                    }
                }



                // Runs after every branch, including the "Invalid Entry" toast. It is skipped only
                // for empty input or when an exception is thrown above.
                emptyTextAndReset();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Same flow as the overload above, but the bird name comes from data. The typed text only
     * decides the form and supplies the first token.
     */
    public void SetQuickEntryText(String data){
        try {


            MultiAutoCompleteTextView edittextt = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);
            String text = edittextt.getText().toString().trim();
            String selectedbird = text;
            // Normalizing before the empty check gives the same result as the other overload,
            // because text is already trimmed.
            selectedbird = selectedbird.trim().replaceAll("( )+", " ");
            if (!selectedbird.equals("")) {

                boolean hasMultipleParts =  isValidQuickEntry(selectedbird);
                String selectedbirdName=data;
                if(hasMultipleParts){
                    int _listIndex = findBirdIndexInCurrentCheckList(selectedbirdName.trim());
                    if(_listIndex>=0){
                        selectedbirdName = _birddata.get(_listIndex).mBirdName;
                        String[] spltEditText = selectedbird.split(" ");
                        edittextt.setText(spltEditText[0]+" "+selectedbirdName.trim());

                        AddQuickEntryToList(spltEditText[0]+" "+selectedbirdName.trim(),spltEditText[0].trim().toString(),selectedbirdName.trim(),edittextt);

                    }
                    else{
                        int _listIndex2 = findBirdIndexInTaxaList(selectedbirdName.trim());
                        if(_listIndex2>=0){
                            selectedbirdName = allBirdsTaxnoList.get(_listIndex2).getEnglishName();
                            String[] spltEditText = selectedbird.split(" ");
                            edittextt.setText(spltEditText[0]+ " "+selectedbirdName.trim());

                            AddQuickEntryToList(spltEditText[0]+" "+selectedbirdName.trim(),spltEditText[0].trim().toString(),selectedbirdName.trim(),edittextt);
                        }else{
                            allBirdListSearchAdapter.getFilter().filter(selectedbirdName);
                            if(allBirdListSearchAdapter.getCount()==0){
                                allBirdListSearchAdapter.getFilter().filter(selectedbirdName.replace((char)32,(char)45));

                                if(allBirdListSearchAdapter.getCount()==0){
                                    Toast.makeText(getApplicationContext(),"Invalid Entry",Toast.LENGTH_LONG).show();
                                }
                                else{
                                    String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                    String[] spltEditText = selectedbird.split(" ");
                                    edittextt.setText(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim());


                                    AddQuickEntryToList(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim(),spltEditText[0].trim().toString(),selectedbirdByGetFilteredBird.trim(),edittextt);

                                }
                            }else{
                                // When the first filter finds matches, data is kept as the name
                                // rather than taking the adapter's first item.
                                String selectedbirdByGetFilteredBird =selectedbirdName;
                                String[] spltEditText = selectedbird.split(" ");
                                edittextt.setText(spltEditText[0]+ " "+selectedbirdByGetFilteredBird.trim());


                                AddQuickEntryToList(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim(),spltEditText[0].trim().toString(),selectedbirdByGetFilteredBird.trim(),edittextt);

                            }
                        }
                    }

                }
                else{
                    int _listIndex = findBirdIndexInCurrentCheckList(data.trim());

                    if(_listIndex>=0){
                        selectedbirdName = _birddata.get(_listIndex).mBirdName;
                        AddQuickEntryToList(selectedbirdName.trim(),"",selectedbirdName.trim(),edittextt);
                    } else {
                        allBirdListSearchAdapter.getFilter().filter(data);
                        if (allBirdListSearchAdapter.getCount() == 0) {
                            allBirdListSearchAdapter.getFilter().filter(data.replace((char) 32, (char) 45));

                            if (allBirdListSearchAdapter.getCount() == 0) {
                                Toast.makeText(getApplicationContext(), "Invalid Entry", Toast.LENGTH_LONG).show();
                            } else {
                                String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                edittextt.setText(selectedbirdByGetFilteredBird.trim());
                                AddQuickEntryToList(selectedbirdByGetFilteredBird.trim(),"",selectedbirdByGetFilteredBird.trim(),edittextt);


                            }
                        } else {
                            // In the name-only form, data is kept when it exists in the taxa list.
                            // Otherwise the adapter's first item is used.
                            int _listIndex2 = findBirdIndexInTaxaList(data.trim());

                            if(_listIndex2>-1){
                                String selectedbirdByGetFilteredBird = data;
                                AddQuickEntryToList(selectedbirdByGetFilteredBird.trim(),"",selectedbirdByGetFilteredBird.trim(),edittextt);
                            }
                            else {
                                String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                edittextt.setText(selectedbirdByGetFilteredBird.trim());
                                AddQuickEntryToList(selectedbirdByGetFilteredBird.trim(), "", selectedbirdByGetFilteredBird.trim(), edittextt);
                            }

                        }

                    }
                }


                emptyTextAndReset();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Only one header shows a sort arrow. Column names are matched ignoring case. "a" means
     * ascending, "d" means descending, and any other order leaves that header blank.
     */
    public void SetSortingImage(String SrtColumn,String sortOrder){
        try{
            TextView txtQuantity = (TextView)findViewById(R.id.quantityColumnHeader);
            TextView txtBTAList = (TextView)findViewById(R.id.speciesnameColumnHeader);
            TextView txtConfirm = (TextView)findViewById(R.id.confirmColumnHeader);
            // All three headers are cleared first, so switching columns never leaves an old arrow
            // behind. An unknown column leaves all three blank.
            txtQuantity.setBackgroundResource(0);
            txtBTAList.setBackgroundResource(0);
            txtConfirm.setBackgroundResource(0);
            if(SrtColumn.equalsIgnoreCase("Quantity")){
                if(sortOrder.equalsIgnoreCase("a"))
                    txtQuantity.setBackgroundResource(R.drawable.qty_asc);
                else if (sortOrder.equalsIgnoreCase("d"))
                    txtQuantity.setBackgroundResource(R.drawable.qty_desc);
                else
                    txtQuantity.setBackgroundDrawable(null);
            }else if(SrtColumn.equalsIgnoreCase("SpeciesName")){
                if(sortOrder.equalsIgnoreCase("a"))
                    txtBTAList.setBackgroundResource(R.drawable.speciesname_asc);
                else if (sortOrder.equalsIgnoreCase("d"))
                    txtBTAList.setBackgroundResource(R.drawable.speciesname_desc);
                else
                    txtBTAList.setBackgroundDrawable(null);
            }else if(SrtColumn.equalsIgnoreCase("Confirm")){
                if(sortOrder.equalsIgnoreCase("a"))
                    txtConfirm.setBackgroundResource(R.drawable.confirm_asc);
                else if (sortOrder.equalsIgnoreCase("d"))
                    txtConfirm.setBackgroundResource(R.drawable.confirm_desc);
                else
                    txtConfirm.setBackgroundDrawable(null);
            }
        }
        catch (Exception ex){
            // A null column or order lands here after the headers have already been cleared.
            Log.v("console_out", " ERROR : " + ex.getMessage());
        }

    }

    /**
     * Rebuilds _birddata from scratch on each call. Rows keep the order of _myTaxList.
     */
    public void SetupBirdList(ArrayList<TaxanomyList> _myTaxList,boolean _allowGroupHeader) {
        try{
            _birddata =new Vector<BirdListData>();
            String _birdGroupName="";

            for(int i=0;i<_myTaxList.size();i++){
                try {
                    // A header row is added whenever the group name differs, ignoring case, from
                    // the previous row's group. Groups A, A, B, A therefore produce headers A, B,
                    // A, so the input should be grouped.
                    if(_allowGroupHeader && !_birdGroupName.equalsIgnoreCase(_myTaxList.get(i).getGroupName())){
                        // Header rows carry the group name as their name and a quantity of 0.
                        // Their fourth argument is true, where species rows pass false.
                        _bd = new BirdListData(0, _myTaxList.get(i).getGroupName(), false, true, "", 0,_myTaxList.get(i).getGroupName(), "", 0, "", false,"","","");
                        _birddata.add(_bd);
                        _birdGroupName=_myTaxList.get(i).getGroupName();
                    }
                    Log.v("LIMIT", _myTaxList.get(i).getEnglishName() + _myTaxList.get(i).getQuantity() +"----"+ _myTaxList.get(i).getCurrentLimit());


                    boolean isExceedLimit=false;
                    // Quantity 3 against limit 2 exceeds, while 2 against 2 does not.
                    if(_myTaxList.get(i).getQuantity() > _myTaxList.get(i).getCurrentLimit())
                        isExceedLimit=true;
                    else isExceedLimit=false;
                    // Quantity -1 never passes the test above, so against a limit of 0 it is
                    // flagged explicitly.
                    if(_myTaxList.get(i).getQuantity() ==-1 && _myTaxList.get(i).getCurrentLimit() ==0)
                        isExceedLimit=true;

                    if(_myTaxList.get(i).isInlistBird){

                    }else{
                        // Only birds with isInlistBird set can be flagged as exceeding.
                        isExceedLimit=false;
                    }

                    _bd = new BirdListData(_myTaxList.get(i).getQuantity(), _myTaxList.get(i).getEnglishName(),isExceedLimit,false, _myTaxList.get(i).getTaxonID(), _myTaxList.get(i).getBirdID(),_myTaxList.get(i).getGroupName(), _myTaxList.get(i).getConfirm(), _myTaxList.get(i).getMyBirdSightingBirdListID(), _myTaxList.get(i).getMyBirdSightingBirdDetail().getComment(), false,_myTaxList.get(i).getCode1(),_myTaxList.get(i).getCode2(),_myTaxList.get(i).getCode3());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                _birddata.add(_bd);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }
}
