/*
 * Typed accessors for the record kind named in m_boName, built on the generic DataContainer
 * property store. Each column has five methods: init*, set*, set*Null, get* and get*InitialValue.
 * They all key into the container with the same upper-case column name, and the S_* constants hold
 * those same names. The record's ObjectType is resolved once, while the class loads, and every
 * instance is built from it. Values go in boxed (long to Long) and come out through DataType
 * converters. The *InitialValue getters read getOldObj instead of get.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataColValue;

import java.sql.Timestamp;

public class BOBpDataColBean extends DataContainer implements
		DataContainerInterface, IBOBpDataColValue {
	/**
	 * The static block below reads this name, so it must be declared above that block: static
	 * initialisers run in source order.
	 */
	private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataCol";

	public BOBpDataColBean() throws AIException {
		// S_TYPE has already been set by the static block when this runs, so every bean shares one
		// ObjectType instance.
		super(S_TYPE);
	}

	static {
		// Resolves the type by name through the service manager's factory. Any failure is rethrown
		// unchecked, and a static initialiser turns that into ExceptionInInitializerError, so the
		// class becomes unusable.
		S_TYPE = null;
		try {
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(
					m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static ObjectType getObjectTypeStatic() throws AIException {
		return S_TYPE;
	}

	public void setObjectType(ObjectType value) throws AIException {
		// Always throws, so the type given at construction can never be swapped on an instance.
		throw new AIException("Cannot reset ObjectType");
	}

	public void initDataColId(long value) {
		// Unlike setDataColId, this goes through initProperty rather than set. Pick the one that
		// matches how the value should be recorded in the container.
		this.initProperty("DATA_COL_ID", new Long(value));
	}

	public void setDataColId(long value) {
		set("DATA_COL_ID", new Long(value));
	}

	/**
	 * The long setter cannot take null, so this is the only way to store an empty DATA_COL_ID. For
	 * String and Timestamp columns, set*(null) makes the same set call as set*Null.
	 */
	public void setDataColIdNull() {
		set("DATA_COL_ID", null);
	}

	public long getDataColId() {
		return DataType.getAsLong(get("DATA_COL_ID"));
	}

	public long getDataColIdInitialValue() {
		return DataType.getAsLong(getOldObj("DATA_COL_ID"));
	}

	public void initState(String value) {
		this.initProperty("STATE", value);
	}

	public void setState(String value) {
		set("STATE", value);
	}

	public void setStateNull() {
		set("STATE", null);
	}

	public String getState() {
		return DataType.getAsString(get("STATE"));
	}

	public String getStateInitialValue() {
		return DataType.getAsString(getOldObj("STATE"));
	}

	public void initDataId(long value) {
		this.initProperty("DATA_ID", new Long(value));
	}

	public void setDataId(long value) {
		set("DATA_ID", new Long(value));
	}

	public void setDataIdNull() {
		set("DATA_ID", null);
	}

	public long getDataId() {
		return DataType.getAsLong(get("DATA_ID"));
	}

	public long getDataIdInitialValue() {
		return DataType.getAsLong(getOldObj("DATA_ID"));
	}

	public void initUpdateDate(Timestamp value) {
		this.initProperty("UPDATE_DATE", value);
	}

	public void setUpdateDate(Timestamp value) {
		set("UPDATE_DATE", value);
	}

	public void setUpdateDateNull() {
		set("UPDATE_DATE", null);
	}

	public Timestamp getUpdateDate() {
		// The stored object is converted on every read by DataType.getAsDateTime, not cast, so
		// this getter returns whatever that converter produces from the raw value.
		return DataType.getAsDateTime(get("UPDATE_DATE"));
	}

	public Timestamp getUpdateDateInitialValue() {
		return DataType.getAsDateTime(getOldObj("UPDATE_DATE"));
	}

	public void initDataLineId(long value) {
		this.initProperty("DATA_LINE_ID", new Long(value));
	}

	public void setDataLineId(long value) {
		set("DATA_LINE_ID", new Long(value));
	}

	public void setDataLineIdNull() {
		set("DATA_LINE_ID", null);
	}

	public long getDataLineId() {
		return DataType.getAsLong(get("DATA_LINE_ID"));
	}

	public long getDataLineIdInitialValue() {
		return DataType.getAsLong(getOldObj("DATA_LINE_ID"));
	}

	public void initRemarks(String value) {
		this.initProperty("REMARKS", value);
	}

	public void setRemarks(String value) {
		set("REMARKS", value);
	}

	public void setRemarksNull() {
		set("REMARKS", null);
	}

	public String getRemarks() {
		return DataType.getAsString(get("REMARKS"));
	}

	public String getRemarksInitialValue() {
		return DataType.getAsString(getOldObj("REMARKS"));
	}

	public void initColValue(String value) {
		this.initProperty("COL_VALUE", value);
	}

	public void setColValue(String value) {
		set("COL_VALUE", value);
	}

	public void setColValueNull() {
		set("COL_VALUE", null);
	}

	public String getColValue() {
		return DataType.getAsString(get("COL_VALUE"));
	}

	public String getColValueInitialValue() {
		// getOldObj, not get, supplies the value here, so it can differ from getColValue after
		// setColValue.
		return DataType.getAsString(getOldObj("COL_VALUE"));
	}

	public void initColId(long value) {
		this.initProperty("COL_ID", new Long(value));
	}

	public void setColId(long value) {
		set("COL_ID", new Long(value));
	}

	public void setColIdNull() {
		set("COL_ID", null);
	}

	public long getColId() {
		return DataType.getAsLong(get("COL_ID"));
	}

	public long getColIdInitialValue() {
		return DataType.getAsLong(getOldObj("COL_ID"));
	}

	public void initCreateDate(Timestamp value) {
		this.initProperty("CREATE_DATE", value);
	}

	public void setCreateDate(Timestamp value) {
		set("CREATE_DATE", value);
	}

	public void setCreateDateNull() {
		set("CREATE_DATE", null);
	}

	public Timestamp getCreateDate() {
		return DataType.getAsDateTime(get("CREATE_DATE"));
	}

	public Timestamp getCreateDateInitialValue() {
		return DataType.getAsDateTime(getOldObj("CREATE_DATE"));
	}

	/**
	 * These names repeat the string literals used inside the accessors above rather than being
	 * referenced by them. Renaming a column means editing both places.
	 */
	public static final String S_DataColId = "DATA_COL_ID";

	public static final String S_State = "STATE";

	public static final String S_DataId = "DATA_ID";

	public static final String S_UpdateDate = "UPDATE_DATE";

	public static final String S_DataLineId = "DATA_LINE_ID";

	public static final String S_Remarks = "REMARKS";

	public static final String S_ColValue = "COL_VALUE";

	public static final String S_ColId = "COL_ID";

	public static final String S_CreateDate = "CREATE_DATE";

	/**
	 * This is declared without an initialiser, so its place after the static block does not
	 * overwrite the value the block assigned. Adding "= null" here would reset it to null after
	 * the lookup.
	 */
	public static ObjectType S_TYPE;
}
