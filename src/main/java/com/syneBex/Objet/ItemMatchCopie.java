/*
 * Holds one match row as string fields with one getter and one setter per field, plus static
 * comparators for sorting lists of rows. The comparators read rows only through the getters. A row
 * therefore needs its date, country, sport or league set before it is sorted by that key. The date
 * and country comparators pass the stored text through Tools to get a Date or a country name. No
 * setter checks or converts its value: each stores exactly what it receives.
 */
package com.syneBex.Objet;

import com.syneBex.Tools.Tools;

import java.util.Comparator;
import java.util.Date;

public class ItemMatchCopie
{

	
	public static Comparator<ItemMatchCopie> ProbaComparaison = new Comparator<ItemMatchCopie>() {
		public int compare(ItemMatchCopie c1, ItemMatchCopie c2) {
			return 1;
		}};
	
		
		/**
		 * Orders rows chronologically, earliest first, by parsing each row's datematch text with
		 * Tools.StringToDate and comparing the two Date objects.
		 */
		public static Comparator<ItemMatchCopie> DateComparaison = new Comparator<ItemMatchCopie>() {
		public int compare(ItemMatchCopie c1, ItemMatchCopie c2) {
			 // Parsing happens inside every comparison, so sorting a list parses each row's date
			 // text many times rather than once per row.
			 Date Datec1 = Tools.StringToDate(c1.Getdatematch());
			 Date Datec2 = Tools.StringToDate(c2.Getdatematch());
			return Datec1.compareTo(Datec2);
		}};
		
	
	/**
	 * Orders rows alphabetically by country name, not by the stored country value: Getpays is
	 * first mapped to a name through Tools.GetNomPays.
	 */
	public static Comparator<ItemMatchCopie> PaysComparaison = new Comparator<ItemMatchCopie>() {
		public int compare(ItemMatchCopie c1, ItemMatchCopie c2) {
		// Both names are upper-cased before comparing, so letter case does not affect order. For
		// example, "france" and "Allemagne" become "FRANCE" and "ALLEMAGNE", compareTo returns 'F'
		// - 'A' = 5, and the first row sorts after the second.
		String chaine1 = Tools.GetNomPays(c1.Getpays()).toUpperCase();
		String chaine2 = Tools.GetNomPays(c2.Getpays()).toUpperCase();
		
		return chaine1.compareTo(chaine2);
	}};
	
	/**
	 * Orders rows alphabetically by sport text, ignoring letter case through upper-casing.
	 * "tennis" vs "Football" gives "TENNIS" vs "FOOTBALL", a positive result, so tennis comes
	 * after football.
	 */
	public static Comparator<ItemMatchCopie> SportComparaison = new Comparator<ItemMatchCopie>() {
		public int compare(ItemMatchCopie c1, ItemMatchCopie c2) {
		String chaine1 = c1.Getsport().toUpperCase();
		String chaine2 = c2.Getsport().toUpperCase();
		
			
			return chaine1.compareTo(chaine2);
	}};
        
        /**
         * Two-level sort: rows are grouped by country name exactly as in PaysComparaison, then
         * ordered by league id within the same country.
         */
        public static Comparator<ItemMatchCopie> LigueComparaison = new Comparator<ItemMatchCopie>() {
		public int compare(ItemMatchCopie c1, ItemMatchCopie c2) {
		String chainePays1 = Tools.GetNomPays(c1.Getpays()).toUpperCase();
		String chainePays2 = Tools.GetNomPays(c2.Getpays()).toUpperCase();
		// Only a result of 0 means the two mapped country names are equal after upper-casing; any
		// other value decides the order on its own and the league ids are never read.
		int ComparaisonPaysInt = chainePays1.compareTo(chainePays2);
			if(ComparaisonPaysInt==0)
			{
				//Si les 2 pays sont similaire, on compare les ligues
			   String chaineLigue1 = c1.Getidligue().toUpperCase();
		           String chaineLigue2 = c2.Getidligue().toUpperCase();
			    // League ids are compared as text, not as numbers: "10" and "9" compare on '1' vs
			    // '9', so "10" sorts before "9".
			    return chaineLigue1.compareTo(chaineLigue2);
				
				
			}
			else
			{
				return ComparaisonPaysInt;
			}
	}};
	
	
	/**
	 * Every String field starts as "", so a getter on a fresh object returns an empty string
	 * rather than null. The setters do accept null, and the comparators call toUpperCase or parse
	 * on what the getters return.
	 */
	private String id="";
	private String vr="";
	
	private String id1="";
	private String id2="";
        private String equipe1="";
	private String equipe2="";
	private String resultats="";
	private String proba="";
	private String typematch="";
	private String cote="";
	private String idligue="";
	private String image="";
	private String imageSave="";
	private String imageScore="";
	private String imagePays="";
	private String imagePaysSave="";
	private String formdom="";
	private String formext="";
	private String pays="";
	private String position1="";
	private String position2="";
        private String positionjmoins1_1="";
	private String positionjmoins1_2="";
	private String moybutdom="";
	private String moybutext="";
	private String formglobal1="";
	private String formglobal2="";
	private String imageFleche1="";
	private String imageFleche2="";
	
	private String nbPouce="";
	private String nbP1="";
	private String nbP2="";
	private String nbP3="";
	
	private String nbP1T="";
	private String nbP2T="";
	private String nbP3T="";
        
        private String nbPouceJoueurs="";
	private String imagePouce="";
	
	private String etoile="";
	private String sport="";
	private String heure="";
	private String datematch="";
	
	private String pE1="";
	private String pE2="";
	private String pE3="";
	
	private String C1="";
	private String C2="";
	private String C3="";
	
	private String scd="";
	private String sce="";
	private String scg1="";
	private String scg2="";
	
        private String idl="";
	private String imageScoreSelection="";
	  
	/**
	 * Boxed Booleans that start as false. Their setters take a primitive boolean, so the stored
	 * value is autoboxed and cannot become null through those setters.
	 */
	private Boolean visibleBouton=false;
	private Boolean visibleBouton2=false;
	private String textBouton="";
	
	private String  mise="";
	/**
	 * Stays 0 until Setcoteselectionne is called; it is the only float field and is unrelated to
	 * the string field cote.
	 */
	private float  coteSelectionne=0;
	
	private String  score="";
	
	 public String Getscore()
	  {
	    return score;
	  }
	  
	 public String Getvr(){
	    return vr;
	  }
	 
	 public String Getid()
	  {
	    return id;
	  }
	  
	  
	  
	  
	  
	  public String Getid1()
	  {
	    return id1;
	  }
	  
	  public String Getid2()
	  {
	    return id2;
	  }
	  
	  /**
	   * Lower-case "get" prefix, unlike most getters here, so code looking for the Get prefix will
	   * not find it.
	   */
	  public String getidl()
	  {
          return idl;  
	  }
	  
	  /**
	   * Same lower-case prefix as getidl; paired with the setter Setcoteselectionne, whose
	   * spelling differs again.
	   */
	  public float getcoteSelectionne()
	  {
	      return coteSelectionne;
	  }
	  
	  public String Getmise()
	  {
	      return mise;
	  }
	  
	  
	  public String Getscd()
	  {
	    return scd;
	  }
	  
	  public String Getsce()
	  {
	    return sce;
	  }
	  
	  public String Getscg1()
	  {
	    return scg1;
	  }
	  
	  
	  public String Getscg2()
	  {
	    return scg2;
	  }
	  
	    public String Getequipe1()
	  {
	    return equipe1;
	  }
	  
	  public String Getequipe2()
	  {
	    return equipe2;
	  }
	  
	   public String Getresultats()
	  {
	    return resultats;
	  }
	  
	   public String Getproba()
	  {
	    return proba;
	  }
	  
	   
	   public String Gettypematch()
	  {
	    return typematch;
	  }
	   
	   public String Getcote()
	  {
	    return cote;
	  }
	   
	   public String Getidligue()
	  {
	    return idligue;
	  }
	   
	   public String Getimage()
	  {
	    return image;
	  }
	    
	   public String GetimageSave()
	  {
	    return imageSave;
	  }
	   
	   public String GetimageScore()
	  {
	    return imageScore;
	  }
	   
	   public String GetimagePays()
	  {
	    return imagePays;
	  }
	   
	   public String GetimagePaysSave()
	  {
	    return imagePaysSave;
	  }
	   
               
	   public String Getformdom()
	  {
	    return formdom;
	  }
               
	   public String Getformext()
	  {
	    return formext;
	  }
	   
           public String Getpays()
	  {
	    return pays;
	  }
	   
           public String Getposition1()
	  {
	    return position1;
	  }
	   
           public String Getposition2()
	  {
	    return position2;
	  }
           
           public String Getpositionjmoins1_1()
	  {
	    return positionjmoins1_1;
	  }
           
           public String Getpositionjmoins1_2()
	  {
	    return positionjmoins1_2;
	  }
	   
           public String Getmoybutdom()
	  {
	    return moybutdom;
	  }
	   
           public String Getmoybutext()
	  {
	    return moybutext;
	  }
	    public String Getformglobal1()
	  {
	    return formglobal1;
	  }
	   
           public String Getformglobal2()
	  {
	    return formglobal2;
	  }
           
           public String GetimageFleche1()
	  {
	    return imageFleche1;
	  }
	   
           public String GetimageFleche2()
	  {
	    return imageFleche2;
	  }
	   
           public String GetnbPouce()
	  {
	    return nbPouce;
	  }
	   
           public String GetnbP1()
	  {
	    return nbP1;
	  }
	   
           public String GetnbP2()
	  {
	    return nbP2;
	  }
           
           public String GetnbP3()
	  {
	    return nbP3;
	  }
	   
           public String GetnbP1T()
	  {
	    return nbP1T;
	  }
		
           public String GetnbP2T()
	  {
	    return nbP2T;
	  }
	   
           public String GetnbP3T()
	  {
	    return nbP3T;
	  }
  
           public String GetnbPouceJoueurs()
	  {
	    return nbPouceJoueurs;
	  }
           
           public String GetimagePouce()
	  {
	    return imagePouce;
	  }
  

           public String Getetoile()
	  {
	    return etoile;
	  }
	   
           public String Getsport()
	  {
	    return sport;
	  }
	   
           public String Getheure()
	  {
	    return heure;
	  }
	   
           public String Getdatematch()
	  {
	    return datematch;
	  }
	   
           public String GetpE1()
	  {
	    return pE1;
	  }
	   
           public String GetpE2()
	  {
	    return pE2;
	  }
	   
           public String GetpE3()
	  {
	    return pE3;
	  }
	   
           /**
            * Returns field C1, whose name is upper-case although the getter and setter use a
            * lower-case c; likewise for Getc2 and Getc3.
            */
           public String Getc1()
	  {
	    return C1;
	  }
	   
           public String Getc2()
	  {
	    return C2;
	  }
		  
           public String Getc3()
	  {
	    return C3;
	  }
	   
	   public String GetimageScoreSelection()
	  {
	    return imageScoreSelection;
	  }
	   
	   public Boolean GetvisibleBouton()
	  {
	    return visibleBouton;
	  }  
	   
	   public Boolean GetvisibleBouton2()
	  {
	    return visibleBouton2;
	  }  
	   
	   public String GettextBouton()
	  {
	    return textBouton;
	  }  
	   
	   public void Setscore(String e)
	  {
	    score=e;
	  }  
	   
	   public void Setid(String e)
	  {
	    id=e;
	  }
	   
	   
	   public void Setvr(String e)
	  {
	    vr=e;
	  }
	   
	   
	   public void Setid1(String e)
	  {
	    id1=e;
	  }
	   
	   public void Setid2(String e)
	  {
	    id2=e;
	  }
	   
	   public void Setidl(String e)
	  {
	    idl=e;
	  }
			  
	   /**
	    * Writes field mise, which is read back through Getmise; the setter name carries a trailing
	    * 1 that the getter lacks.
	    */
	   public void Setmise1(String e)
	  {
	    mise=e;
	  }
           
           public void Setcoteselectionne(float e)
	  {
	      coteSelectionne=e;
	  }
          
	   public void Setequipe1(String e)
	  {
	    equipe1=e;
	  }
		  
	   public void Setequipe2(String e)
	  {
	    equipe2=e;
	  }
	   
	   public void Setresultats(String e)
	  {
	    resultats=e;
	  }
		  
	   public void Setproba(String e)
	  {
	    proba=e;
	  }
	   
	   
	   public void Settypematch(String e)
	  {
	    typematch=e;
	  }
		  
	   public void Setcote(String e)
	  {
	    cote=e;
	  }
	   
	   /**
	    * The value set here is the second sort key in LigueComparaison and is upper-cased there,
	    * so it must be non-null before such a sort.
	    */
	   public void Setidligue(String e)
	  {
	    idligue=e;
	  }
		  
	   public void Setimage(String e)
	  {
	    image=e;
	  }
		  
	   public void SetimageSave(String e)
	  {
	    imageSave=e;
	  }
	   
	   public void SetimageScore(String e)
	  {
	    imageScore=e;
	  }
	   
	   public void SetimagePays(String e)
	  {
	    imagePays=e;
	  }
	   
	   public void SetimagePaysSave(String e)
	  {
	    imagePaysSave=e;
	  }
		  
	   public void Setformdom(String e)
	  {
	    formdom=e;
	  }
		  
	   public void Setformext(String e)
	  {
	    formext=e;
	  }
	   
           /**
            * The value stored here is passed to Tools.GetNomPays by both PaysComparaison and
            * LigueComparaison, so it must be something that call can map to a name.
            */
           public void Setpays(String e)
	  {
	    pays=e;
	  }
	   
           public void Setposition1(String e)
	  {
	    position1=e;
	  }
	   
           public void Setposition2(String e)
	  {
	    position2=e;
	  }
               
           public void Setpositionjmoins1_1(String e)
	  {
	    positionjmoins1_1=e;
	  }
               
           public void Setpositionjmoins1_2(String e)
	  {
	    positionjmoins1_2=e;
	  }
		
           /**
            * Writes moybutdom, read back by Getmoybutdom; the setter and getter names do not
            * match.
            */
           public void SetmoyDom(String e)
	  {
	    moybutdom=e;
	  }
		
           /**
            * Writes moybutext, read back by Getmoybutext.
            */
           public void SetmoyExt(String e)
	  {
	    moybutext=e;
	  }
               
               public void Setformglobal1(String e)
	  {
	    formglobal1=e;
	  }
		
           public void Setformglobal2(String e)
	  {
	    formglobal2=e;
	  }
               
               public void SetimageFleche1(String e)
	  {
	    imageFleche1=e;
	  }
		
           public void SetimageFleche2(String e)
	  {
	    imageFleche2=e;
	  }
               
               public void SetnbPouce(String e)
	  {
	    nbPouce=e;
	  }
		
           public void SetnbP1(String e)
	  {
	    nbP1=e;
	  }
               
               public void SetnbP2(String e)
	  {
	    nbP2=e;
	  }
		
           public void SetnbP3(String e)
	  {
	    nbP3=e;
	  }
               
               public void SetnbP1T(String e)
	  {
	    nbP1T=e;
	  }
		
           public void SetnbP2T(String e)
	  {
	    nbP2T=e;
	  }
               
               public void SetnbP3T(String e)
	  {
	    nbP3T=e;
	  }
               public void SetnbPouceJoueurs(String e)
	  {
	    nbPouceJoueurs=e;
	  }
		
           public void SetimagePouce(String e)
	  {
	    imagePouce=e;
	  }
  
               public void Setetoile(String e)
	  {
	    etoile=e;
	  }
		
           /**
            * SportComparaison calls toUpperCase on this value, so it must be non-null before
            * sorting by sport.
            */
           public void Setsport(String e)
	  {
	    sport=e;
	  }
		
           public void Setheure(String e)
	  {
	    heure=e;
	  }
		
           /**
            * DateComparaison parses this text with Tools.StringToDate on every comparison, so it
            * must be in the form that method reads.
            */
           public void Setdatematch(String e)
	  {
	    datematch=e;
	  }
		
           public void SetpE1(String e)
	  {
	    pE1=e;
	  }
		
           public void SetpE2(String e)
	  {
	    pE2=e;
	  }
		
           public void SetpE3(String e)
	  {
	    pE3=e;
	  }
		
           public void Setc1(String e)
	  {
	    C1=e;
	  }
		
           public void Setc2(String e)
	  {
	    C2=e;
	  }
		  
           public void Setc3(String e)
	  {
	    C3=e;
	  }
                 
                 public void SetimageScoreSelection(String e)
	  {
	    imageScoreSelection=e;
	  }
                 /**
                  * The primitive argument is autoboxed into the Boolean field, so GetvisibleBouton
                  * returns true or false.
                  */
                 public void SetvisibleBouton(boolean e)
	  {
	    visibleBouton=e;
	  }
                 
                 public void SetvisibleBouton2(boolean e)
	  {
	    visibleBouton2=e;
	  }
                 
                 public void SettextBouton(String e)
	  {
	    textBouton=e;
	  }
                 
              
               public void Setscd(String e)
	  {
	    scd=e;
	  }
                 
             public void Setsce(String e)
	  {
	    sce=e;
	  }
           
   public void Setscg1(String e)
	  {
	    scg1=e;
	  }
           
  public void Setscg2(String e)
	  {
	    scg2=e;
	  }
  
}
