package com.jalnovia.appframe.ext.exeframe.socket;

import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IBusiness;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IBusinessBinary;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IOverloadProtect;

import java.util.Map;

/** The tests' business: a line comes back after its socket code (the line "fail" fails), bytes come back reversed. */
public class EchoBusiness implements IBusiness, IBusinessBinary, IOverloadProtect {

    public String work(String message, Map parameter) {
        if ("fail".equals(message)) {
            throw new IllegalStateException("fail");
        }
        return parameter.get("CFG_SOCKET_CODE") + ":" + message;
    }

    public byte[] work(byte[] message, Map parameter) {
        byte[] out = new byte[message.length];
        for (int i = 0; i < message.length; i++) {
            out[i] = message[message.length - 1 - i];
        }
        return out;
    }

    /** The handler passes the code first, then the command. */
    public String protectMessage(String code, String command) {
        return "BUSY " + command;
    }
}
