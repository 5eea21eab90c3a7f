package com.jalnovia.appframe.ext.exeframe.http.server.cfg;

import java.util.Map;

/**
 * Holder for one servlet registration: class name, load-on-startup order, init parameters and
 * mapped path. Fields stay null or 0 until set, and the init map reference is kept as given.
 */
public class ServletConfigSlice {

    private String servletClass;
    private int loadOnStartup;
    private Map initMap;
    private String path;
    /**
     * @param servletClass the servletClass to set
     */
    public void setServletClass(String servletClass) {
        this.servletClass = servletClass;
    }
    /**
     * @param loadOnStartup the loadOnStartup to set
     */
    public void setLoadOnStartup(int loadOnStartup) {
        this.loadOnStartup = loadOnStartup;
    }
    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }
    /**
     * @param initMap the initMap to set
     */
    public void setInitMap(Map initMap) {
        this.initMap = initMap;
    }
    /**
     * @return the servletClass
     */
    public String getServletClass() {
        return servletClass;
    }
    /**
     * @return the loadOnStartup
     */
    public int getLoadOnStartup() {
        return loadOnStartup;
    }
    /**
     * @return the initMap
     */
    public Map getInitMap() {
        return initMap;
    }
    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }
    
    
}
