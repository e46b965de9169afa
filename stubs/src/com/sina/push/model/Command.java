// Stand-in for the Sina push SDK's Command: an instruction to a push channel (channel, code, params, extra object).
package com.sina.push.model;

public class Command {
    private final int channelCode;
    private final int cmdCode;
    private String[] params;
    private Object extra;

    public Command(int channelCode, int cmdCode, Object extra, String... params) {
        this.channelCode = channelCode;
        this.cmdCode = cmdCode;
        this.extra = extra;
        this.params = params;
    }

    public int getChannelCode() {
        return channelCode;
    }

    public int getCmdCode() {
        return cmdCode;
    }

    public Object getExtra() {
        return extra;
    }

    public String getParam() {
        return params == null || params.length == 0 ? null : params[0];
    }

    public String[] getParams() {
        return params;
    }

    public void setParam(String param) {
        params = new String[]{param};
    }
}
