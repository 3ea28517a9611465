/*
 * Binds a list of ItemJoueur substitutes to ligne_remplacant rows, showing each player's number
 * and name. Rows are fixed at 100 pixels high, and their two text views are cached in a holder
 * kept in the row tag so recycled rows skip the lookups.
 */
package com.syneBex.Listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneBex.Objet.ItemJoueur;
import com.syneBex.R;

import java.util.List;

public class ListviewRemplacentAdapter extends BaseAdapter {
    private class RemplacantViewHolder {
        public TextView numero;
        public TextView joueur;
    }

    static int m_butE1;
    static int m_butE2;

    Context m_context;
    LayoutInflater m_layoutInflater;
    List<ItemJoueur> m_listeRemplacant;
    Boolean m_couleur = false;

    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private RemplacantViewHolder holder;

    public ListviewRemplacentAdapter(Context context,
                                     List<ItemJoueur> listeRemplacant) {
        m_listeRemplacant = listeRemplacant;
        m_context = context;
        m_layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {

        return m_listeRemplacant.size();
    }

    /**
     * A null convertView leads to a fresh inflation without a parent; a negative position returns
     * the row without binding it.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        if (convertView == null)
            vi = m_layoutInflater.inflate(R.layout.ligne_remplacant, null);

        if (position < 0)
            return vi;

        try {
            LinearLayout ligne = (LinearLayout) vi.findViewById(R.id.ligneRemplacant);
            // The height is reset on each call, so recycled and new rows alike end up 100 pixels
            // tall.
            ligne.setLayoutParams(new  LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, // width
                    100)); // height



            holder = (RemplacantViewHolder) vi.getTag();
            if (holder == null) {
                holder = new RemplacantViewHolder();
                holder.numero = (TextView) vi.findViewById(R.id.numero);
                holder.joueur = (TextView) vi.findViewById(R.id.nom);
                vi.setTag(holder);
            }

            ItemJoueur joueur = this.getItem(position);

            holder.numero.setText(joueur.GetNumero());
            holder.joueur.setText(joueur.GetNom());

        } catch (Exception e) {
            e.toString();
        }
        return vi;

    }

    public long getItemId(int position) {
        return position;
    }

    public ItemJoueur getItem(int index) {
        // No bounds check here: an index outside the list makes List.get throw
        // IndexOutOfBoundsException.
        return m_listeRemplacant.get(index);

    }

}
