/*
 * Holds one match as strings: team names, ids and logos, date, status, time, country, league, a
 * proba value, prediction fields and more, all starting empty. Four static comparators sort lists
 * of matches: by country name, by country then league name, by proba with the highest first, and
 * by date with the earliest first. Only a few fields have setters, so the rest keep their empty
 * default.
 */
package com.syneBex.Objet;

import com.syneBex.Tools.Tools;

import java.util.Comparator;
import java.util.Date;

public class ItemMatch {

    private String lo1 = "";
    private String lo2 = "";
    private String tps = "";
    private String id = "";
    private String dt = "";
    private String st = "";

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
    private String px = "";
    private String li = "";
    private String pr= "";
    private String liid= "";
    private String h = "";

    //Pronostic
    private String pr1 = "";
    private String pr2 = "";
    private String pr3 = "";

    public String Getlogo1() {return this.lo1;}
    public String Getlogo2() {return this.lo2;}
    public String Getpr1() {return this.pr1;}
    public String Getpr2() {return this.pr2;}
    public String Getpr3() {return this.pr3;}
    public String GetHeure() {return this.h;}
    public String GetIdLigue() {return this.liid;}
    public void SetLigueName(String madata) {li = madata;}
    public void SetIdLigue(String madata) {liid = madata;}
    public String Getproba() {return this.pr;}
    public String GetTemps() {return this.tps;}

    public String Getpays() {return this.px;}
    public void Setpays(String madata) {px = madata;}

    public String GetLigueName() {return this.li;}
    public String Getdt() {return this.dt;}
    public String Getst() {return this.st;}

    public String Getn1() {return this.n1;}
    public String Getn2() {return this.n2;}
    public String Getid() {return this.id;}
    public void Setid(String madata) {id= madata ;}

    public String Getid1() {return this.id1;}
    public String Getid2() {return this.id2;}

    /**
     * The getters getg1, getc3, getp3 and getpj start with a lower-case letter, unlike their
     * siblings, and callers must use them as spelled.
     */
    public String getg1() {return this.g1;}
    public String Getg2() {return this.g2;}

    public String Getc1() {return this.c1;}
    public String Getc2() {return this.c2;}
    public String getc3() {return this.c3;}
    public String Getpt() {return this.pt;}

    public String Getp1() {return this.p1;}
    public String Getp2() {return this.p2;}
    public String getp3() {return this.p3;}
    public String getpj() {return this.pJ;}

    public void Setpt(String madata){ pt = madata;}
    public void Setpj(String madata){ pJ = madata;}

    public void Setp1(String madata){p1 = madata;}
    public void Setp2(String madata){p2 = madata;}
    public void Setp3(String madata){p3 = madata;}

    /**
     * Turns each country value into a name through Tools.GetNomPays, then compares the upper-cased
     * names, so letter case does not affect the order.
     */
    public static Comparator<ItemMatch> PaysComparaison = new Comparator<ItemMatch>() {

        public int compare(ItemMatch s1, ItemMatch s2) {

            String Nom1 = Tools.GetNomPays(s1.Getpays()).toUpperCase();
            String Nom2 = Tools.GetNomPays(s2.Getpays()).toUpperCase();

            //aplhabetical
            return Nom1.compareTo(Nom2);
        }
    };

    /**
     * Compares countries the same way as PaysComparaison. Only when the countries tie does it
     * compare the upper-cased league names. For example, two matches whose country names both map
     * to FRANCE, in leagues "Ligue 2" and "ligue 1", order as LIGUE 1 before LIGUE 2.
     */
    public static Comparator<ItemMatch> LigueComparaison = new Comparator<ItemMatch>() {

        public int compare(ItemMatch s1, ItemMatch s2) {

            String Nom1 = Tools.GetNomPays(s1.Getpays()).toUpperCase();
            String Nom2 = Tools.GetNomPays(s2.Getpays()).toUpperCase();

            //aplhabetical
            int resultat = Nom1.compareTo(Nom2);

            // A nonzero country result is returned unchanged, so the league name never overrides
            // the country order.
            if (resultat==0)
            {
                String Nom3 = s1.GetLigueName().toUpperCase();
                String Nom4 = s2.GetLigueName().toUpperCase();
                resultat = Nom3.compareTo(Nom4);

            }

            return resultat;
        }
    };

    /**
     * Parses both proba strings as floats and compares them in reverse. For example, "0.75" and
     * "0.6" put the 0.75 match first. An empty or non-numeric proba, including the empty default,
     * throws NumberFormatException and aborts the sort.
     */
    public static Comparator<ItemMatch> ProbaComparaison = new Comparator<ItemMatch>() {

        public int compare(ItemMatch s1, ItemMatch s2) {

            Float ProbaDroite = Float.parseFloat(s1.Getproba());
            Float ProbaGauche = Float.parseFloat(s2.Getproba());

            // highest probability first
            return ProbaGauche.compareTo(ProbaDroite);
        }
    };

    /**
     * Converts both dt strings with Tools.StringToDate and compares the resulting Dates, so
     * earlier matches sort first.
     */
    public static Comparator<ItemMatch> DateComparaison = new Comparator<ItemMatch>() {

        public int compare(ItemMatch s1, ItemMatch s2) {

            String DateDroite = s1.Getdt();
            String DateGauche = s2.Getdt();

            Date DateDroite2 = Tools.StringToDate(DateDroite);
            Date DateGauche2 = Tools.StringToDate(DateGauche);

            return DateDroite2.compareTo(DateGauche2);
        }
    };

}
