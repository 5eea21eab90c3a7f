/*
 * Holds one record of the BOBpFileFormat business object as a typed DataContainer, with a format
 * id, row and column split strings, escape character, column count, state and remarks. It resolves
 * its ObjectType once at class load and shares it with every instance. Each field gets init, set,
 * setNull, get and initial-value methods over the inherited initProperty, set, get and getOldObj.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpFileFormatValue;

public class BOBpFileFormatBean extends DataContainer implements DataContainerInterface,IBOBpFileFormatValue {

	/**
	 * Used only by the static block to fetch this bean's metadata.
	 */
	private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileFormat";

	public final static String S_State = "STATE";
	public final static String S_FormatId = "FORMAT_ID";
	/**
	 * ROW_SPLIT is stored as a String, so it is not limited to one character.
	 */
	public final static String S_RowSplit = "ROW_SPLIT";
	public final static String S_ColCount = "COL_COUNT";
	public final static String S_ColSplit = "COL_SPLIT";
	public final static String S_EscapeChar = "ESCAPE_CHAR";
	public final static String S_Remarks = "REMARKS";
	/**
	 * Stays null until the static block runs, and is shared by every instance.
	 */
	public static ObjectType S_TYPE = null;
	static {
		try{
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		}
		catch(Exception e){
			// Turns any lookup failure into an unchecked error, so the class fails to load and no
			// bean exists without a type.
			throw new RuntimeException(e);
		}
	}

   	/**
	 *Constructor
	 */
	public BOBpFileFormatBean() throws AIException {
		// Every instance reuses the single ObjectType fetched when the class was loaded.
		super(S_TYPE);
	}

	public static ObjectType getObjectTypeStatic() throws AIException {
		return S_TYPE;
	}

	/**
	 * Always throws, so the constructor's type is fixed for the bean's life.
	 */
	public void setObjectType(ObjectType pData) throws AIException{
		throw new AIException("Cannot reset ObjectType");
	}

	public void initState(String pValue){
		initProperty(S_State,pValue);
	}

    public void setState(String pValue) {
    	set(S_State,pValue);
	}

	public void setStateNull() {
		set(S_State,null);
	}

    public String getState()  {
		return DataType.getAsString(get(S_State));	}

	public String getStateInitialValue(){
       return DataType.getAsString(getOldObj(S_State));
	}
	public void initFormatId(long pValue){
		initProperty(S_FormatId,new Long(pValue));
	}

    public void setFormatId(long pValue) {
    	set(S_FormatId,new Long(pValue));
	}

	public void setFormatIdNull() {
		set(S_FormatId,null);
	}

    public long getFormatId()  {
		return DataType.getAsLong(get(S_FormatId));	}

	public long getFormatIdInitialValue(){
       return DataType.getAsLong(getOldObj(S_FormatId));
	}
	public void initRowSplit(String pValue){
		initProperty(S_RowSplit,pValue);
	}

    public void setRowSplit(String pValue) {
    	set(S_RowSplit,pValue);
	}

	public void setRowSplitNull() {
		set(S_RowSplit,null);
	}

    public String getRowSplit()  {
		return DataType.getAsString(get(S_RowSplit));	}

	public String getRowSplitInitialValue(){
       return DataType.getAsString(getOldObj(S_RowSplit));
	}
	/**
	 * The column count is boxed to Integer and read back through DataType.getAsInt.
	 */
	public void initColCount(int pValue){
		initProperty(S_ColCount,new Integer(pValue));
	}

    public void setColCount(int pValue) {
    	set(S_ColCount,new Integer(pValue));
	}

	public void setColCountNull() {
		set(S_ColCount,null);
	}

    /**
     * Returns a primitive int, so a count cleared with setColCountNull cannot come back as null
     * from this getter.
     */
    public int getColCount()  {
		return DataType.getAsInt(get(S_ColCount));	}

	public int getColCountInitialValue(){
       return DataType.getAsInt(getOldObj(S_ColCount));
	}
	public void initColSplit(String pValue){
		initProperty(S_ColSplit,pValue);
	}

    public void setColSplit(String pValue) {
    	set(S_ColSplit,pValue);
	}

	public void setColSplitNull() {
		set(S_ColSplit,null);
	}

    public String getColSplit()  {
		return DataType.getAsString(get(S_ColSplit));	}

	public String getColSplitInitialValue(){
       return DataType.getAsString(getOldObj(S_ColSplit));
	}
	/**
	 * ESCAPE_CHAR is typed as a String, so nothing here limits it to a single character.
	 */
	public void initEscapeChar(String pValue){
		initProperty(S_EscapeChar,pValue);
	}

    public void setEscapeChar(String pValue) {
    	set(S_EscapeChar,pValue);
	}

	public void setEscapeCharNull() {
		set(S_EscapeChar,null);
	}

    public String getEscapeChar()  {
		return DataType.getAsString(get(S_EscapeChar));	}

	public String getEscapeCharInitialValue(){
       return DataType.getAsString(getOldObj(S_EscapeChar));
	}
	public void initRemarks(String pValue){
		initProperty(S_Remarks,pValue);
	}

    public void setRemarks(String pValue) {
    	set(S_Remarks,pValue);
	}

	public void setRemarksNull() {
		set(S_Remarks,null);
	}

    public String getRemarks()  {
		return DataType.getAsString(get(S_Remarks));	}

	/**
	 * Reads getOldObj, so it returns the remarks set through initRemarks, not the ones set through
	 * setRemarks.
	 */
	public String getRemarksInitialValue(){
       return DataType.getAsString(getOldObj(S_Remarks));
	}

}
