/*
 * Holds one face-to-face record as strings: ids, e and s values and logos for sides 1 and 2, plus
 * dt and ty. Every field has a getter.
 */
package com.syneBex.Objet;

public class ItemFaceToFace {

    private String id1 = "";
    private String id2 = "";
    private String e1 = "";
    private String e2 = "";
    private String s1 = "";
    private String s2 = "";
    private String dt = "";
    private String ty = "";
    private String lo1 = "";
    private String lo2 = "";

    /**
     * The two logo fields have no setters, so they always return their empty default.
     */
    public String Getlogo1() {return this.lo1;}
    public String Getlogo2() {return this.lo2;}
    public String Getid1() {return this.id1;}
    public String Getid2() {return this.id2;}
    public String Gete1() {return this.e1;}
    public String Gete2() {return this.e2;}
    public String Gets1() {return this.s1;}
    public String Gets2() {return this.s2;}
    public String Getdt() {return this.dt;}
    public String Getty() {return this.ty;}

    /**
     * Each setter stores its argument unchanged; nothing is trimmed or checked.
     */
    public void Setid1(String madata) {id1 = madata;}
    public void Setid2(String madata) {id2 = madata;}
    public void Sete1(String madata) {e1 = madata;}
    public void Sete2(String madata) {e2 = madata;}
    public void Sets1(String madata) {s1 = madata;}
    public void Sets2(String madata) {s2 = madata;}
    public void Setdt(String madata) {dt = madata;}
    public void Setty(String madata) {ty = madata;}


}
