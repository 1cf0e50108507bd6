package com.jalnefen.smclive.Model;

import com.b.a.a.a;
import com.b.a.a.c;

import java.util.ArrayList;

/**
 * list holds this package's List model, not java.util.List.
 */
public class Sheet {

    @a
    @c(a = "list")
    private java.util.List<List> list = new ArrayList<List>();
    @a
    @c(a = "type")
    private String type;

    /**
     *
     * @return
     *     The list
     */
    public java.util.List<List> getList() {
        return list;
    }

    /**
     *
     * @param list
     *     The list
     */
    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    /**
     *
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

}
