/*
 * Stores a site's text, image name and id as strings that start empty. GetSite uses a capital S
 * while its setter Setsite does not.
 */
package com.syneBex.Objet;

//CLASSE DEFINISSANT UN SITE DE PARI
public class ItemSitePari
{
	//OBJETS CLASSE
	private String site="";
	private String nomImage="";
        private String id="";
        
        public String Getid()
	  {
	    return id;
	  }
        
	 public String GetSite()
	  {
	    return site;
	  }
	  
	 public String GetnomImage()
	  {
	    return nomImage;
	  }
	 
	 public void Setsite(String e)
	  {
	    site=e;
	  }
	  
	  public void SetnomImage(String e)
	  {
	    nomImage=e;
	  }
          
          
           public void Setid(String e)
	  {
	    id=e;
	  }
}
