/*
 * Fills the rows of a league standings list. A row whose points value is the string -1 is a
 * header: it shows only a name and the league logo held in ItemSingleton, on a blue background.
 * Other rows show rank, team name, matches played, goal difference, points and the team logo
 * loaded through Picasso. A team whose id matches IdEquipe1 or IdEquipe2 in ItemSingleton is
 * highlighted in very light green. The rank cell is coloured by list index through GetCouleurPos.
 */
package com.syneBex.Listener;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syneBex.Objet.ItemClassement;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;

import java.util.List;

public class ListviewClassementMatchAdapter  extends BaseAdapter {

    LayoutInflater m_layoutInflater;
    Boolean m_couleur=false;
    List<ItemClassement> m_listeClassement;

    Context m_context;

    public ListviewClassementMatchAdapter(Context c, List<ItemClassement> listeClassement){
        m_listeClassement=listeClassement;

        m_context=c;
        m_layoutInflater = LayoutInflater.from(c);


    }

    @Override
    public int getCount() {
        return m_listeClassement.size();
    }

    @Override
    public ItemClassement getItem(int i) {
        return m_listeClassement.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Widgets of one standings row, cached in the row tag; NB receives matches played and GA the
     * goal difference.
     */
    private class ClassementViewHolder {
        public TextView position;
        public TextView nom;
        public TextView NB;
        public TextView GA;
        public TextView point;
        public ImageView logo;
    }

    /**
     * Returns ap_white whatever the position.
     */
    private int GetCouleurLigne(int position){

        return ContextCompat.getColor(m_context, R.color.ap_white);
    }

    /**
     * Colours by list index, not by the rank text, testing in order: index 1 green, 2 or 3 very
     * light green, size-3 or size-2 light red, size-1 red, else white. With 20 rows, indices 17
     * and 18 are light red and 19 red. With 4 rows, index 3 stays very light green, because the
     * 2-or-3 test comes first.
     */
    private int GetCouleurPos(int position){
        if(position==1)
            return ContextCompat.getColor(m_context, R.color.colorVert);
        else if(position==2 || position==3)
            return ContextCompat.getColor(m_context, R.color.colorVertTresClair);
        else if(position==m_listeClassement.size()-2 || position==m_listeClassement.size()-3)
            return ContextCompat.getColor(m_context, R.color.colorRougeClair);
        else if(position==m_listeClassement.size()-1)
            return ContextCompat.getColor(m_context, R.color.colorRouge);
        else
            return GetCouleurLigne(position);
    }
    @Override
    public View getView(int position, View ligneView, final ViewGroup parent) {

        // convertView est "recyclé"
        if(ligneView==null)
            ligneView = m_layoutInflater.inflate(R.layout.ligne_classement_match, null);

        if(position<0) {

            return ligneView;
        }

        try
        {
            LinearLayout top = ligneView.findViewById(R.id.ligneclassement);
            // Full width and a height of 100, read as raw pixels.
            top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
            // Retrieving shared ViewHolder from convertView
            ClassementViewHolder viewHolder = (ClassementViewHolder) ligneView.getTag();

            // Lazy initialization
            if (viewHolder == null) {


                viewHolder = new ClassementViewHolder();
                viewHolder.position = ligneView.findViewById(R.id.pos);
                viewHolder.nom = ligneView.findViewById(R.id.nom);
                viewHolder.NB = ligneView.findViewById(R.id.NB);
                viewHolder.GA = ligneView.findViewById(R.id.GA);
                viewHolder.point = ligneView.findViewById(R.id.point);
                viewHolder.logo = ligneView.findViewById(R.id.logoEquipe);
                ligneView.setTag(viewHolder);

            }
            // The rank cell container is not in the holder, so it is looked up on every bind.
            LinearLayout posLayout = ligneView.findViewById(R.id.posLinear);
            // Updating view

            ItemClassement or= getItem(position);

            // The comparison is on the string, so only the exact text -1 marks a header row; the
            // other fields are blanked and the logo comes from ItemSingleton's LogoLigue.
            if(or.GetPoint().equals("-1"))
            {
                posLayout.setBackgroundColor(ContextCompat.getColor(m_context, R.color.colorBleuToolBar));
                top.setBackgroundColor(ContextCompat.getColor(m_context, R.color.colorBleuToolBar));
                viewHolder.position.setText("");
                viewHolder.nom.setText(or.GetNomEquipe());
                viewHolder.NB.setText("");viewHolder.GA.setText("");viewHolder.point.setText("");
                Picasso.get()
                        .load(ItemSingleton.getInstance().LogoLigue)

                        .into(viewHolder.logo);

                // Header text is white on blue; the other branch sets it back to black, because a
                // recycled row can switch between the two kinds.
                viewHolder.nom.setTextColor(ContextCompat.getColor(m_context, R.color.ap_white));


            }
            else {
                viewHolder.nom.setTextColor(ContextCompat.getColor(m_context, R.color.ap_black));

                // Resets the inner row layout from the header blue to white.
                top.setBackgroundColor(ContextCompat.getColor(m_context, R.color.ap_white));
                // A non-numeric team id throws here, and the catch below leaves the row partly
                // bound.
                int idTeam=Integer.parseInt(or.GetIdEquipe());
                if(idTeam==ItemSingleton.getInstance().IdEquipe1 || idTeam==ItemSingleton.getInstance().IdEquipe2){
                    ligneView.setBackgroundColor(ContextCompat.getColor(m_context, R.color.colorVertTresClair));
                }
                else
                    ligneView.setBackgroundColor(ContextCompat.getColor(m_context, R.color.ap_white));
                // The rank cell colour depends on the adapter position passed in, so rows above it
                // in the list, header rows included, shift which colour each team gets.
                posLayout.setBackgroundColor(GetCouleurPos(position));
                viewHolder.position.setText(or.Getpos());
                viewHolder.nom.setText(or.GetNomEquipe());
                viewHolder.NB.setText(or.GetMatchJoueAll());
                viewHolder.GA.setText(or.GetGoalDiff());
                viewHolder.point.setText(or.GetPoint());
                Picasso.get()
                        .load(or.GetLogoEquipe())

                        .into(viewHolder.logo);
            }
        }
        catch(Exception e){
            // Exceptions from parsing or loading are caught and the row is returned as it stands.
            e.toString();
        }

        return ligneView;
    }}
