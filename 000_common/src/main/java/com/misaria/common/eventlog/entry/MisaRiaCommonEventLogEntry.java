/*
 * Serializable bean for one event log record whose time, source and message are all held as
 * strings; nothing here parses or orders them.
 */
package com.misaria.common.eventlog.entry;

import java.io.Serializable;

public class MisaRiaCommonEventLogEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Time is a String, so its format is whatever the writer chose; nothing here checks it.
     */
    private String time;
    private String source;
    private String message;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
