/*
 * Holds one record of the BOBpFile business object as a typed DataContainer, with fields for file
 * names, template code, init, success and error counts, state, several timestamps, operator and
 * organisation ids, and remarks. The class looks up its ObjectType once when it loads, and the
 * constructor hands that type to every instance, so the lookup must succeed before any bean can be
 * built. Each field has the same set of five methods built on the inherited initProperty, set, get
 * and getOldObj, keyed by the column constants. Long and string values, and timestamps, are
 * converted on the way out through DataType.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpFileValue;

import java.sql.Timestamp;

public class BOBpFileBean extends DataContainer implements DataContainerInterface,IBOBpFileValue {

	/**
	 * Business object name used only by the static block to fetch this bean's metadata from the
	 * object type factory.
	 */
	private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFile";

	/**
	 * Column keys that every accessor below passes to the inherited get, set, initProperty and
	 * getOldObj, so editing a string here changes which stored field the matching accessors read
	 * and write.
	 */
	public final static String S_State = "STATE";
	public final static String S_UpdateDate = "UPDATE_DATE";
	public final static String S_FileSuccessSum = "FILE_SUCCESS_SUM";
	public final static String S_OrgId = "ORG_ID";
	public final static String S_Remarks = "REMARKS";
	public final static String S_CreateDate = "CREATE_DATE";
	public final static String S_FileErrorSum = "FILE_ERROR_SUM";
	public final static String S_OriginalFileName = "ORIGINAL_FILE_NAME";
	public final static String S_FileId = "FILE_ID";
	public final static String S_BookingDate = "BOOKING_DATE";
	public final static String S_OpId = "OP_ID";
	public final static String S_FileInitSum = "FILE_INIT_SUM";
	public final static String S_StatusNotify = "STATUS_NOTIFY";
	public final static String S_FileName = "FILE_NAME";
	public final static String S_StartDate = "START_DATE";
	public final static String S_TemplateCode = "TEMPLATE_CODE";
	public final static String S_EndDate = "END_DATE";
	/**
	 * Shared by all instances; it stays null until the static block below has run.
	 */
	public static ObjectType S_TYPE = null;
	static {
		try{
			// The lookup runs once per class load; any failure is rethrown unchecked, so class
			// initialisation fails and no BOBpFileBean can be created.
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		}
		catch(Exception e){
			throw new RuntimeException(e);
		}
	}

   	/**
	 *Constructor
	 */
	public BOBpFileBean() throws AIException {
		// Every instance is built on the single ObjectType resolved in the static block.
		super(S_TYPE);
	}

	/**
	 * Gives callers the metadata without needing an instance, since it only returns the static
	 * field.
	 */
	public static ObjectType getObjectTypeStatic() throws AIException {
		return S_TYPE;
	}

	/**
	 * Always throws, so a bean keeps the type it was constructed with.
	 */
	public void setObjectType(ObjectType pData) throws AIException{
		throw new AIException("Cannot reset ObjectType");
	}

	/**
	 * Uses initProperty rather than set; the getStateInitialValue accessor reads getOldObj, so
	 * init and set methods feed two separate views of the field.
	 */
	public void initState(String pValue){
		initProperty(S_State,pValue);
	}

    public void setState(String pValue) {
    	set(S_State,pValue);
	}

	/**
	 * Stores null through the same set path as setState, because the String setter cannot express
	 * "no value" any other way.
	 */
	public void setStateNull() {
		set(S_State,null);
	}

    public String getState()  {
		return DataType.getAsString(get(S_State));	}

	/**
	 * Comparing this with getState shows whether STATE has changed since it was initialised.
	 */
	public String getStateInitialValue(){
       return DataType.getAsString(getOldObj(S_State));
	}
	public void initUpdateDate(Timestamp pValue){
		initProperty(S_UpdateDate,pValue);
	}

    public void setUpdateDate(Timestamp pValue) {
    	set(S_UpdateDate,pValue);
	}

	public void setUpdateDateNull() {
		set(S_UpdateDate,null);
	}

    public Timestamp getUpdateDate()  {
		return DataType.getAsDateTime(get(S_UpdateDate));	}

	public Timestamp getUpdateDateInitialValue(){
       return DataType.getAsDateTime(getOldObj(S_UpdateDate));
	}
	public void initFileSuccessSum(long pValue){
		// The primitive argument is boxed to Long because the container stores objects.
		initProperty(S_FileSuccessSum,new Long(pValue));
	}

    public void setFileSuccessSum(long pValue) {
    	set(S_FileSuccessSum,new Long(pValue));
	}

	public void setFileSuccessSumNull() {
		set(S_FileSuccessSum,null);
	}

    /**
     * Returns a primitive long, so a count cleared with setFileSuccessSumNull can never come back
     * from this getter as null.
     */
    public long getFileSuccessSum()  {
		return DataType.getAsLong(get(S_FileSuccessSum));	}

	public long getFileSuccessSumInitialValue(){
       return DataType.getAsLong(getOldObj(S_FileSuccessSum));
	}
	public void initOrgId(long pValue){
		initProperty(S_OrgId,new Long(pValue));
	}

    public void setOrgId(long pValue) {
    	set(S_OrgId,new Long(pValue));
	}

	public void setOrgIdNull() {
		set(S_OrgId,null);
	}

    public long getOrgId()  {
		return DataType.getAsLong(get(S_OrgId));	}

	public long getOrgIdInitialValue(){
       return DataType.getAsLong(getOldObj(S_OrgId));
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
	public void initCreateDate(Timestamp pValue){
		initProperty(S_CreateDate,pValue);
	}

    public void setCreateDate(Timestamp pValue) {
    	set(S_CreateDate,pValue);
	}

	public void setCreateDateNull() {
		set(S_CreateDate,null);
	}

    public Timestamp getCreateDate()  {
		// Timestamp columns are stored as given and read back through DataType.getAsDateTime.
		return DataType.getAsDateTime(get(S_CreateDate));	}

	public Timestamp getCreateDateInitialValue(){
       return DataType.getAsDateTime(getOldObj(S_CreateDate));
	}
	public void initFileErrorSum(long pValue){
		initProperty(S_FileErrorSum,new Long(pValue));
	}

    public void setFileErrorSum(long pValue) {
    	set(S_FileErrorSum,new Long(pValue));
	}

	public void setFileErrorSumNull() {
		set(S_FileErrorSum,null);
	}

    public long getFileErrorSum()  {
		return DataType.getAsLong(get(S_FileErrorSum));	}

	public long getFileErrorSumInitialValue(){
       return DataType.getAsLong(getOldObj(S_FileErrorSum));
	}
	public void initOriginalFileName(String pValue){
		initProperty(S_OriginalFileName,pValue);
	}

    public void setOriginalFileName(String pValue) {
    	set(S_OriginalFileName,pValue);
	}

	public void setOriginalFileNameNull() {
		set(S_OriginalFileName,null);
	}

    public String getOriginalFileName()  {
		return DataType.getAsString(get(S_OriginalFileName));	}

	public String getOriginalFileNameInitialValue(){
       return DataType.getAsString(getOldObj(S_OriginalFileName));
	}
	public void initFileId(long pValue){
		initProperty(S_FileId,new Long(pValue));
	}

    public void setFileId(long pValue) {
    	set(S_FileId,new Long(pValue));
	}

	public void setFileIdNull() {
		set(S_FileId,null);
	}

    public long getFileId()  {
		return DataType.getAsLong(get(S_FileId));	}

	public long getFileIdInitialValue(){
       return DataType.getAsLong(getOldObj(S_FileId));
	}
	/**
	 * BOOKING_DATE follows the same init, set, null, get and initial-value pattern as the other
	 * timestamp fields.
	 */
	public void initBookingDate(Timestamp pValue){
		initProperty(S_BookingDate,pValue);
	}

    public void setBookingDate(Timestamp pValue) {
    	set(S_BookingDate,pValue);
	}

	public void setBookingDateNull() {
		set(S_BookingDate,null);
	}

    public Timestamp getBookingDate()  {
		return DataType.getAsDateTime(get(S_BookingDate));	}

	public Timestamp getBookingDateInitialValue(){
       return DataType.getAsDateTime(getOldObj(S_BookingDate));
	}
	public void initOpId(long pValue){
		initProperty(S_OpId,new Long(pValue));
	}

    public void setOpId(long pValue) {
    	set(S_OpId,new Long(pValue));
	}

	public void setOpIdNull() {
		set(S_OpId,null);
	}

    public long getOpId()  {
		return DataType.getAsLong(get(S_OpId));	}

	public long getOpIdInitialValue(){
       return DataType.getAsLong(getOldObj(S_OpId));
	}
	/**
	 * FILE_INIT_SUM, FILE_SUCCESS_SUM and FILE_ERROR_SUM are kept as three independent fields;
	 * nothing here keeps them consistent with one another.
	 */
	public void initFileInitSum(long pValue){
		initProperty(S_FileInitSum,new Long(pValue));
	}

    public void setFileInitSum(long pValue) {
    	set(S_FileInitSum,new Long(pValue));
	}

	public void setFileInitSumNull() {
		set(S_FileInitSum,null);
	}

    public long getFileInitSum()  {
		return DataType.getAsLong(get(S_FileInitSum));	}

	public long getFileInitSumInitialValue(){
       return DataType.getAsLong(getOldObj(S_FileInitSum));
	}
	public void initStatusNotify(String pValue){
		initProperty(S_StatusNotify,pValue);
	}

    public void setStatusNotify(String pValue) {
    	set(S_StatusNotify,pValue);
	}

	public void setStatusNotifyNull() {
		set(S_StatusNotify,null);
	}

    public String getStatusNotify()  {
		return DataType.getAsString(get(S_StatusNotify));	}

	public String getStatusNotifyInitialValue(){
       return DataType.getAsString(getOldObj(S_StatusNotify));
	}
	public void initFileName(String pValue){
		initProperty(S_FileName,pValue);
	}

    public void setFileName(String pValue) {
    	set(S_FileName,pValue);
	}

	public void setFileNameNull() {
		set(S_FileName,null);
	}

    public String getFileName()  {
		return DataType.getAsString(get(S_FileName));	}

	public String getFileNameInitialValue(){
       return DataType.getAsString(getOldObj(S_FileName));
	}
	/**
	 * START_DATE and END_DATE are separate fields; no code here checks how they are ordered.
	 */
	public void initStartDate(Timestamp pValue){
		initProperty(S_StartDate,pValue);
	}

    public void setStartDate(Timestamp pValue) {
    	set(S_StartDate,pValue);
	}

	public void setStartDateNull() {
		set(S_StartDate,null);
	}

    public Timestamp getStartDate()  {
		return DataType.getAsDateTime(get(S_StartDate));	}

	public Timestamp getStartDateInitialValue(){
       return DataType.getAsDateTime(getOldObj(S_StartDate));
	}
	public void initTemplateCode(String pValue){
		initProperty(S_TemplateCode,pValue);
	}

    public void setTemplateCode(String pValue) {
    	set(S_TemplateCode,pValue);
	}

	public void setTemplateCodeNull() {
		set(S_TemplateCode,null);
	}

    public String getTemplateCode()  {
		return DataType.getAsString(get(S_TemplateCode));	}

	public String getTemplateCodeInitialValue(){
       return DataType.getAsString(getOldObj(S_TemplateCode));
	}
	public void initEndDate(Timestamp pValue){
		initProperty(S_EndDate,pValue);
	}

    public void setEndDate(Timestamp pValue) {
    	set(S_EndDate,pValue);
	}

	public void setEndDateNull() {
		set(S_EndDate,null);
	}

    public Timestamp getEndDate()  {
		return DataType.getAsDateTime(get(S_EndDate));	}

	/**
	 * As with the other initial-value readers, this returns what getOldObj holds, not the current
	 * value that setEndDate wrote.
	 */
	public Timestamp getEndDateInitialValue(){
       return DataType.getAsDateTime(getOldObj(S_EndDate));
	}

}
