/*
 * Read-only holder of thirteen string fields, exposed only through getters. No constructor or
 * setter in this class assigns them, so each getter returns "" unless the fields are filled by
 * some other means.
 */
package com.syneBex.Objet;

public class ItemMatchDetail {

    private String lo1 = "";
    private String lo2 = "";
    private String liid = "";
    private String st = "";
    private String liilo = "";
    private String dt = "";
    private String n1 = "";
    private String n2 = "";
    private String id1 = "";
    private String id2 = "";
    private String g1 = "";
    private String g2 = "";
    private String li = "";

    public String Getid1() {
        return id1;
    }

    public String Getid2() {
        return id2;
    }

    public String Getg1() {
        return g1;
    }

    public String Getg2() {
        return g2;
    }

    public String Getlo1() {
        return lo1;
    }

    public String Getlo2() {
        return lo2;
    }

    public String Getliid() {
        return liid;
    }

    public String Getst() {
        return st;
    }

    public String Getliilo() {
        return liilo;
    }

    public String Getdt() {
        return dt;
    }

    public String Getn1() {
        return n1;
    }

    public String Getn2() {
        return n2;
    }

    public String Getli() {
        return li;
    }
}
