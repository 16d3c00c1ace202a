package com.garnevel.house.common.bean;

import java.io.Serializable;

/**
 * Update record parsed by XmlParser.parseHouses. Serializable, since ObjectStorage keeps it under
 * "HouseEntity".
 */
public class HouseEntity implements Serializable {

    private String id;
    private String update;
    private int code;
    private String version;
    private String message;
    private String url;
    private String paystate;

    /**
     * "0" means no update, "1" a forced one; anything else is optional.
     */
    public String getUpdate() {
        return update;
    }

    /**
     * Server version code, compared with the installed version code.
     */
    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPaystate(String paystate) {
        this.paystate = paystate;
    }
}
