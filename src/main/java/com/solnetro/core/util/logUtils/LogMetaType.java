package com.solnetro.core.util.logUtils;

public enum LogMetaType {
    audio(true),
    video(true),
    other(true);

    private final boolean status;

    /**
     * All three constants are built with status true.
     */
    LogMetaType(boolean status){
        this.status = status;
    }

    public boolean isStatus(){return status;}
}
