package com.ai.aif.amber.core.intf;

import java.io.InputStream;

/**
 * Stand-in for the config centre's update callback: AmberListener hands it the new content of a
 * file it listens to.
 */
public interface IAmbUpListener {
    void reload(InputStream inputStream);
}
