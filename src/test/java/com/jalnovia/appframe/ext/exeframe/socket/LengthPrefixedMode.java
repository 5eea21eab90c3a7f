package com.jalnovia.appframe.ext.exeframe.socket;

import com.jalnovia.appframe.ext.exeframe.socket.handler.datamode.IBinTypeDataMode;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The tests' binary data mode BIN_C1: a packet is one length byte, then that many bytes. */
public class LengthPrefixedMode implements IBinTypeDataMode {

    public byte[] read(InputStream input) throws IOException {
        byte[] packet = new byte[input.read()];
        new DataInputStream(input).readFully(packet);
        return packet;
    }
}
