/*
 * Mutable holder for a template code, an operator id, an org id and a region id, read and written
 * through plain accessors.
 */
package com.jalnovia.appframe.ext.exeframe.bp.po;

public class BpInfo {
		/**
		 * The two strings start as null and the two long ids as 0, so code that reads an instance
		 * before its setters run must handle null strings and zero ids.
		 */
		private String templateCode 	= null;
		private long  processOpId;
		private long  processOrgId;
		private String processRegionId 	= null;
		
		public long getProcessOpId() {
			return processOpId;
		}
		public long getProcessOrgId() {
			return processOrgId;
		}
		public String getProcessRegionId() {
			return processRegionId;
		}
		public String getTemplateCode() {
			return templateCode;
		}
		public void setTemplateCode(String templateCode) {
			this.templateCode = templateCode;
		}
		public void setProcessRegionId(String processRegionId) {
			this.processRegionId = processRegionId;
		}
		public void setProcessOrgId(long processOrgId) {
			this.processOrgId = processOrgId;
		}
		public void setProcessOpId(long processOpId) {
			this.processOpId = processOpId;
		}
	
}
