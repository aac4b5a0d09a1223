// Stand-in for the DH SDK (not to be had here): a result that reaches the game as JSON.
package com.dh.platform.entities;

import com.google.gson.Gson;

public class ResultData {
    private int code;
    private String desc;

    public ResultData code(int code) {
        this.code = code;
        return this;
    }

    public ResultData desc(String desc) {
        this.desc = desc;
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
