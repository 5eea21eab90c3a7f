package com.jalnovia.appframe.ext.exeframe.socket;

import com.jalnovia.appframe.ext.exeframe.socket.data.SecurityData;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IAdvanceBusiness;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IAdvanceBusinessBinary;

import java.util.Map;

/**
 * The tests' business with a login: "LOGIN secret" logs in, "LOGOUT" logs out, "PING" needs no
 * login, any other command needs it and comes back as "ECHO command". The handlers pass the socket
 * code first, then the command; the binary form answers the same in bytes.
 */
public class LoginBusiness implements IAdvanceBusiness, IAdvanceBusinessBinary {

    public Object work(String message, SecurityData security, Map parameter) {
        if (message.startsWith("LOGIN")) {
            boolean ok = message.equals("LOGIN secret");
            return security("LOGIN", ok, ok ? "LOGIN OK" : "LOGIN FAILED");
        }
        if (message.equals("LOGOUT")) {
            return security("LOGOUT", true, "BYE");
        }
        return "ECHO " + message;
    }

    private static SecurityData security(String action, boolean success, String message) {
        SecurityData data = new SecurityData();
        data.setAction(action);
        data.setSuccess(success);
        data.setMessage(message);
        return data;
    }

    public boolean isNeedSecurity(String code, String command) {
        return !command.equals("PING");
    }

    public boolean isSecurityMessage(String code, String command) {
        return command.startsWith("LOGIN");
    }

    public String notLoginMessage(String code, String command) {
        return "NOT LOGIN";
    }

    public Object work(byte[] message, SecurityData security, Map parameter) {
        Object out = work(new String(message), security, parameter);
        return out instanceof String ? ((String) out).getBytes() : out;
    }

    public boolean isNeedSecurity(String code, byte[] command) {
        return isNeedSecurity(code, new String(command));
    }

    public boolean isSecurityMessage(String code, byte[] command) {
        return isSecurityMessage(code, new String(command));
    }

    public byte[] notLoginMessage(String code, byte[] command) {
        return notLoginMessage(code, new String(command)).getBytes();
    }
}
