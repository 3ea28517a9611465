/*
 * Holds one standings row as strings: position, team id, name, logo, group, description, goal
 * difference and points. It also holds three groups of played, won, drawn, lost, goals-for and
 * goals-against counts, read through the Home, Exterieur and All getters. PointComparaison orders
 * rows by points, highest first.
 */
package com.syneBex.Objet;

import java.util.Comparator;

public class ItemClassement {

    private String r = "";
    private String id = "";
    private String n = "";
    private String l = "";
    private String g = "";
    private String d = "";
    private  String gd = "";
    private String p = "";

    /**
     * These six fields back the Home getters; the aw fields back the Exterieur getters and the al
     * fields back the All getters.
     */
    private String hj = "";
    private String hw = "";
    private String hd = "";
    private String hl = "";
    private String hga = "";
    private String hg = "";

    private String alj = "";
    private String alw = "";
    private String ald = "";
    private String all = "";
    private String alg = "";
    private String alga = "";


    private String awj= "";
    private String aww= "";
    private String awd= "";
    private String awl= "";
    private String awg= "";
    private String awga= "";

    public String Getpos() {return this.r;}
    public String GetIdEquipe() {return this.id;}
    public String GetNomEquipe() {return this.n;}
    /**
     * Getnom and GetNomEquipe both return the n field.
     */
    public String Getnom() {return this.n;}
    public String GetLogoEquipe() {return this.l;}
    public String GetGroupe() {return this.g;}
    public String GetDescription() {return this.d;}
    public String GetGoalDiff() {return  gd;}
    public String GetPoint() {return  p;}

    public String GetMatchJoueHome(){return hj;}
    public String GetMatchGagneHome(){return hw;}
    public String GetMatchNullHome(){return hd;}
    public String GetMatchPerduHome(){return  hl;}
    public String GetButPourHome(){return hg;}
    public String GetButContreHome(){return hga;}

    public String GetMatchJoueExterieur(){return awj;}
    public String GetMatchGagneExterieur(){return aww;}
    public String GetMatchNullExterieur(){return awd;}
    public String GetMatchPerduExterieur(){return awl;}
    public String GetButPourExterieur(){return awg;}
    public String GetButcontreExterieur(){return awga;}


    public String GetMatchJoueAll(){return alj;}
    public String GetMatchGagneAll(){return alw;}
    public String GetMatchNullAll(){return ald;}
    public String GetMatchPerduAll(){return all;}
    public String GetButPourAll(){return alg;}
    public String GetButcontreAll(){return alga;}

    public void SetMatchJoueAll(String madata){alj = madata;}

    public void SetGoalDiff(String madata){ gd = madata;}
    public void SetNom(String madata){ n = madata;}
    public void SetPoint(String madata){ p = madata;}
    public void SetPos(String madata){ r = madata;}

    /**
     * Parses both point strings as integers and compares them in reverse, so higher points sort
     * first. For example, with s1 = "9" and s2 = "12", the result is positive and the 12-point row
     * comes first. An empty or non-numeric point string, including the empty default, throws
     * NumberFormatException and aborts the sort.
     */
    public static Comparator<ItemClassement> PointComparaison = new Comparator<ItemClassement>() {

        public int compare(ItemClassement s1, ItemClassement s2) {

            Integer laPoint1= Integer.parseInt(s1.GetPoint());
            Integer laPoint2 = Integer.parseInt(s2.GetPoint());

            return laPoint2.compareTo(laPoint1);
        }
    };
}
