/*
 * Holds one taxonomy record as a plain mutable bean: a numeric ID, a taxon ID, English and
 * scientific names, group, category, species code, a double sort order and three extra code
 * strings. Each string field starts as an empty string and each number at zero, so a fresh
 * instance returns non-null values from every getter. Setters store the given value as is, without
 * checks, so a null passed to a setter comes back from its getter.
 */
package com.prirato.androidworld;

public class BirdList {


 private int _birdID	 			= 0; 
 private String _taxonID 			= ""; 
 private String _birdEnglishName 	= "";
 private String _birdScientificName = "";
 private String _birdGroupName		= "";
 private String _birdCategory		= "";
 private String _birdSpeciesCode 	= ""; 
 private double _taxonOrder			= 0;
 private String _code1 = "";
 private String _code2 = "";
 private String _code3 = "";
  
 
 public int getBirdID(){
	  return _birdID;
  }
 
 public void setBirdID( int birdid ){
	  _birdID = birdid;
 }
 
 public String getTaxonID(){
   return _taxonID;
 }
 
 public void setTaxonID( String taxonid ){
	  _taxonID = taxonid;
 }
 
 public String getEnglishName(){
	 return _birdEnglishName;
 }
 
 public void setEnglishName(String englishName){
	 _birdEnglishName = englishName;
 }
 
 public String getScientificName(){
	 return _birdScientificName;
 }
 
 public void setScientificName(String scientificName){
	 _birdScientificName = scientificName;
 }
 
 
 public String getGroupName(){
	 return _birdGroupName;
 }
 
 public void setGroupName(String groupName){
	 _birdGroupName = groupName;
 }
 
 public String getCategory(){
	 return _birdCategory;
 }
 
 public void setCategory(String category){
	 _birdCategory = category;
 }
 
 public String getSpeciesCode(){
	 return _birdSpeciesCode;
 }
 
 public void setSpeciesCode(String speciesCode){
	 _birdSpeciesCode = speciesCode;
 }
 
 
 public double getTaxonOrder(){
	 return _taxonOrder;
 }
 
 public void setTaxonOrder(double taxonOrder){
	  _taxonOrder = taxonOrder;
 }

 /**
  * Code setters accept null unchanged, unlike the BirdListData constructor, which keeps an empty
  * string when it is given null.
  */
 public void setCode1(String code1){
	  _code1 = code1;
 }
 
 public String getCode1(){
	  return _code1;
 
 }

 public void setCode2(String code2){
	  _code2 = code2;
 }
 
 public String getCode2(){
	  return _code2;
 
 }
 
 public void setCode3(String code3){
	  _code3 = code3;
 }
 
 public String getCode3(){
	  return _code3;
 
 }
 
 

}
