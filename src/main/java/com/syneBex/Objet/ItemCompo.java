/*
 * Holds line-up data for two sides as strings: formation, coach, starting eleven and substitutes,
 * with suffix 1 or 2 for each side. Only the two formations have setters; every other field keeps
 * its empty default and has a getter only.
 */
package com.syneBex.Objet;

public class ItemCompo {

    private String f1 = "";
    private String f2 = "";
    private String c1 = "";
    private String c2 = "";

    private String o1 = "";
    private String o2= "";

    private String s1 ="";
    private String s2= "";

    public void SetFormation1(String madata){f1 = madata;}
    public void SetFormation2(String madata){f2 = madata;}

    public String GetFormation1(){return f1;}
    public String GetFormation2(){return f2;}

    public String GetCoach1(){return c1;}
    public String GetCoach2(){return c2;}

    public String GetOnze1(){return o1;}
    public String GetOnze2(){return o2;}
    public String GetSub1(){return s1;}
    public String GetSub2(){return s2;}


}
