package com.syneBex.Objet;

//CLASSE POUR LES ITEMS CONSTITUANT LA BASE DU TABLEAU
public class ItemTab
{
	//OBJETS
	private String co="";
	/**
	 * The class declares no setter, so nothing here changes co, cl, bt or fa from the empty
	 * string.
	 */
	private String cl="";
	private String bt="";
        private String fa="";
	
        //ACCESSEURS
        public String GetFace()
	  {
	    return fa;
	  }
        
	 public String GetButeur()
	  {
	    return bt;
	  }
	 
	 public String GetClassement()
	  {
	    return cl;
	  }
	
	 public String GetCompo()
	  {
	    return co;
	  }
	

}
