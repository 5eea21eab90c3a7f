/*
 * Pairs a multi_loc code with an interface class so that the two together act as one hash map key.
 */
package com.jalnovia.appframe.ext.exeframe.remote.client;

/**
 * 用于对象的编码以及接口的属性的封装
 */
public class MultiLoc {
	//多点的编码(多点编码的意思是一个接口对应多台server)
	private String code = null;
	//接口对应的class
	private Class clazz = null;
	
	public MultiLoc(String code,Class clazz) {
		this.code = code;
		this.clazz = clazz;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}

	public String getCode(){
		return this.code;
	}
	
	public Class getClazz() {
		return this.clazz;
	}

	/**
	 * XORs the code and class hashes; a null field throws instead of hashing. Changing either
	 * field through the setters after insertion leaves the entry unreachable under its new value.
	 */
	public int hashCode() {
		if(code == null || clazz == null)
			throw new RuntimeException(" code or clazz is null");

		return code.hashCode()^clazz.hashCode();
	}
	
	/**
	 * Comparing with null or with a non-MultiLoc throws instead of returning false, so instances
	 * belong only in maps whose keys are all MultiLoc.
	 */
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof MultiLoc))
			throw new RuntimeException(" input object is null or input object not instanceof MultiLocator");
		
		if(this.code == null || this.clazz == null)
			throw new RuntimeException(" code or clazz is null");
		
		MultiLoc tmp = (MultiLoc)obj;
		if(this.code.equals(tmp.getCode()) && this.clazz.equals(tmp.getClazz())) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Prints the hashes of two keys that differ only in code, then false for their equality.
	 */
	public static void main(String[] args)throws Exception {
		MultiLoc a = new MultiLoc("a",String.class);
		System.out.println("a.hash="+a.hashCode());

		MultiLoc b = new MultiLoc("b",String.class);
		System.out.println("b.hash="+b.hashCode());
	
		System.out.println(a.equals(b));
	}
}
