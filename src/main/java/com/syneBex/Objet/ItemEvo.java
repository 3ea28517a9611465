/*
 * Pairs a date string with a position string; both start empty and each has a getter and a setter.
 */
package com.syneBex.Objet;

public class ItemEvo {

    private String d = "";
    private String p = "";

    public String Getdate() {return this.d;}
    public String Getpos() {return this.p;}

    public void Setdate(String madata) {d = madata;}
    public void Setpos(String madata) {p = madata;}


}
