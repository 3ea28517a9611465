/*
 * Fills the rows of a match-events list with goals, penalties, cards, substitutions and a
 * half-time separator. For each position getView reuses or inflates a row, caches its widgets in a
 * view holder kept in the row's tag, and then fills in that row's event. Events of the team whose
 * id equals ItemSingleton's IdEquipe1 fill the left columns (type1, joueur1, joueur1R). All other
 * events fill the right columns (type2, joueur2, joueur2R). Icons are found by drawable name at
 * run time.
 */
package com.syneBex.Listener;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneBex.Objet.ItemButeur;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;

import java.util.List;

public class ListviewButeurAdapter extends BaseAdapter {

    /**
     * Both counters are static, so every instance of this adapter shares them and they outlive any
     * one list; within this class only m_butE2 changes, in getView.
     */
    static int m_butE1;
    static int m_butE2;
    LayoutInflater m_layoutInflater;
    Boolean m_couleur=false;
    List<ItemButeur> m_listeButeur;
    Context m_context;

    public ListviewButeurAdapter(Context c, List<ItemButeur> listeButeur){
        m_listeButeur=listeButeur;
        m_context=c;
        m_layoutInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return m_listeButeur.size();
    }

    @Override
    public ItemButeur getItem(int i) {
        return m_listeButeur.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Holds one row's widgets, found once with findViewById and stored in the row tag, so a
     * recycled row skips the lookups; the 1 and 2 fields are the left and right event columns.
     */
    private class ButeurViewHolder {
        public TextView minutes;
        public TextView joueur1;
        public TextView joueur1R;
        public TextView joueur2;
        public TextView joueur2R;
        public TextView score;
        public ImageView type1;
        public ImageView type2;
    }

    /**
     * Alternates by position parity: position 0 gives colorBlanc, position 3 gives colorGris.
     */
    private int GetCouleurLigne(int position){
        if(position%2==0)
            return ContextCompat.getColor(m_context, R.color.colorBlanc);
        else
            return ContextCompat.getColor(m_context, R.color.colorGris);
    }

    /**
     * The row passed in may be recycled and still show an earlier event, which is why each branch
     * resets the widgets of the side it does not fill.
     */
    @Override
    public View getView(int position, View ligneView, final ViewGroup parent) {

        // convertView est "recyclé"
        if(ligneView==null)
            ligneView = m_layoutInflater.inflate(R.layout.ligne_buteur, null);

        // A negative position returns the row unbound, before getItem is reached with an index the
        // list cannot serve.
        if(position<0)
            return ligneView;


        try
        {

            LinearLayout top=ligneView.findViewById(R.id.ligneButeur);
            // Forces full width and a height of 100, a value that layout params read as raw
            // pixels, not density-independent units.
            top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,100));
            // Retrieving shared ViewHolder from convertView
            ButeurViewHolder viewHolder = (ButeurViewHolder) ligneView.getTag();

            // Resources and the package name feed getIdentifier, which resolves a drawable by name
            // and returns 0 when no drawable has that name.
            Resources res=m_context.getResources();
            String package_name=m_context.getPackageName();
            // Lazy initialization
            if(viewHolder==null) {


                viewHolder = new ButeurViewHolder();
                viewHolder.minutes = ligneView.findViewById(R.id.minutes);
                viewHolder.joueur1 = ligneView.findViewById(R.id.joueur1);
                viewHolder.joueur1R = ligneView.findViewById(R.id.joueur1Remplace);
                viewHolder.type1=ligneView.findViewById(R.id.type1);
                viewHolder.score=ligneView.findViewById(R.id.score);
                viewHolder.type2=ligneView.findViewById(R.id.type2);
                viewHolder.joueur2=ligneView.findViewById(R.id.joueur2);
                viewHolder.joueur2R = ligneView.findViewById(R.id.joueur2Remplace);
                ligneView.setTag(viewHolder);

            }

            // Updating view

            ItemButeur or= getItem(position);
            // The team id arrives as a string, so a non-numeric value throws NumberFormatException
            // here and binding stops at the catch below.
            if(ItemSingleton.getInstance().IdEquipe1==Integer.parseInt(or.GetIdEquipe())) {

                // Left-side binding: white background and a cleared right icon and both
                // replacement labels, so nothing from the previous event remains on the right.
                top.setBackgroundColor(ContextCompat.getColor(m_context, R.color.ap_white));
                viewHolder.type2.setImageResource(0);
                viewHolder.joueur2R.setText("");
                viewHolder.joueur1R.setText("");


                // The detail text is tested before the type, so a goal, penalty or own goal takes
                // the football icon; each case sets icon, player, minute and running score and
                // blanks the right player.
                if(or.GetDetail().equals("Normal Goal") || or.GetDetail().equals("Penalty") || or.GetDetail().equals("Own Goal"))
                {
                    int resID=res.getIdentifier("football" , "drawable", package_name);
                    viewHolder.type1.setImageResource(resID);
                    viewHolder.joueur1.setText(or.GetJoueur());
                    viewHolder.joueur2.setText("");
                    // The minute gets a trailing apostrophe, so a GetTemps of 67 is shown as 67'.
                    viewHolder.minutes.setText(or.GetTemps()+"'");
                    viewHolder.score.setText(or.GetScoreIntermediaire());

                }
                else if(or.GetDetail().equals("Missed Penalty") || or.GetDetail().equals("Penalty")){
                    // Missed penalties take the redgoal icon on the left.
                    int resID=res.getIdentifier("redgoal" , "drawable", package_name);
                    viewHolder.type1.setImageResource(resID);
                    viewHolder.joueur1.setText(or.GetJoueur());
                    viewHolder.joueur2.setText("");

                    viewHolder.minutes.setText(or.GetTemps()+"'");
                    viewHolder.score.setText(or.GetScoreIntermediaire());
                }
                else if(or.GetDetail().equals("Yellow Card"))
                {

                    // Yellow and red cards resolve the jaune and rouge drawables in the same way.
                    int resID=res.getIdentifier("jaune" , "drawable", package_name);
                    viewHolder.type1.setImageResource(resID);
                    viewHolder.joueur1.setText(or.GetJoueur());
                    viewHolder.joueur2.setText("");

                    viewHolder.minutes.setText(or.GetTemps()+"'");
                    viewHolder.score.setText(or.GetScoreIntermediaire());

                }
                else if(or.GetDetail().equals("Red Card"))
                {
                    int resID=res.getIdentifier("rouge" , "drawable", package_name);
                    viewHolder.type1.setImageResource(resID);
                    viewHolder.joueur1.setText(or.GetJoueur());
                    viewHolder.joueur2.setText("");

                    viewHolder.minutes.setText(or.GetTemps()+"'");
                    viewHolder.score.setText(or.GetScoreIntermediaire());

                }
                else if(or.GetType().equals("subst")){
                    int resID=res.getIdentifier("switchs" , "drawable", package_name);
                    viewHolder.type1.setImageResource(resID);
                    viewHolder.joueur1.setText(or.GetJoueur());
                    viewHolder.joueur2.setText("");
                    viewHolder.joueur1R.setText(or.GetDetail());

                    viewHolder.minutes.setText(or.GetTemps()+"'");
                    viewHolder.score.setText(or.GetScoreIntermediaire());
                }
                else
                    return ligneView;
            }
            else {
                // Right-side binding starts by clearing the left icon and both replacement labels.
                viewHolder.type1.setImageResource(0);
                viewHolder.joueur1R.setText("");
                viewHolder.joueur2R.setText("");

                // A row of type Mi is a half-time separator: both sides blank, minute fixed at
                // (45'), score wrapped in parentheses (a score of 1-0 shows as (1-0)) and a light
                // grey background.
                if (or.GetType().equals("Mi")) {
                    viewHolder.type1.setImageResource(0);
                    viewHolder.type2.setImageResource(0);
                    viewHolder.joueur1.setText("");
                    viewHolder.joueur2.setText("");
                    viewHolder.minutes.setText("(45')");
                    viewHolder.score.setText("("+ or.GetScoreIntermediaire()+ ")");
                    top.setBackgroundColor(ContextCompat.getColor(m_context, R.color.colorGrisClair));


                }
                else {
                    // A recycled half-time row keeps its grey unless it is reset here.
                    top.setBackgroundColor(ContextCompat.getColor(m_context, R.color.ap_white));
                    // Same event cases as the left side, mirrored into type2, joueur2 and
                    // joueur2R.
                    if (or.GetDetail().equals("Normal Goal") || or.GetDetail().equals("Penalty") || or.GetDetail().equals("Own Goal")) {
                        int resID = res.getIdentifier("football", "drawable", package_name);
                        viewHolder.type2.setImageResource(resID);
                        viewHolder.joueur2.setText(or.GetJoueur());
                        viewHolder.joueur1.setText("");

                        // Adds one to the shared static counter each time a right-side goal row is
                        // bound.
                        m_butE2++;
                        viewHolder.minutes.setText(or.GetTemps() + "'");
                        viewHolder.score.setText(or.GetScoreIntermediaire());

                    } else if (or.GetDetail().equals("Missed Penalty") || or.GetDetail().equals("Penalty")) {
                        int resID = res.getIdentifier("redgoal", "drawable", package_name);
                        viewHolder.type2.setImageResource(resID);
                        viewHolder.joueur2.setText(or.GetJoueur());
                        viewHolder.joueur1.setText("");

                        viewHolder.minutes.setText(or.GetTemps() + "'");
                        viewHolder.score.setText(or.GetScoreIntermediaire());
                    } else if (or.GetDetail().equals("Yellow Card")) {

                        int resID = res.getIdentifier("jaune", "drawable", package_name);
                        viewHolder.type2.setImageResource(resID);
                        viewHolder.joueur2.setText(or.GetJoueur());
                        viewHolder.joueur1.setText("");

                        viewHolder.minutes.setText(or.GetTemps() + "'");
                        viewHolder.score.setText(or.GetScoreIntermediaire());
                    } else if (or.GetDetail().equals("Red Card")) {
                        int resID = res.getIdentifier("rouge", "drawable", package_name);
                        viewHolder.type2.setImageResource(resID);
                        viewHolder.joueur2.setText(or.GetJoueur());
                        viewHolder.joueur1.setText("");

                        viewHolder.minutes.setText(or.GetTemps() + "'");
                        viewHolder.score.setText(or.GetScoreIntermediaire());
                    } else if (or.GetType().equals("subst")) {
                        int resID = res.getIdentifier("switchs", "drawable", package_name);
                        viewHolder.type2.setImageResource(resID);
                        viewHolder.joueur2.setText(or.GetJoueur());
                        viewHolder.joueur1.setText("");
                        // For a right-side substitution the detail text goes under the player in
                        // joueur2R.
                        viewHolder.joueur2R.setText(or.GetDetail());

                        viewHolder.minutes.setText(or.GetTemps() + "'");
                        viewHolder.score.setText(or.GetScoreIntermediaire());
                    } else
                        return ligneView;
                }
            }
    }
        catch(Exception e){
            // Any exception during binding, such as a failed id parse, is caught here and the row
            // is returned as far as it was filled.
            e.toString();
        }

        return ligneView;
    }}
