package com.ai.appframe2.web;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * Stand-in for the framework's web helper. Posted data container lists are JSON: an array of
 * lists, each an array of rows, each row an array with one object per class the action names
 * (column name to value text). Reply values are written as one JSON object. A request parameter
 * is read as the servlet request holds it.
 */
public class HttpUtil {

    public static DataContainerList[] getDataContainerLists(InputStream in, Class[] classes) throws Exception {
        JSONArray lists = JSON.parseArray(IOUtils.toString(in, "UTF-8"));
        DataContainerList[] result = new DataContainerList[lists.size()];
        for (int l = 0; l < lists.size(); l++) {
            JSONArray rows = lists.getJSONArray(l);
            DataContainerInterface[][] cells = new DataContainerInterface[rows.size()][classes.length];
            for (int r = 0; r < rows.size(); r++) {
                for (int c = 0; c < classes.length; c++) {
                    DataContainer dc = (DataContainer) classes[c].getDeclaredConstructor().newInstance();
                    JSONObject values = rows.getJSONArray(r).getJSONObject(c);
                    for (String name : values.keySet()) {
                        dc.set(name, DataType.transfer(values.getString(name), dc.getPropertyType(name)));
                    }
                    cells[r][c] = dc;
                }
            }
            result[l] = new DataContainerList(classes, cells);
        }
        return result;
    }

    public static String getParameter(HttpServletRequest request, String name) {
        return request.getParameter(name);
    }

    public static void showInfo(HttpServletResponse response, CustomProperty cp) throws Exception {
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(JSON.toJSONString(cp.values));
        response.getWriter().flush();
    }
}
