/*
 * Gson fills the private fields by reflection from JSON keys of the same name, such as
 * AgentStatus. Callers read them only through the getters, and any key the server omits stays
 * null.
 */
package com.obvoria.gson.resp;

/** The dashboard popup's status and image for each role. */
public class DashPopupImageInfo {
    private String AgentStatus;
    private String AgentImage;
    private String DistStatus;
    private String DistImage;
    private String MDStatus;
    private String MDImage;

    public String getAgentStatus() {
        return AgentStatus;
    }

    public String getAgentImage() {
        return AgentImage;
    }

    public String getDistStatus() {
        return DistStatus;
    }

    public String getDistImage() {
        return DistImage;
    }

    public String getMDStatus() {
        return MDStatus;
    }

    public String getMDImage() {
        return MDImage;
    }
}
