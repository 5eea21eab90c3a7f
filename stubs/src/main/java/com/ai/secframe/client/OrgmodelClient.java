package com.ai.secframe.client;

import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the org-model service's client: the operators of a group, read from the stand-in
 * database's table SEC_GROUP_OPERATOR (stubs/src/main/resources/sql/orgmodel.sql).
 */
public class OrgmodelClient {

    /**
     * One row {operator id, operator name} per operator of the group, by operator id. The flag the
     * callers pass is not used by the stand-in.
     */
    public static String[][] getOperIdAndNamesByGroupId(long groupId, boolean flag) throws Exception {
        List<String[]> rows = new ArrayList<String[]>();
        try (Connection conn = ServiceManager.getSession().getConnection();
             PreparedStatement st = conn.prepareStatement(
                     "select operator_id, operator_name from sec_group_operator where group_id = ? order by operator_id")) {
            st.setLong(1, groupId);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    rows.add(new String[] {rs.getString(1), rs.getString(2)});
                }
            }
        }
        return rows.toArray(new String[0][]);
    }
}
