package com.syneBex.Objet;

import java.util.Comparator;

//CLASSE DE DEFINITION D'ITEM DE RECHERCHE : PAYS, LIGUES, SPORTS
public class ItemRecherche {
	//COMPAREUR POUR UN AFFICHAGE PAR ORDRE ALPHABETIQUE DES PAYS 
	public static Comparator<ItemRecherche> AlphabetPaysComparaison = new Comparator<ItemRecherche>() {
	// Case-insensitive order of country names; a nompays set to null through Setnompays makes this
	// throw NullPointerException.
	public int compare(ItemRecherche c1, ItemRecherche c2) {
		String chaine1 = c1.Getnompays();
		String chaine2 = c2.Getnompays();
		
		return chaine1.compareToIgnoreCase(chaine2);
	}};
	//COMPARATEUR POUR UN AFFICHAGE PAR ORDRE ALPHABETIQUE DES LIGUES QUELQUE SOIT LE PAYS
	 public static Comparator<ItemRecherche> AlphabetLigueComparaison = new Comparator<ItemRecherche>() {
	        // The country is ignored: two leagues with the same name compare equal, and a stable
	        // sort such as Collections.sort keeps their earlier relative order.
	        public int compare(ItemRecherche c1, ItemRecherche c2) {
	            String chaine1 = c1.Getnomligue();
		        String chaine2 = c2.Getnomligue();
	            return chaine1.compareToIgnoreCase(chaine2);
	        }};
	        
	//OBJETS NECESSAIRES POUR LA RECHERCHE SOUS FORME HYERARCHIQUE DES INFOS
        private String nompays="";
	private String nomligue="";
	private String nomsport="";
	private String idpays="";
	private String idligue="";
	private String idsport="";
	
	//ACCESSEURS
	public String Getidpays()
	  {
	    return idpays;
	  }
	 
	 public String Getidligue()
	  {
	    return idligue;
	  }
	  
	  public String Getidsport()
	  {
	    return idsport;
	  }
	  
	  public String Getnompays()
	  {
	    return nompays;
	  }
	  
	  public String Getnomligue()
	  {
	    return nomligue;
	  }
	  
	  public String Getnomsport()
	  {
	    return nomsport;
	  }
	  
	//MUTATEURS
	   public void Setidpays(String e)
	  {
	    idpays=e;
	  }
	  
	   public void Setidligue(String e)
	  {
	    idligue=e;
	  }
	   
	   public void Setidsport(String e)
	  {
	    idsport=e;
	  }
	   
	   public void Setnompays(String e)
	  {
	    nompays=e;
	  }
	   
	   public void Setnomligue(String e)
	  {
	    nomligue=e;
	  }
	   
	   public void Setnomsport(String e)
	  {
	    nomsport=e;
	  }
	   
}
