package com.jalnovia.appframe.ext.flyingserver.codec;

import java.io.Serializable;

/**
 * One message between client and server. A request names the interface, method, parameter types
 * and arguments; the reply carries the request's seq, a type and the result: 1 the method returned
 * rtnObject, 2 the method threw rtnObject (business exception), 3 the server failed before or
 * around the call (rtnObject is that failure).
 */
public class FlyingTransferObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private int seq = 0;

    private short type = 0;

    private String interfaceClassName = null;

    private String methodName = null;

    private Class[] methodType = null;

    private Object[] args = null;

    private Object rtnObject = null;

    public FlyingTransferObject(String interfaceClassName, String methodName, Class[] methodType, Object[] args) {
        this.interfaceClassName = interfaceClassName;
        this.methodName = methodName;
        this.methodType = methodType;
        this.args = args;
    }

    public FlyingTransferObject(int seq, short type, Object rtnObject) {
        this.seq = seq;
        this.type = type;
        this.rtnObject = rtnObject;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getInterfaceClassName() {
        return interfaceClassName;
    }

    public String getMethodName() {
        return methodName;
    }

    public Class[] getMethodType() {
        return methodType;
    }

    public Object[] getArgs() {
        return args;
    }

    public Object getRtnObject() {
        return rtnObject;
    }

    public boolean isBusinessSuccess() {
        return type == 1;
    }

    public boolean isBusinessException() {
        return type == 2;
    }

    public boolean isNonBusiness() {
        return type == 3;
    }
}
