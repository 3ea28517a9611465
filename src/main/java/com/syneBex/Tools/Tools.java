/*
 * Static helpers that turn strings received elsewhere into display values: timestamps are parsed
 * and reformatted between Europe/Paris wall-clock time and the device zone, country and sport
 * codes are mapped to name keys, and dash- and "p"-separated result strings are decoded into
 * letters, resource ids, scores and averages. Other helpers compute percentages, rank differences
 * and the names of arrow, thumb and score images, returned as plain strings. The class holds no
 * state and its methods do not depend on each other, except that GetImageFleche calls GetPos and
 * GetImageScore calls maxA. Many methods catch exceptions and fall back to "?", "", 0 or the
 * current time, while others let NumberFormatException or NullPointerException reach the caller.
 */
package com.syneBex.Tools;

import android.content.Context;
import android.graphics.Color;

import com.syneBex.Objet.ItemDetail;
import com.syneBex.Objet.ItemEvo;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Every member is static and there are no fields, so calls can come from any thread in any order
 * without setup.
 */
public class Tools {


    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string as Paris wall-clock time and returns only its hour and
     * minute as seen in the device's time zone. For example, Paris 20:00 shown on a device whose
     * zone is one hour behind Paris gives "19:00". dateStr must not be null, because equals is
     * called on it first.
     */
    public static String StringHeureLocal(String dateStr)
    {
        // Empty input short-circuits to "" rather than reaching parse, which would throw and also
        // end in "".
        if (dateStr.equals("")) return "";
        Date date = null;
        try {
            SimpleDateFormat formatterMAJ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Pinning the parser to Europe/Paris makes the text mean a Paris instant no matter
            // where the device is.
            formatterMAJ.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
            date = formatterMAJ.parse(dateStr);
            SimpleDateFormat formatterAffiche= new SimpleDateFormat("HH:mm");
            // The output formatter uses the device zone, so the same instant is rendered as local
            // time; this pair of zones is what produces the conversion.
            formatterAffiche.setTimeZone(TimeZone.getDefault());
            dateStr = formatterAffiche.format(date);

        } catch (ParseException e){
            // Any text that does not start with the full pattern yields "", the same value as
            // empty input.
            return  "";
        }
        return dateStr;
    }
    /**
     * Same conversion as StringHeureLocal, but keeps the full "yyyy-MM-dd HH:mm:ss" layout, so
     * only the hour, and possibly the day, change. Parse failure and empty input both return "".
     */
    public static String StringDateLocal(String dateStr)
    {
        if (dateStr.equals("")) return "";
        Date date = null;
        try {
            SimpleDateFormat formatterMAJ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatterMAJ.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
            date = formatterMAJ.parse(dateStr);
            SimpleDateFormat formatterAffiche= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatterAffiche.setTimeZone(TimeZone.getDefault());
            dateStr = formatterAffiche.format(date);

        } catch (ParseException e){
            return  "";
        }
        return dateStr;
    }

    /**
     * Returns a Date whose device-zone reading equals the current Paris wall-clock time, not the
     * true current instant. It formats now in Paris, then reparses that text in the device zone.
     * On a device in UTC while Paris is at UTC+1, the real instant 11:00 UTC yields a Date at
     * 12:00 UTC. The two only coincide when the device zone is Paris.
     */
    public static Date GetDateNowParis()
    {
        Date date1=null;
        try
        {
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Europe/Paris"));
            SimpleDateFormat formatAffiche = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatAffiche.setCalendar(cal);
            // setCalendar gave the formatter the Paris zone, so this text is Paris wall-clock
            // time.
            String dateStr = formatAffiche.format(cal.getTime());
            // Hack time zone - set tz to current tz
            formatAffiche = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // This formatter has the default zone, so parsing shifts the instant by the difference
            // between Paris and device offsets.
            date1 =  formatAffiche.parse(dateStr);

        }catch (Exception e)
        {
          // Any failure falls back to the real current instant, which is unshifted.
          return new Date();
        }
        return date1;
    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default zone, with no Paris zone applied. A
     * string holding Paris wall-clock time therefore lines up with GetDateNowParis, which builds
     * its Date the same way. Unparsable text gives the current instant.
     */
    public static Date StringToDateParis(String date)
    {
        Date date1=null;
        SimpleDateFormat formatterMAJ2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date1 = formatterMAJ2.parse(date);
        } catch (ParseException e) {
            // Fallback is "now", so a bad string is indistinguishable from a current timestamp to
            // the caller.
            date1 = new Date();
        }
        return date1;
    }

    /**
     * Returns true only for the seven listed status codes, compared case-sensitively. Any other
     * value, including "", gives false, and null throws because equals is called on it.
     */
    public static Boolean MatchEstFini(String match)
    {
        if (match.equals("FT") || match.equals("PST") || match.equals("CANC") || match.equals("NS") || match.equals("ABD") || match.equals("PEN") || match.equals("AET")) return true;
        else return false;
    }




    /**
     * Maps a two-letter country code, or one of a few numeric codes, to a lower-case French name
     * key. null gives "europe" and any unlisted code gives "france". The surrounding catch keeps
     * "" as the result if anything inside throws.
     */
    public static String GetNomPays(String pays)
    {
        String drapeau = "";
        try {
            // The null check must come before the switch, since switching on a null String throws
            // NullPointerException.
            if (pays == null) drapeau= "europe";
            else
            {
                switch (pays) {
                    case "FR":
                        drapeau = "france";
                        break;
                    case "GB":
                        drapeau = "angleterre";
                        break;
                    case "IT":
                        drapeau = "italie";
                        break;
                    case "ES":
                        drapeau = "espagne";
                        break;
                    case "PT":
                        drapeau = "portugal";
                        break;
                    case "DE":
                        drapeau = "allemagne";
                        break;
                    case "BE":
                        drapeau = "belgique";
                        break;
                    case "NL":
                        drapeau = "paysbas";
                        break;
                    case "HR":
                        drapeau = "croatie";
                        break;
                    case "US":
                        drapeau = "usa";
                        break;
                    case "FI":
                        drapeau = "finlande";
                        break;
                    case "GR":
                        drapeau = "grece";
                        break;
                    case "IN":
                        drapeau = "inde";
                        break;
                    case "JP":
                        drapeau = "japon";
                        break;
                    case "MX":
                        drapeau = "mexique";
                        break;
                    case "CZ":
                        drapeau = "tcheque";
                        break;
                    case "RU":
                        drapeau = "russie";
                        break;
                    case "SI":
                        drapeau = "slovenie";
                        break;
                    case "SK":
                        drapeau = "slovaquie";
                        break;
                    case "SE":
                        drapeau = "suede";
                        break;
                    case "CH":
                        drapeau = "suisse";
                        break;
                    case "TR":
                        drapeau = "turquie";
                        break;
                    case "GE":
                        drapeau = "georgie";
                        break;
                    case "IL":
                        drapeau = "israel";
                        break;
                    case "AR":
                        drapeau = "argentine";
                        break;
                    case "BR":
                        drapeau = "bresil";
                        break;
                    case "NO":
                        drapeau = "norvege";
                        break;
                    case "DK":
                        drapeau = "danemark";
                        break;
                    case "HU":
                        drapeau = "hongrie";
                        break;
                    case "PL":
                        drapeau = "pologne";
                        break;
                    case "UE":
                        drapeau = "europe";
                        break;
                    case "RO":
                        drapeau = "roumanie";
                        break;
                    case "BG":
                        drapeau = "bulgarie";
                        break;
                    case "RS":
                        drapeau = "serbie";
                        break;
                    case "AT":
                        drapeau = "autriche";
                        break;
                    case "UZ":
                        drapeau = "uzbekistan";
                        break;
                    case "UA":
                        drapeau = "ukraine";
                        break;
                    case "IE":
                        drapeau = "irlande";
                        break;
                    case "CO":
                        drapeau = "colombie";
                        break;
                    case "CL":
                        drapeau = "chilie";
                        break;
                    case "AU":
                        drapeau = "australie";
                        break;
                    case "BY":
                        drapeau = "bielorussie";
                        break;
                    case "EE":
                        drapeau = "estonie";
                        break;
                    case "CN":
                        drapeau = "chine";
                        break;
                    case "KR":
                        drapeau = "coree";
                        break;
                    case "LT":
                        drapeau = "lituanie";
                        break;
                    case "CY":
                        drapeau = "chypre";
                        break;
                    case "ME":
                        drapeau = "montenegro";
                        break;
                    case "BA":
                        drapeau = "bosnie";
                        break;
                    case "PY":
                        drapeau = "paraguay";
                        break;
                    case "EC":
                        drapeau = "equateur";
                        break;
                    case "BO":
                        drapeau = "bolivie";
                        break;
                    case "PE":
                        drapeau = "perou";
                        break;

                    case "UY":
                        drapeau = "uruguay";
                        break;
                    case "VE":
                        drapeau = "venezuela";
                        break;
                    case "AZ":
                        drapeau = "azerbadjan";
                        break;
                    case "AL":
                        drapeau = "albanie";
                        break;
                    case "FO":
                        drapeau = "ileferoe";
                        break;
                    case "IS":
                        drapeau = "islande";
                        break;
                    case "KZ":
                        drapeau = "kazakhstan";
                        break;
                    case "LV":
                        drapeau = "lettonie";
                        break;
                    case "ZA":
                        drapeau = "afriquesud";
                        break;
                    // Numeric codes share the switch with the letter codes; "316" and "318" both
                    // give "monde".
                    case "316":
                        drapeau = "monde";
                        break;
                    case "317":
                        drapeau = "amerique";
                        break;
                    case "318":
                        drapeau = "monde";
                        break;
                    case "319":
                        drapeau = "wcup";
                        break;
                    // Unknown codes fall back to "france", not to an empty string, so callers
                    // always get a non-empty name key for non-null input.
                    default:
                        drapeau = "france";
                        break;
                }
            }

        }catch (Exception e){ }
        return drapeau;
    }
    /**
     * English counterpart of GetNomPays over mostly the same codes. null gives "europe", while
     * unlisted codes give "world" rather than a country. There is no try/catch here, but the null
     * check already covers the one case where the switch could throw.
     */
    public static String GetNomPaysAnglais(String pays)
    {
        String drapeau = "";

        if (pays == null) drapeau="europe";
        else
        {
            switch (pays) {
                case "FR":
                    drapeau="french";
                    break;
                case "GB":
                    drapeau="england";
                    break;
                case "IT":
                    drapeau="italy";
                    break;
                case "ES":
                    drapeau="spain";
                    break;
                case "PT":
                    drapeau="portugal";
                    break;
                case "DE":
                    drapeau="germany";
                    break;
                case "BE":
                    drapeau="belgium";
                    break;
                case "NL":
                    drapeau="netherlands";
                    break;
                case "HR":
                    drapeau="croatia";
                    break;
                case "US":
                    drapeau="usa";
                    break;
                case "FI":
                    drapeau="finland";
                    break;
                case "GR":
                    drapeau="greece";
                    break;
                case "IN":
                    drapeau="india";
                    break;
                case "JP":
                    drapeau="japan";
                    break;
                case "MX":
                    drapeau="mexico";
                    break;
                case "CZ":
                    drapeau="czech";
                    break;
                case "RU":
                    drapeau="russia";
                    break;
                case "GE":
                    drapeau="georgia";
                    break;
                case "UZ":
                    drapeau="uzbekistan";
                    break;
                case "SI":
                    drapeau="slovenia";
                    break;
                case "SK":
                    drapeau="slovakia";
                    break;
                case "SE":
                    drapeau="sweden";
                    break;
                case "CH":
                    drapeau="swiss";
                    break;
                case "TR":
                    drapeau="turkey";
                    break;
                case "IL":
                    drapeau="israel";
                    break;
                case "AR":
                    drapeau="argentina";
                    break;
                case "BR":
                    drapeau="brazil";
                    break;
                case "NO":
                    drapeau="norway";
                    break;
                case "DK":
                    drapeau="denmark";
                    break;
                case "HU":
                    drapeau="hungary";
                    break;
                case "PL":
                    drapeau="poland";
                    break;
                case "UE":
                    drapeau="europe";
                    break;
                case "RO":
                    drapeau="romania";
                    break;
                case "BG":
                    drapeau="bulgaria";
                    break;
                case "RS":
                    drapeau="serbia";
                    break;
                case "AT":
                    drapeau="austria";
                    break;
                case "UA":
                    drapeau="ukraine";
                    break;
                case "IE":
                    drapeau="irland";
                    break;
                case "CO":
                    drapeau="colombia";
                    break;
                case "CL":
                    drapeau="chilie";
                    break;
                case "AU":
                    drapeau="australia";
                    break;
                case "BY":
                    drapeau="belarus";
                    break;
                case "EE":
                    drapeau="estonia";
                    break;
                case "CN":
                    drapeau="china";
                    break;
                case "KR":
                    drapeau="korea";
                    break;
                case "LT":
                    drapeau="lithuania";
                    break;
                case "CY":
                    drapeau="cyprus";
                    break;
                case "ME":
                    drapeau="montenegro";
                    break;
                case "BA":
                    drapeau="bosnia";
                    break;
                case "PY":
                    drapeau="paraguay";
                    break;
                case "EC":
                    drapeau="ecuador";
                    break;
                case "BO":
                    drapeau="bolivia";
                    break;
                case "PE":
                    drapeau="peru";
                    break;
                case "UY":
                    drapeau="uruguay";
                    break;
                case "VE":
                    drapeau="venezuela";
                    break;
                case "AZ":
                    drapeau="azerbaijan";
                    break;
                case "AL":
                    drapeau="albania";
                    break;
                case "FO":
                    drapeau="faroe islands";
                    break;
                case "IS":
                    drapeau="iceland";
                    break;
                case "KZ":
                    drapeau="kazakhstan";
                    break;
                case "LV":
                    drapeau="latvia";
                    break;
                case "ZA":
                    drapeau="south africa";
                    break;
                case "319":
                    drapeau = "wcup";
                    break;

                case "316":
                    drapeau = "world";
                    break;
                case "318":
                    drapeau = "world";
                    break;
                case "317":
                    drapeau = "america";
                    break;

                // Unlike GetNomPays, the fallback here is "world".
                default:
                    drapeau = "world";
                    break;
            }
        }
        return drapeau;
    }

    /**
     * Splits resultats on "-" and reads the element at index numMatch with exact matching: "V"
     * gives "victoire", "D" gives "defaite", and anything else gives "nulle". An index past the
     * end also gives "nulle". null input or a negative index throws inside the try and leaves the
     * initial "nulle".
     */
    public static String GetResultat(String resultats, int numMatch) {
        String resultat = "nulle";
        try {
            String Matchs[] = resultats.split("-");
            // For "a-V-D", numMatch 1 reads "V" and numMatch 3 is out of range.
            if (Matchs.length > numMatch) {
                if (Matchs[numMatch].equals("V")) {
                    resultat = "victoire";
                } else if (Matchs[numMatch].equals("D")) {
                    resultat = "defaite";
                } else {
                    resultat = "nulle";
                }
            } else resultat = "nulle";
        } catch (Exception e) {
        }

        return resultat;
    }
    /**
     * Same lookup as GetResultat but returns single letters "V", "D" or "N". An index past the
     * end, or any swallowed exception, returns "?", so "?" means no data and "N" means a present
     * non-V, non-D entry.
     */
    public static String GetResultatLettre(String resultats, int numMatch) {
        String resultat = "?";
        try {
            String Matchs[] = resultats.split("-");
            if (Matchs.length > numMatch) {
                if (Matchs[numMatch].equals("V")) {
                    resultat = "V";
                } else if (Matchs[numMatch].equals("D")) {
                    resultat = "D";
                } else {
                    resultat = "N";
                }
            } else resultat = "?";
        } catch (Exception e) {
        }

        return resultat;
    }

    /**
     * Reads element numMatch+1 after splitting on "-", one place later than GetResultat and
     * GetResultatLettre, and tests with contains rather than equals. "V" anywhere in the element
     * gives "W", "D" gives "L", otherwise "D". For "h-Vp3-Dp4" and numMatch 1, element 2 is "Dp4",
     * which gives "L".
     */
    public static String GetVerdict(String resultats, int numMatch) {
        String resultat = "?";
        try {
            String Matchs[] = resultats.split("-");
            // The +1 skips the first dash-separated element, so the last valid numMatch is
            // length-2.
            if (Matchs.length > numMatch + 1) {
                if (Matchs[numMatch +1].contains("V")) {
                    resultat = "W";
                } else if (Matchs[numMatch+1].contains("D")) {
                    resultat = "L";
                } else {
                    // This output "D" marks an element with neither letter; it is not the input
                    // "D", which maps to "L".
                    resultat = "D";
                }
            } else resultat = "?";
        } catch (Exception e) {
        }

        return resultat;
    }

    /**
     * Uses the same index and contains rules as GetVerdict, but returns a drawable resource id:
     * green for "V", red for "D", gray otherwise. When the index is out of range, or an exception
     * is swallowed, the result is the colorGrisFonce color resource id, not a drawable, so callers
     * receive two kinds of id.
     */
    public static int GetResultatCouleurRond(Context contexte, String resultats, int numMatch) {
        int couleur = R.color.colorGrisFonce;
        try {
            String Matchs[] = resultats.split("-");
            // V is tested before D, so an element containing both letters counts as "V".
            if (Matchs.length > numMatch + 1) {
                if (Matchs[numMatch +1].contains("V")) {
                    couleur = R.drawable.rounded_edge_match_vert;
                } else if (Matchs[numMatch+1].contains("D")) {
                    couleur = R.drawable.rounded_edge_match_rouge;
                } else {
                    couleur = R.drawable.rounded_edge_match_gris;
                }
            } else couleur = R.color.colorGrisFonce;
        } catch (Exception e) {
        }

        return couleur;
    }

    /**
     * Same decoding as GetResultatCouleurRond, but every branch returns a color resource id:
     * colorVert, colorRouge, or colorGrisFonce for no letter, out of range, or any exception.
     */
    public static int GetResultatCouleur(Context contexte, String resultats, int numMatch) {
        int couleur = R.color.colorGrisFonce;
        try {
            String Matchs[] = resultats.split("-");
            if (Matchs.length > numMatch + 1) {
                if (Matchs[numMatch +1].contains("V")) {
                    couleur = R.color.colorVert;
                } else if (Matchs[numMatch+1].contains("D")) {
                    couleur = R.color.colorRouge;
                } else {
                    couleur = R.color.colorGrisFonce;
                }
            } else couleur = R.color.colorGrisFonce;
        } catch (Exception e) {
        }

        return couleur;
    }



    /**
     * Takes dash-separated element numMatch+1 and returns the text between its first and second
     * "p". An element without "p", or null input, throws inside the try and leaves "?".
     */
    public static String GetIdMatch(String resultats, int numMatch) {
        String idMatch = "?";
        try {
            String ligne[] = resultats.split("-");
            if (ligne.length > numMatch + 1) {
                // For "h-Vp42" and numMatch 0, element 1 is "Vp42", and splitting it on "p" gives
                // ["V","42"], so the result is "42".
                idMatch = ligne[numMatch+1].split("p")[1];
            }
            else idMatch ="?";
        } catch (Exception e) {
        }
        return idMatch;
    }

    /**
     * Unlike the other decoders, this splits the whole string on "p", not on "-", and returns
     * segment numDerMatch+1 unchanged. A segment equal to "-1" or an index past the end gives "?".
     * For "Ap2:1p3:0", numDerMatch 1 gives "3:0".
     */
    public static String GetScore(String resultats, int numDerMatch) {
        String score = "?";
        try {
            // Segment 0 is whatever precedes the first "p" and is never returned.
            String ligne[] = resultats.split("p");
            if (ligne.length > numDerMatch + 1) {
                if (ligne[numDerMatch+1].equals("-1")) score = "?";
                else score = ligne[numDerMatch+1];
            }
            else score ="?";

        } catch (Exception e) {
        }
        return score;
    }

    /**
     * Averages the sum of both numbers over every "a:b" segment after the first "p"-separated
     * segment. Segments equal to "?" or "-1", segments without a colon, and segments whose parts
     * fail to parse are skipped one by one. If none remain, or the input is null, the result is
     * "". For "Ap2:1p0:0", the totals are 3 and 0, the average is 1.5, and the result is "1.5".
     */
    public static String GetMoyScore(String resultats) {
        String score = "";
        try {
            String ligne[] = resultats.split("p");
            if (ligne.length > 0) {
                float num = 0f;
                float totalPoints = 0f;
                // Starts at 1 so the leading segment is excluded, which matches GetScore's +1
                // offset.
                for (int i = 1; i < ligne.length; i++) {
                    if (!(ligne[i].equals("?")) && !(ligne[i].equals("-1"))) {
                        String Resultat[] = ligne[i].split(":");
                        try {
                            if (Resultat.length >= 2) {
                                // Both sides are parsed before either is added, so a segment like
                                // "2:x" adds nothing and does not increase the count.
                                totalPoints = totalPoints + (Integer.parseInt(Resultat[0]) + Integer.parseInt(Resultat[1]));
                                num = num + 1f;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                if (num == 0f) score = "";
                else {
                    float moySur = totalPoints / num;
                    // "###.#" keeps at most one decimal and drops a zero fraction, so 2.0 prints
                    // "2". The decimal separator follows the default locale.
                    DecimalFormat df = new DecimalFormat("###.#");
                    score = df.format(moySur);
                }
            }
        } catch (Exception e) {
        }
        return score;
    }

    /**
     * Returns the signed change posApres minus posAvant as "+n" or "-n", and "" for no change.
     * null, "" or "-1" on either side also gives "". Any other non-numeric text throws
     * NumberFormatException, because nothing here catches it.
     */
    public static String GetDiffPos(String posAvant, String posApres) {
        String diff = "";
        if (posAvant == null || posApres == null || posAvant.equals("") || posAvant.equals("-1") ||
                posApres.equals("") || posApres.equals("-1")) {
            diff = "";
        } else {

            // Both values must be plain integers at this point; the guard above only removed the
            // sentinel values.
            int iAvant = Integer.parseInt(posAvant);
            int iApres = Integer.parseInt(posApres);
            iApres = iApres - iAvant;
            if (iApres > 0) diff = "+" + Integer.toString(iApres);
            else if (iApres == 0) diff = "";
            else {
                // For posAvant "5" and posApres "3", the difference is -2, and stripping the sign
                // then re-adding it gives "-2".
                diff = "-" + Integer.toString(iApres).replace("-", "");
            }
        }
        return diff;
    }


    /**
     * Chooses an arrow name by comparing two positions: a higher pos1 gives "flecherouge", equal
     * gives "flechegrise", and a lower pos1 gives "flecheverte". For "3" and "5" the result is
     * "flecheverte". Both values must be non-empty and greater than zero, or the result is "".
     * Non-numeric text that is not "" or "-1" throws NumberFormatException.
     */
    public static String GetImageFleche(String pos1, String pos2) {
        String flechesrc = "";
        String pos = GetPos(pos1, pos2);
        if (pos.equals("") || pos == null || pos.equals("-1")) return "";
        // The two GetPos calls together return "" early only when both values are null, "" or
        // "-1"; one usable value is enough to pass them.
        pos = GetPos(pos2, pos1);
        if (pos.equals("") || pos == null || pos.equals("-1")) return "";

        if (pos1.equals("") && pos2.equals("")) flechesrc = "";
        else
        { if ((pos2.equals("") && !pos1.equals("")) || (!pos2.equals("") && pos1.equals(""))) flechesrc = "";
            else {
                // This check sends a single "-1" or 0 to "" instead of producing an arrow; for
                // example, "-1" with "4" passes the GetPos checks but ends here.
                if ( Integer.parseInt(pos1) > 0  && Integer.parseInt(pos2) > 0 ){
                    if (Integer.parseInt(pos1) > Integer.parseInt(pos2)) flechesrc = "flecherouge";
                else if (Integer.parseInt(pos1) == Integer.parseInt(pos2))
                    flechesrc = "flechegrise";
                else flechesrc = "flecheverte";
                }
                else flechesrc = "";
            }
        }
        return flechesrc;
    }

    /**
     * Returns the first of pos1 and pos2 that is not null, "" or "-1", or "" if neither qualifies.
     * For ("-1","7") the result is "7".
     */
    public static String GetPos(String pos1,  String pos2 )
    {
        String pos="";
        if (pos1 == null || pos1.equals("") || pos1.equals("-1"))
        {
            if (pos2 == null || pos2.equals("") || pos2.equals("-1")) pos = "";
            else pos = pos2;
        } else pos = pos1;
        return pos;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device zone and behaves the same as StringToDateParis. A
     * ParseException yields the current instant.
     */
    public static  Date StringToDate(String date)
    {
        Date date1;
        SimpleDateFormat formatterMAJ2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date1 = formatterMAJ2.parse(date);
        } catch (ParseException e) {
            date1 = new Date();
        }
        return date1;
    }

    /**
     * Parses only the date part at local midnight; trailing text such as a time is ignored by
     * parse. Because it catches Exception, null input also falls back to the current instant.
     */
    public static  Date StringToDateSansHeure(String date)
    {
        Date date1;
        SimpleDateFormat formatterMAJ2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date1 = formatterMAJ2.parse(date);
        } catch (Exception e) {
            date1 = new Date();
        }
        return date1;
    }

    /**
     * Adds three integer strings and returns the total as text, so "2", "3" and "1" give "6".
     * Non-numeric input throws NumberFormatException to the caller.
     */
    public static String CompteNombrePouce(String vert, String bleu, String l)
    {
        String nombre="";
        int l1 = Integer.parseInt(vert);
        int l2 = Integer.parseInt(bleu);
        int l3 = Integer.parseInt(l);
       nombre = Integer.toString(l1+l2+l3);
        return nombre;
    }



    /**
     * Marks whether the requested score slot holds the maximum of the three pr values, returning
     * an "_1" name if it does and "_0" otherwise. The comparison is between the decimal text of
     * the max and the raw string. With pr values "4", "4" and "1", slots 1 and 2 both get "_1" and
     * slot 3 gets "e2_0".
     */
    public static String GetImageScore(ItemDetail itemDetail, int numScore)
    {
        String image="";
        // Each pr value must parse as an integer, or NumberFormatException escapes.
        Integer maxScore = Tools.maxA(Integer.parseInt(itemDetail.Getpr1()), Integer.parseInt(itemDetail.Getpr2()), Integer.parseInt(itemDetail.Getpr3()) );
        String maxScoreString = maxScore.toString();



        // Any numScore other than 1 or 2, including 0 or negative values, is treated as the third
        // slot.
        if(numScore == 1)
        {
            if (maxScoreString.equals(itemDetail.Getpr1())) image="e1_1";
            else image = "e1_0";
        }
        else if (numScore == 2)
        {
            if (maxScoreString.equals(itemDetail.Getpr2())) image="n_1";
            else image="n_0";

        }
        else
        {
            if (maxScoreString.equals(itemDetail.Getpr3())) image="e2_1";
            else image="e2_0";
        }
        return image;
    }

    /**
     * Returns the largest non-null argument, or null when there are no arguments or all of them
     * are null. For (null, 3, 7) the result is 7.
     */
    public static Integer maxA(Integer... args) {
        Integer max = null;
        for (Integer a : args) {
            // A leading null is stored while max is still null, then replaced by the first
            // non-null value. Once max is set, later nulls fail the a != null test and are
            // skipped.
            if (max == null || ((a != null) && (a > max))) {
                max = a;
            }
        }
        return max;
    }

    /**
     * Compares two integer score strings and returns a light arrow name: red when score1 is
     * higher, green when it is lower, gray when they are equal. Unparsable input also returns the
     * gray name.
     */
    private static String GetCouleurFleche(String score1, String score2)
    {
        try {
            int i_score1 = Integer.parseInt(score1);
            int i_score2 = Integer.parseInt(score2);
            if (i_score2 == i_score1) return "flechegrisecl";
            else if (i_score1 > i_score2) return "flecherougecl";
            else if (i_score1 < i_score2) return "flechevertecl";
            else return "";
        } catch (Exception e)
        {
            return "flechegrisecl";
        }
    }

    /**
     * Turns "a-b" into a/b as a whole-number percentage followed by "%", truncated toward zero. ""
     * gives "". Input without a "-" or with non-integer parts throws, because nothing is caught
     * here.
     */
    public static String ConvertiPourcentage(String ratio)
    {
        String result="";
        if (ratio.equals("")) return  "";
        else {
            String TabRatio[] = ratio.split("-");
            // For "1-3", the division gives 0.333, times 100 is 33.33, and the cast gives "33%".
            // The division is done in float, so "0-0" gives "0%" and "1-0" gives Integer.MAX_VALUE
            // followed by "%".
            result = Integer.toString((int)(((float)Integer.parseInt(TabRatio[0]) / Integer.parseInt(TabRatio[1])) * 100f))+"%" ;
        }
        return result;
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm" by dropping the seconds. Both
     * formatters use the default zone, so the hour is unchanged. Unparsable text gives "".
     */
    public static String FormateDateSansSeconde(String dateSeconde)
    {
        Date date1;
        String strNouvelleDate="";
        try {
            SimpleDateFormat formatterMAJ2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date1 = formatterMAJ2.parse(dateSeconde);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            strNouvelleDate = sdf.format(date1);
        } catch (ParseException e) {
            strNouvelleDate="";
        }
        return strNouvelleDate;
    }

    /**
     * Reduces a text starting with "yyyy-MM-dd" to "dd/MM". Anything after the date is ignored by
     * parse, so full timestamps are accepted too. Parse failure gives "".
     */
    public static String FormateDate(String dateSeconde)
    {
        Date date1;
        String strNouvelleDate="";
        try {
            SimpleDateFormat formatterMAJ2 = new SimpleDateFormat("yyyy-MM-dd");
            date1 = formatterMAJ2.parse(dateSeconde);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
            strNouvelleDate = sdf.format(date1);
        } catch (ParseException e) {
            strNouvelleDate="";
        }
        return strNouvelleDate;
    }



    /**
     * Chooses a like icon name by the sign of the number: positive is green, zero is gray,
     * negative is red. Non-numeric text throws NumberFormatException.
     */
    public static String GetCouleurLike(String nbLike)
    {
        float fLike = Float.parseFloat(nbLike);
        if(fLike > 0) return "likevert";
        else if (fLike == 0) return "likegris";
        else return "likerouge";
    }

    /**
     * Returns "gagne" only when both strings are equal, including both empty. ResultatMatch must
     * not be null.
     */
    public static String GetImageResultats(String ResultatMatch, String ResultatJoueur)
    {
        String image="";
        if (ResultatMatch.equals(ResultatJoueur)) image = "gagne";
        else image ="perdu";
        return image;
    }

    /**
     * Only the exact string "1" gives the green thumb; every other value, including "", gives red.
     */
    public static String GetImagePouceJoueurs(String choix)
    {
        String couleur ="";
        if (choix.equals("1")) couleur="poucevert_petit";
        else couleur="poucerouge_petit";
        return couleur;
    }

    /**
     * Converts each item's position text into a Double array in list order. null gives an empty
     * array. A position that does not parse throws NumberFormatException.
     */
    public static Double[] ItemToTableauEvo(List<ItemEvo> listeItem)
    {
        if (listeItem == null ) return new Double[0];
        Double[] result = new Double[listeItem.size()];
        for(int i=0; i<listeItem.size(); i++)
        {
            // Negating makes better, smaller positions larger numbers, so position 3 becomes -3.0
            // and ranks above position 10 at -10.0.
            double posDouble = (Double.parseDouble(listeItem.get(i).Getpos())  *-1);
            result[i] = posDouble;
        }
        return result;
    }

    public static String GetCote(ItemMatch itemMatch)
    {
        return "0";
    }


    public static Integer GetNumeroPouceSelectionne(ItemMatch itemMatch)
    {
        return -1;
    }


  /**
   * Returns the yellow thumb if any of the three flags is exactly "1", otherwise blue. Flags are
   * tested left to right, so a null flag throws only if the flags before it are not "1".
   */
  public static String GetPouceJaune(String jo1Vert, String jo2Vert, String jo3Vert)
  {
      String couleur="";
      if (jo1Vert.equals("1") || jo2Vert.equals("1") || jo3Vert.equals("1")) couleur ="poucejaune_petit";
      else couleur = "poucebleu_petit";
      return couleur;
  }

    /**
     * Returns the yellow thumb for an integer greater than zero. Zero, negative numbers, text that
     * does not parse, and null all give blue.
     */
    public static String GetPouceJaune(String resultat)
    {
        String couleur="";

        try
        {
            if (Integer.parseInt(resultat) > 0) couleur ="poucejaune_petit";
            else couleur ="poucebleu_petit";
        }catch (Exception e){
            couleur = "poucebleu_petit";
        }
        return couleur;
    }

    /**
     * Maps sport id "2" to "7" to a sport name key. "0", "1" and any unknown id give
     * "multisportnormal". null throws, because a switch on a null String does.
     */
    public static String GetSportNom(String idSport)
    {
        String sport = "";
        switch(idSport) {
            case ("0"):
                sport = "multisportnormal";
                break;
            case ("1"):
                sport = "multisportnormal";
                break;
            case ("2"):
                sport = "football";
                break;
            case ("3"):
                sport = "basket";
                break;
            case ("4"):
                sport = "rugby";
                break;
            case ("5"):
                sport = "handball";
                break;
            case ("6"):
                sport = "hockey";
                break;
            case ("7"):
                sport = "volley";
                break;
            default:
                sport = "multisportnormal";
                break;
        }
        return sport;
    }

    public static void MajPouceApresDel(ItemMatch itemMatch)
    {

    }

    /**
     * Reverse of GetSportNom for the listed names, so GetSportNom(GetIdSport("volley")) gives
     * "volley" again. "tout" shares id "2" with football. Unknown names give "-1", which
     * GetSportNom would turn into "multisportnormal".
     */
    public static String GetIdSport(String sport)
    {
        switch(sport) {
            case ("tout"):
                return "2";
            case ("football"):
                return "2";
            case ("volley"):
                return "7";
            case ("handball"):
                return "5";
            case ("basket"):
                return "3";
            case ("rugby"):
                return "4";
            case ("hockey"):
                return "6";
            default:
                return "-1";
        }
    }


    /**
     * Returns valeur1 divided by valeur2 as a percentage truncated to an int, in text form. "3"
     * and "4" give "75". Unparsable or null input gives "".
     */
    public static String CalculRatioBilan(String valeur1, String valeur2)
    {
        String ratio="";
        try{
            float f_valeur1= Float.parseFloat(valeur1);
            float f_valeur2= Float.parseFloat(valeur2);

            // Dividing by zero is replaced with "0", so a float Infinity or NaN never reaches the
            // int cast.
            if (f_valeur2 == 0f) ratio ="0";
            else {
                f_valeur1 = (f_valeur1 / f_valeur2) * 100f;
                ratio = String.valueOf((int) f_valeur1);
            }
            return ratio;

        }catch (Exception e){ return "";}
    }

    /**
     * Returns a row label for a summary table: rows 0 and 3 are "Total", row 2 is "Star", and rows
     * 1 and 4 show yesterday as "MM/dd" in the device zone. Any other number gives "".
     */
    public static String GetNomLigneBilanDetail(int numLigne)
    {
        String nom="";
        switch (numLigne)
        {
            case 0:
                nom = "Total";
                break;
            case 1:
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);
                Date yesterday = cal.getTime();
                SimpleDateFormat form = new SimpleDateFormat("MM/dd");
                nom = form.format(yesterday);
                break;
            case 2:
                nom="Star";
                break;
            case 3:
                nom="Total";
                break;
            case 4:
                // Case 4 reuses cal, yesterday and form, which were declared under case 1; they
                // share the switch block's scope. If either case is moved into its own braces, the
                // variables must be declared again there.
                cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);
                yesterday = cal.getTime();
                form = new SimpleDateFormat("MM/dd");
                nom = form.format(yesterday);
                break;
        }
        return nom;
    }

    /**
     * Returns p1, p2 or p3 as a rounded percentage of their sum. numProgress 1 picks p1, 2 picks
     * p2, and anything else picks p3. Because each share is rounded separately, the three results
     * can total 99 or 101; for 1, 1 and 1, each gives 33. Any parse failure or null value returns
     * 0.
     */
    public static Integer GetProgress(ItemMatch itemMatch, int numProgress)
    {
        Integer valeur=0;
        try {
            Float p1 = Float.parseFloat(itemMatch.Getp1());
            Float p2 = Float.parseFloat(itemMatch.Getp2());
            Float p3 = Float.parseFloat(itemMatch.getp3());
            Float total = p1 + p2 + p3;
            // A zero total returns 0 before the division, so every slot then shows 0.
            if (total == 0F) return valeur;
            if (numProgress == 1) {
                // With p values 1, 1 and 2, the total is 4 and slot 1 gives 25.
                Float pourcentage = (p1 / total) * 100.0F;
                valeur = Math.round(pourcentage);
            } else if (numProgress == 2) {
                Float pourcentage2 = (p2 / total) * 100.0F;
                valeur = Math.round(pourcentage2);
            } else {
                Float pourcentage3 = (p3 / total) * 100.0F;
                valeur = Math.round(pourcentage3);
            }
        }catch (Exception e){return 0;}
        return valeur;
    }

    /**
     * Same calculation as the ItemMatch overload, with the same 0 fallback, applied to an
     * ItemDetail's three values.
     */
    public static Integer GetProgress(ItemDetail itemDetail, int numProgress)
    {
        Integer valeur=0;
        try {
            Float p1 = Float.parseFloat(itemDetail.Getp1());
            Float p2 = Float.parseFloat(itemDetail.Getp2());
            Float p3 = Float.parseFloat(itemDetail.Getp3());
            Float total = p1 + p2 + p3;
            if (total == 0F) return valeur;
            if (numProgress == 1) {
                Float pourcentage = (p1 / total) * 100.0F;
                valeur = Math.round(pourcentage);
            } else if (numProgress == 2) {
                Float pourcentage2 = (p2 / total) * 100.0F;
                valeur = Math.round(pourcentage2);
            } else {
                Float pourcentage3 = (p3 / total) * 100.0F;
                valeur = Math.round(pourcentage3);
            }
        }catch (Exception e){return 0;}
        return valeur;
    }


    public static String GetGain(ItemMatch itemMatch)
    {
        return "0";
    }

    public static int GetResultatsInt(ItemMatch itemMatch)
    {
        return 0;
    }

    /**
     * Maps a single letter to a rounded drawable resource id: "V" gives green, "D" gives red, and
     * any other value gives gray. Matching is exact, unlike the contains tests in
     * GetResultatCouleurRond.
     */
    public static int GetResultatCouleur2(Context contexte, String notePro) {
        int couleur = 0;
        try {
            if (notePro.equals("V"))  couleur = R.drawable.rounded_edge_match_vert;
            else {
                if (notePro.equals("D")) couleur = R.drawable.rounded_edge_match_rouge;
                else  couleur = R.drawable.rounded_edge_match_gris;
            }
        }catch (Exception e)
        {
            // Only a null notePro reaches here, and it returns Color.GRAY, which is a color value
            // rather than a resource id.
            couleur = Color.GRAY;
        }
         return couleur;


    }

    /**
     * Returns the third dash-separated part of the text, which is the day for "yyyy-MM-dd". Any
     * trailing text stays attached to it. Input with fewer than three parts gives "31", and ""
     * gives "".
     */
    public static String GetJour(String date)
    {
        if (date.equals("")) return "";

        String date_value = "";
        String[] Parties = date.split("-");
        // For "A-B-C" the result is "C". Extra dashes are ignored beyond index 2.
        if (Parties.length > 2)  date_value = Parties[2];
        else date_value = "31";

        return date_value;
    }

    /**
     * Returns today's day of the month in the device zone as two digits, padding 1 to 9 with a
     * leading zero, so the 5th gives "05".
     */
    public static String GetJourToday()
    {
        Calendar cal = Calendar.getInstance();
        int jour = cal.get(Calendar.DAY_OF_MONTH);
        if (jour<10) return "0"+String.valueOf(jour);
        else  return String.valueOf(jour);
    }

    /**
     * Reformats a text starting with "yyyy-MM-dd" to "dd/MM/yy" with a two-digit year. Parse
     * failure gives "".
     */
    public static String FormateDateDeuxAns(String date)
    {
        Date date1;
        String strNouvelleDate="";
        try {
            SimpleDateFormat formatterMAJ2 = new SimpleDateFormat("yyyy-MM-dd");
            date1 = formatterMAJ2.parse(date);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
            strNouvelleDate = sdf.format(date1);
        } catch (ParseException e) {
            strNouvelleDate="";
        }
        return strNouvelleDate;
    }

    /**
     * Parses an integer and returns 0 for null or unparsable text, so a genuine "0" cannot be told
     * apart from bad input.
     */
    public static int GetInt(String string)
    {
        try
        {
            return  Integer.parseInt(string);
        }catch (Exception e)
        {
            return 0;
        }
    }

/*
@ Entrée : Nombre à arrondir
@ Sortie : Nombre arrondi
*/

    public static int Arrondi(float note)
    {
        int value = 0;
        float tempNote = note;
        tempNote +=0.5f;
        // For non-negative notes, this test is true only when note+0.5 is a whole number, i.e. the
        // note ends in exactly .5. Those values are truncated, so 2.5 gives 2, while 2.4 gives 2
        // and 2.6 gives 3 through the else branch.
        if((tempNote - (int) tempNote) % 2 == 0)
            value = (int)note;
        else
            value = (int)(tempNote);

        return value;
    }

    public static String GetProbaChoisi(ItemMatch itemMatch)
    {
        return "-1";
    }



    /**
     * Maps an evolution code to an arrow name: 2 is green, 1 is red, 0 is gray, and any other
     * value gives "".
     */
    public static String GetFleche(int evolution)
    {
        String fleche = "";
        if (evolution == 2) fleche = "flecheverte";
        else if (evolution == 1) fleche = "flecherouge";
        else if (evolution == 0) fleche = "flechegrise";
        else fleche="";
        return fleche;
    }

    public static String GetPourcentage(ItemMatch itemMatch)
    {
        return "0";
    }

    public static String GetResultats(ItemMatch itemMatch)
    {
        return "0";
    }

    public static String GetProbaMin(ItemMatch itemMatch)
    {
        return "0";
    }
}
