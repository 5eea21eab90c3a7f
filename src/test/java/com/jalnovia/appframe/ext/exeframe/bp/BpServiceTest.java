/*
 * Calls the IBpSV service from ServiceFactory against the test database. It stores a long
 * parameter and reads it back whole, then fetches a bare data line and saves changes to it.
 */
package com.jalnovia.appframe.ext.exeframe.bp;

import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.one;
import static org.junit.Assert.assertEquals;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataLineValue;
import com.jalnovia.appframe.ext.exeframe.bp.service.interfaces.IBpSV;

import org.apache.commons.lang.StringUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/** The IBpSV service an uploader and the plug-ins call. */
public class BpServiceTest {

    @BeforeClass
    public static void setUp() throws Exception {
        BpTestSupport.cleanDb();
    }

    @Test
    public void serviceKeepsLongParametersAndSavesLines() throws Exception {
        IBpSV sv = (IBpSV) ServiceFactory.getService(IBpSV.class);
        StringBuilder para = new StringBuilder();
        // Ten runs of 1950 letters, a to j, plus "tail" make 19504 characters. These are the 11
        // pieces the first assertion expects.
        for (char c = 'a'; c < 'a' + 10; c++) {
            para.append(StringUtils.repeat(String.valueOf(c), 1950));
        }
        para.append("tail");
        sv.insertBpDataBusiPara(5, para.toString());
        assertEquals("11 pieces, 8 to a row", 2L, ((Number) one("select count(*) from bp_data_busi_para where file_id = 5")).longValue());
        // Pieces a to h fill the first row. The second row starts with the i run in para_val1, so
        // its third column holds "tail".
        assertEquals("tail", one("select para_val3 from bp_data_busi_para where file_id = 5 and para_val1 like 'i%'"));
        assertEquals(para.toString(), sv.getBpDataBusiParaByFileId(5));

        // Only the columns this lookup and save need are filled.
        TestDb.exec("insert into bp_data_line (data_line_id, data_id, template_code, state) values (501, 50, 'T', 'U')");
        // The service is called with the line's id, 501.
        IBOBpDataLineValue line = sv.getBpDataLineByDataColId(501);
        line.setState("X");
        line.setRemarks("checked by hand");
        sv.saveBpDataLine(line);
        assertEquals("X", one("select state from bp_data_line where data_line_id = 501"));
        assertEquals("checked by hand", one("select remarks from bp_data_line where data_line_id = 501"));
    }
}
