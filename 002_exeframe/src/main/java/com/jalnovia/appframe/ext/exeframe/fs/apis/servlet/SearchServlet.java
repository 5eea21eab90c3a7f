/*
 * HTTP front end for the index search. It reads moduleName, query, start, end and type from the
 * request, runs one SearchImpl search, and writes the hits as JSON (the default) or as an XML
 * document. GET is handled exactly like POST. Missing required parameters and any failure in the
 * search or rendering produce a plain-text message in the response body.
 */
package com.jalnovia.appframe.ext.exeframe.fs.apis.servlet;

import com.ai.appframe2.web.json.JsonUtil;
import com.jalnovia.appframe.ext.exeframe.fs.apis.impl.SearchImpl;
import com.jalnovia.appframe.ext.exeframe.fs.apis.interfaces.ISearch;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchServlet extends HttpServlet {
    private static transient Log log = LogFactory.getLog(SearchServlet.class);
    /**
     * Created once in init and shared by all requests. SearchImpl keeps its state in static
     * caches, so concurrent requests share the same cached wrappers and directories.
     */
    private ISearch search = null ;
    /**
     * init
     */
    public void init() throws ServletException {
        search = new SearchImpl();
    }

    public void doGet(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
       doPost(request,response);
    }

    public void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
        String moduleName = request.getParameter("moduleName");
        // Returns with a short message instead of an exception, and no content type is set on this
        // path.
        if(StringUtils.isBlank(moduleName)){
            response.getOutputStream().write(("must input moduleName").getBytes());    
            return;
        }
        String queryStr = request.getParameter("query");
        if(StringUtils.isBlank(queryStr)){
            response.getOutputStream().write(("must input query").getBytes());    
            return;
        }
        
        String startStr = request.getParameter("start");
        String endStr = request.getParameter("end");
        
        // -1 means the value was not given. SearchImpl turns it into the first hit for start and
        // the last returned hit for end.
        int start = -1;
        int end = -1;
        // isNumeric accepts digits only, so "-3" or "2.5" leaves the default in place.
        if(!StringUtils.isBlank(startStr) && StringUtils.isNumeric(startStr)){
            start = Integer.parseInt(startStr);
        }
        
        if(!StringUtils.isBlank(endStr) && StringUtils.isNumeric(endStr)){
            end = Integer.parseInt(endStr);
        }
        
        String type = request.getParameter("type");
        if(StringUtils.isBlank(type)){
            type = "json";
        }
        try{
            Map[] map = search.search(moduleName,queryStr,start,end);
            if(type.equalsIgnoreCase("json")){
                response.setContentType("application/json; charset=GBK");
                response.getWriter().print(JsonUtil.getJsonFromList(map));    
            }else if(type.equalsIgnoreCase("xml")){
                response.setContentType("text/xml; charset=GBK");
                StringBuilder sb = new StringBuilder();
                sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n\n");
                // count is the number of rows returned for the requested range, not the total
                // number of hits.
                sb.append("<_data count=\""+map.length+"\">");
                for(int i=0;i<map.length;i++){
                    // Row ids are 1-based positions within this page, not within the whole result.
                    sb.append("<_row id=\""+(i+1)+"\">");
                    Set set = map[i].keySet();
                    Iterator iter = set.iterator();
                    while(iter.hasNext()){
                        String item = (String)iter.next();
                        String s = (String)map[i].get(item);
                        // Blank values become a self-closing element; other values are XML-escaped
                        // before being written as element content.
                        if(StringUtils.isBlank(s)){
                            sb.append("<"+item+"/>");
                        }else{
                            sb.append("<"+item+">");
                            sb.append(StringEscapeUtils.escapeXml((String)map[i].get(item)));    
                            sb.append("</"+item+">");
                        }
                    }
                    sb.append("</_row>");
                }
                sb.append("</_data>");
                response.getWriter().print(sb.toString());
            }else{
                // Any type other than json or xml is reported through the catch block below, in
                // the same way as a search failure.
                throw new Exception("不支持的返回类型:"+type);    
            }
        }catch(Exception ex){
            log.error("search error",ex);
            response.setContentType("text/plain");
            response.getOutputStream().write(("search error:"+ex.getMessage()).getBytes());
        }
    }

}
