package com.jalnovia.appframe.ext.flyingserver.create;

import org.apache.commons.io.FileUtils;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Input, file and date helpers of the create tools: templates are read whole and the filled copies
 * written in the given encoding.
 */
public final class CreateUtil {

    private CreateUtil() {
    }

    public static String readFileToString(File file, String encoding) throws IOException {
        return FileUtils.readFileToString(file, encoding);
    }

    public static void writeStringToFile(File file, String data, String encoding) throws IOException {
        FileUtils.writeStringToFile(file, data, encoding);
    }

    /**
     * The next answer on standard input; the end of input ends the tool instead of asking again.
     */
    public static String readLine(BufferedReader in) throws IOException {
        String line = in.readLine();
        if (line == null) {
            throw new EOFException("End of input");
        }
        return line;
    }

    /**
     * Today as yyyy-MM-dd, stamped into the scripts the tools write.
     */
    public static String getYYYY_MM_DD() {
        return new SimpleDateFormat(CreateAppServer.YYYY_MM_DD).format(new Date());
    }
}
