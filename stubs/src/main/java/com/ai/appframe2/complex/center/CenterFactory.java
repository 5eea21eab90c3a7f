package com.ai.appframe2.complex.center;

/**
 * Stand-in for the framework's data-centre routing (region and centre of the current call). This
 * program runs in no centre, so no centre info is ever set.
 */
public class CenterFactory {
    public static boolean isSetCenterInfo() {
        return getCenterInfo() != null;
    }

    public static CenterInfo getCenterInfo() {
        return null;
    }

    /** The region and centre a call is routed to. */
    public interface CenterInfo {
        String getRegion();

        String getCenter();
    }
}
