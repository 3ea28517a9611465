/*
 * Holds one event entry as strings: detail, minute, player, team name, team id, type and the score
 * at that point. Every field starts empty. Only minute, team id, type and intermediate score have
 * setters; the rest have getters only.
 */
package com.syneBex.Objet;

public class ItemButeur {

    private String d = "";
    private String tp = "";
    private String j = "";
    private String e = "";
    private String eid = "";
    private String t = "";
    private String scoreIntermediaire = "";

    public String GetScoreIntermediaire(){return scoreIntermediaire;}
    public String GetDetail() {return this.d;}
    public String GetTemps() {return this.tp;}
    public String GetJoueur() {return this.j;}
    public String GetEquipeNom() {return this.e;}
    public String GetIdEquipe() {return this.eid;}
    public String GetType() {return this.t;}

    public void SetScoreIntermediaire(String madata){ scoreIntermediaire = madata;}
    public void SetIdEquipe(String madata){ eid = madata;}
    public void SetTemps(String madata){ tp = madata;}
    public void SetType(String madata){ t = madata;}
}
