/*
 * Holds one table line as strings (id, position, GA, points, name and matches played), each with a
 * getter and setter. PointsComparaison sorts lines by points, highest first.
 */
package com.syneBex.Objet;

import java.util.Comparator;

public class ItemClassementMatch {

    private String id = "";
    private String pos = "";
    private String GA= "";
    private String point= "";
    private String nom= "";
    private String nbmatch= "";

    public String Getid(){return id;}
    public String Getpos(){return pos;}
    public String GetGA(){return GA;}
    public String Getpoint(){return point;}
    public String Getnom(){return nom;}
    public String Getnbmatch(){return nbmatch;}

    public void Setid(String madata){id = madata;}
    public void Setpos(String madata){pos = madata;}
    public void SetGA(String madata){GA = madata;}
    public void Setpoint(String madata){point = madata;}
    public void Setnom(String madata){nom = madata;}
    public void Setnbmatch(String madata){nbmatch = madata;}

    public static Comparator<ItemClassementMatch> PointsComparaison = new Comparator<ItemClassementMatch>() {

        public int compare(ItemClassementMatch s1, ItemClassementMatch s2) {

            int Point1 = Integer.parseInt(s1.Getpoint());
            int Point2 = Integer.parseInt(s2.Getpoint());

            // The subtraction gives descending order. For example, points 7 and 10 give 10 - 7 =
            // 3, so the 10-point line comes first. Both strings must parse as integers; the empty
            // default throws NumberFormatException.
            return Point2-Point1;
        }
    };
}
