package com.ai.aif.amber.core;

import com.ai.aif.amber.anno.AmberUpdate;
import com.ai.aif.amber.core.intf.IAmbUpListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.jar.JarEntry;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stand-in for the config centre's change listener. initRemote() finds the IAmbUpListener classes
 * marked with @AmberUpdate in the packages that amber.properties names as amber.listener.packages
 * (comma separated), and then checks the files they listen to every amber.check.interval ms
 * (default 1000): when a file's content changes, each of its listeners gets the new content.
 */
public class AmberListener {
    private static transient Log log = LogFactory.getLog(AmberListener.class);
    private static final AmberListener INSTANCE = new AmberListener();

    /** File path to its listeners, and to the content last seen. */
    private final Map<String, List<IAmbUpListener>> listeners = new HashMap<String, List<IAmbUpListener>>();
    private final Map<String, byte[]> seen = new HashMap<String, byte[]>();
    private Timer timer;

    public static AmberListener getInstance() {
        return INSTANCE;
    }

    public synchronized void initRemote() throws Exception {
        if (timer != null) {
            return;
        }
        GetFilesPathValue files = GetFilesPathValue.getInstance();
        for (String pkg : files.getSetting("amber.listener.packages", "").split(",")) {
            if (pkg.trim().length() > 0) {
                register(pkg.trim());
            }
        }
        for (String path : listeners.keySet()) {
            seen.put(path, files.read(path));
        }
        long interval = Long.parseLong(files.getSetting("amber.check.interval", "1000").trim());
        timer = new Timer("AmberListener", true);
        timer.schedule(new TimerTask() {
            public void run() {
                check();
            }
        }, interval, interval);
    }

    private void register(String pkg) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String dir = pkg.replace('.', '/');
        for (Enumeration<URL> e = loader.getResources(dir); e.hasMoreElements();) {
            URL url = e.nextElement();
            List<String> classFiles = new ArrayList<String>();
            if ("jar".equals(url.getProtocol())) {
                for (Enumeration<JarEntry> j = ((JarURLConnection) url.openConnection()).getJarFile().entries(); j.hasMoreElements();) {
                    String name = j.nextElement().getName();
                    if (name.startsWith(dir + "/")) {
                        classFiles.add(name);
                    }
                }
            } else {
                list(new File(url.toURI()), dir, classFiles);
            }
            for (String name : classFiles) {
                if (!name.endsWith(".class") || name.contains("$")) {
                    continue;
                }
                Class<?> c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                AmberUpdate update = c.getAnnotation(AmberUpdate.class);
                if (update != null && IAmbUpListener.class.isAssignableFrom(c)) {
                    IAmbUpListener listener = (IAmbUpListener) c.getDeclaredConstructor().newInstance();
                    for (String path : update.value().replaceAll("[{}]", "").split(",")) {
                        path = path.trim();
                        if (!listeners.containsKey(path)) {
                            listeners.put(path, new ArrayList<IAmbUpListener>());
                        }
                        listeners.get(path).add(listener);
                        log.info("Listener " + c.getName() + " registered for " + path);
                    }
                }
            }
        }
    }

    private static void list(File folder, String path, List<String> out) {
        File[] children = folder.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            if (children[i].isDirectory()) {
                list(children[i], path + "/" + children[i].getName(), out);
            } else {
                out.add(path + "/" + children[i].getName());
            }
        }
    }

    private synchronized void check() {
        for (Map.Entry<String, List<IAmbUpListener>> entry : listeners.entrySet()) {
            byte[] content = GetFilesPathValue.getInstance().read(entry.getKey());
            if (content == null || Arrays.equals(content, seen.get(entry.getKey()))) {
                continue;
            }
            seen.put(entry.getKey(), content);
            for (IAmbUpListener listener : entry.getValue()) {
                try {
                    listener.reload(new ByteArrayInputStream(content));
                } catch (Throwable t) {
                    log.error("Listener " + listener.getClass().getName() + " failed on " + entry.getKey(), t);
                }
            }
        }
    }
}
