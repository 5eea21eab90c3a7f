/*
 * Holds one record of the BOBpFileCol business object as a typed DataContainer, with a column id,
 * name, position, key flag, format id, state and remarks. It resolves its ObjectType once at class
 * load and passes it to every instance. Each field gets init, set, setNull, get and initial-value
 * methods built on the inherited initProperty, set, get and getOldObj.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpFileColValue;

public class BOBpFileColBean extends DataContainer implements DataContainerInterface,IBOBpFileColValue {

	/**
	 * Used only by the static block to look up this bean's ObjectType.
	 */
	private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileCol";

	/**
	 * Keys passed to the inherited storage methods; the FORMAT_ID key string is the same one
	 * BOBpFileFormatBean uses.
	 */
	public final static String S_State = "STATE";
	public final static String S_FormatId = "FORMAT_ID";
	public final static String S_IsKey = "IS_KEY";
	public final static String S_Remarks = "REMARKS";
	public final static String S_ColPosition = "COL_POSITION";
	public final static String S_ColName = "COL_NAME";
	public final static String S_ColId = "COL_ID";
	public static ObjectType S_TYPE = null;
	static {
		try{
			// Resolved once per class load; a failure is wrapped unchecked, so the class fails to
			// initialise and no instance can be built.
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		}
		catch(Exception e){
			throw new RuntimeException(e);
		}
	}

   	/**
	 *Constructor
	 */
	public BOBpFileColBean() throws AIException {
		super(S_TYPE);
	}

	public static ObjectType getObjectTypeStatic() throws AIException {
		return S_TYPE;
	}

	/**
	 * Always throws, so the type given by the constructor cannot be replaced.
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
	/**
	 * IS_KEY is held as a String, not a boolean, so callers compare its text.
	 */
	public void initIsKey(String pValue){
		initProperty(S_IsKey,pValue);
	}

    public void setIsKey(String pValue) {
    	set(S_IsKey,pValue);
	}

	public void setIsKeyNull() {
		set(S_IsKey,null);
	}

    public String getIsKey()  {
		return DataType.getAsString(get(S_IsKey));	}

	public String getIsKeyInitialValue(){
       return DataType.getAsString(getOldObj(S_IsKey));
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

	public String getRemarksInitialValue(){
       return DataType.getAsString(getOldObj(S_Remarks));
	}
	/**
	 * The position is boxed to Integer, unlike the id fields, which are boxed to Long.
	 */
	public void initColPosition(int pValue){
		initProperty(S_ColPosition,new Integer(pValue));
	}

    public void setColPosition(int pValue) {
    	set(S_ColPosition,new Integer(pValue));
	}

	public void setColPositionNull() {
		set(S_ColPosition,null);
	}

    /**
     * Returns a primitive int via DataType.getAsInt, so a cleared position cannot come back as
     * null here.
     */
    public int getColPosition()  {
		return DataType.getAsInt(get(S_ColPosition));	}

	public int getColPositionInitialValue(){
       return DataType.getAsInt(getOldObj(S_ColPosition));
	}
	public void initColName(String pValue){
		initProperty(S_ColName,pValue);
	}

    public void setColName(String pValue) {
    	set(S_ColName,pValue);
	}

	public void setColNameNull() {
		set(S_ColName,null);
	}

    public String getColName()  {
		return DataType.getAsString(get(S_ColName));	}

	public String getColNameInitialValue(){
       return DataType.getAsString(getOldObj(S_ColName));
	}
	public void initColId(long pValue){
		initProperty(S_ColId,new Long(pValue));
	}

    public void setColId(long pValue) {
    	set(S_ColId,new Long(pValue));
	}

	public void setColIdNull() {
		set(S_ColId,null);
	}

    public long getColId()  {
		return DataType.getAsLong(get(S_ColId));	}

	/**
	 * Reads getOldObj, giving the value set through initColId rather than the one set through
	 * setColId.
	 */
	public long getColIdInitialValue(){
       return DataType.getAsLong(getOldObj(S_ColId));
	}

}
