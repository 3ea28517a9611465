/*
 * Holds one match record as strings, all starting empty. There is an id, dt, st and a set of
 * fields that come in pairs ending in 1 and 2, much as in ItemMatch. Every field has a getter, but
 * only pt, p1, p2, p3 and pJ can be set here.
 */
package com.syneBex.Objet;

public class ItemDetail {

    private String lg = "";
    private String id = "";
    private String dt = "";
    private String st = "";

    private String l1 = "";
    private String l2 = "";
    private String n1 = "";
    private String id1= "";
    private String id2= "";
    private String n2 = "";

    private String g1 = "";
    private String g2 = "";
    private String c1 = "";
    private String c2 = "";
    private String c3 = "";
    private String pt = "";
    private String p1 = "";
    private String p2 = "";
    private String p3 = "";
    private String pJ = "";

    /**
     * This block and the one after it mirror each other: h1, hs, t1, ts1 and b1 for side 1, and
     * e2, e2s, t2, ts2 and b2 for side 2.
     */
    private String h1= "";
    private String hs = "";
    private String t1= "";
    private String ts1= "";
    private String b1= "";

    private String e2 = "";
    private String e2s = "";
    private String t2= "";
    private String ts2= "";
    private String b2= "";

    /**
     * These three fields have the same names as ItemMatch's pr1 to pr3 and, like them, have
     * getters only.
     */
    private String pr1 = "";
    private String pr2 = "";
    private String pr3 = "";
    private String tps = "";

    public String Getlg() {return this.lg;}
    public String Gettps() {return this.tps;}

    public String Getpr1() {return this.pr1;}
    public String Getpr2() {return this.pr2;}
    public String Getpr3() {return this.pr3;}

    public String Getid() {return this.id;}
    public String Getdt() {return this.dt;}
    public String Getst() {return this.st;}

    public String Getl1() {return this.l1;}
    public String Getl2() {return this.l2;}

    public String Getn1() {return this.n1;}
    public String Getid1() {return this.id1;}
    public String Getid2() {return this.id2;}
    public String Getn2() {return this.n2;}

    public String Getg1() {return this.g1;}
    public String Getg2() {return this.g2;}

    public String Getc1() {return this.c1;}
    public String Getc2() {return this.c2;}
    public String Getc3() {return this.c3;}
    public String Getpt() {return this.pt;}

    public String Getp1() {return this.p1;}
    public String Getp2() {return this.p2;}
    public String Getp3() {return this.p3;}
    public String GetpJ() {return this.pJ;}

    public String Geth1(){return h1;}
    public String Geths(){return  hs;}
    public String Gett1(){return t1;}
    public String Getts1(){return ts1;}
    public String Getb1(){return b1;}

    public String Gete2(){return e2;}
    public String Gete2s(){return e2s;}
    public String Gett2(){return t2;}
    public String Getts2(){return ts2;}
    public String Getb2(){return b2;}

    /**
     * Apart from the five setters here, the other fields have no setters in this class and return
     * their empty default.
     */
    public void Setpt(String madata){ pt = madata;}

    public void Setp1(String madata){p1 = madata;}
    public void Setp2(String madata){p2 = madata;}
    public void Setp3(String madata){p3 = madata;}
    public void SetpJ(String madata){pJ = madata;}


}
