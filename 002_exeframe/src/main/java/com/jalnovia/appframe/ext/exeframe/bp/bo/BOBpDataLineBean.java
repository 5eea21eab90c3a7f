/*
 * Typed accessors for the record kind named in m_boName, layered over the generic DataContainer
 * property map. For each column there is an init* method that calls initProperty and a set* method
 * that calls set, plus set*Null. A get* method reads get and a get*InitialValue method reads
 * getOldObj. Values are stored boxed (Integer for PRIORITY, Long for the id and LINENUM columns),
 * and they are read back through DataType's getAsInt, getAsLong, getAsString and getAsDateTime.
 * The ObjectType is looked up once in a static block and handed to every constructed bean. It
 * cannot be replaced afterwards.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataLineValue;

import java.sql.Timestamp;

public class BOBpDataLineBean extends DataContainer implements
		DataContainerInterface, IBOBpDataLineValue {
	/**
	 * Has to appear before the static block that reads it, because static fields and blocks
	 * initialise in textual order.
	 */
	private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataLine";

	public BOBpDataLineBean() throws AIException {
		// Relies on the static block having filled S_TYPE. If that lookup failed, the class never
		// finished loading, so this constructor cannot be reached with a null from a failed
		// lookup.
		super(S_TYPE);
	}

	static {
		// A lookup exception is wrapped in RuntimeException. Thrown from a static initialiser, it
		// surfaces as ExceptionInInitializerError on first use of the class, and later uses get
		// NoClassDefFoundError.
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
		// Unconditionally rejects the call, which keeps the class-wide S_TYPE as the only type any
		// bean of this class carries.
		throw new AIException("Cannot reset ObjectType");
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
		return DataType.getAsDateTime(get("UPDATE_DATE"));
	}

	public Timestamp getUpdateDateInitialValue() {
		return DataType.getAsDateTime(getOldObj("UPDATE_DATE"));
	}

	public void initProcessRegionId(String value) {
		// PROCESS_REGION_ID is held and returned as a String, while the neighbouring
		// PROCESS_ORG_ID and PROCESS_OP_ID are long.
		this.initProperty("PROCESS_REGION_ID", value);
	}

	public void setProcessRegionId(String value) {
		set("PROCESS_REGION_ID", value);
	}

	public void setProcessRegionIdNull() {
		set("PROCESS_REGION_ID", null);
	}

	public String getProcessRegionId() {
		return DataType.getAsString(get("PROCESS_REGION_ID"));
	}

	public String getProcessRegionIdInitialValue() {
		return DataType.getAsString(getOldObj("PROCESS_REGION_ID"));
	}

	public void initPriority(int value) {
		// PRIORITY is the only int column here, so it is boxed as Integer and read back with
		// getAsInt, not getAsLong.
		this.initProperty("PRIORITY", new Integer(value));
	}

	public void setPriority(int value) {
		set("PRIORITY", new Integer(value));
	}

	/**
	 * A primitive int cannot express null, so clearing PRIORITY requires this method rather than
	 * setPriority.
	 */
	public void setPriorityNull() {
		set("PRIORITY", null);
	}

	public int getPriority() {
		return DataType.getAsInt(get("PRIORITY"));
	}

	public int getPriorityInitialValue() {
		return DataType.getAsInt(getOldObj("PRIORITY"));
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

	public void initLinenum(long value) {
		// Stores a Long. getLinenum converts back through getAsLong rather than casting the stored
		// object.
		this.initProperty("LINENUM", new Long(value));
	}

	public void setLinenum(long value) {
		set("LINENUM", new Long(value));
	}

	public void setLinenumNull() {
		set("LINENUM", null);
	}

	public long getLinenum() {
		return DataType.getAsLong(get("LINENUM"));
	}

	public long getLinenumInitialValue() {
		return DataType.getAsLong(getOldObj("LINENUM"));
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

	public void initKeyData(String value) {
		// String columns such as KEY_DATA are stored as given. Passing null to setKeyData issues
		// the same set call as setKeyDataNull.
		this.initProperty("KEY_DATA", value);
	}

	public void setKeyData(String value) {
		set("KEY_DATA", value);
	}

	public void setKeyDataNull() {
		set("KEY_DATA", null);
	}

	public String getKeyData() {
		return DataType.getAsString(get("KEY_DATA"));
	}

	public String getKeyDataInitialValue() {
		// Reads getOldObj, the separate slot next to the one get reads, so it can disagree with
		// getKeyData after setKeyData.
		return DataType.getAsString(getOldObj("KEY_DATA"));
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

	public void initProcessOrgId(long value) {
		this.initProperty("PROCESS_ORG_ID", new Long(value));
	}

	public void setProcessOrgId(long value) {
		set("PROCESS_ORG_ID", new Long(value));
	}

	public void setProcessOrgIdNull() {
		set("PROCESS_ORG_ID", null);
	}

	public long getProcessOrgId() {
		return DataType.getAsLong(get("PROCESS_ORG_ID"));
	}

	public long getProcessOrgIdInitialValue() {
		return DataType.getAsLong(getOldObj("PROCESS_ORG_ID"));
	}

	public void initProcessOpId(long value) {
		this.initProperty("PROCESS_OP_ID", new Long(value));
	}

	public void setProcessOpId(long value) {
		set("PROCESS_OP_ID", new Long(value));
	}

	public void setProcessOpIdNull() {
		set("PROCESS_OP_ID", null);
	}

	public long getProcessOpId() {
		return DataType.getAsLong(get("PROCESS_OP_ID"));
	}

	public long getProcessOpIdInitialValue() {
		return DataType.getAsLong(getOldObj("PROCESS_OP_ID"));
	}

	public void initTemplateCode(String value) {
		this.initProperty("TEMPLATE_CODE", value);
	}

	public void setTemplateCode(String value) {
		set("TEMPLATE_CODE", value);
	}

	public void setTemplateCodeNull() {
		set("TEMPLATE_CODE", null);
	}

	public String getTemplateCode() {
		return DataType.getAsString(get("TEMPLATE_CODE"));
	}

	public String getTemplateCodeInitialValue() {
		return DataType.getAsString(getOldObj("TEMPLATE_CODE"));
	}

	/**
	 * These duplicate the literals inside the accessors instead of being used by them, so a column
	 * rename must touch both.
	 */
	public static final String S_State = "STATE";

	public static final String S_UpdateDate = "UPDATE_DATE";

	public static final String S_ProcessRegionId = "PROCESS_REGION_ID";

	public static final String S_Priority = "PRIORITY";

	public static final String S_Remarks = "REMARKS";

	public static final String S_CreateDate = "CREATE_DATE";

	public static final String S_Linenum = "LINENUM";

	public static final String S_DataId = "DATA_ID";

	public static final String S_KeyData = "KEY_DATA";

	public static final String S_DataLineId = "DATA_LINE_ID";

	public static final String S_ProcessOrgId = "PROCESS_ORG_ID";

	public static final String S_ProcessOpId = "PROCESS_OP_ID";

	public static final String S_TemplateCode = "TEMPLATE_CODE";

	/**
	 * Has no initialiser, so declaring it after the static block does not clear the ObjectType the
	 * block stored. Give it "= null" here and that textual-order rule would wipe the lookup
	 * result.
	 */
	public static ObjectType S_TYPE;
}
