/*
 * Holds one player's name, number, id, position and team id as strings, each starting empty. Every
 * field has a plain getter and setter, and nothing is validated.
 */
package com.syneBex.Objet;

public class ItemJoueur {

    private String Nom = "";
    private String Numero = "";
    private String IdJoueur = "";
    private String Poste = "";
    private String EquipeId = "";

    public String GetNom() {return this.Nom;}
    public String GetNumero() {return this.Numero;}
    public String GetIdJoueur() {return this.IdJoueur;}
    public String GetPoste() {return this.Poste;}
    public String GetEquipeId() {return this.EquipeId;}

    public void SetNom(String nom) {Nom = nom;}
    public void SetNumero(String numero) {Numero = numero;}
    public void SetIdJoueur(String idJoueur) {IdJoueur = idJoueur;}
    public void SetPoste(String poste) {Poste = poste;}
    public void SetEquipeId(String equipeId) {EquipeId = equipeId;}
}
